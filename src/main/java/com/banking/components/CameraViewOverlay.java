/*
 * Draws a document-alignment guide over a camera preview, sized to the preview size (or to the
 * screen when none is set). On the first draw it turns the fractional crop rectangle from
 * ScreenConfig into pixel edges and an inner focus rectangle. Each draw strokes a blue frame just
 * inside the crop edges. It adds a green corner bracket for each of the four public corner points
 * that lies outside the focus rectangle toward its own corner. It then fills two translucent white
 * arrows pointing outward at the left and right edges and centres a hint string between them.
 */
package com.banking.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.banking.controller.ScreenConfig;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class CameraViewOverlay extends View {

	private Context context;
	/**
	 * Set from outside and read on every draw; a new Point is (0,0), which fails the "> 0" tests
	 * in onDraw, so a corner that was never set draws no bracket.
	 */
	public Point topLeft;
	public Point topRight;
	public Point bottomLeft;
	public Point bottomRight;

	private Paint paint;
	private float strokeWidth;
	private Rect focusRect;
	private int textSize;
	/**
	 * Pixel edges of the crop region, computed once on the first draw and reused by every later
	 * draw.
	 */
	private int left;
	private int right;
	private int top;
	private int bottom;

	private BitmapDrawable focusImage;
	/**
	 * Length of each arm of a green corner bracket, in pixels.
	 */
	private float cornerLength;

	private Path path;
	private int focusImageType;

	public CameraViewOverlay(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	public CameraViewOverlay(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	public CameraViewOverlay(Context context)
	{
		super(context);
		init(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs from the parent are ignored, so the view always takes the preview (or
		// screen) size.
		if (ScreenConfig.previewSize != null) 
			setMeasuredDimension(ScreenConfig.previewSize.width, ScreenConfig.previewSize.height);
		else
			setMeasuredDimension(ScreenConfig.screenWidth, ScreenConfig.screenHeight);
	}
	
	private void init(Context _context) {
		context = _context;
		// 3 dp in pixels, for example 6 px at density 2.
		strokeWidth = 3 * ScreenConfig.density;
		// 4% of the screen width, for example 43.2 px on a 1080 px wide screen.
		cornerLength = ScreenConfig.screenWidth * 0.04f;
		textSize = (int) context.getResources().getDimension(R.dimen.font_28sp);
		topLeft = new Point();
		topRight = new Point();
		bottomLeft = new Point();
		bottomRight = new Point();
	}
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Geometry is computed once, on the first draw; previewSize and previewCropRect must be set
		// by then, and later changes to them are not picked up.
		if (paint == null)
		{
			paint = new Paint();
			int totalWidth = ScreenConfig.previewSize.width;
			int totalHeight = ScreenConfig.previewSize.height;
			// previewCropRect holds fractions of the preview size, e.g. width 1280 and left 0.1 give
			// 128 px.
			left = (int) (totalWidth * ScreenConfig.previewCropRect.left);
			right = (int) (totalWidth * ScreenConfig.previewCropRect.right);
			top = (int) (totalHeight * ScreenConfig.previewCropRect.top);
			bottom = (int) (totalHeight * ScreenConfig.previewCropRect.bottom);
			focusRect = new Rect();
			// The focus rectangle trims 15% of the crop width from each side and 30% of its height
			// from top and bottom. For example, edges 128..1152 by 144..576 give focus edges
			// 281..999 by 273..447.
			focusRect.left = left + (int) ((right - left) * 0.15);
			focusRect.top = top + (int) ((bottom - top) * 0.3);
			focusRect.bottom = bottom - (int) ((bottom - top) * 0.3);
			focusRect.right = right - (int) ((right - left) * 0.15);
			
			strokeWidth = 3 * ScreenConfig.density;
		}

		// Clears the text shadow set near the end of the previous draw, so the frame and brackets
		// are drawn without it.
		paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(strokeWidth);
		if (path == null)
			path = new Path();
		
		// The frame is pulled 5 dp in from the sides and about 2.27 dp in from top and bottom. At
		// density 2 with top 144, _top = (int)(144 + 4.545) = 148.
		int _right = (int) (right - ScreenConfig.density * 5);
		int _left = (int) (left + ScreenConfig.density * 5);
		int _top = (int) (top + ScreenConfig.density * 5 / 2.2f);
		int _bottom = (int) (bottom - ScreenConfig.density * 5 / 2.2f);
		
		path.reset();
		path.moveTo(_right, _top);
		path.lineTo(_left, _top);
		path.lineTo(_left, _bottom);
		path.lineTo(_right, _bottom);
		path.lineTo(_right, _top);
		canvas.drawPath(path, paint);
		
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(strokeWidth);

		// A bracket shows only when the point lies at or beyond the focus rectangle in that
		// corner's direction. Both its arms then run inward from the point by cornerLength.
		if (topLeft.x > 0 && topLeft.y > 0 && topLeft.x <= focusRect.left && topLeft.y <= focusRect.top) {
			float horizonSensity = (float) Math.abs(topLeft.x - bottomLeft.x) / ScreenConfig.previewSize.width;
			if (horizonSensity <= 0.03) {
				float verticalSensity = (float) Math.abs(topLeft.y - topRight.y) / ScreenConfig.previewSize.height;
			}
			path.reset();
			path.moveTo(topLeft.x + cornerLength, topLeft.y);
			path.lineTo(topLeft.x, topLeft.y);
			path.lineTo(topLeft.x, topLeft.y + cornerLength);
			canvas.drawPath(path, paint);
		}
		
		// The bottom brackets draw their vertical arm upward, by subtracting cornerLength from y.
		if (bottomLeft.x > 0 && bottomLeft.y > 0 && bottomLeft.x <= focusRect.left && bottomLeft.y >= focusRect.bottom) {
			float horizonSensity = (float) Math.abs(bottomLeft.x - topLeft.x) / ScreenConfig.previewSize.width;
			if (horizonSensity <= 0.03) {
				float verticalSensity = (float) Math.abs(bottomLeft.y - bottomRight.y) / ScreenConfig.previewSize.height;
			}
			path.reset();
			path.moveTo(bottomLeft.x + cornerLength, bottomLeft.y);
			path.lineTo(bottomLeft.x, bottomLeft.y);
			path.lineTo(bottomLeft.x, bottomLeft.y - cornerLength);
			canvas.drawPath(path, paint);
		}
		
		// The right brackets draw their horizontal arm leftward, by subtracting cornerLength from
		// x.
		if (topRight.x > 0 && topRight.y > 0 && topRight.x >= focusRect.right && topRight.y <= focusRect.top) {
			float horizonSensity = (float) Math.abs(topRight.x - bottomRight.x) / ScreenConfig.previewSize.width;
			if (horizonSensity <= 0.03) {
				float verticalSensity = (float) Math.abs(topRight.y - topLeft.y) / ScreenConfig.previewSize.height;
			}
			path.reset();
			path.moveTo(topRight.x - cornerLength, topRight.y);
			path.lineTo(topRight.x, topRight.y);
			path.lineTo(topRight.x, topRight.y + cornerLength);
			canvas.drawPath(path, paint);
		}
		
		if (bottomRight.x > 0 && bottomRight.y > 0 && bottomRight.x >= focusRect.right && bottomRight.y >= focusRect.bottom) {
			float horizonSensity = (float) Math.abs(bottomRight.x - topRight.x) / ScreenConfig.previewSize.width;
			if (horizonSensity <= 0.03) {
				float verticalSensity = (float) Math.abs(bottomRight.y - bottomLeft.y) / ScreenConfig.previewSize.height;
			}
			path.reset();
			path.moveTo(bottomRight.x - cornerLength, bottomRight.y);
			path.lineTo(bottomRight.x, bottomRight.y);
			path.lineTo(bottomRight.x, bottomRight.y - cornerLength);
			canvas.drawPath(path, paint);
		}
		
		// Vertical middle of the frame; both arrows are centred on it.
		int centerY = _top + (_bottom - _top) / 2;
		// The left arrow's tip sits 8 dp inside the frame's left edge.
		float startX = (float) (_left + 8 * ScreenConfig.density);
		float startY = centerY;
		
		// Left arrow
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		// setColor also sets alpha from the colour, so the alpha of 125 (about half opacity) must
		// be applied after it.
		paint.setAlpha(125);
		path.reset();
		// An arrowhead 18 dp deep and 48 dp tall, joined to a 50 dp long, 24 dp tall shaft
		// extending to the right, with its tip at startX pointing left.
		path.moveTo(startX, startY);
		path.lineTo(startX + 18 * ScreenConfig.density, startY - 24 * ScreenConfig.density);
		path.lineTo(startX + 18 * ScreenConfig.density, startY - 12 * ScreenConfig.density);
		path.lineTo(startX + 68 * ScreenConfig.density, startY - 12 * ScreenConfig.density);
		path.lineTo(startX + 68 * ScreenConfig.density, startY + 12 * ScreenConfig.density);
		path.lineTo(startX + 18 * ScreenConfig.density, startY + 12 * ScreenConfig.density);
		path.lineTo(startX + 18 * ScreenConfig.density, startY + 24 * ScreenConfig.density);
		path.lineTo(startX, startY);
		path.close();
		canvas.drawPath(path, paint);
		
		startX = (float) (_right - 8 * ScreenConfig.density);
		startY = centerY;

		// Right arrow
		paint.setStyle(Style.FILL);		
		paint.setColor(Color.WHITE);
		paint.setAlpha(125);
		path.reset();
		// Mirror image of the left arrow: the tip is 8 dp inside the right edge and the shaft
		// extends to the left.
		path.moveTo(startX, startY);
		path.lineTo(startX - 18 * ScreenConfig.density, startY - 24 * ScreenConfig.density);
		path.lineTo(startX - 18 * ScreenConfig.density, startY - 12 * ScreenConfig.density);
		path.lineTo(startX - 68 * ScreenConfig.density, startY - 12 * ScreenConfig.density);
		path.lineTo(startX - 68 * ScreenConfig.density, startY + 12 * ScreenConfig.density);
		path.lineTo(startX - 18 * ScreenConfig.density, startY + 12 * ScreenConfig.density);
		path.lineTo(startX - 18 * ScreenConfig.density, startY + 24 * ScreenConfig.density);
		path.lineTo(startX, startY);
		path.close();
		canvas.drawPath(path, paint);
		
		paint.setColor(Color.WHITE);
		paint.setAlpha(125);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(textSize);
		// The shadow keeps the translucent text readable on bright preview frames; the next draw
		// removes it again before stroking.
		paint.setShadowLayer(5 * ScreenConfig.density, 0, 0, Color.BLACK);
		// The text is centred horizontally, with its baseline 12 dp below the frame's vertical
		// middle.
		canvas.drawText(AppUtils.getStringResource(R.string.RDC_align_to_border), _left + (_right - _left) / 2, _top + (_bottom - _top) / 2 + 12 * ScreenConfig.density, paint);			
		
		super.onDraw(canvas);
	}
	public void setFocusImageType(int aFocusImageType)
	{
		focusImage = null;
		focusImageType = aFocusImageType;
	}
	
}
