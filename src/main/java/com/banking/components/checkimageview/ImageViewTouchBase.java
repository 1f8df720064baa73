/*
 * Draws a possibly rotated bitmap through two matrices. A base matrix fits and centres the bitmap
 * in the view at a scale of at most 2, and a support matrix holds the user's zoom and pan on top
 * of it. Setting a bitmap before the view has a width is deferred as a runnable that onLayout
 * runs. Zoom, scroll and animated zoom change only the support matrix, and each change is followed
 * by recentring, which centres a smaller image and closes gaps at the edges of a larger one.
 */
package com.banking.components.checkimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.banking.utils.AppUtils;

public class ImageViewTouchBase extends ImageView {
    /**
     * Reused for every getImageViewMatrix result, so a caller gets the same instance each time and
     * must not hold it across later changes.
     */
    private final Matrix drawMatrix;
    /**
     * Scratch array that getScale fills from the support matrix.
     */
    private final float[] matrixValues;
    /**
     * The bitmap being shown, with its rotation and computed dimensions; the object is kept and
     * updated in place by applyBitmap.
     */
    private final BitmapDisplay displayBitmap;
    private final float scaleLimit;
    /**
     * Posts the ZoomAnimation steps.
     */
    Handler handler;
    private OnBitmapChangedListener bitmapChangedListener;
    /**
     * Fits and centres the bitmap in the view; recomputed on layout and whenever a bitmap is set.
     */
    private Matrix baseMatrix;
    /**
     * User zoom and pan, applied after the base matrix; reset only when a bitmap is set with the
     * reset flag.
     */
    private Matrix supportMatrix;
    /**
     * 1 with no bitmap; otherwise four times the larger ratio of display size to view size.
     */
    private float maxZoom;
    /**
     * A bitmap request made before the view had a width, replayed on the next layout.
     */
    private Runnable pendingRunnable;
    /**
     * Both sizes are -1 until the first layout.
     */
    private int viewWidth;
    private int viewHeight;

    public ImageViewTouchBase(Context context) {
        super(context);
        baseMatrix = new Matrix();
        supportMatrix = new Matrix();
        handler = new Handler();
        pendingRunnable = null;
        drawMatrix = new Matrix();
        matrixValues = new float[9];
        viewWidth = -1;
        viewHeight = -1;
        displayBitmap = new BitmapDisplay(null, 0);
        scaleLimit = 2.0F;
        // initialize is called last, after every field is set, because subclasses override it and
        // use those fields.
        initialize();
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseMatrix = new Matrix();
        supportMatrix = new Matrix();
        handler = new Handler();
        pendingRunnable = null;
        drawMatrix = new Matrix();
        matrixValues = new float[9];
        viewWidth = -1;
        viewHeight = -1;
        displayBitmap = new BitmapDisplay(null, 0);
        scaleLimit = 2.0F;
        // Same setup as the single-argument constructor; the two must stay in step.
        initialize();
    }

    public void setOnBitmapChangedListener(OnBitmapChangedListener bitmapChangedListener) {
        this.bitmapChangedListener = bitmapChangedListener;
    }

    protected void initialize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            setScaleType(ImageView.ScaleType.MATRIX);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;

        // The field is cleared before the runnable runs, so a runnable that defers again can store
        // a new request without it being wiped.
        Runnable pendingRunnable = this.pendingRunnable;
        if (pendingRunnable != null) {
            this.pendingRunnable = null;
            pendingRunnable.run();
        }

