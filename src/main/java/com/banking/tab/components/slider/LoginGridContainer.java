/*
 * Login-screen menu bar. It reads a menu id from XML attributes; attachSlider then inflates its
 * own layout into itself, builds a GridView in code inside the activity's gridviewcontainer and
 * fills it with one of two login adapters from SliderTabManager. The grid is sized so that all
 * items fit in one row. The open/close methods of SliderView have no effect here, and the menu
 * always reports closed.
 */
package com.banking.tab.components.slider;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.banking.listeners.GridClickListener;
import com.banking.tab.adapters.LoginMenuAdapter;
import com.banking.tab.components.slider.grid.SliderEventListener;
import com.banking.tab.components.slider.grid.SliderView;
import com.ifs.banking.fiid1140.R;

public class LoginGridContainer extends LinearLayout implements SliderView {

	private View handleImage;

	private Activity activity;

	private GridClickListener gridClickListener;

	/**
	 * Stays -1 unless the XML supplies a number; only the value 1 selects the other adapter.
	 */
	private int menuId = -1;

	public LoginGridContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	public LoginGridContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);

	}

	/**
	 * Built without attributes, so menuId stays -1.
	 */
	public LoginGridContainer(Context context) {
		super(context);
	}

	/**
	 * Walks only the attributes actually present; a missing or non-numeric value sets menuId to
	 * -1. The TypedArray is recycled after the loop.
	 */
	private void readAttributes(AttributeSet attrs) {

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				com.ifs.banking.fiid1140.R.styleable.LoginSliderElements);
		final int N = a.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int attr = a.getIndex(i);
			switch (attr) {
			// index 0 holds the menu id
			case 0:
				String menuIdStr = a.getString(attr);
				try {
					menuId = Integer.parseInt(menuIdStr);
				} catch (NumberFormatException e) {
					menuId = -1;
				}

				break;

			}
		}
		a.recycle();

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public final void attachSlider(int layoutId, Activity activity) {

		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.logingrid_layout, this, true);
		final SliderTabManager sliderTabManager = SliderTabManager.getInstance();
		sliderTabManager.callback = gridClickListener;
		// Looked up after the inflate above, so the container may come from logingrid_layout or
		// from elsewhere in the activity.
		ViewGroup gridviewcontainer = (ViewGroup) activity
				.findViewById(R.id.gridviewcontainer);
		GridView gridView = new GridView(activity);
		LoginMenuAdapter sliderMenuAdapter;
		// Controller 1004 when menuId is 1 and 1003 otherwise; the cast requires the controller to
		// return a LoginMenuAdapter.
		if (menuId == 1) {
			sliderMenuAdapter = (LoginMenuAdapter) sliderTabManager
					.createController(1004);
		} else {
			sliderMenuAdapter = (LoginMenuAdapter) sliderTabManager
					.createController(1003);
		}

		int width = (int) activity.getResources().getDimension(
				R.dimen.login_slider_button_width);

		// Each button gets one extra pixel of width, e.g. width 100 with 4 items gives 4 * 101 =
		// 404; the height also gets one extra pixel.
		int buttonwidth = width + 1;
		int count = sliderMenuAdapter.getCount();
		int actualWidth = count * buttonwidth;

		int height = (int) activity.getResources().getDimension(
				R.dimen.login_slider_button_height);
		gridviewcontainer.addView(gridView,
				new LinearLayout.LayoutParams(actualWidth, height + 1));
		gridView.setNumColumns(sliderMenuAdapter.getCount());
		gridView.setAdapter(sliderMenuAdapter);

	}

	public View getHandleImage() {
		return handleImage;
	}

	public void setHandleImage(View handleImage) {
		this.handleImage = handleImage;
	}

	public boolean getMenuState() {
		return false;
	}

	@Override
	public void setGridClickListener(GridClickListener callback) {
		this.gridClickListener = callback;

	}

	public void setSliderEventChangeListener(
			SliderEventListener sliderEventListener) {

	}

	public void setMenuState(boolean isOpen) {

	}

	public void setToDefaultState() {

	}
}
