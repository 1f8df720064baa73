/*
 * A button that, when the configured button colour differs from the default FI colour, repaints
 * its layered background in that colour. It also sets its text colour from its enabled state. Each
 * constructor calls applyColors, and setEnabled reapplies the text colour. Subclasses can override
 * applyColors and setTextColorForState to change both steps.
 */
package com.banking.components;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.ifs.banking.fiid1140.R;

/**
 * Base button for buttons where the text color is based on
 * whether the button is enabled or disabled.  
 * 
 *
 */
public class IFSButton extends Button {

    /**
     * 0 dp, so the rounded shapes below have square corners.
     */
    protected float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
    /**
     * Field initialisers run before the constructor bodies, so applyColors already sees these
     * values. 3 dp is 6 px at density 2.
     */
    protected float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    protected StateListDrawable stateBackground;
	
	public IFSButton(Context context) {
		super(context);
		applyColors(context);
	}
	
	public IFSButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyColors(context);
	}
	
	public IFSButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyColors(context);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// The colour is chosen after super.setEnabled, so isEnabled already reports the new state.
		super.setEnabled(enabled);
		
		int buttonTextColorId = getResources().getColor(R.color.button_text_color);
		setTextColorForState(buttonTextColorId);
	}

	protected void applyColors(Context context)
	{
		Context appContext = context.getApplicationContext();
		int defaultBtnColorId = getResources().getColor(R.color.FI_Color);
		int buttonColorId = getResources().getColor(R.color.button_color);
		int buttonTextColorId = getResources().getColor(R.color.button_text_color);
		// When the two colours match, the background is left as it came from the layout or style.
		if (buttonColorId != defaultBtnColorId)
		{
            Drawable back = getBackground();
            if (back instanceof StateListDrawable) {
                stateBackground = (StateListDrawable) back;
                // Only children that are LayerDrawables are changed, and only their layers with
                // ids ifsBtnBkgrd and ifsBtnStrk.
                Drawable[] innerDrawable = ((DrawableContainer.DrawableContainerState) stateBackground.getConstantState()).getChildren();
                for (Drawable draw : innerDrawable) {
                    if (draw instanceof LayerDrawable) {
                        // Remember, 0xAARRGGBB; we add 0xFF for alpha
                        int colorWithOpaqueAlpha = 0xFF000000 | buttonColorId;
                        float rad = this.cornerRadius;
                        RoundRectShape rr = new RoundRectShape(new float [] {rad, rad, rad, rad, rad, rad, rad, rad}, null, null);
                        ShapeDrawable sd = new ShapeDrawable(rr);
                        // For example, 0x3366CC becomes 0xFF3366CC, a fully opaque fill.
                        sd.getPaint().setColor(colorWithOpaqueAlpha);
                        LayerDrawable dd = (LayerDrawable) draw;
                        dd.setDrawableByLayerId(R.id.ifsBtnBkgrd, sd);

                        //stroke now
                        float roundRad = this.cornerRadius;
                        float widthVal = this.strokeWidth;
                        RoundRectShape sRR = new RoundRectShape(new float [] {roundRad, roundRad, roundRad, roundRad, roundRad, roundRad, roundRad, roundRad}, null, null);
                        ShapeDrawable sSD = new ShapeDrawable(sRR);
                        Paint p = sSD.getPaint();
                        // STROKE paints only the outline, at strokeWidth, over the fill layer, in
                        // the same colour.
                        p.setStyle(Paint.Style.STROKE);
                        p.setStrokeWidth(widthVal);
                        p.setColor(colorWithOpaqueAlpha);
                        dd.setDrawableByLayerId(R.id.ifsBtnStrk, sSD);
                    }
                }
            }
		}
        // Runs whether or not the background was changed.
        setTextColorForState(buttonTextColorId);
	}
	

	protected void setTextColorForState(int aTextColor) {
		if (isEnabled()) {
        	setTextColor(aTextColor);
        } else {
        	// Disabled buttons always use disabled_btn_text, whatever colour was passed in.
        	setTextColor(getResources().getColor(R.color.disabled_btn_text));
        }		
	}	
}
