package com.banking.components;

import android.content.Context;
import android.util.AttributeSet;

import com.ifs.banking.fiid1140.R;

/**
 * A switch that can NOT be checked or unchecked except programatically
 */


public class ConditionalCheckedSwitch extends Switch {

	public ConditionalCheckedSwitch(Context context) {
		this(context, null);
	}

	public ConditionalCheckedSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switchStyle_di);
	}

	public ConditionalCheckedSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Ignores every call, including any made by the base class; setCheckedReal is the only way to
	 * change the state.
	 */
	@Override
	public void setChecked(boolean checked) {
		
	}

    /**
     * Does the job of Switch.setChecked
     * @param checked the new checked state
     */
	public void setCheckedReal(boolean checked) {
		// Calls the base directly to get round the no-op override above.
		super.setChecked(checked);
        invalidate();
	}

}
