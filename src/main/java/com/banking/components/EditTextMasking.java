/*
 * A user-id field that shows part of the id replaced by mask characters taken from the credential
 * configuration, while it keeps the real id in originalText. getOriginalString returns the real
 * id, falling back to the decrypted stored "username" when the field shows the mask and no
 * original is held. Pressing delete on masked text wipes the whole field. From the second text
 * change on, each change posts to a handler that drops the stored original once the text no longer
 * matches it. maskCleared is static, so all instances share it.
 */
package com.banking.components;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.banking.config.FiConfigLookup;
import com.banking.model.JSON.fiConfiguration.CredentialConfiguration;
import com.banking.tab.components.MyEditText;
import com.banking.utils.CryptoHelper;

public class EditTextMasking extends MyEditText implements TextWatcher, View.OnKeyListener {
	private String maskString;
	private static boolean maskCleared;
	String originalText = null;
	private boolean clearPending = false;
	private int maskLength;
	private Handler clearHandler = new MaskingHandler(this);
	
	public EditTextMasking(Context context) {
		super(context);
		init();
	}

	public EditTextMasking(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public EditTextMasking(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		buildMask();
		setOnKeyListener(this);
		addTextChangedListener(this);
	}
	
	private void buildMask() {
		CredentialConfiguration config = FiConfigLookup.getFiConfiguration(CredentialConfiguration.class);
		// The mask is rebuilt only when it is missing, lacks the configured character, or has the
		// wrong length. For example, length 4 and character "*" give "****".
		int maskLengthLookup = config.getUserId().getMask().getLength();
		String maskChar = config.getUserId().getMask().getCharacter();
		if (maskString == null || !maskString.contains(maskChar) || maskString.length() != maskLengthLookup) {
			try {
				maskLength = maskLengthLookup;
			} catch (Exception ex) {
				maskLength = 4;
			}
			maskString = "";
			for (int i = 0; i < maskLength; i++) {
				maskString += maskChar;
			}
		}
	}	

	public void setMaskedText(String aText) {
		originalText = aText;
		maskCleared = false;
        // originalText is stored before setText, because setText fires afterTextChanged.
        String text = applyMask(aText);
		setText(text);
	}

    private String applyMask(String text) {
        // Only text strictly longer than the mask is masked. With a mask length of 4, "johnsmith"
        // becomes "****smith" when leading and "johns****" when trailing, while "john" is left as
        // is.
        if (text.length() >= maskLength+1) {
				buildMask();
				if (FiConfigLookup.getFiConfiguration(CredentialConfiguration.class).getUserId().getMask().isLeading()) {
					try {
						text = maskString + text.substring(maskLength, text.length());
					} catch (Exception ex) {

					}
				} else {
					text = text.substring(0, text.length()-maskLength) + maskString;
				}
        }
        return text;
    }

	public String getOriginalString() {		
		if (originalText == null || originalText.length() == 0) {
			originalText = getText().toString();
			// The field shows masked text and nothing was typed over it, so the real id comes from
			// encrypted storage instead of the screen.
			if (!maskCleared && originalText.contains(maskString))
				originalText = CryptoHelper.readDecrypted("username");
		}
		return originalText;
	}

	@Override
	public boolean onKey(View aView, int keyCode, KeyEvent event) {
		String text = "";
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_DEL:
					text = getText().toString();
					// Any delete on text that contains the mask clears the field, because a
					// partial edit of masked characters would not be a real id.
					if (text.contains(maskString) && originalText != null) {
						maskCleared = true;
						setText("");
					}
					originalText = null;
					break;
			}
		}
		// Returns false, so the key still gets its normal handling after this.
		return false;		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	/**
	 * Runs after each edit that follows the first (MaskingHandler): once the masked user id has
	 * been cleared or typed over, the stored original no longer applies; the mask is rebuilt from
	 * the configuration.
	 */
	static void refreshMask(EditTextMasking field) {
		if (field.getText().length() == 0) {
			field.originalText = null;
			maskCleared = true;
		} else if (field.originalText != null && !field.getText().toString().equals(field.applyMask(field.originalText))) {
			field.originalText = null;
		}
		field.buildMask();
	}

	/**
	 * Resets the flag, so the next text change only re-arms it instead of posting a refresh.
	 */
	public void setNotToClear() {
		clearPending = false;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The first change after construction or after setNotToClear only arms the flag; later
		// changes post message 0 to clearHandler.
		if (clearPending)
			clearHandler.sendEmptyMessage(0);
		clearPending = true;
	}
}
