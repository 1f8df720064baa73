/*
 * EditText whose keyboard keeps its action key in multi-line mode. An optional listener can take
 * back or enter before the keyboard handles them.
 */
package com.banking.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.banking.listeners.P2PLifecycleListener;

public class MultiLineEditText extends EditText {

	public MultiLineEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MultiLineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiLineEditText(Context context) {
		super(context);
	}
	
	@Override  
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {  
	    InputConnection connection = super.onCreateInputConnection(outAttrs);  
	    // Cleared after super has filled outAttrs. Multi-line text views set
	    // IME_FLAG_NO_ENTER_ACTION, which turns the enter key into a newline instead of the editor
	    // action.
	    outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;  
	    return connection;  
	}  


	/**
	 * Notified when the keyboard is dismissed with the back or enter key
	 */

	private P2PLifecycleListener keyBoardDismissListener;

	public P2PLifecycleListener getKeyBoardDismissListener() {
		return keyBoardDismissListener;
	}

	public void setKeyBoardDismissListener(
			P2PLifecycleListener keyBoardDismissListener) {
		this.keyBoardDismissListener = keyBoardDismissListener;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Detect back button, return button or done button click from key
		// board
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				&& keyBoardDismissListener != null) {
			// True from the listener consumes the key; otherwise normal pre-IME handling runs.
			if (keyBoardDismissListener.handleKeyboardDismiss()) {
				return true;
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}

}
