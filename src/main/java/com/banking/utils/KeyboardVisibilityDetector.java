/*
 * Detects the soft keyboard opening and closing by comparing the root view's height with the
 * window's visible frame on each global layout pass, then notifies the listeners in the public
 * list. The constructor registers the detector with the view's tree observer, so checks start at
 * once. The keyboardVisible flag means each change notifies listeners only once, not on every
 * layout pass.
 */
package com.banking.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public final class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {



	public final List<KeyboardVisibilityListener> listeners = new LinkedList<KeyboardVisibilityListener>();
	private final View view;
	private boolean keyboardVisible;
	private int keyboardHeight;

	@Override
	public final void onGlobalLayout() {
		final Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);

		final int screenHeight = view.getRootView().getHeight();
		final int visibleHeight = rect.bottom - rect.top;
		// For example, a root height of 1920 and a visible frame 1100 tall give 820, above the
		// 100-pixel threshold, so the keyboard counts as shown.
		final int keypadHeight = screenHeight - visibleHeight;

		// The flag test makes only a transition notify; repeated layouts while the keyboard stays
		// up change nothing.
		if (!keyboardVisible && keypadHeight > 100) {
			keyboardVisible = true;
			notifyKeyboardShown(keypadHeight);
		} else if (keyboardVisible && keypadHeight <= 100) {
			keyboardVisible = false;
			notifyKeyboardHidden();
		}
	}

	private KeyboardVisibilityDetector(View view, byte b) {
		this.view = view;
		this.keyboardVisible = false;
		view.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public KeyboardVisibilityDetector(View view) {
		this(view, (byte) 0);
	}

	private void notifyKeyboardShown(int heightInPx) {
		this.keyboardHeight = heightInPx;
		for (KeyboardVisibilityListener listener : listeners) {
			// Null entries in the listener list are skipped instead of throwing.
			if (listener != null) listener.onKeyboardShown();
		}
	}

	private void notifyKeyboardHidden() {
		for (KeyboardVisibilityListener listener : listeners) {
			if (listener != null) listener.onKeyboardHidden();
		}
	}
}
