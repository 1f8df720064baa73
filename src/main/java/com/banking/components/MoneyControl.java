/*
 * Edits a money amount as a cents-first stream of digits: each typed digit is appended to
 * rawDigits, and the text is rebuilt so the last two digits sit after the point. Deletions shrink
 * the amount from the right. Each text change posts message 10 to a MoneyControlHandler, and the
 * package-visible applyInput turns new text into the shown amount. setAmount sends a preset value
 * through that same path one digit at a time, using amountDigits and digitIndex. The view does not
 * take touches, moves the caret to the end on each key, and lets an optional listener take back or
 * enter before the keyboard does.
 */
package com.banking.components;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.listeners.NavigationResult;
import com.banking.listeners.P2PLifecycleListener;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.CurrencyFormatter;

public class MoneyControl extends EditText implements TextWatcher, View.OnKeyListener,
		View.OnLongClickListener, TextView.OnEditorActionListener {
	/**
	 * Each MoneyControl keeps its own amount state.
	 */
	private String displayAmount = "0.00";
	/**
	 * Digits entered so far, without the point; the last two are cents. displayAmount above is the
	 * last amount shown; applyInput strips its point for a moment while comparing.
	 */
	private String rawDigits = "";
	/**
	 * Digits of a preset amount from setAmount, applied in order; digitIndex points at the one
	 * being applied.
	 */
	private char[] amountDigits;
	private int digitIndex;
	private int digitCount;
	private Context context;
	/**
	 * However many text changes happen, at most one message 10 waits on this handler.
	 */
	private Handler handler = new MoneyControlHandler(this);

	public MoneyControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		setTypeFace(attrs);
	}

	public MoneyControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		setTypeFace(attrs);
	}

	public MoneyControl(Context context) {
		super(context);
		init(context);
	}

	/**
	 * context is kept so onEditorAction can get the input method service.
	 */
	private void init(Context context) {

		this.setKeyListener(new MoneyControlKeyListener(this));
		this.addTextChangedListener(this);
		this.setOnKeyListener(this);
		this.setOnEditorActionListener(this);
		this.context = context;
	}

	/**
	 * Reset the stored amount
	 */
	public void resetAmount() {
		// Only the stored state is cleared; the shown text stays until the next applyInput.
		rawDigits = "";
		displayAmount = "0.00";
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!handler.hasMessages(10))
			handler.sendEmptyMessage(10);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * If CurrencyFormatter rejects the string, the input is used unformatted. Example: "12.34"
	 * becomes digits 1,2,3,4, shown in turn as 0.01, 0.12, 1.23 and 12.34. An input with no digits
	 * throws ArrayIndexOutOfBoundsException in appendNextDigit.
	 */
	public void setAmount(String amount) {
		try {
			amount = CurrencyFormatter.formatDecimal(amount);
		} catch (NumberFormatException e) {
			e.getMessage();
			AppUtils.checkLoggingEnabled();
		}

		// After the reset, the first digit is compared against 0.00 and rawDigits starts empty.
		resetAmount();
		String amountStr = amount.replace(".", "").trim();
		// Moves the caret to the end so applyInput takes the append path instead of restoring the
		// old amount.
		this.setSelection(this.getText().toString().length());
		amountDigits = amountStr.toCharArray();
		digitIndex = 0;
		appendNextDigit();
	}

	private void appendNextDigit() {
		// The first preset digit is appended to "0.00", not to the current text, so a preset
		// replaces whatever was shown.
		if (digitIndex == 0) {
			applyInput("0.00" + amountDigits[digitIndex]);
		} else {
			applyInput(this.getText().toString() + amountDigits[digitIndex]);
		}
	}

	/**
	 * A digit string shorter than displayAmount is a deletion and is split again into whole and
	 * cents. A longer one is an append, and only the new part goes through buildAmount. Any
	 * remaining preset digits are then applied by recursing through appendNextDigit. Text equal to
	 * "0.00" is ignored.
	 */
	void applyInput(String amt) {
		if (!amt.equals("0.00")) {
			amt = amt.replace(" ", "");
			if ((null != amt) && !amt.equalsIgnoreCase(displayAmount)) {
				// An edit made with the caret before the end is undone by showing displayAmount
				// again.
				if (this.getSelectionStart() < this.getText().length()) {
					// Reset Amount when cursor is not at the end of entered
					// digits.
					this.setText(displayAmount);
					this.setSelection(displayAmount.length());
				} else {
					String newString = amt.replace(".", "");
					int newLength = newString.length();
					digitCount = newLength;
					// displayAmount is digits only from here, for length comparison; each branch
					// below stores newString back into it.
					displayAmount = displayAmount.replace(".", "");
					if ((null != displayAmount)
							&& (newString.length() < displayAmount.length())) {
						if ((newString.length()) > 0) {
							if (this.getSelectionStart() < this.getText()
									.length()) {
								// Reset Amount when cursor is not at the end of
								// entered digits.
								this.setSelection(displayAmount.length());
							} else {
								rawDigits = newString;
								// Deleting down to "0" or "00" resets the amount to 0.00.
								if (newString.equalsIgnoreCase("00")
										|| rawDigits.equalsIgnoreCase("0")) {
									rawDigits = "";
									newString = "0.00";
								} else {
									if (rawDigits.length() == 1) {
										newString = "0.0" + rawDigits;
									} else if (rawDigits.length() == 2) {
										newString = "0." + rawDigits;
									} else if (rawDigits.length() == 3) {
										newString = rawDigits.substring(0, 1)
												+ "."
												+ rawDigits.substring(1,
														rawDigits.length());
									} else {
										newString = rawDigits.substring(0,
												rawDigits.length() - 2)
												+ "."
												+ rawDigits.substring(
														rawDigits.length() - 2,
														rawDigits.length());
									}
								}
							}
						} else {
							rawDigits = "";
							newString = "0.00";
						}
						this.setText(newString);
						this.setSelection(this.getText().length());
						displayAmount = newString;
					} else {
						// Append: the old digits are cut out of newString, leaving the typed
						// digit. For example, shown 0.12 gives "012", and "0123" minus "012"
						// leaves "3".
						if ((null != displayAmount)
								&& !displayAmount.equals("0.00".replace(".",
										""))) {
							newString = newString.replace(displayAmount, "");
						} else {
							// From 0.00, rawDigits is cleared and newString keeps its leading
							// zeros, which buildAmount trims.
							if (displayAmount.equals("0.00".replace(".", ""))) {
								rawDigits = "";
							}

						}
						newString = buildAmount(newString);
						this.setText(newString);
						this.setSelection(this.getText().length());
						displayAmount = newString;
					}
					// If setAmount was never called, amountDigits is null and nothing more is
					// applied.
					if ((amountDigits != null)
							&& (digitIndex < (amountDigits.length - 1))) {
						digitIndex++;
						appendNextDigit();
					}
				}
			}
		}
	}

	/**
	 * The digits join rawDigits only when their last character is a digit; then one leading zero
	 * is dropped. Example from 0.00: "0001" becomes 001, shown as 0.01. Adding 3 to 012 gives
	 * 0123, then 123, shown as 1.23.
	 */
	private String buildAmount(String newNum) {
		int indx = newNum.length();
		char newDigit = 0;

		if ((null != newNum) && (indx > 0)) {
			newDigit = newNum.charAt(indx - 1);
		}

		// For an empty newNum, newDigit stays 0, which also fails the digit test.
		if (!Character.isDigit(newDigit)) {
			newNum = "";
		}
		rawDigits += newNum;

		if ((rawDigits.length() > 1) && (rawDigits.charAt(0) == '0')) {
			rawDigits = rawDigits.substring(1);
		}
		if (rawDigits.equalsIgnoreCase("0")) {
			rawDigits = "";
		}

		String amount = "";

		if (rawDigits.length() == 0) {
			amount = "0.00";
		} else if (rawDigits.length() == 1) {
			amount = "0.0" + rawDigits;
		} else if (rawDigits.length() == 2) {
			amount = "0." + rawDigits;
		} else if (rawDigits.length() == 3) {
			amount = rawDigits.substring(0, 1) + "."
					+ rawDigits.substring(1, rawDigits.length());
		} else {
			amount = rawDigits.substring(0, rawDigits.length() - 2)
					+ "."
					+ rawDigits.substring(rawDigits.length() - 2,
							rawDigits.length());
		}

		return amount;

	}

	/**
	 * Returning false lets the key be processed normally after the caret moves.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		this.setSelection(this.getText().toString().length());
		return false;
	}

	/**
	 * Replaces every earlier input filter with this single one.
	 */
	public void setMinMaxFilter(String min, String max) {
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new RangeInputFilter(min, max);
		this.setFilters(filters);
	}

	/**
	 * Returning false without calling super keeps touches from reaching the text view, so taps
	 * can't move the caret.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	/**
	 * A null event, which IME action buttons may send, makes getKeyCode throw; the catch then
	 * hides the keyboard as well. Returning false keeps the default action handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		try {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				InputMethodManager inputMethodManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		} catch (Exception e) {
			InputMethodManager inputMethodManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
		}
		return false;
	}

	/**
	 * Only its presence matters here: while it is set, onKeyDown consumes D-pad center.
	 */
	private NavigationResult viewTouchListener;

	/**
	 * @return the viewTouchListener
	 */
	public NavigationResult getViewTouchListener() {
		return viewTouchListener;
	}

	/**
	 * @param viewTouchListener
	 *            the viewTouchListener to set
	 */
	public void setViewTouchListener(NavigationResult viewTouchListener) {
		this.viewTouchListener = viewTouchListener;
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (null != viewTouchListener
				&& keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		// Reports the event handled without adding this view's content to it.
		return true;
	}

	private void setTypeFace(AttributeSet attrs) {
		// Skipped in layout-editor preview.
		if (!isInEditMode()) {
			Typeface myTypeFace = FontProvider.getTypeface(attrs);
			if (myTypeFace != null) {
				this.setTypeface(myTypeFace);
			}
		}
	}

	@Override
	public void setTextAppearance(android.content.Context context, int resid) {
		super.setTextAppearance(context, resid);
		Typeface myTypeFace = FontProvider.fromTextAppearance(resid);
		if (myTypeFace != null) {
			this.setTypeface(myTypeFace);
		}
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
			// If the listener returns true, it consumes the key and the keyboard's own handling
			// doesn't run.
			if (keyBoardDismissListener.handleKeyboardDismiss()) {
				return true;
			}
		}
		return super.onKeyPreIme(keyCode, event);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Keyboard input goes through MoneyControlInputConnection, which wraps the default
		// connection.
		MoneyControlInputConnection connection = new MoneyControlInputConnection(
				this, super.onCreateInputConnection(outAttrs));
		return connection;
	}	
}
