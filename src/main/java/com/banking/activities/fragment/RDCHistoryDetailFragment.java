/*
 * Shows one remote deposit transaction passed in the host intent under RDC_SELECTED_TRANSACTION:
 * account, amounts, date, status, channel, reference and notes, plus the check images when it has
 * them. The images are requested once on a fresh start. onPendingRefresh then shows the front
 * image, or the back if there is no front, and hides the buttons when neither exists. The front
 * and back buttons switch sides, and tapping the image opens a full-image screen for the current
 * side. checkSide records the shown side so it can be redrawn after recreation.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.activities.RDCHistoryDetailFullImageActivity;
import com.banking.controller.SessionFragment;
import com.banking.session2.AppState;
import com.banking.model.datacontainer.RDC.RDCGetImageDataContainer;
import com.banking.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.model.request.beans.RDCGetImageInfoObj;
import com.banking.utils.AppUtils;
import com.banking.utils.RemoteDepositFormatter;
import com.ifs.banking.fiid1140.R;

import org.apache.commons.codec.binary.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RDCHistoryDetailFragment extends SessionFragment implements View.OnClickListener {
    private static String TAG = "RDCHistoryDetailFragment";
    private ImageView checkImageView;
    private Button frontButton;
    private Button backButton;
    private TextView accountView;
    private TextView amountView;
    private TextView correctedAmountView;
    private TextView dateView;
    private TextView statusView;
    private TextView channelView;
    private TextView transactionIdView;
    private TextView notesView;
    /**
     * CHECK_FRONT, CHECK_BACK or CHECK_NONE once an image method or resetErrorButtons has run, and
     * null before that. It is saved in the bundle and passed to the full-image screen.
     */
    private CheckType checkSide;
    private static String CHECK_SIDE_KEY = "CURRENT_CHECK_SIDE_IS_FRONT";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.rdc_check_history_detail_fragment, null);

        // The views are looked up once, here. onActivityCreated and the click handlers use these
        // fields instead of searching the layout again.
        checkImageView = (ImageView) contentView.findViewById(R.id.Img_checkImage);
        frontButton = (Button) contentView.findViewById(R.id.rdc_front_button);
        backButton = (Button) contentView.findViewById(R.id.rdc_back_button);
        accountView = (TextView) contentView.findViewById(R.id.rdc_deposit_account_value);
        amountView = (TextView) contentView.findViewById(R.id.rdc_deposit_amount_value);
        correctedAmountView = (TextView) contentView.findViewById(R.id.rdc_corrected_amount_value);
        dateView = (TextView) contentView.findViewById(R.id.rdc_deposit_date_value);
        statusView = (TextView) contentView.findViewById(R.id.rdc_deposit_status_value);
        channelView = (TextView) contentView.findViewById(R.id.rdc_deposit_channel_type);
        transactionIdView = (TextView) contentView.findViewById(R.id.rdc_transactionid_value);
        notesView = (TextView) contentView.findViewById(R.id.rdc_notes_value);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AppState.getInstance().loggedIn) {
            notifyHostEvent(0);
        }

        // Assumes the host intent has extras and that the entry is a RemoteDepositTransaction.
        // Otherwise this throws.
        RemoteDepositTransaction devObj = (RemoteDepositTransaction) getHostIntent().getExtras().get("RDC_SELECTED_TRANSACTION");

        // Without an image the button row is hidden. On a fresh start the images are requested.
        // After recreation the saved side is redrawn from the container still held in AppState,
        // and a null saved side draws nothing.
        if (!devObj.isHasImage()) {
            resetErrorButtons();

        } else if (savedInstanceState == null) {
            // The old image container is removed first, so images from an earlier transaction are
            // not shown before the new response arrives.
            AppState.getInstance().removeDataContainer(RDCGetImageDataContainer.class.getName());
            RDCGetImageInfoObj request = new RDCGetImageInfoObj();
            request.setmRDCCheckId(devObj.getId());
            request.setStatus(devObj.getStatus());
            startRequest(request);

        } else {
            CheckType savedSide = (CheckType) savedInstanceState.getSerializable(CHECK_SIDE_KEY);
            if (savedSide != null) {
                switch (savedSide) {
                    case CHECK_FRONT:
                        showPendingError();
                        break;
                    case CHECK_BACK:
                        showErrorAlert();
                        break;
                    default:
                        resetErrorButtons();
                        break;
                }
            }
        }
        // The listeners are attached on all three paths, including when the button row is hidden.
        frontButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        checkImageView.setOnClickListener(this);

        if (devObj.getAccountDescription() != null) {
            // Shows the description, a space, then the display number. Without a description, only
            // the number is shown.
            accountView.setText(devObj.getAccountDescription() + " " + devObj.getDisplayAccountNumber());
        } else {
            accountView.setText(devObj.getDisplayAccountNumber());
        }

        if (devObj.getSubmittedAmount() != null) {
            amountView.setText(AppUtils.formatCurrency(devObj.getSubmittedAmount().getAmount()));
        }

        String submittedAmount = null;
        if (devObj.getSubmittedAmount() != null) {
            submittedAmount = AppUtils.formatCurrency(devObj.getSubmittedAmount().getAmount());
        }
        String currentAmount = null;
        if (devObj.getCurrentAmount() != null) {
            currentAmount = AppUtils.formatCurrency(devObj.getCurrentAmount().getAmount());
        }

        // The corrected row appears only when a current amount exists and its formatted text
        // differs, ignoring case. For example, a missing submitted amount with a current amount of
        // 10 shows the row, because equalsIgnoreCase(null) is false.
        if ((currentAmount != null) && !(currentAmount.equalsIgnoreCase(submittedAmount))) {
            correctedAmountView.setText(currentAmount);
            contentView.findViewById(R.id.chd_corrected_amount).setVisibility(View.VISIBLE);
        }

        // MM/dd/yy hh:mmaa
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mmaa", Locale.US);
        Date transactionDate = devObj.getTransactionDate();
        String dateString = sdf.format(transactionDate);
        dateView.setText(dateString);

        statusView.setText(RemoteDepositFormatter.getStatusText(devObj.getStatus()));
        // context is an inherited field, used here for the status colour lookup.
        statusView.setTextColor(RemoteDepositFormatter.getStatusColor(context, devObj.getStatus()));

        transactionIdView.setText(devObj.getReference());
        notesView.setText(devObj.getNotes());
        if (devObj.getChannelType() != null) {
            channelView.setText(devObj.getChannelType());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // checkSide can be null here. It then restores as null, and no image is redrawn.
        outState.putSerializable(CHECK_SIDE_KEY, checkSide);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is always consumed and closes the host. Other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishHost();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.Img_checkImage:
                RemoteDepositTransaction devObj = (RemoteDepositTransaction) getHostIntent().getExtras().get("RDC_SELECTED_TRANSACTION");
                Intent intent = new Intent(getActivity(), RDCHistoryDetailFullImageActivity.class);
                intent.putExtra("RDC_SELECTED_TRANSACTION", devObj);
                // The current side is sent along so the full-image screen can open on the side
                // shown here.
                intent.putExtra("RDC_HISTORY_FULL_IMAGE_CHECK_SIDE", checkSide);
                startActivity(intent);
                break;
            case R.id.rdc_front_button:
                showPendingError();
                break;
            case R.id.rdc_back_button:
                showErrorAlert();
                break;
        }
    }

    @Override
    public final void onPendingRefresh() {
        AppUtils.checkLoggingEnabled();

        // Short-circuit order: the front is tried first, and the back only when there is no front
        // image. If neither exists, the button row is hidden.
        if (!showPendingError() && !showErrorAlert()) {
            resetErrorButtons();
        }
    }

    @Override
    public final boolean canShowPendingError() {
        // Any pending error is handled by hiding the button row, and the method reports it as
        // handled.
        resetErrorButtons();
        return true;
    }

    /**
     * isThereImageToShowInHistoryDetails.
     */
    private boolean showPendingError() {
        // Decodes the front image: the Base64 text is turned into bytes, then into a bitmap. The
        // front button is disabled and the back enabled. If the bytes do not decode,
        // decodeByteArray gives null, the view is cleared and the method still returns true.
        boolean showingImage = false;
        RDCGetImageDataContainer rdcImage = (RDCGetImageDataContainer) AppState.getInstance().getDataContainer(RDCGetImageDataContainer.class.getName());
        if ((rdcImage != null) && (rdcImage.getmFrontImage() != null)) {
            byte[] frontImageArray = Base64.decodeBase64(rdcImage.getmFrontImage().getBytes());
            Bitmap bitmap = BitmapFactory.decodeByteArray(frontImageArray, 0, frontImageArray.length);
            checkImageView.setImageBitmap(bitmap);
            backButton.setEnabled(true);
            frontButton.setEnabled(false);
            checkSide = CheckType.CHECK_FRONT;
            showingImage = true;
        }
        return showingImage;
    }

    /**
     * isThereImageToShowInHistoryDetails.
     */
    private boolean showErrorAlert() {
        // Mirrors showPendingError for the back image, with the button states swapped.
        boolean showingImage = false;
        RDCGetImageDataContainer rdcImage = (RDCGetImageDataContainer) AppState.getInstance().getDataContainer(RDCGetImageDataContainer.class.getName());
        if ((rdcImage != null) && (rdcImage.getmBackImage() != null)) {
            byte[] backImageArray = Base64.decodeBase64(rdcImage.getmBackImage().getBytes());
            Bitmap bitmap = BitmapFactory.decodeByteArray(backImageArray, 0, backImageArray.length);
            checkImageView.setImageBitmap(bitmap);
            frontButton.setEnabled(true);
            backButton.setEnabled(false);
            checkSide = CheckType.CHECK_BACK;
            showingImage = true;
        }
        return showingImage;
    }

    private void resetErrorButtons() {
        // Hides the whole front/back button row and records CHECK_NONE. Whatever image the view
        // holds is left in place.
        RelativeLayout buttonLayout = (RelativeLayout) contentView.findViewById(R.id.rdc_button_check_layout);
        buttonLayout.setVisibility(View.GONE);
        checkSide = CheckType.CHECK_NONE;
    }
}
