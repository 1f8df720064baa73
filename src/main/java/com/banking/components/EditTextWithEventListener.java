/*
 * An EditText that passes each key event it receives before the input method, such as Back while
 * the keyboard is open, to an optional listener. The listener cannot consume the event, because
 * the default result is always returned.
 */
package com.banking.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextWithEventListener extends EditText {

	private OnKeyEventListener keyListener;
	
	public EditTextWithEventListener(Context context) {
		super(context);
	}
	
	public EditTextWithEventListener(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public EditTextWithEventListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		if (keyListener != null)
			keyListener.onKeyEvent(this, event);
		// Default handling still runs after the listener, whatever the listener did.
		return super.onKeyPreIme(keyCode, event);
	}

	public void setEventListener(OnKeyEventListener listener)
	{
		keyListener = listener;
	}
}
