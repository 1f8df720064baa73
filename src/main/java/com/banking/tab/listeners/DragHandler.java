package com.banking.tab.listeners;

import android.view.View;

/**
 * A view whose content can be dragged away.
 */
public interface DragHandler {
	public void startDrag(View view);
}
