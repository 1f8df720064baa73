/*
 * Phone menu built on a SlidingDrawer from the activity layout. bindDrawer fills its grid from
 * SliderTabManager, sizes it by orientation and page count, and registers this view as its open
 * and close listener. On the first launch, attaching animates the drawer open and posts message
 * 101 to SliderCloseHandler five seconds later; on later attaches the drawer is put in the state
 * stored in menuState without animation. The drawer callbacks swap the handle image and its
 * content description and record 1001 for open or 1004 for closed.
 */
package com.banking.tab.components.slider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.banking.adapters.MenuAdapter;
import com.banking.listeners.GridClickListener;
import com.banking.tab.components.slider.grid.SliderEventListener;
import com.banking.tab.components.slider.grid.SliderView;
import com.banking.utils.NavBarManager;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class IFSPhoneSlider extends RelativeLayout implements
		SlidingDrawer.OnDrawerCloseListener, SlidingDrawer.OnDrawerOpenListener, SliderView {

	SlidingDrawer drawer;
	private ImageView handleButton;
	private Activity activity;
	private GridClickListener gridClickListener;
	/**
	 * Shared by all instances and changed only through setFirstlaunchOfMenu, so every attach
	 * animates open until it is cleared.
	 */
	static boolean firstLaunch = true;
	private int menuState = 1004;

	public IFSPhoneSlider(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public IFSPhoneSlider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public static void setFirstlaunchOfMenu(boolean firstlaunchOfMenu) {
		IFSPhoneSlider.firstLaunch = firstlaunchOfMenu;
	}

	@Override
	public final void attachSlider(int layoutId, Activity activity) {
		this.activity = activity;
		NavBarManager.rebuildItems();
		bindDrawer(this.activity);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Binding again on attach re-reads the drawer and grid, so the adapter, listeners and
		// layout params are applied afresh each time.
		bindDrawer(activity);
		if (firstLaunch) {
			drawer.animateOpen();
			handler.sendEmptyMessageDelayed(101, 5000);
		} else {
			// Later attaches restore the recorded drawer state without animating.
			if (menuState == 1001 && !drawer.isOpened()) {
				drawer.open();
			} else if (menuState == 1004 && drawer.isOpened()) {
				drawer.close();
			}
		}
	}

	/**
	 * Field initialisers run before the constructor body, so the handler exists before any attach.
	 */
	private final Handler handler = new SliderCloseHandler(this);

	@Override
	public final void onDrawerClosed() {
		try {
			// The handle is looked up lazily in case nothing has bound the drawer yet; landscape
			// and portrait use different handle drawables.
			if (handleButton == null) {
				handleButton = (ImageView) drawer
						.findViewById(R.id.slideHandleButton);
			}
			if (AppUtils.isLandscape()) {
				handleButton
						.setBackgroundResource(R.drawable.content_drawer_tab_left);
			} else {
				handleButton.setBackgroundResource(R.drawable.slider_up);
			}
			handleButton.setContentDescription(AppUtils.getStringResource(R.string.mainMenuOpen));

			menuState = 1004;
		} catch (Exception e) {

		}
	}

	@Override
	public final void onDrawerOpened() {
		try {
			if (handleButton == null) {
				handleButton = (ImageView) drawer
						.findViewById(R.id.slideHandleButton);
			}
			if (AppUtils.isLandscape()) {
				handleButton
						.setBackgroundResource(R.drawable.content_drawer_tab_right);
			} else {
				handleButton.setBackgroundResource(R.drawable.slider_down);
			}
			handleButton.setContentDescription(AppUtils.getStringResource(R.string.mainMenuClose));
			menuState = 1001;
		} catch (Exception e) {

		}
	}

	/**
	 * Reads the drawer itself rather than menuState, and reports closed while no drawer is bound.
	 */
	public boolean getMenuState() {
		return drawer != null ? drawer.isOpened() : false;
	}

	/**
	 * The context parameter only supplies dimension resources; the drawer is found through the
	 * activity field, which must already be set.
	 */
	private void bindDrawer(Context context) {
		SliderTabManager sliderTabManager = SliderTabManager.getInstance();
		sliderTabManager.callback = gridClickListener;
		drawer = (SlidingDrawer) activity.findViewById(R.id.slider);
		MenuAdapter sliderMenuAdapter = sliderTabManager.createController(1006);
		handleButton = (ImageView) drawer.findViewById(R.id.slideHandleButton);
		drawer.setOnDrawerOpenListener(this);
		drawer.setOnDrawerCloseListener(this);
		GridView gridView = (GridView) drawer.findViewById(R.id.gridview);
		gridView.setAdapter(sliderMenuAdapter);
		int pageCount = NavBarManager.getPageCount();
		// Two or fewer pages use the plain sizes, more use the three-column sizes. Landscape gives
		// the drawer a fixed width and the grid one column per page; portrait gives a fixed height
		// and leaves the column count to the layout.
		if (pageCount <= 2) {
			if (AppUtils.isLandscape()) {
				drawer.setLayoutParams(new RelativeLayout.LayoutParams(
						(int) context.getResources().getDimension(
								R.dimen.drawer_height_land),
						RelativeLayout.LayoutParams.MATCH_PARENT));
				gridView.setNumColumns(pageCount);
			} else {
				drawer.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, (int) context
								.getResources().getDimension(
										R.dimen.drawer_height_pot)));
			}

		}
		else {
			if (AppUtils.isLandscape()) {
				drawer.setLayoutParams(new RelativeLayout.LayoutParams(
						(int) context.getResources().getDimension(
								R.dimen.drawer_height_land_three_col),
						RelativeLayout.LayoutParams.MATCH_PARENT));
				gridView.setNumColumns(pageCount);
			} else {
				drawer.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, (int) context
								.getResources().getDimension(
										R.dimen.drawer_height_port_three_col)));
			}
		}
		
	}

	/**
	 * Sets the component's callback for notification of clicks on grid items
	 * 
	 * @param callback
	 */
	@Override
	public void setGridClickListener(GridClickListener callback) {
		this.gridClickListener=callback;

	}

	public void setSliderEventChangeListener(
			SliderEventListener sliderEventListener) {

	}

	public void setToDefaultState() {

	}

	/**
	 * Only records the state; the drawer follows it at the next attach once the first launch is
	 * over.
	 */
	public void setMenuState(boolean isOpen) {
		menuState = isOpen ? 1001 : 1004;
	}
	

}
