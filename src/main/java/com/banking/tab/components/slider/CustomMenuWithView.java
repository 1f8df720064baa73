/*
 * Fixed, non-scrolling form of the left menu: a LinearLayout that inflates the screen and menu
 * layouts into the activity window and fills the menu grid, with no gesture or open/close
 * handling. attachSlider does the binding, onAttachedToWindow gives the handle image a
 * CustomMenuClickListener, and the other SliderView methods report a closed menu or do nothing.
 */
package com.banking.tab.components.slider;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.banking.adapters.MenuAdapter;
import com.banking.listeners.GridClickListener;
import com.banking.tab.components.slider.grid.SliderEventListener;
import com.banking.tab.components.slider.grid.SliderView;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class CustomMenuWithView extends LinearLayout implements SliderView {
	private View leftPane;
	private View handleImage;
	private View screenContainer;
	private Activity activity;
	private int layoutResId = R.layout.menu_fixed_portrait;
	private GridClickListener gridClickListener;
	private View decorView;

	public CustomMenuWithView(final Context context) {
		super(context);
	}

	public CustomMenuWithView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CustomMenuWithView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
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

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The handle has to be set through setHandleImage before the view is attached; otherwise
		// it gets no click listener.
		if (handleImage != null) {
			handleImage.setOnClickListener(new CustomMenuClickListener(this));
		}
	}

	/**
	 * Needs screen_container and slider_layout in the decor view. The grid click listener must be
	 * set first, since it is stored here in the shared SliderTabManager singleton, where a later
	 * attach by another slider replaces it.
	 */
	@Override
	public final void attachSlider(final int layoutId, final Activity activity) {
		System.err.println("ACAMEHERE");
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
		// Landscape uses controller 1001. Portrait uses 1002 with all items in one row, and
		// centres fewer than five by left padding of half the free width, e.g. 1080 - 4 * 200 =
		// 280, so 140.
		if (AppUtils.isLandscape()) { 
			sliderMenuAdapter=  sliderTabManager.createController(1001);
		}else {
			sliderMenuAdapter=  sliderTabManager.createController(1002);
			int count = sliderMenuAdapter.getCount();
			int paddingvalue = AppUtils.getScreenWidth() - (int) getResources()
                    .getDimension(R.dimen.Menu_colum_width) * count;
			if (count < 5) {
				gridView.setPadding(paddingvalue / 2, 0, 0, 0);
			}
			gridView.setNumColumns(count);
		}
		
		gridView.setAdapter(sliderMenuAdapter);
	}

	/**
	 * Always reports the menu as not open.
	 */
	public boolean getMenuState() {
		return false;
	}

	public View getScreenContainer() {
		return screenContainer;
	}

	public void setScreenContainer(final View screenContainer) {
		this.screenContainer = screenContainer;
	}

	@SuppressWarnings("unused")
	private void setLeftPanResource(final int layoutResId) {
		this.layoutResId = layoutResId;
	}

	


	@Override
	public void setGridClickListener(GridClickListener callback) {
		this.gridClickListener=callback;

	}

	public void setSliderEventChangeListener(
			SliderEventListener sliderEventListener) {

	}

	public void setMenuState(boolean isOpen) {

	}

	public void setToDefaultState() {

	}
}
