package com.banking.tab.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Inflater factory for tablets: plain TextView and EditText tags become the font-aware views of
 * this package; every other tag is left to the inflater.
 */
public class TabViewFactory implements LayoutInflater.Factory {

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		if ("TextView".equals(name)) {
			return new TextView(context, attrs);
		}
		if ("EditText".equals(name)) {
			return new MyEditText(context, attrs);
		}
		return null;
	}
}
