/*
 * A long press asks the listener to start a drag, takes a picture of the row through
 * AnchorPosition and shows it as overlay type 3 at the row's screen position. After that,
 * onTouchEvent has two modes. With no drag view it records where the finger sits inside the
 * touched row and scrolls as usual. With a drag view it moves the overlay, reports each move and,
 * on up or cancel, reports the drop and ends the drag.
 */
package com.banking.tab.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.banking.tab.listeners.ListDragListener;

/**
 * Account list whose rows can be dragged after a long press. While dragging, a picture of the row
 * follows the finger in the overlay of type 3; the listener hears the start, the moves and the
 * drop. Scrolling can be switched off while the screen animates.
 */
public class DragNDropListView extends ListView implements AdapterView.OnItemLongClickListener {

	private static final int OVERLAY_TYPE = 3;

	private ListDragListener dragListener;

	private boolean scrollEnabled = true;

	private View dragView;

	private View dragRow;

	private int dragPosition = -1;

	private float touchOffsetX;
	private float touchOffsetY;

	public DragNDropListView(Context context) {
		super(context);
		setOnItemLongClickListener(this);
	}

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	public DragNDropListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnItemLongClickListener(this);
	}

	public void setDragListener(ListDragListener listener) {
		dragListener = listener;
	}

	public void setScrollEnabled(boolean enabled) {
		scrollEnabled = enabled;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
		if (dragListener == null || !isEnabled()) {
			return false;
		}
		Integer reported = dragListener.onDragStarted(row, position);
		// The listener may name another position for the drag; null keeps the pressed row's
		// position.
		dragPosition = reported != null ? reported.intValue() : position;
		dragRow = row;
		int[] location = new int[2];
		row.getLocationOnScreen(location);
		// Start and target are the same point, so only the snapshot of the row is used.
		AnchorPosition picture = new AnchorPosition(row, location[0], location[1], location[0], location[1], true);
		dragView = picture.view;
		AnchoredPopupFactory.getInstance(OVERLAY_TYPE).show(getContext(), dragView, null, location[0], location[1]);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && dragView == null) {
			// pointToPosition gives an adapter position, and subtracting the first visible one
			// gives the child index; a touch outside any row gives a negative index, for which
			// getChildAt returns null.
			View row = getChildAt(pointToPosition((int) event.getX(), (int) event.getY()) - getFirstVisiblePosition());
			if (row != null) {
				int[] location = new int[2];
				row.getLocationOnScreen(location);
				touchOffsetX = event.getRawX() - location[0];
				touchOffsetY = event.getRawY() - location[1];
			}
		}
		if (dragView == null) {
			if (!scrollEnabled && event.getAction() == MotionEvent.ACTION_MOVE) {
				return true;
			}
			return super.onTouchEvent(event);
		}
		// The overlay's top left is the raw finger point minus the grab offset; a finger at (500,
		// 300) that grabbed the row 40, 20 in puts the picture at (460, 280).
		int x = (int) (event.getRawX() - touchOffsetX);
		int y = (int) (event.getRawY() - touchOffsetY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) dragView.getLayoutParams();
			params.x = x;
			params.y = y;
			((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(dragView, params);
			dragListener.onItemClicked(dragView, dragPosition);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			View dropped = dragView;
			// Cleared before the listener runs, so any later event goes back to normal list
			// handling.
			dragView = null;
			if (dragListener != null) {
				dragListener.onDroppedOnView(dropped, x, y, dragRow, dragPosition);
			}
			// The long press also cancels the row's own press.
			super.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_CANCEL,
					event.getX(), event.getY(), 0));
			break;
		default:
			break;
		}
		// Every event is consumed while dragging, so the list does not scroll under the picture.
		return true;
	}
}
