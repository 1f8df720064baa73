package com.banking.tab.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.banking.tab.listeners.DragHandler;
import com.banking.tab.listeners.ListDragListener;

/**
 * An account cell whose account can be dragged away after a long press. While dragging, a picture
 * of the cell follows the finger in the overlay of type index; the listener hears the start, the
 * moves and the drop.
 */
public class DragRelativeLayout extends RelativeLayout implements DragHandler {

	/** Whether the cell holds an account that can be dragged. */
	public boolean handleDrag;

	private int index;

	private ListDragListener dragListener;

	/** The picture being dragged, or null when no drag runs. */
	private View dragView;

	private float touchOffsetX;
	private float touchOffsetY;

	public DragRelativeLayout(Context context) {
		super(context);
	}

	public DragRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The overlay type the dragged picture is shown in.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public void setHandleDrag(boolean handleDrag) {
		this.handleDrag = handleDrag;
	}

	public void setDragListener(ListDragListener listener) {
		dragListener = listener;
	}

	@Override
	public void startDrag(View view) {
		if (!handleDrag || dragListener == null || dragView != null) {
			return;
		}
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The picture is taken before the listener empties the cell.
		AnchorPosition picture = new AnchorPosition(view, location[0], location[1], location[0], location[1], true);
		dragView = picture.view;
		dragListener.onDragStarted(view, -1);
		AnchoredPopupFactory.getInstance(index).show(getContext(), dragView, null, location[0], location[1]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragView == null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int[] location = new int[2];
				getLocationOnScreen(location);
				touchOffsetX = event.getRawX() - location[0];
				touchOffsetY = event.getRawY() - location[1];
			}
			return super.onTouchEvent(event);
		}
		int x = (int) (event.getRawX() - touchOffsetX);
		int y = (int) (event.getRawY() - touchOffsetY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) dragView.getLayoutParams();
			params.x = x;
			params.y = y;
			((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(dragView, params);
			dragListener.onItemClicked(dragView, -1);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			View dropped = dragView;
			dragView = null;
			if (dragListener != null) {
				dragListener.onDropped(dropped, x, y);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
