/*
 * Horizontally scrolling container that holds a left menu pane beside the screen content and
 * slides that pane open or collapsed. attachSlider inflates the content and menu layouts into the
 * activity's decor view and fills the menu grid from SliderTabManager; once attached, a
 * ScrollViewLayoutListener measures the pane and sets the start position. Touches are routed by
 * hitTestSlider: those over the pane and handle reach a GestureDetector whose MenuGestureListener
 * posts messages, and MenuMessageHandler then scrolls or pads the pane and updates menuState.
 * Static fields carry the last open/collapsed state and the launch flags across instances.
 */
package com.banking.tab.components.slider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.banking.adapters.MenuAdapter;
import com.banking.listeners.GridClickListener;
import com.banking.tab.components.slider.grid.SliderEventListener;
import com.banking.tab.components.slider.grid.SliderView;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class CustomMenuWithScrollView extends HorizontalScrollView implements SliderView {
	View leftPane;
	View handleImage;
	View screenContainer;
	private Activity activity;
	int screenWidth;
	int collapsedWidth;
	/**
	 * Cached hit-test result for the current gesture; -1 means not yet tested, and onTouchEvent
	 * resets it to -1 on each ACTION_UP so the next gesture is tested afresh.
	 */
	int touchResult = -1;
	/**
	 * Half of maxScrollX, used by message 2008 to decide whether a release opens or collapses; set
	 * by ScrollViewLayoutListener.
	 */
	int midPosition;
	/**
	 * Scroll offset at which only the collapsed strip stays visible: pane width minus
	 * collapsedWidth.
	 */
	int maxScrollX;
	/**
	 * Negative left padding on leftPane used instead of scrolling, kept between -maxScrollX and 0
	 * by MenuMessageHandler; paddingApplied stays true while it is below 0.
	 */
	int scrollOffset;
	int topPadding;
	/**
	 * 1001 when the pane is fully shown and 1004 when collapsed, with 1002 and 1003 set while a
	 * drag moves it; getMenuState reports true only for 1001.
	 */
	int menuState = 1001;
	boolean paddingApplied = false;
	private int layoutResId = R.layout.menu_fixed_portrait;
	/**
	 * Shared by every instance and recomputed from a dimension resource by each constructor; it
	 * widens the handle's hit area in hitTestSlider.
	 */
	static int sliderPadding = -1;
	Handler handler;
	private GestureDetector gestureDetector;
	private MenuGestureListener gestureListener;
	private GridClickListener gridClickListener;
	View decorView;
	private final Context context;

	/**
	 * Static, so the open/collapsed state outlives this view; ScrollViewLayoutListener reads it to
	 * choose the starting position.
	 */
	static int lastMenuState = 1001;
	static boolean firstLaunchOfMenu = true;
	static boolean freshActivityLaunch = true;
	private SliderEventListener sliderEventListener;

	public void setActivityinstance(Activity activity) {
		this.activity = activity;
	}

	public static void setFirstlaunchOfMenu(boolean firstlaunchOfMenu) {
		CustomMenuWithScrollView.firstLaunchOfMenu = firstlaunchOfMenu;
	}

	public CustomMenuWithScrollView(final Context context) {
		super(context);
		handler = new MenuMessageHandler(this);
		this.context=context;
		sliderPadding = Math.round(getResources().getDimension(R.dimen.slider_padding_for_LeftView));

	}

	public CustomMenuWithScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		handler = new MenuMessageHandler(this);
		this.context=context;
		sliderPadding = Math.round(getResources().getDimension(R.dimen.slider_padding_for_LeftView));
	}

	public CustomMenuWithScrollView(final Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		handler = new MenuMessageHandler(this);
		sliderPadding = Math.round(getResources().getDimension(R.dimen.slider_padding_for_LeftView));
	}

	public View getLeftPane() {
		return leftPane;
	}

	public void setLeftPane(View leftPane) {
		this.leftPane = leftPane;
	}

	public View getHandleImage() {
		return handleImage;
	}

	public void setHandleImage(View handleImage) {
		this.handleImage = handleImage;
	}

	public View getScreenContainer() {
		return screenContainer;
	}

	public void setScreenContainer(View screenContainer) {
		this.screenContainer = screenContainer;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The detector is created on attach, and onTouchEvent relies on it already being set.
		this.gestureDetector = new GestureDetector(
				this.context.getApplicationContext(), getMyGestureListener());

		setSmoothScrollingEnabled(true);
		// measures the panes once laid out and sets the initial slider position
		ViewTreeObserver vto =getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ScrollViewLayoutListener(this));
		
	}


	/**
	 * Needs screen_container and slider_layout in the decor view. The grid click listener must be
	 * set before this call, because it is copied here into the shared SliderTabManager, where a
	 * later attach by another slider replaces it.
	 */
	@Override
	public final void attachSlider(int layoutId, Activity activity) {
		this.activity = activity;
		// bind the layout
		decorView = this.activity.getWindow().getDecorView();
		LinearLayout contantView =(LinearLayout) decorView.findViewById(R.id.screen_container);
		this.activity.getLayoutInflater().inflate(layoutId, contantView);
		final SliderTabManager sliderTabManager = SliderTabManager.getInstance();
		sliderTabManager.callback = gridClickListener;
		final LinearLayout slider_layout= (LinearLayout) decorView.findViewById(R.id.slider_layout);
		leftPane= LayoutInflater.from(this.activity).inflate(layoutResId, null);
		slider_layout.addView(leftPane);
		GridView gridView = (GridView) leftPane.findViewById(R.id.menu_for_tab);

		MenuAdapter  sliderMenuAdapter;
		if (AppUtils.isLandscape()) { 
			sliderMenuAdapter=  sliderTabManager.createController(1001);
		}else {
			sliderMenuAdapter=  sliderTabManager.createController(1002);
			int count = sliderMenuAdapter.getCount();
			// Portrait puts every item in one row; with fewer than five items the grid is
			// left-padded by half the free width, e.g. screen 720, column 120, 3 items: (720 -
			// 360) / 2 = 180.
			int paddingvalue = AppUtils.getScreenWidth() - (int) getResources()
                    .getDimension(R.dimen.Menu_colum_width) * count;
			if (count < 5) {
				gridView.setPadding(paddingvalue / 2, 0, 0, 0);
			}
			gridView.setNumColumns(count);
		}
		
		// In landscape the slider layout gets no click handling.
		if (AppUtils.isLandscape()) {
			slider_layout.setClickable(false);
			slider_layout.setOnClickListener(null);
		}
		gridView.setAdapter(sliderMenuAdapter);
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(getResources().getColor(R.color.Application_backGround));
		super.onDraw(canvas);
	}

	/**
	 * Touches in the slider region (3005), or any touch before an activity is set, go through
	 * normal scroll-view interception; all others are passed to the activity's onTouchEvent and
	 * not intercepted, so child views still receive them.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean returnVlaue = true;
		try {
			boolean useDefault = (hitTestSlider(ev) == 3005 || activity==null);
			if (useDefault) {
				returnVlaue=super.onInterceptTouchEvent(ev);
			}
			else {
				activity.onTouchEvent(ev);
				returnVlaue = false;
			}
		} catch (Exception e) {

		}
		return returnVlaue;

	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean actionUp = (event.getAction() == MotionEvent.ACTION_UP);

		// Every event is consumed, whether or not the detector handled it.
		if (!this.gestureDetector.onTouchEvent(event) && actionUp) {
			// finger lifted without a fling: settle the slider open or closed
			if (touchResult == -1) {
				touchResult = hitTestSlider(event);
			}
			// Message 2008 snaps the pane to the nearer end using midPosition.
			if (touchResult == 3005) {
				handler.sendEmptyMessage(2008);
			}
			touchResult = -1;
		}
		return true;
	}

	/**
	 * Returns 3005 when the touch x lies strictly between the pane's left edge and the handle's
	 * widened right edge, 3006 otherwise, and -1 if the event, pane or handle is null. Example:
	 * pane left 0, handle right 300, padding 20 gives 320, so x 150 yields 3005 and x 330 yields
	 * 3006.
	 */
	public final int hitTestSlider(MotionEvent ev) {
		if (ev != null && leftPane != null && handleImage != null) {
			Rect leftPaneRect = new Rect();
			leftPane.getHitRect(leftPaneRect);
			Rect homeImageRect = new Rect();
			handleImage.getHitRect(homeImageRect);
			if (paddingApplied) {
				// With the pane collapsed by padding, the right edge grows by twice sliderPadding.
				if (menuState == 1004) {
					homeImageRect.right = homeImageRect.right+sliderPadding;
						homeImageRect.right += sliderPadding;
				}
				else{
					homeImageRect.right += sliderPadding;
				}
			} else {
				// With the pane collapsed by scrolling, the edge grows by twice the padding and is
				// then shifted left by maxScrollX.
				if (menuState == 1004) {
					homeImageRect.right = homeImageRect.right + sliderPadding
							+ sliderPadding - maxScrollX;
					}
				else {
					homeImageRect.right += sliderPadding;
				}
			}
			if (leftPaneRect.left < ev.getX() && ev.getX() < homeImageRect.right)
				return 3005;
			else
				return 3006;
		}
		return -1;

	}

	/**
	 * Sizes the content container to the display width minus collapsedWidth, e.g. 1280 - 120 =
	 * 1160; does nothing until both an activity and a container are set.
	 */
	public void setScreenLayoutParams() {

		if (activity != null) {
				Display display = activity.getWindowManager().getDefaultDisplay();
				int width = display.getWidth();
				if (screenContainer != null) {
					screenContainer.setLayoutParams(new LinearLayout.LayoutParams(
							width - collapsedWidth, LayoutParams.MATCH_PARENT));
				}
		}
	}

	public boolean getMenuState() {
		return menuState == 1001;
	}

	/**
	 * Created once and reused, so repeated attaches build new detectors around the same listener.
	 */
	public MenuGestureListener getMyGestureListener() {
		if (gestureListener == null) {
			gestureListener = new MenuGestureListener(
					this);
		}
		return gestureListener;
	}

	@SuppressWarnings("unused")
	private void setLeftPanResource(int layoutResId) {
		this.layoutResId = layoutResId;
	}


	@Override
	public void setGridClickListener(GridClickListener callback) {
		this.gridClickListener = callback;

	}

	public void setSliderEventChangeListener(
			SliderEventListener sliderEventListener) {
		this.sliderEventListener = sliderEventListener;
	}
	

	public void setMenuState(boolean isOpen) {
	
	}

	/**
	 * Only the shared last state is set to collapsed; the current menuState and scroll position
	 * are untouched.
	 */
	public void setToDefaultState() {
		lastMenuState = 1004;
	}

	public static void setFreshActivityLaunch(boolean freshActivityLaunch) {
		CustomMenuWithScrollView.freshActivityLaunch = freshActivityLaunch;
	}
	
	

}