        // The base matrix is refitted after every layout, so size changes refit the image, while
        // the support matrix keeps the user's zoom and pan on top.
        if (displayBitmap.bitmap != null) {
            computeBaseMatrix(displayBitmap, baseMatrix);
            int changeType = MatrixChangeType.LAYOUT;
            setImageMatrix(getImageViewMatrix());
        }
    }

    public void setImageBitmapReset(Bitmap bitmap, final boolean flag) {
        // Wraps the bitmap with rotation 0; the overload below passes the given rotation.
        setImageRotateBitmapReset(new BitmapDisplay(bitmap, 0), flag);
    }

    public void setImageBitmapReset(Bitmap bitmap, int rotation, boolean flag) {
        setImageRotateBitmapReset(new BitmapDisplay(bitmap, rotation), flag);
    }

    public void setImageRotateBitmapReset(final BitmapDisplay displayBitmap, final boolean flag) {
        AppUtils.checkLoggingEnabled();

        // A width of 0 means the view is not laid out yet, so the request is stored for onLayout;
        // a second early call replaces the first.
        if (getWidth() <= 0) {
            pendingRunnable = new PendingBitmapSet(this, displayBitmap, flag);
            return;
        }

        // The displayBitmap parameter here shadows the field; the base matrix is computed from the
        // parameter before applyBitmap copies its bitmap into the field.
        if (displayBitmap.bitmap != null) {
            computeBaseMatrix(displayBitmap, baseMatrix);
            applyBitmap(displayBitmap.bitmap, displayBitmap.getRotation());
        } else {
            baseMatrix.reset();
            setImageBitmap(null);
        }

        // true drops the user's zoom and pan; false keeps them on top of the new base fit.
        if (flag) {
            supportMatrix.reset();
        }

        int changeType = MatrixChangeType.RESET;
        setImageMatrix(getImageViewMatrix());

        // A 2000x1500 display in a 1000x1000 view gives max(2, 1.5) * 4 = 8.
        maxZoom = this.displayBitmap.bitmap == null ? 1.0F : Math.max(
                (float) this.displayBitmap.displayWidth / viewWidth,
                (float) this.displayBitmap.displayHeight / viewHeight) * 4.0F;
    }

    public BitmapDisplay getDisplayBitmap() {
        return displayBitmap;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Routing through applyBitmap with rotation 0 keeps the displayBitmap field matching what
        // ImageView draws, but the base matrix is not recomputed here.
        applyBitmap(bitmap, 0);
    }

    private void applyBitmap(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);
        Drawable drawable = getDrawable();

        if (drawable != null) {
            drawable.setDither(true);
        }

        // The rotation is stored before computeDimensions runs.
        displayBitmap.setBitmap(bitmap);
        displayBitmap.rotation = rotation;
        displayBitmap.computeDimensions();
    }

    protected Matrix getImageViewMatrix() {
        // The base matrix is applied first and the support matrix after it, so zoom and pan act in
        // view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(supportMatrix);
        return drawMatrix;
    }

    private void computeBaseMatrix(BitmapDisplay base, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float displayWidth = base.displayWidth;
        float displayHeight = base.displayHeight;

        matrix.reset();

        // The scale is the smallest of the width ratio, the height ratio and 2. A 2160x1080
        // display in a 1080x1920 view gives min(0.5, 1.78, 2) = 0.5, and the translate below
        // becomes (0, 690).
        float min = Math.min(viewWidth / displayWidth, 2.0F);
        float minScale = Math.min(min, Math.min(viewHeight / displayHeight, 2.0F));
        Matrix matrix1 = new Matrix();

        if (base.rotation != 0) {
            // A rotated bitmap is moved so its centre is at the origin, rotated, then moved to the
            // centre of the display box.
            matrix1.preTranslate(-(base.originalWidth / 2), -(base.originalHeight / 2));
            matrix1.postRotate(base.rotation);
            matrix1.postTranslate(base.displayWidth / 2, base.displayHeight / 2);
        }

        matrix.postConcat(matrix1);
        matrix.postScale(minScale, minScale);
        matrix.postTranslate((viewWidth - displayWidth * minScale) / 2.0F, (viewHeight - displayHeight * minScale) / 2.0F);
    }

    /**
     * Maps the bitmap's unrotated bounds through the full draw matrix into view coordinates;
     * returns null when there is no bitmap.
     */
    protected RectF getBitmapRect() {
        RectF rectF = null;

        if (displayBitmap.bitmap != null) {
            Matrix matrix = getImageViewMatrix();
            rectF = new RectF(0.0F, 0.0F, displayBitmap.bitmap.getWidth(), displayBitmap.bitmap.getHeight());
            matrix.mapRect(rectF);
        }

        return rectF;
    }

    public float getScale() {
        supportMatrix.getValues(matrixValues);
        // Index 0 is the support matrix's x scale, so 1 means no user zoom whatever the base fit
        // is.
        return matrixValues[0];
    }

    private void centerImage() {
        if (displayBitmap.bitmap == null) {
            return;
        }

        RectF rectF = getCenter();
        // The support matrix moves only when getCenter asks for a non-zero shift.
        if (rectF.left != 0 || rectF.top != 0) {
            translateBy(rectF.left, rectF.top);
        }
    }

    private void applyImageMatrix(Matrix matrix) {
        setImageMatrix(matrix);
    }

    /**
     * Returns the shift in left and top only, with right and bottom left at 0. On each axis, an
     * image smaller than the view is centred; otherwise a gap at the start or end edge is closed.
     */
    protected final RectF getCenter() {
        if (displayBitmap.bitmap == null) {
            return new RectF(0.0F, 0.0F, 0.0F, 0.0F);
        }

        RectF rectF = getBitmapRect();
        float rectFHeight = rectF.height();
        float rectFWidth = rectF.width();
        int viewHeight = getHeight();

        float resetTop = 0.0F;
        if (rectFHeight < viewHeight) {
            // In a 1000-pixel-high view, a 600-pixel image at top 100 gets (1000 - 600) / 2 - 100
            // = 100, moving it to top 200.
            resetTop = (viewHeight - rectFHeight) / 2.0F - rectF.top;
        } else if (rectF.top > 0.0F) {
            resetTop = -rectF.top;
        } else if (rectF.bottom < viewHeight) {
            resetTop = getHeight() - rectF.bottom;
        }

        int viewWidth = getWidth();

        float resetLeft = 0.0F;
        if (rectFWidth < viewWidth) {
            resetLeft = (viewWidth - rectFWidth) / 2.0F - rectF.left;
        } else if (rectF.left > 0.0F) {
            resetLeft = -rectF.left;
        } else if (rectF.right < viewWidth) {
            resetLeft = viewWidth - rectF.right;
        }

        return new RectF(resetLeft, resetTop, 0.0F, 0.0F);
    }

    private void translateBy(float deltaX, float deltaY) {
        supportMatrix.postTranslate(deltaX, deltaY);
        int changeType = MatrixChangeType.TRANSLATE;
        setImageMatrix(getImageViewMatrix());
    }

    public final void resetZoom() {
        // Animates back to scale 1 around the view centre, with 50 as the duration.
        animateZoom(1.0f, getWidth() / 2f, getHeight() / 2f, 50f);
    }

    protected final void zoomTo(float zoomRatio, float centerX, float centerY) {
        // Only the upper bound is clamped, so scales below 1 are allowed here.
        if (zoomRatio > maxZoom) {
            zoomRatio = maxZoom;
        }

        // The scale is relative to the current one: going from 2 to 3 posts a scale of 1.5 around
        // the centre point.
        float deltaScale = zoomRatio / getScale();
        supportMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        int changeType = MatrixChangeType.ZOOM;
        setImageMatrix(getImageViewMatrix());
        onZoomChanged(getScale());
        centerImage();
    }

    /**
     * Hook for subclasses, called after each zoomTo with the new support scale.
     */
    protected void onZoomChanged(float scale) {
    }

    public final void scrollBy(float x, float y) {
        translateWithinBounds(x, y);
    }

    protected final void translateWithinBounds(float scrollX, float scrollY) {
        RectF bitmapRect = getBitmapRect();
        RectF rectF = new RectF(scrollX, scrollY, 0.0F, 0.0F);
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        // An axis on which the image already fits inside the view is not scrolled. The scroll is
        // then clamped, and truncated to whole pixels, so the edges stop at the view's edges.
        if (bitmapRect != null) {
            if (bitmapRect.top >= 0.0F && bitmapRect.bottom <= viewHeight) {
                rectF.top = 0.0F;
            }

            if (bitmapRect.left >= 0.0F && bitmapRect.right <= viewWidth) {
                rectF.left = 0.0F;
            }

            if (bitmapRect.top + rectF.top >= 0.0F && bitmapRect.bottom > viewHeight) {
                rectF.top = (int) (0.0F - bitmapRect.top);
            }

            if (bitmapRect.bottom + rectF.top <= viewHeight - 0.0F
                    && bitmapRect.top < 0.0F) {
                rectF.top = (int) (viewHeight - 0.0F - bitmapRect.bottom);
            }

            if (bitmapRect.left + rectF.left >= 0.0F) {
                // An image from -100 to 1200 in a 1000-wide view scrolled by 150 would start at
                // 50, so the shift is cut to 100.
                rectF.left = (int) (0.0F - bitmapRect.left);
            }

            if (bitmapRect.right + rectF.left <= viewWidth - 0.0F) {
                rectF.left = (int) (viewWidth - 0.0F - bitmapRect.right);
            }
        }

        translateBy(rectF.left, rectF.top);
        centerImage();
    }

    protected final void animateZoom(float zoomAmount, float originX, float originY, float duration) {
        long now = System.currentTimeMillis();
        // scaleAmount is the scale change per unit of duration: going from 2.5 to 1 over 50 gives
        // -0.03.
        float scaleAmount = (zoomAmount - getScale()) / duration;
        float oldScale = getScale();
        handler.post(new ZoomAnimation(this, duration, now, oldScale, scaleAmount, originX, originY));
    }

    public final void recycle() {
        // The bitmap is recycled only if it is not already recycled, and the view is then reset
        // with no bitmap and the reset flag set.
        if (displayBitmap.bitmap != null && !displayBitmap.bitmap.isRecycled()) {
            displayBitmap.bitmap.recycle();
        }

        setImageBitmapReset(null, true);
    }
}
