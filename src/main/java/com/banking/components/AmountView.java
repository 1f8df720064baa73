/*
 * Shows a single line of text that shrinks to fit the width it is given, and applies typefaces
 * from FontProvider. Measuring, text changes and size changes all go through fitTextToWidth, which
 * measures with a private copy of the view's paint and sets a pixel text size no larger than the
 * size captured at construction.
 */
package com.banking.components;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.banking.tab.components.FontProvider;

public class AmountView extends TextView{

    /**
     * Text size read at construction, before any fitting; it is both the first size tried and the
     * upper bound of the search, so the text never grows past it.
     */
    private float baseTextSize;
    private TextPaint paint;
    

    public AmountView(Context context) {
        super(context);

        initPaint(null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public AmountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initPaint(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();

        // Fits the text to the width the parent offers, not the measured width, then keeps the
        // measured height.
        fitTextToWidth(getText().toString(), width);
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
            final int lengthBefore, final int lengthAfter) {
        // Before layout getWidth() is 0, so this call does nothing and fitting happens later from
        // onMeasure or onSizeChanged.
        fitTextToWidth(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw,
            final int oldh) {
        if(w != oldw || h != oldh)
            fitTextToWidth(getText().toString(), w);
    }
    
    
    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        
        final Typeface tf = FontProvider.fromTextAppearance(resid);

        if(tf != null){
            setTypeface(tf);
        }
        
    }
    
    private void initPaint(AttributeSet attrs){
        // A separate copy, so trial sizes during the search never change the paint the view draws
        // with.
        paint = new TextPaint(getPaint());
        baseTextSize = getTextSize();

        if (null != attrs){
            setTypeFace(attrs);
        }
    }
    
    private void setTypeFace(final AttributeSet attrs)
    {
        final Typeface tf = FontProvider.getTypeface(attrs);
        
        if(tf != null){
            setTypeface(tf);
        }
        
    }
    
    private void fitTextToWidth(final String text, final int width){
        if(width > 0 && !TextUtils.isEmpty(text)){
            int textWidth = width - getPaddingLeft() - getPaddingRight();
            
            // The content width must be wider than 4 px, the search's lower bound.
            if(textWidth > 4){
                // Copies the current typeface and other paint settings before measuring.
                paint.set(getPaint());
    
                float intrinsicTextSize = baseTextSize;
    
                paint.setTextSize(intrinsicTextSize);
    
                float actualWidth = paint.measureText(text);
    
                if(actualWidth <= textWidth){
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, intrinsicTextSize);
                }
                else{
                    // Binary search for the largest text size that fits the width
                    float lower = 4;
                    float upper = baseTextSize;
                    
                    // Halves the range until it is 0.5 px or less. With a base size of 40, the
                    // first trial is 22; if the text measures narrower than the width at 22, lower
                    // becomes 22, otherwise upper does. About seven passes, and lower ends as the
                    // last size that fit, or 4 if none fit.
                    while((upper - lower) > 0.5f){
                        float m = (upper + lower) / 2;
        
                        paint.setTextSize(m);
    
                        actualWidth = paint.measureText(text);
        
                        if(actualWidth < textWidth){
                            lower = m;
                        }
                        else{
                            upper = m;
                        }
                    }
                    
                    setGravity(getGravity());
                    
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, lower);
                }
            }
        }
    }

}
