package com.banking.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.banking.controller.ScreenConfig;
import com.banking.listeners.CameraViewListener;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Owns the camera while the view exists and sizes the preview and pictures. Handles tap-to-focus
 * inside the crop rectangle. Preview frames go to ImageProcessingTask only in verify mode.
 */
public class CameraPreview extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback,
		View.OnTouchListener
{

	/**
	 * How close the aspect ratio of the preview and picture should be
	 */
	private static float aspectTolerance = 0.015f;

	/**
	 * Whether verification mode is used, which enables preview frame callbacks
	 */
	private static boolean verifyMode = false;

	/**
	 * List of flash modes supported by the device
	 */
	public List<String> flashModes;

	/**
	 * surfaceChanged and startPreview report errors through this without a null check, so it must
	 * be set before the surface appears.
	 */
	CameraViewListener viewListener;
	private SurfaceHolder holder;

	/**
	 * A Camera object for handling the low level image acquisition
	 */
    public Camera camera;

	/**
	 * Whether the continuous picture focus mode is active
	 */
	private boolean continuousFocus;

	boolean flashReady;

	/**
	 * Whether preview frames are delivered to this view
	 */
	boolean previewCallbackEnabled = false;

	/**
	 * Whether the camera is currently focusing
	 */
	public boolean focusing;

	/**
	 * Whether touch focusing is paused
	 */
	public boolean paused;

	/**
	 * Number of capture retries
	 */
	int retryCount;

	/**
	 * Context the view was created with
	 */
	private Context context;

	/**
	 * Camera display orientation in degrees
	 */
	private int displayRotation;

	/**
	 * Buffer for the coordinates of four corners
	 */
	int[] cornerBuffer;

	Point pointA, pointB, pointC, pointD;

	/**
	 * Whether the application is currently processing a preview image
	 */
	boolean processing;

	/**
	 * Where the current touch started. The release check compares against it, and a cancel resets
	 * it to 0,0.
	 */
	private Point touchDown = new Point(0, 0);

	/**
	 * Callback for when a picture has been taken
	 */
	Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);

	final Camera.AutoFocusCallback autoFocusCallback = new FocusCallbackHandler(this);

	/*
	 * Public methods
	 */
	public CameraPreview(Context context)
	{
		super(context);
		this.context = context;
		initView(context);
	}

	public CameraPreview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
	}

	/**
	 * Sets the listener for camera view events
	 *
	 * @param listener
	 *            the event listener
	 */
	public void setCameraViewListener(CameraViewListener listener)
	{
		this.viewListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Sizes the view to the chosen preview size once known, otherwise to the full screen. The
		// parent's constraints are ignored.
		if (ScreenConfig.previewSize != null)
		{
			setMeasuredDimension(ScreenConfig.previewSize.width,
					ScreenConfig.previewSize.height);
		}
		else
		{
			setMeasuredDimension(ScreenConfig.screenWidth,
					ScreenConfig.screenHeight);
		}
	}

	/**
	 * Static, and read only when a camera is opened, so it must be set before the view opens its
	 * camera. It affects every preview opened afterwards.
	 */
	public static void setIsVertify(boolean verify)
	{
		verifyMode = verify;
	}

	/**
	 * Stops corner detection: frames are dropped while processing is set.
	 */
	static void stopDetection(CameraPreview preview)
	{
		preview.processing = true;
	}

	/**
	 * Ends the current focus attempt, so taps start a new one.
	 */
	static void stopSensors(CameraPreview preview)
	{
		preview.focusing = false;
	}

	/**
	 * After the focus-failed dialog is shown: focus retries count from 0 again and corner
	 * detection resumes.
	 */
	static void sensorTasks(CameraPreview preview)
	{
		preview.retryCount = 0;
		preview.processing = false;
	}

	/**
	 * A frame's corners are delivered, so the next frame may be processed.
	 */
	static void onDetectionFinished(CameraPreview preview)
	{
		preview.processing = false;
	}

	/*
	 * SurfaceHolder.Callback methods
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The Surface has been created, acquire the camera.
		try
		{
			// initView may already have opened the camera. openCamera does nothing while one is
			// held.
			openCamera();
		}
		catch (Exception e)
		{
			new StringBuilder("Exception: ").append(e.getMessage());
			AppUtils.checkLoggingEnabled();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2,
			int i3)
	{
		if (camera != null)
		{
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			ScreenConfig.frameWidth = size.width;
			ScreenConfig.frameHeight = size.height;
			// From here on, previewSize holds the view's pixel size, not the camera's. onTouch
			// scales the crop rectangle by it.
			ScreenConfig.previewSize = size;
			ScreenConfig.previewSize.width = getWidth();
			ScreenConfig.previewSize.height = getHeight();
			try
			{
				startPreview(false);
			}
			catch (Exception e)
			{
				this.viewListener
						.showError(AppUtils
								.getStringResource(R.string.unabletoloadcam));
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		// Surface will be destroyed when we return, so stop the preview.
		// Because the CameraDevice object is not a shared resource, it's
		// very important to release it when the activity is paused.
		if (camera != null)
		{
			// The frame callback is removed before stopping so that no frame arrives after
			// release.
			if (previewCallbackEnabled)
			{
				camera.setPreviewCallback(null);
			}
			camera.stopPreview();
			camera.release();
			// Cleared so that a later surfaceCreated or startPreview opens the camera again.
			camera = null;
		}
	}

	/**
	 * Hands a preview frame to the frame processor when no other frame is
	 * being processed
	 *
	 * @param bytes
	 *            the preview frame data
	 * @param camera
	 */
	@Override
	public void onPreviewFrame(final byte[] bytes, final Camera camera)
	{
		if (previewCallbackEnabled)
		{
			// Only one frame is processed at a time, and frames arriving meanwhile are dropped.
			// With a listener set, frames are also dropped until it reports corners.
			if (!processing
					&& (viewListener == null || viewListener
							.getCorners() != null))
			{
				processing = true;
				new ImageProcessingTask(this, (byte) 0).execute(bytes);
			}
		}
	}

	/*
	 * Private methods
	 */

	/**
	 * Initializes the application's camera views and holder callbacks
	 */
	private void initView(Context context)
	{
		// Initialize screen settings
		ScreenConfig.loadScreenMetrics(context);

		retryCount = 0;
		continuousFocus = false;
		focusing = false;
		paused = false;

		// Eight ints: x and y for each of four corners.
		cornerBuffer = new int[8];
		pointA = new Point();
		pointB = new Point();
		pointD = new Point();
		pointC = new Point();

		// The layout editor has no camera, so opening is skipped there.
		if (!isInEditMode())
		{
			openCamera();
		}

		holder = getHolder();

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		holder.addCallback(this);
		// Later platform versions ignore this setting; older ones need it for a camera preview
		// surface.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		setOnTouchListener(this);
	}

	/**
	 * Prefers continuous picture focus, then auto, then macro. With none supported, the camera's
	 * mode is kept. Only the continuous choice sets continuousFocus, which onTouch uses to switch
	 * to a one-shot mode.
	 */
	final void setFocusMode(Camera.Parameters params)
	{
		List<String> focusModes = params.getSupportedFocusModes();

		if (focusModes != null)
		{
			if (focusModes
					.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
			{
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				continuousFocus = true;
			}
			else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
			{
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO))
			{
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
			}
		}
	}

	private void setPictureSize(Camera.Parameters params)
	{
		List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
		if (pictureSizes != null)
		{
			// Sort the picture sizes
			Collections.sort(pictureSizes, new AscendingSizeComparator((byte) 0));

			for (Camera.Size size : pictureSizes)
			{
				// Exact ratio compare: 1600x1200 matches. The first match in comparator order
				// wins. With no exact 4:3 size, the camera's current picture size stays.
				if ((double) size.width / size.height == (double) 4 / 3)
				{
					// We prefer 4:3 aspect ratio
					params.setPictureSize(size.width, size.height);
					break;
				}
			}
		}

		ScreenConfig.pictureSize = params.getPictureSize();
	}

	private void setPreviewSize(Camera.Parameters params)
	{
		int maxWidth = ScreenConfig.screenWidth;
		int maxHeight = ScreenConfig.screenHeight;

		if (maxWidth < maxHeight)
		{
			// Flip the width/height so the larger dimension is compared
			// with the preview width
			maxWidth = ScreenConfig.screenHeight;
			maxHeight = ScreenConfig.screenWidth;
		}

		List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
		if (previewSizes != null)
		{
			// Sort the preview sizes
			Collections.sort(previewSizes, new DescendingSizeComparator((byte) 0));

			for (Camera.Size size : previewSizes)
			{
				// Takes the first exact 4:3 size that fits the landscape screen. If none fits,
				// previewSize is not updated here.
				if (size.width <= maxWidth && size.height <= maxHeight
						&& ((double) size.width / size.height == (double) 4 / 3))
				{
					// We prefer 4:3 aspect ratio that is <= the screen size
					// if possible
					params.setPreviewSize(size.width, size.height);
					ScreenConfig.previewSize = params.getPreviewSize();
					ScreenConfig.previewSize.height = size.height;
					ScreenConfig.previewSize.width = size.width;
					break;
				}
			}
		}
	}

	private void setPreviewAndPictureSize(Camera.Parameters params)
	{
		// Tries a picture width of at least 1920, then at least 1600, then falls back to the
		// separate 4:3 searches.
		int maxWidth = 1920;
		boolean sizeFound;
		List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
		List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();

		Collections.sort(previewSizes, new DescendingSizeComparator((byte) 0));
		Collections.sort(pictureSizes, new AscendingSizeComparator((byte) 0));

		// Try to find a picture size with width >= 1920 whose aspect ratio
		// matches a preview size that fits the screen and has an aspect
		// ratio <= 1.85
		sizeFound = findMatchingSizes(previewSizes, pictureSizes, maxWidth,
				params);

		if (!sizeFound)
		{
			sizeFound = findMatchingSizes(previewSizes, pictureSizes, 1600,
					params);
		}

		if (!sizeFound)
		{
			setPictureSize(params);
			setPreviewSize(params);
		}

		ScreenConfig.pictureSize = params.getPictureSize();
	}

	private static boolean findMatchingSizes(List<Camera.Size> previewSizes,
			List<Camera.Size> pictureSizes, int maxPictureWidth, Camera.Parameters params)
	{
		boolean sizeFound = false;

		for (Camera.Size previewSize : previewSizes)
		{
			// A preview passes if either its width fits the longer screen side or its height fits
			// the shorter one; both need not hold.
			if (previewSize.width <= Math.max(ScreenConfig.screenWidth,
					ScreenConfig.screenHeight)
					|| previewSize.height <= Math
							.min(ScreenConfig.screenWidth,
									ScreenConfig.screenHeight))
			{
				float previewRatio = (float) previewSize.width
						/ previewSize.height;
				// Ratio cap: 1920x1080 (1.78) passes, while 2160x1080 (2.0) does not.
				if (previewRatio <= 1.85f)
				{
					for (Camera.Size pictureSize : pictureSizes)
					{
						float pictureRatio = (float) pictureSize.width
								/ pictureSize.height;

						if (pictureSize.width >= maxPictureWidth)
						{
							// The relative ratio difference must be at most 1.5%. A 4000x3000
							// picture with a 1280x960 preview gives 0. With 1280x720 it gives 0.33
							// and fails.
							if (Math.abs(pictureRatio - previewRatio)
									/ pictureRatio <= aspectTolerance)
							{
								sizeFound = true;
								params.setPictureSize(pictureSize.width,
										pictureSize.height);
								break;
							}
						}
					}
					// The first preview in sorted order with a matching picture wins. Picture and
					// preview sizes are set together.
					if (sizeFound)
					{
						params.setPreviewSize(previewSize.width, previewSize.height);
						ScreenConfig.previewSize = params.getPreviewSize();
						ScreenConfig.previewSize.height = previewSize.height;
						ScreenConfig.previewSize.width = previewSize.width;
						break;
					}
				}
			}
		}
		return sizeFound;
	}

	/**
	 * Opens a connection to the phone's camera
	 */
	private void openCamera()
	{
		if (camera == null)
		{
			int rotation = 0;

			try
			{
				camera = Camera.open();

				Activity activity = (Activity) context;

				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK,
						info);

				// Screen rotation in degrees, 0 to 270.
				switch (activity.getWindowManager().getDefaultDisplay()
						.getRotation())
				{
				case Surface.ROTATION_0:
					rotation = 0;
					break;
				case Surface.ROTATION_90:
					rotation = 90;
					break;
				case Surface.ROTATION_180:
					rotation = 180;
					break;
				case Surface.ROTATION_270:
					rotation = 270;
					break;
				}

				// Combines the sensor orientation of camera id 0 with the screen rotation. For the
				// back-facing case, sensor 90 with screen 0 gives 90, and with screen 90 gives 0.
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
				{
					rotation = (info.orientation + rotation) % 360;
					rotation = (360 - rotation) % 360;
				}
				else
				{
					rotation = (info.orientation - rotation + 360) % 360;
				}

				camera.setDisplayOrientation(rotation);

				displayRotation = rotation;

				Camera.Parameters params = camera.getParameters();

				flashModes = params.getSupportedFlashModes();

				// Verify mode needs NV21 preview frames. Frame callbacks are enabled only if the
				// device supports NV21; otherwise no frames are processed.
				if (verifyMode)
				{
					setPreviewAndPictureSize(params);

					List<Integer> supported = params
							.getSupportedPreviewFormats();
					if (supported.contains(ImageFormat.NV21))
					{
						params.setPreviewFormat(ImageFormat.NV21);
						previewCallbackEnabled = true;
					}
				}
				else
				{
					// Outside verify mode, stills are full-quality JPEG and preview frames stay
					// off.
					params.setPictureFormat(ImageFormat.JPEG);
					params.setJpegQuality(100);
					setPreviewAndPictureSize(params);
				}

				// Still pictures are rotated by the same angle as the display.
				params.setRotation(rotation);

				setFocusMode(params);

				// Set the parameters on the camera
				camera.setParameters(params);

				// Calculate manual crop rectangle
				ScreenConfig.manualCropRect = new RectF();
				// Crop rectangle in fractions of the preview, with 2% margins at left, right and
				// bottom.
				ScreenConfig.manualCropRect.left = 0.02f;
				ScreenConfig.manualCropRect.right = 0.98f;
				ScreenConfig.manualCropRect.bottom = 0.98f;
				// When the preview is wider than the long screen side, the side margins grow to
				// the hidden part. A 2400 preview on a 1920 screen gives normalizedWidth 0.2, so
				// left 0.1 and right 0.9.
				if (ScreenConfig.previewSize.width > Math.max(
						ScreenConfig.screenWidth,
						ScreenConfig.screenHeight))
				{
					// Picture width should fit the preview width
					float normalizedWidth = 1 - (float) Math.max(
							ScreenConfig.screenWidth,
							ScreenConfig.screenHeight)
							/ (float) ScreenConfig.previewSize.width;
					ScreenConfig.manualCropRect.left = normalizedWidth / 2;
					ScreenConfig.manualCropRect.right = 1 - normalizedWidth / 2;
				}

				// Gives the crop a 2.2:1 shape in picture pixels. A 4000x3000 picture at width
				// fraction 0.96 gives 4000*0.96/2.2/3000 ≈ 0.58, so top ≈ 0.40.
				float heightNormalized = ((float) ScreenConfig.pictureSize.width)
						* (ScreenConfig.manualCropRect.right - ScreenConfig.manualCropRect.left)
						/ 2.2f
						/ (float) ScreenConfig.pictureSize.height;
				ScreenConfig.manualCropRect.top = ScreenConfig.manualCropRect.bottom
						- heightNormalized;

				// Preview crop rectangle is the same as the manual crop
				// rectangle
				ScreenConfig.previewCropRect = new RectF();
				ScreenConfig.previewCropRect.left = ScreenConfig.manualCropRect.left;
				ScreenConfig.previewCropRect.right = ScreenConfig.manualCropRect.right;
				ScreenConfig.previewCropRect.bottom = ScreenConfig.manualCropRect.bottom;
				// Same math with the same inputs, so both rectangles come out equal.
				heightNormalized = ((float) ScreenConfig.pictureSize.width)
						* (ScreenConfig.previewCropRect.right - ScreenConfig.previewCropRect.left)
						/ 2.2f
						/ (float) ScreenConfig.pictureSize.height;
				ScreenConfig.previewCropRect.top = ScreenConfig.previewCropRect.bottom
						- heightNormalized;

			}
			catch (Exception e)
			{
				new StringBuilder("Exception: ").append(e.getMessage());
				AppUtils.checkLoggingEnabled();
				// Rethrown. surfaceCreated catches it, startPreview reports it through the
				// listener, and from initView it leaves the constructor.
				throw e;
			}
		}
	}

	/**
	 * Starts the camera preview
	 */
	public final void startPreview(boolean autoFocus)
	{
		try
		{
			if (camera != null)
			{
				// With autoFocus, only continuous picture focus is applied; otherwise the camera's
				// mode is left as is.
				if (autoFocus)
				{
					Camera.Parameters params = camera.getParameters();

					List<String> focusModes = params.getSupportedFocusModes();

					if (focusModes != null)
					{
						if (focusModes
								.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
						{
							params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
							continuousFocus = true;
						}
					}

					camera.setParameters(params);
				}
				camera.setPreviewDisplay(holder);

				if (previewCallbackEnabled)
				{
					camera.setPreviewCallback(this);
				}

				// Reset before the preview starts so that the first frame can be processed.
				processing = false;
				camera.startPreview();
			}
			else
			{
				// With no camera, one is opened and the start is retried through
				// PreviewRunnable 10 ms later. The Handler needs a looper on the calling
				// thread.
				openCamera();

				Handler handler = new Handler();
				handler.postDelayed(new PreviewRunnable(this), 10);
			}
		}
		catch (Exception e)
		{
			viewListener.showError(AppUtils
					.getStringResource(R.string.unabletoloadcam));
		}
	}

	/**
	 * Handles touch-to-focus inside the crop rectangle
	 *
	 * @param view
	 * @param motionEvent
	 */
	@Override
	public boolean onTouch(final View view, final MotionEvent motionEvent)
	{

		// Touches are ignored while focusing or paused, but true is still returned, so they are
		// consumed.
		if (!focusing && !paused)
		{
			switch (motionEvent.getAction())
			{
			case MotionEvent.ACTION_DOWN:

				touchDown.x = (int) motionEvent.getX();
				touchDown.y = (int) motionEvent.getY();

				break;

			case MotionEvent.ACTION_UP:
				// The crop rectangle is mapped to pixels by previewSize, which surfaceChanged set
				// to the view size.
				int left = (int) (ScreenConfig.previewSize.width * ScreenConfig.manualCropRect.left);
				int right = (int) (ScreenConfig.previewSize.width * ScreenConfig.manualCropRect.right);
				int top = (int) (ScreenConfig.previewSize.height * ScreenConfig.manualCropRect.top);
				int bottom = (int) (ScreenConfig.previewSize.height * ScreenConfig.manualCropRect.bottom);

				// A tap counts only if it starts strictly inside the crop rectangle and ends
				// within 12 dp of its start on each axis.
				if (touchDown.x > left && touchDown.x < right
						&& touchDown.y > top && touchDown.y < bottom)
				{
					if (Math.abs(touchDown.x - (int) motionEvent.getX()) <= 12.0f * ScreenConfig.density
							&& Math.abs(touchDown.y - (int) motionEvent.getY()) <= 12.0f * ScreenConfig.density)
					{
						try
						{
							if (!focusing && !paused && camera != null)
							{
								Toast toast = Toast.makeText(getContext(),
										AppUtils
												.getStringResource(R.string.RDC_hold_steady),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER_HORIZONTAL
										| Gravity.BOTTOM, 0, 50);
								toast.show();

								Camera.Parameters parameters = camera
										.getParameters();
								Point touchPoint = new Point((int) motionEvent
										.getX(), (int) motionEvent.getY());

								// Maps view pixels to camera focus coordinates from -1000 to 1000.
								// For example, x 540 on a 1080-wide view gives 0.
								int touchX = Float.valueOf(
										((float) touchPoint.x / (float) getWidth())
												* 2000.0f - 1000.0f).intValue();
								int touchY = Float.valueOf(
										((float) touchPoint.y / (float) getHeight())
												* 2000.0f - 1000.0f).intValue();
								// Clamped to 928 so the 72-unit square ends at 1000 at most.
								touchX = Math.min(Math.max(touchX, -1000), 928);
								touchY = Math.min(Math.max(touchY, -1000), 928);
								Rect touchRect = new Rect(touchX, touchY,
										touchX + 72, touchY + 72);
								List<Camera.Area> focusList = new ArrayList<Camera.Area>();
								Camera.Area focusArea = new Camera.Area(
										touchRect, 1000);
								focusList.add(focusArea);
								// Coming from continuous focus: cancel it and switch to auto or
								// macro. Then wait 1 s through RetryFocusRunnable instead of
								// calling autoFocus.
								if (continuousFocus)
								{
									camera.cancelAutoFocus();

									List<String> focusModes = parameters
											.getSupportedFocusModes();

									// With no mode list, the parameters are not applied, but
									// focusing is still set.
									if (focusModes != null)
									{
										if (focusModes
												.contains(Camera.Parameters.FOCUS_MODE_AUTO))
										{
											parameters
													.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
											continuousFocus = false;
										}
										else if (focusModes
												.contains(Camera.Parameters.FOCUS_MODE_MACRO))
										{
											parameters
													.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
											continuousFocus = false;
										}
										// Focus areas are set only on devices that support at
										// least one.
										if (parameters.getMaxNumFocusAreas() > 0)
										{
											parameters
													.setFocusAreas(focusList);
										}

										camera.setParameters(parameters);
									}

									focusing = true;

									Handler handler = new Handler();
									handler.postDelayed(new RetryFocusRunnable(this), 1000);
								}
								else
								{
									if (parameters.getMaxNumFocusAreas() > 0)
									{
										parameters.setFocusAreas(focusList);
									}

									camera.setParameters(parameters);

									// Set before autoFocus so that taps arriving meanwhile are
									// ignored.
									focusing = true;
									camera.autoFocus(autoFocusCallback);
								}
							}
						}
						catch (Exception ex)
						{
							ex.getMessage();
							AppUtils.checkLoggingEnabled();
							focusing = false;
						}
					}
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				// Reset so that a cancelled gesture is not paired with a later release.
				touchDown.x = 0;
				touchDown.y = 0;
				break;
			}
		}
		return true;
	}
}
