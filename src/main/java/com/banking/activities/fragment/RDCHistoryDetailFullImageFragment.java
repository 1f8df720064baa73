/*
 * Shows the stored front or back image of a deposited check full screen, under a status line of
 * amount and posted date, and lets the user pan and pinch-zoom it. onActivityCreated reads the
 * transaction and the starting side from the host intent. The two buttons swap sides through
 * showPendingError (front) and showErrorAlert (back), which decode a Base64 image from the shared
 * RDCGetImageDataContainer and disable the button of the side on screen. onTouch keeps its gesture
 * state in fields: a matrix snapshot from the gesture start, the start point, the pinch spacing
 * and pivot, and the mode NONE, DRAG or ZOOM.
 */
package com.banking.activities.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.controller.SessionFragment;
import com.banking.model.datacontainer.RDC.RDCGetImageDataContainer;
import com.banking.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import com.banking.utils.RemoteDepositFormatter;
import com.ifs.banking.fiid1140.R;

public class RDCHistoryDetailFullImageFragment extends SessionFragment implements View.OnClickListener,
		View.OnTouchListener {

	private ImageView imageView;
	private Button frontButton;
	private Button backButton;
	private TextView statusText;

	/**
	 * currentMatrix is the matrix being built for the view. savedMatrix is the snapshot taken when
	 * a finger goes down, and each move is applied to that snapshot rather than to the last
	 * result, so offsets and ratios measured from the gesture start do not compound.
	 */
	private Matrix currentMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	/**
	 * DRAG follows the first finger. ZOOM follows once a second finger lands far enough apart.
	 * NONE follows after any finger lifts, and then moves are ignored until a finger goes down
	 * again.
	 */
	int touchMode = NONE;
	/**
	 * Finger spacing at pinch start; each move's zoom ratio is the current spacing divided by
	 * this.
	 */
	private float oldDistance;
	private PointF midPoint = new PointF();

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;

	private String tag = "RDCHistoryDetailFullImageFragment";
	private PointF startPoint = new PointF();

	private float[] matrixValues = new float[9];

	/**
	 * View scale read from the image matrix on the first touch; applied zoom results are held
	 * between this and twice this.
	 */
	private float initialScale;

	private float baseScale = 1.0f;

	private float maxScale = 3.0f;
	private float minScale = 0.2f;
	private float currentScale = 1.0f;

	private boolean firstTouch = true;

	/**
	 * Pan limits; these start values are replaced on the first touch by a third of the view's
	 * width and height.
	 */
	private float maxOffsetX = 500.0f;

	private float maxOffsetY = 300.0f;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.rdc_check_history_detail_full_image_fragment, null);

		imageView = (ImageView) contentView.findViewById(R.id.Img_checkImage_detail);
		frontButton = (Button) contentView.findViewById(R.id.rdc_front_button);
		backButton = (Button) contentView.findViewById(R.id.rdc_back_button);
		statusText = (TextView) contentView.findViewById(R.id.rdc_fullimage_status);

		imageView.setOnTouchListener(this);

		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host is notified only when a session is logged in.
		if (AppState.getInstance().loggedIn) {
			notifyHostEvent(0);
		}

		// Both extras are dereferenced below without a null check, so the host intent must carry
		// them.
		RemoteDepositTransaction transaction = (RemoteDepositTransaction) getHostIntent().getExtras()
				.get("RDC_SELECTED_TRANSACTION");
		CheckType selectedCheckSide = (CheckType) getHostIntent().getExtras().get("RDC_HISTORY_FULL_IMAGE_CHECK_SIDE");

		// Set check amount and date
		String statusTextString = "";
		// The current amount is preferred and the submitted amount is the fallback; with neither,
		// the line starts at the separator.
		if (transaction.getCurrentAmount() != null) {
			String amount = AppUtils.formatCurrency(transaction.getCurrentAmount().getAmount());
			statusTextString = statusTextString + amount;
		} else if (transaction.getSubmittedAmount() != null) {
			String amount = AppUtils.formatCurrency(transaction.getSubmittedAmount().getAmount());

			statusTextString = statusTextString + amount;
		}
		try {
			// The concatenation is assigned only after the whole expression evaluates, so a throw
			// from formatMonthDay leaves no partial separator text behind.
			statusTextString = statusTextString + " | "
					+ AppUtils.getStringResource(R.string.Txt_chk_posted)
					+ " " + DateFormatter.formatMonthDay(transaction.getTransactionDate());

		} catch (Exception e) {
			// without a usable date only the amount is shown
		}
		statusText.setText(statusTextString);

		frontButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// CHECK_FRONT starts on the front image; any other value, null included, starts on the
		// back.
		if(selectedCheckSide ==  CheckType.CHECK_FRONT){
			//disabling the front button initially
			this.showPendingError();	
		}else{
			//disabling back button
			this.showErrorAlert();
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status = true;

		// Back finishes the host activity and consumes the key; other keys go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishHost();
		} else {
			status = super.onKeyDown(keyCode, event);
		}
		return status;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rdc_front_button:
			showPendingError();
			break;
		case R.id.rdc_back_button:
			showErrorAlert();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The view's current matrix is read on every event, so each gesture starts from whatever
		// is on screen.
		currentMatrix = imageView.getImageMatrix();
		// The first touch records the scale that FIT_CENTER produced as the zoom baseline, for
		// example 0.5. maxScale, which caps the pinch ratio, then stays at least 3. This runs only once, so switching
		// sides keeps the same baseline.
		if (firstTouch) {
			float[] values = new float[9];
			currentMatrix.getValues(values);
			initialScale = values[Matrix.MSCALE_X];
			firstTouch = false;
			maxScale = Math.max(maxScale, maxScale * initialScale);

			new StringBuilder("initialScale ").append(initialScale);
			AppUtils.checkLoggingEnabled();
			// Integer division: a 900 px wide view gets maxOffsetX 300.
			maxOffsetX = (imageView.getWidth() / 3);
			maxOffsetY = (imageView.getHeight() / 3);

		}

		// Masking drops the pointer index bits, so a second finger's down and up events match
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// The snapshot and start point anchor the drag; each move translates the snapshot by
			// the total distance from here.
			savedMatrix.set(currentMatrix);
			startPoint.set(event.getX(), event.getY());

			AppUtils.checkLoggingEnabled();
			touchMode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:

			oldDistance = RemoteDepositFormatter.getPointerDistance(event);

			new StringBuilder("oldDist=").append(oldDistance);
			AppUtils.checkLoggingEnabled();
			// Fingers 10 px or less apart do not start a pinch, which also keeps oldDistance away
			// from zero before it becomes a divisor; the mode then stays DRAG.
			if (oldDistance > 10) {
				savedMatrix.set(currentMatrix);

				PointF mPoint;
				// The pivot is the midpoint of the first two pointers; for example (100,200) and
				// (300,400) give (200,300). With one pointer the pivot is that pointer.
				if (event.getPointerCount() < 2) {
					mPoint = new PointF(event.getX(0), event.getY(0));
				} else {
					float x = event.getX(0) + event.getX(1);
					float y = event.getY(0) + event.getY(1);
					mPoint = new PointF();
					mPoint.set(x / 2, y / 2);
				}
				midPoint = mPoint;
				touchMode = ZOOM;

				AppUtils.checkLoggingEnabled();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == DRAG) {
				currentMatrix = new Matrix();
				currentMatrix.set(savedMatrix);

				float[] values = new float[9];
				currentMatrix.getValues(values);
				float translateX = values[Matrix.MTRANS_X];

				float translateY = values[Matrix.MTRANS_Y];

				// A move is dropped whole, on both axes, if the new translation would leave the
				// range from maxOffset minus the view size to the view size minus maxOffset. With
				// width 900 and maxOffsetX 300, translate X must stay between -600 and 600; a
				// saved 500 plus a 150 px drag gives 650 and is ignored.
				if (((event.getX() + translateX - startPoint.x) < (maxOffsetX - imageView.getWidth()))
						|| ((translateX + event.getX() - startPoint.x + maxOffsetX) > imageView.getWidth())
						|| ((event.getY() + translateY - startPoint.y) < (maxOffsetY - imageView.getHeight()))
						|| ((translateY + event.getY() - startPoint.y + maxOffsetY) > imageView.getHeight())) {

				} else {
					currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);

					// The MATRIX scale type is needed for setImageMatrix to take effect; it stays
					// until a side switch restores FIT_CENTER.
					imageView.setScaleType(ImageView.ScaleType.MATRIX);
					imageView.setImageMatrix(currentMatrix);
				}

			} else if (touchMode == ZOOM) {

				float newDist = RemoteDepositFormatter.getPointerDistance(event);

				AppUtils.checkLoggingEnabled();
				currentMatrix = new Matrix();
				if (newDist > 10) {
					currentMatrix.set(savedMatrix);

					currentMatrix.getValues(matrixValues);
					new StringBuilder("scale values[0]==").append(matrixValues[0]);
					AppUtils.checkLoggingEnabled();

					// The ratio is clamped to minScale..maxScale first, and then the resulting
					// absolute scale is checked.
					currentScale = newDist / oldDistance;

					currentScale = Math.max(minScale, Math.min(currentScale, maxScale));

					new StringBuilder("scale= ").append(currentScale).append("     ")
					.append(currentScale * matrixValues[0]);
					AppUtils.checkLoggingEnabled();

					// The result must lie between initialScale and twice it, or the view keeps its
					// last applied matrix. With initialScale 0.5 and a saved scale of 0.5, a ratio
					// of 1.5 gives 0.75 and is applied; a ratio of 2.5 gives 1.25 and is ignored.
					// Scaling about midPoint keeps that spot fixed on screen.
					if (currentScale * matrixValues[0] > (initialScale * 2)) {

					} else if (currentScale * matrixValues[0] < initialScale) {

					} else {
						currentMatrix.postScale(currentScale, currentScale, midPoint.x, midPoint.y);

						imageView.setScaleType(ImageView.ScaleType.MATRIX);
						imageView.setImageMatrix(currentMatrix);
					}

				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so moves from a remaining finger are ignored
			// until a finger goes down again.
			touchMode = NONE;

			AppUtils.checkLoggingEnabled();
			break;
		}

		// Every event is consumed, so the view keeps delivering the rest of the gesture here.
		return true;
	}

	private void showPendingError() {
		// FIT_CENTER drops any pan or zoom from the previous side, even when no image data is
		// found.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Show front image
		RDCGetImageDataContainer data = (RDCGetImageDataContainer) AppState.getInstance().getDataContainer(
				RDCGetImageDataContainer.class.getName());
		// Without the container or the front image nothing else changes: the previous bitmap and
		// button states stay.
		if (data != null && data.getmFrontImage() != null) {
			String imageString = data.getmFrontImage();
			// image data arrives Base64 encoded
			byte[] imageBytes = org.apache.commons.codec.binary.Base64.decodeBase64(imageString.getBytes());
			Bitmap bmpImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			imageView.setImageBitmap(bmpImage);
			// enabling back button
			backButton.setEnabled(true);
			// disabling front button
			frontButton.setEnabled(false);
		}

	}

	private void showErrorAlert() {
		// Same steps as showPendingError, applied to the back image and the opposite buttons.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Show back image
		RDCGetImageDataContainer data = (RDCGetImageDataContainer) AppState.getInstance().getDataContainer(
				RDCGetImageDataContainer.class.getName());
		if (data != null && data.getmBackImage() != null) {
			String imageString = data.getmBackImage();
			// image data arrives Base64 encoded
			byte[] imageBytes = org.apache.commons.codec.binary.Base64.decodeBase64(imageString.getBytes());
			Bitmap bmpImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			imageView.setImageBitmap(bmpImage);
			// enabling front button, disabling back button
			frontButton.setEnabled(true);
			backButton.setEnabled(false);
		}
	}
}
