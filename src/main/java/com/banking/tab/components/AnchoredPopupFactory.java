package com.banking.tab.components;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay windows shown over the screen, one registry per type (0 from cell, 2 to cell, 3 account
 * list). A shown view is placed at a screen point with gravity TOP|LEFT; the view it stands for
 * is hidden until the overlays are dismissed.
 */
public final class AnchoredPopupFactory {

	private static final SparseArray<AnchoredPopupFactory> instances = new SparseArray<AnchoredPopupFactory>();

	private final List<View> shown = new ArrayList<View>();

	private final List<View> hidden = new ArrayList<View>();

	private AnchoredPopupFactory() {
	}

	public static synchronized AnchoredPopupFactory getInstance(int type) {
		AnchoredPopupFactory factory = instances.get(type);
		if (factory == null) {
			factory = new AnchoredPopupFactory();
			instances.put(type, factory);
		}
		return factory;
	}

	/**
	 * Adds view as an overlay window at screen point (x, y); content, if given, is hidden
	 * meanwhile.
	 */
	public void show(Context context, View view, View content, int x, int y) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = x;
		params.y = y;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		params.format = PixelFormat.TRANSLUCENT;
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
		shown.add(view);
		if (content != null) {
			content.setVisibility(View.INVISIBLE);
			hidden.add(content);
		}
	}

	/**
	 * Removes every overlay of this type and shows the views they stood for again.
	 */
	public void dismissAll(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		for (View view : shown) {
			try {
				windowManager.removeView(view);
			} catch (IllegalArgumentException e) {
				// already removed with its window
			}
		}
		shown.clear();
		showHidden();
	}

	/**
	 * Like dismissAll; without a context the overlays are only forgotten.
	 */
	public void reset(Context context) {
		if (context != null) {
			dismissAll(context);
		} else {
			shown.clear();
			showHidden();
		}
	}

	private void showHidden() {
		for (View view : hidden) {
			view.setVisibility(View.VISIBLE);
		}
		hidden.clear();
	}
}
