package com.banking.components;

import android.content.Context;
import android.util.AttributeSet;

import com.ifs.banking.fiid1140.R;

/**
 * Overrides base button to keep the text color taken from the
 * text view while enabled, instead of the configured button text color.
 * 
 *
 */
public class IFSFixedTextColorButton extends IFSButton{

	protected int fixedTextColor;
	
	public IFSFixedTextColorButton(Context context) {
		super(context);
		// applyColors also runs from IFSButton's constructor, where this override already captures
		// the text colour from the layout; the second run keeps that colour while the disabled
		// colour is showing, so the value stays the same.
		applyColors(context);
	}
	
	public IFSFixedTextColorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyColors(context);
	}
	
	public IFSFixedTextColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyColors(context);
	}
	
	@Override
	protected final void applyColors(Context context)
	{
		//Note: do this before super.applyColors
		if (isEnabled() || this.getCurrentTextColor() != getResources().getColor(R.color.disabled_btn_text)) {
			fixedTextColor = this.getCurrentTextColor();
		}
		super.applyColors(context);
	}
	
	@Override
	protected final void setTextColorForState(int aTextColor)
	{
		// The argument is ignored; while enabled, the colour captured in applyColors is used.
		if (isEnabled()) {
        	setTextColor(fixedTextColor);
        } else {
        	setTextColor(getResources().getColor(R.color.disabled_btn_text));
        }
	}
}
