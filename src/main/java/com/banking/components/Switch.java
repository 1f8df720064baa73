/*
 * Draws an on/off switch as a thumb sliding along a track to the right of the button's text, with
 * the matching label on the thumb. onMeasure sizes the track from the wider label, onLayout places
 * it at the right edge under the vertical gravity, and onDraw paints everything from
 * thumbPosition. onTouchEvent moves thumbPosition while dragging and commits a state on release
 * from fling speed or thumb position; a plain tap toggles through CompoundButton. paddingRect is
 * scratch space that getThumbScrollRange, measuring, touch and drawing each overwrite.
 */
package com.banking.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.ifs.banking.fiid1140.R.styleable;
import com.ifs.banking.fiid1140.R;

public class Switch extends CompoundButton {

    /**
     * Merged into the drawable state while checked so thumb and track selectors can show the
     * checked look.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private Drawable trackDrawable;
    /**
     * Outer switch size, computed in onMeasure from the labels, paddings and track height.
     */
    private int switchWidth;
    private int switchHeight;
    /**
     * Switch rectangle in view coordinates, set in onLayout and read by touch hit-testing and
     * onDraw.
     */
    private int switchLeft;
    private int switchTop;
    private int switchRight;
    private int switchBottom;

    /**
     * Cached label layouts; null means rebuild with the current paint at the next onMeasure.
     */
    private Layout onLayout;
    private Layout offLayout;
    private Drawable thumbDrawable;
    /**
     * Width of the thumb's content area: the wider label plus thumbTextPadding on each side.
     */
    private int thumbWidth;
    /**
     * 0 idle, 1 pressed on the thumb but not yet moved past touchSlop, 2 dragging.
     */
    private int dragState;
    private float touchX, touchY;
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    private int touchSlop;
    /**
     * Thumb offset in pixels from the track's inner left edge, 0 when off up to
     * getThumbScrollRange when on.
     */
    private float thumbPosition;
    private int switchMinWidth;
    private int switchPadding;
    private CharSequence textOn;
    private CharSequence textOff;
    private int minFlingVelocity;
    private final Rect paddingRect = new Rect();
    private ColorStateList textColors;
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int thumbTextPadding;

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switchStyle_di);
    }

    public Switch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.density = getResources().getDisplayMetrics().density;

        // Attributes are read by index in Switch_di order; index 5 names a text appearance applied
        // through setSwitchTextAppearance.
        TypedArray a = context.obtainStyledAttributes(attrs,
                styleable.Switch_di, defStyle, 0);
        thumbDrawable = a.getDrawable(0);
        trackDrawable = a.getDrawable(1);
        textOn = a.getText(2);
        textOff = a.getText(3);
        thumbTextPadding = a.getDimensionPixelSize(4, 0);
        switchMinWidth = a.getDimensionPixelSize(6, 0);
        switchPadding = a.getDimensionPixelSize(7, 0);
        int appearance = a.getResourceId(5, 0);
        if (appearance != 0) {
            setSwitchTextAppearance(context, appearance);
        }

        a.recycle();

        ViewConfiguration config = ViewConfiguration.get(context);

        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();

        refreshDrawableState();
        // Sizes are still zero here, so onLayout sets thumbPosition again once measured.
        setChecked(isChecked());
        setOnClickListener(new SwitchClickListener(this));

    }

    public void setSwitchTextAppearance(Context context, int resid) {
        TypedArray appearance = context.obtainStyledAttributes(resid,
                styleable.SwitchTextAppearance);
        ColorStateList colors;
        int ts;

        // Without a color list in the appearance, the button's own text colors are used.
        colors = appearance.getColorStateList(1);
        if (colors != null) {
            textColors = colors;
        } else {
            textColors = getTextColors();
        }

        ts = appearance.getDimensionPixelSize(2, 0);
        if (ts != 0) {
            if (ts != textPaint.getTextSize()) {
                textPaint.setTextSize(ts);
                requestLayout();
            }
        }

        int typefaceIndex = appearance.getInt(4, -1);
        int styleIndex = appearance.getInt(3, -1);

        Typeface tf = null;
        // Index 1 to 3 picks sans, serif or monospace; any other value leaves null, so the style
        // alone decides.
        switch (typefaceIndex) {
            case 1:
                tf = Typeface.SANS_SERIF; break;
            case 2:
                tf = Typeface.SERIF; break;
            case 3:
                tf = Typeface.MONOSPACE; break;
        }

        setSwitchTypeface(tf, styleIndex);
        // Drops cached labels so they are rebuilt with the new paint.
        onLayout = null;
        offLayout = null;
        requestLayout();

        appearance.recycle();
    }

    /**
     * For a positive style, derives a styled typeface and fakes the style bits it lacks; e.g.
     * BOLD|ITALIC (3) on a BOLD-only (1) typeface gives need = 3 & ~1 = 2, so text is skewed but
     * not fake-bolded. A style of 0 or less clears both effects.
     */
    public void setSwitchTypeface(Typeface tf, int style) {
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            setSwitchTypeface(tf);
            // now compute what (if any) algorithmic styling is needed
            int typefaceStyle = tf != null ? tf.getStyle() : 0;
            int need = style & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            setSwitchTypeface(tf);
        }
    }

    public void setSwitchTypeface(Typeface tf) {
        if (textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);

            requestLayout();
            invalidate();
        }
    }

    public void setSwitchPadding(int pixels) {
        switchPadding = pixels;
        requestLayout();
    }

    public int getSwitchPadding() {
        return switchPadding;
    }

    public void setSwitchMinWidth(int pixels) {
        switchMinWidth = pixels;
        requestLayout();
    }

    public int getSwitchMinWidth() {
        return switchMinWidth;
    }

    public void setThumbTextPadding(int pixels) {
        thumbTextPadding = pixels;
        requestLayout();
    }

    public int getThumbTextPadding() {
        return thumbTextPadding;
    }

    public void setTrackDrawable(Drawable track) {
        trackDrawable = track;
        requestLayout();
    }

    public void setTrackResource(int resId) {
        setTrackDrawable(getContext().getResources().getDrawable(resId));
    }

    public Drawable getTrackDrawable() {
        return trackDrawable;
    }

    public void setThumbDrawable(Drawable thumb) {
        thumbDrawable = thumb;
        requestLayout();
    }

    public void setThumbResource(int resId) {
        setThumbDrawable(getContext().getResources().getDrawable(resId));
    }

    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    public CharSequence getTextOn() {
        return textOn;
    }

    public void setTextOn(CharSequence textOn) {
        this.textOn = textOn;
        onLayout = null;
        requestLayout();
    }

    public CharSequence getTextOff() {
        return textOff;
    }

    public void setTextOff(CharSequence textOff) {
        this.textOff = textOff;
        offLayout = null;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (onLayout == null) {
            onLayout = makeLayout(textOn);
        }

        if (offLayout == null) {
            offLayout = makeLayout(textOff);
        }

        // trackDrawable is used without a null check, so it must be set before the view is
        // measured.
        trackDrawable.getPadding(paddingRect);

        final int maxTextWidth = Math.max(onLayout.getWidth(), offLayout.getWidth());
        // E.g. labels 40 and 30 px, thumbTextPadding 5, track padding 2 and 2, min width 0: max(0,
        // 80 + 20 + 4) = 104, and thumbWidth below is 40 + 10 = 50.
        final int switchWidth = Math.max(switchMinWidth,
                maxTextWidth * 2 + thumbTextPadding * 4 + paddingRect.left + paddingRect.right);
        final int switchHeight = trackDrawable.getIntrinsicHeight();

        thumbWidth = maxTextWidth + thumbTextPadding * 2;

        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        // The fields are stored first because the text's measured width includes switchWidth
        // through getCompoundPaddingRight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getMeasuredHeight() < switchHeight) {
            setMeasuredDimension(getMeasuredWidth(), switchHeight);
        }
    }

    /**
     * Lays text out exactly as wide as it needs, rounded up, so a label stays on one line and its
     * layout width is the label's width.
     */
    private Layout makeLayout(CharSequence text) {
        return new StaticLayout(text, textPaint,
                (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)),
                Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event feeds the tracker so a release can be read as a fling.
        velocityTracker.addMovement(ev);
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                final float y = ev.getY();
                if (isEnabled()) {
                    boolean content = false;

                    thumbDrawable.getPadding(paddingRect);
                    // Hit box around the thumb, widened by touchSlop at top, bottom and left;
                    // right adds back the slop taken from left, so it ends at the thumb's outer
                    // edge. E.g. switchLeft 200, thumbPosition 49.6 rounding to 50, touchSlop 8:
                    // left = 242.
                    final int top = switchTop - touchSlop;
                    final int left = switchLeft + (int) (thumbPosition + 0.5f) - touchSlop;
                    final int right = left + thumbWidth + paddingRect.left + paddingRect.right + touchSlop;
                    final int bottom = switchBottom + touchSlop;
                    if (x > left && x < right && y > top && y < bottom) {
                        content = true;
                    }

                    // Only marks a possible drag; the event still reaches CompoundButton below, so
                    // a tap without movement clicks and toggles.
                    if (content) {
                        dragState = 1;
                        touchX = x;
                        touchY = y;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragState == 2) {
                    dragState = 0;
                    // Only an UP on an enabled switch commits; CANCEL or a disabled switch snaps
                    // the thumb back to the current state.
                    final boolean commitChange =
                            ev.getAction() == MotionEvent.ACTION_UP && isEnabled();

                    // Cancel any motion events
                    MotionEvent cancelEvent = MotionEvent.obtain(ev);
                    // Passing CANCEL instead of the UP keeps CompoundButton from treating the
                    // drag's end as a click, which would toggle again.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();

                    if (commitChange) {
                        boolean newState;
                        // Pixels per second; beyond the minimum fling speed the direction decides,
                        // rightward meaning checked, otherwise the dropped position does.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float xvel = velocityTracker.getXVelocity();
                        if (Math.abs(xvel) > minFlingVelocity) {
                            newState = xvel > 0;
                        } else {
                            newState = getTargetCheckedState();
                        }
                        setChecked(newState);
                    } else {
                        setChecked(isChecked());
                    }
                    return true;
                } else {
                    // No drag happened: reset and let CompoundButton turn a tap into a click.
                    dragState = 0;
                    velocityTracker.clear();
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                switch (dragState) {
                    case 1: {
                        final float x = ev.getX();
                        final float y = ev.getY();

                        // Movement past touchSlop on either axis starts a drag; the parent stops
                        // intercepting so a scrolling container keeps out, and the reference point
                        // restarts here so the thumb does not jump by the slop.
                        if (Math.abs(x - touchX) > touchSlop || Math.abs(y - touchY) > touchSlop) {
                            dragState = 2;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            touchX = x;
                            touchY = y;
                            return true;
                        }
                        break;
                    }
                    case 2: {
                        final float x = ev.getX();
                        final int thumbScrollRange = getThumbScrollRange();
                        final float thumbScrollOffset = x - touchX;
                        // Moves by the finger's change in x, clamped to 0..range. touchX advances
                        // only when the thumb moves, so once pinned the finger must return past
                        // where it hit the end: range 50, thumb at 50, finger 20 px further right
                        // then back 10 still gives offset +10, clamped to 50.
                        float thumbPosition = Math.max(0, Math.min(
                                thumbScrollOffset + this.thumbPosition, thumbScrollRange));

                        if (thumbPosition != this.thumbPosition) {
                            this.thumbPosition = thumbPosition;
                            touchX = x;
                            invalidate();
                        }
                        return true;
                    }
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Integer half of the range: range 51 gives 25, so a thumb at 25.0 or beyond counts as
     * checked.
     */
    private boolean getTargetCheckedState() {
        return thumbPosition >= (getThumbScrollRange() / 2);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        thumbPosition = checked ? getThumbScrollRange() : 0;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int switchRight;
        final int switchLeft;

        // Recomputed here because the scroll range is valid only after onMeasure has set
        // switchWidth and thumbWidth.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0;
        switchRight = getWidth() - getPaddingRight();
        switchLeft = switchRight - switchWidth;

        final int switchTop;
        final int switchBottom;
        // Any vertical gravity other than center or bottom falls to top. Centered example: padding
        // 4 top and bottom, height 60, switchHeight 30 gives top (4 + 60 - 4) / 2 - 15 = 15,
        // bottom 45.
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 -
                        switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }

        this.switchLeft = switchLeft;
        this.switchTop = switchTop;
        this.switchBottom = switchBottom;
        this.switchRight = switchRight;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        final Rect tempRect = paddingRect;
        final int switchLeft = this.switchLeft;
        final int switchTop = this.switchTop;
        final int switchRight = this.switchRight;
        final int switchBottom = this.switchBottom;
        Drawable trackDrawable = this.trackDrawable;
        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        trackDrawable.draw(c);

        c.save();

        trackDrawable.getPadding(tempRect);
        final int switchInnerLeft = switchLeft + tempRect.left;
        final int switchInnerTop = switchTop + tempRect.top;
        final int switchInnerRight = switchRight - tempRect.right;
        final int switchInnerBottom = switchBottom - tempRect.bottom;
        // Clips to the track's inner width but full height, so the thumb cannot spill past the
        // track's side padding.
        c.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);

        thumbDrawable.getPadding(tempRect);
        final int thumbPos = (int) (thumbPosition + 0.5f);
        // The thumb extends by its own padding on each side so its content area spans exactly
        // thumbWidth from the thumb position.
        final int thumbLeft = switchInnerLeft - tempRect.left + thumbPos;
        final int thumbRight = switchInnerLeft + thumbPos + thumbWidth + tempRect.right;

        thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
        thumbDrawable.draw(c);

        if (textColors != null) {
            textPaint.setColor(textColors.getColorForState(getDrawableState(), textColors.getDefaultColor()));
        }

        textPaint.drawableState = getDrawableState();

        // The label follows the thumb's position, not isChecked, so it switches as the thumb
        // crosses the midpoint while dragging. getTargetCheckedState overwrites paddingRect, so
        // the thumb padding had to be used first.
        final Layout switchText = getTargetCheckedState() ? onLayout : offLayout;
        if (switchText != null) {
            // Centers the label on the thumb horizontally and on the track's inner area
            // vertically.
            c.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2, (switchInnerTop + switchInnerBottom) / 2 - switchText.getHeight() / 2);
            switchText.draw(c);
        }

        c.restore();
    }

    @Override
    public int getCompoundPaddingRight() {
        // Reserves the switch's width on the right so the text lays out beside it, adding
        // switchPadding as a gap only when there is text.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            padding += switchPadding;
        }
        return padding;
    }

    private int getThumbScrollRange() {
        if (trackDrawable == null) {
            return 0;
        }

        trackDrawable.getPadding(paddingRect);

        // E.g. 104 - 50 - 2 - 2 = 50 for the onMeasure example; this call leaves the track's
        // padding in paddingRect.
        return switchWidth - thumbWidth - paddingRect.left - paddingRect.right;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        // Pushes the new state to thumb and track so state-list drawables show pressed or checked
        // looks.
        super.drawableStateChanged();

        int[] myDrawableState = getDrawableState();

        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }

        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }
}
