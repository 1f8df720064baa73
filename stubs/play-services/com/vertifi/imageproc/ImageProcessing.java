// Stand-in for the check-imaging SDK (Vertifi image processing, not served for this build): finds
// the check in a picture by thresholding its luma (Otsu) and taking the corners of the largest
// bright region, crops the picture to those corners, and turns the crop into a contrast-stretched
// grayscale check image. The live preview gets the same corner search on the frame's luma plane.
// Problems are reported by the names of com.banking.utils.ImageCaptureError.
package com.vertifi.imageproc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageProcessing {
    /**
     * Notified once a luma conversion queued on the GL thread is done.
     */
    public static final Object lock = new Object();

    /** Size of the cropped check held in pixels and lumaPixels. */
    public int width;
    public int height;
    /** The last image made by processImage. */
    public Bitmap resultBitmap;
    /** ARGB pixels of the cropped check, filled by the caller. */
    public int[] pixels;
    /** Pixels of the image processImage is making. */
    public int[] workBuffer;
    /** One luma byte per pixel of the cropped check. */
    public byte[] lumaPixels;
    /** When set, the luma conversion runs on its GL thread (GlLumaTask). */
    public GLSurfaceView glSurfaceView;

    private final boolean isFront;

    /** Longest side of the copy the corner search runs on. */
    private static final int SEARCH_SIZE = 640;
    /** Longest side of the preview copy the live corner search runs on. */
    private static final int PREVIEW_SEARCH_SIZE = 320;
    /** Longest side of a cropped check. */
    private static final int MAX_CHECK_SIDE = 1600;
    /** Shortest side a cropped check may have. */
    private static final int MIN_CHECK_SIDE = 150;
    /** Mean luma below which the picture is too dark to find the check. */
    private static final int DARK_PICTURE = 40;
    /** Share of the picture the check must cover. */
    private static final float MIN_COVER = 0.2f;
    /** Share of the picture above which no edge of the check is left to find. */
    private static final float MAX_COVER = 0.95f;
    /** Largest tilt of the top edge, in degrees. */
    private static final double MAX_SKEW = 20.0;
    /** Width to height range of a check front (personal checks are about 2.2:1). */
    private static final float MIN_ASPECT = 1.6f;
    private static final float MAX_ASPECT = 3.2f;

    public ImageProcessing(boolean isFront) {
        this.isFront = isFront;
    }

    /**
     * Finds the check in a picture. corners gets the four corners in picture pixels, in the order
     * top-left, top-right, bottom-right, bottom-left. backRect is given for the back of a check
     * only (the size of the front image). The search runs on a copy that fits the screen.
     *
     * @return the picture to crop, or null when no check was found (an error is then added)
     */
    public static Bitmap detectCheck(Bitmap picture, Point[] corners, ArrayList<String> errors, Rect backRect,
            int screenWidth, int screenHeight) {
        boolean back = backRect != null;
        int width = picture.getWidth();
        int height = picture.getHeight();
        int limit = SEARCH_SIZE;
        if (screenWidth > 0 && screenHeight > 0) {
            limit = Math.min(limit, Math.max(screenWidth, screenHeight));
        }
        float scale = Math.min(1f, (float) limit / Math.max(width, height));
        int searchWidth = Math.max(1, Math.round(width * scale));
        int searchHeight = Math.max(1, Math.round(height * scale));
        Bitmap search = scale < 1f ? Bitmap.createScaledBitmap(picture, searchWidth, searchHeight, true) : picture;
        int[] argb = new int[searchWidth * searchHeight];
        search.getPixels(argb, 0, searchWidth, 0, 0, searchWidth, searchHeight);
        if (search != picture) {
            search.recycle();
        }
        byte[] luma = new byte[searchWidth * searchHeight];
        setImagePixelsLuma(argb, searchWidth, searchHeight, luma);

        if (meanLuma(luma, luma.length) < DARK_PICTURE) {
            errors.add(back ? "BackTooDark" : "TooDark");
            return null;
        }
        int[] found = new int[8];
        int area = findCorners(luma, searchWidth, searchHeight, found);
        if (area == 0) {
            errors.add(back ? "BackCropError" : "CropError");
            return null;
        }
        if (area < MIN_COVER * searchWidth * searchHeight) {
            errors.add(back ? "BackUndersizedImage" : "UndersizedImage");
        }
        for (int i = 0; i < 4; i++) {
            corners[i] = new Point(Math.round(found[2 * i] / scale), Math.round(found[2 * i + 1] / scale));
        }
        return picture;
    }

    /**
     * Straightens the quadrilateral given by the corners (as detectCheck gives them) into a
     * rectangle. Its size is the mean length of opposite edges, at most MAX_CHECK_SIDE on the
     * longer side; the back of a check takes the size of backRect, so both sides match.
     *
     * @return the cropped check, or null when the corners give no usable check (an error is added)
     */
    public static Bitmap cropCheck(Bitmap picture, Point[] corners, ArrayList<String> errors, Rect backRect) {
        boolean back = backRect != null;
        for (Point corner : corners) {
            if (corner == null) {
                errors.add(back ? "BackCropError" : "CropError");
                return null;
            }
        }
        Point topLeft = corners[0];
        Point topRight = corners[1];
        Point bottomRight = corners[2];
        Point bottomLeft = corners[3];
        float checkWidth = (distance(topLeft, topRight) + distance(bottomLeft, bottomRight)) / 2f;
        float checkHeight = (distance(topLeft, bottomLeft) + distance(topRight, bottomRight)) / 2f;
        if (checkWidth < MIN_CHECK_SIDE || checkHeight < MIN_CHECK_SIDE) {
            errors.add(back ? "BackBelowMinSize" : "BelowMinSize");
            return null;
        }
        double skew = Math.toDegrees(Math.atan2(topRight.y - topLeft.y, topRight.x - topLeft.x));
        if (Math.abs(skew) > MAX_SKEW) {
            errors.add("ExcessSkew");
        }
        float aspect = checkWidth / checkHeight;
        if (!back && (aspect < MIN_ASPECT || aspect > MAX_ASPECT)) {
            errors.add("FrontRecognition");
        }

        int outWidth;
        int outHeight;
        if (back && backRect.width() > 0 && backRect.height() > 0) {
            outWidth = backRect.width();
            outHeight = backRect.height();
        } else {
            float scale = Math.min(1f, MAX_CHECK_SIDE / Math.max(checkWidth, checkHeight));
            outWidth = Math.round(checkWidth * scale);
            outHeight = Math.round(checkHeight * scale);
        }
        float[] src = { topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRight.x, bottomRight.y,
                bottomLeft.x, bottomLeft.y };
        float[] dst = { 0, 0, outWidth, 0, outWidth, outHeight, 0, outHeight };
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) {
            errors.add(back ? "BackCropError" : "CropError");
            return null;
        }
        Bitmap check = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(check);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(picture, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return check;
    }

    /**
     * Luma of each ARGB pixel, Y = 0.299 R + 0.587 G + 0.114 B, one unsigned byte per pixel.
     */
    public static void setImagePixelsLuma(int[] argb, int width, int height, byte[] luma) {
        int count = width * height;
        for (int i = 0; i < count; i++) {
            int color = argb[i];
            int red = (color >> 16) & 0xff;
            int green = (color >> 8) & 0xff;
            int blue = color & 0xff;
            luma[i] = (byte) ((299 * red + 587 * green + 114 * blue + 500) / 1000);
        }
    }

    /**
     * Makes the check image from lumaPixels (width x height): gray levels stretched so the 2nd
     * percentile becomes black and the 98th white. A check that is too dark or washed out is
     * reported, and the image is still made.
     *
     * @return the image, or null when there are no luma pixels
     */
    public Bitmap processImage(ArrayList<String> errors) {
        int count = width * height;
        if (lumaPixels == null || width <= 0 || height <= 0 || lumaPixels.length < count) {
            return null;
        }
        int[] histogram = histogram(lumaPixels, count);
        int low = percentile(histogram, count, 0.02f);
        int high = percentile(histogram, count, 0.98f);
        int mean = meanLuma(lumaPixels, count);
        if (mean < 2 * DARK_PICTURE) {
            errors.add(isFront ? "TooDark" : "BackTooDark");
        } else if (low > 200) {
            errors.add(isFront ? "TooLight" : "BackTooLight");
        }
        int range = Math.max(1, high - low);
        workBuffer = new int[count];
        for (int i = 0; i < count; i++) {
            int gray = ((lumaPixels[i] & 0xff) - low) * 255 / range;
            gray = Math.max(0, Math.min(255, gray));
            workBuffer[i] = Color.rgb(gray, gray, gray);
        }
        resultBitmap = Bitmap.createBitmap(workBuffer, width, height, Bitmap.Config.ARGB_8888);
        workBuffer = null;
        return resultBitmap;
    }

    /**
     * Live corner search on a preview frame (NV21: the luma plane is its first width x height
     * bytes). corners gets x, y of top-left, top-right, bottom-right and bottom-left in frame
     * pixels, or all 0 when no check is seen.
     */
    public static void detectCorners(byte[] frame, int width, int height, int[] corners) {
        Arrays.fill(corners, 0);
        if (frame == null || width <= 0 || height <= 0 || frame.length < width * height) {
            return;
        }
        int step = (Math.max(width, height) + PREVIEW_SEARCH_SIZE - 1) / PREVIEW_SEARCH_SIZE;
        int searchWidth = width / step;
        int searchHeight = height / step;
        byte[] luma = new byte[searchWidth * searchHeight];
        for (int y = 0; y < searchHeight; y++) {
            for (int x = 0; x < searchWidth; x++) {
                luma[y * searchWidth + x] = frame[y * step * width + x * step];
            }
        }
        int[] found = new int[8];
        if (findCorners(luma, searchWidth, searchHeight, found) > 0) {
            for (int i = 0; i < 8; i++) {
                corners[i] = found[i] * step;
            }
        }
    }

    /**
     * Thresholds the luma at the Otsu level and takes the largest 4-connected bright region. Its
     * corners are its extreme points along the diagonals: top-left has the smallest x + y,
     * bottom-right the largest, top-right the largest x - y, bottom-left the smallest.
     *
     * @return the region's size in pixels, or 0 when there is none or it covers nearly everything
     */
    private static int findCorners(byte[] luma, int width, int height, int[] corners) {
        int count = width * height;
        int threshold = otsuThreshold(histogram(luma, count), count);
        if (threshold < 0) {
            return 0;
        }
        // 0 not yet seen, 1 seen
        byte[] seen = new byte[count];
        int[] queue = new int[count];
        int bestArea = 0;
        for (int start = 0; start < count; start++) {
            if (seen[start] != 0 || (luma[start] & 0xff) <= threshold) {
                continue;
            }
            int head = 0;
            int tail = 0;
            queue[tail++] = start;
            seen[start] = 1;
            int minSum = Integer.MAX_VALUE, maxSum = Integer.MIN_VALUE;
            int minDiff = Integer.MAX_VALUE, maxDiff = Integer.MIN_VALUE;
            int topLeft = start, bottomRight = start, topRight = start, bottomLeft = start;
            while (head < tail) {
                int index = queue[head++];
                int x = index % width;
                int y = index / width;
                int sum = x + y;
                int diff = x - y;
                if (sum < minSum) { minSum = sum; topLeft = index; }
                if (sum > maxSum) { maxSum = sum; bottomRight = index; }
                if (diff > maxDiff) { maxDiff = diff; topRight = index; }
                if (diff < minDiff) { minDiff = diff; bottomLeft = index; }
                if (x > 0) tail = visit(luma, seen, queue, tail, index - 1, threshold);
                if (x < width - 1) tail = visit(luma, seen, queue, tail, index + 1, threshold);
                if (y > 0) tail = visit(luma, seen, queue, tail, index - width, threshold);
                if (y < height - 1) tail = visit(luma, seen, queue, tail, index + width, threshold);
            }
            if (tail > bestArea) {
                bestArea = tail;
                int[] points = { topLeft, topRight, bottomRight, bottomLeft };
                for (int i = 0; i < 4; i++) {
                    corners[2 * i] = points[i] % width;
                    corners[2 * i + 1] = points[i] / width;
                }
            }
        }
        if (bestArea > MAX_COVER * count) {
            return 0;
        }
        return bestArea;
    }

    private static int visit(byte[] luma, byte[] seen, int[] queue, int tail, int index, int threshold) {
        if (seen[index] == 0 && (luma[index] & 0xff) > threshold) {
            seen[index] = 1;
            queue[tail++] = index;
        }
        return tail;
    }

    private static int[] histogram(byte[] luma, int count) {
        int[] histogram = new int[256];
        for (int i = 0; i < count; i++) {
            histogram[luma[i] & 0xff]++;
        }
        return histogram;
    }

    /**
     * The level that best splits the histogram into two classes (largest between-class
     * variance), or -1 when all pixels have one level.
     */
    private static int otsuThreshold(int[] histogram, int count) {
        long total = 0;
        for (int level = 0; level < 256; level++) {
            total += (long) level * histogram[level];
        }
        long backgroundSum = 0;
        int backgroundCount = 0;
        double bestVariance = 0;
        int threshold = -1;
        for (int level = 0; level < 256; level++) {
            backgroundCount += histogram[level];
            if (backgroundCount == 0) {
                continue;
            }
            int foregroundCount = count - backgroundCount;
            if (foregroundCount == 0) {
                break;
            }
            backgroundSum += (long) level * histogram[level];
            double backgroundMean = (double) backgroundSum / backgroundCount;
            double foregroundMean = (double) (total - backgroundSum) / foregroundCount;
            double difference = backgroundMean - foregroundMean;
            double variance = (double) backgroundCount * foregroundCount * difference * difference;
            if (variance > bestVariance) {
                bestVariance = variance;
                threshold = level;
            }
        }
        return threshold;
    }

    private static int percentile(int[] histogram, int count, float share) {
        long wanted = (long) Math.ceil(count * share);
        long seen = 0;
        for (int level = 0; level < 256; level++) {
            seen += histogram[level];
            if (seen >= wanted) {
                return level;
            }
        }
        return 255;
    }

    private static int meanLuma(byte[] luma, int count) {
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += luma[i] & 0xff;
        }
        return count == 0 ? 0 : (int) (sum / count);
    }

    private static float distance(Point a, Point b) {
        float dx = a.x - b.x;
        float dy = a.y - b.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
