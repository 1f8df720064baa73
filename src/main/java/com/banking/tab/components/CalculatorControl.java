/*
 * Inflates a keypad grid and an action button and sends every tap through one onClick: action
 * button taps go to the listener, key taps edit the MoneyControlTab found by id in the root view.
 * A digit is undone when it pushes the amount over maxAmount.
 */
package com.banking.tab.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.banking.listeners.ActionButtonListener;
import com.banking.tab.adapters.KeypadAdapter;
import com.banking.tab.adapters.KeypadKey;
import com.ifs.banking.fiid1140.R;

/**
 * On-screen keypad with an action button (id btn_Transfer). The keys edit the amount field of the
 * screen (id tfrAmntEditTxt); a tap on the action button goes to the listener's click handling.
 */
public class CalculatorControl extends LinearLayout implements View.OnClickListener {

	private ActionButtonListener actionButtonListener;

	private Button actionButton;

	/** Largest amount the keys may enter, or null for no limit. */
	private String maxAmount;

	public CalculatorControl(Context context) {
		super(context);
		init(context);
	}

	public CalculatorControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.calculator_control_tab, this, true);
		KeypadAdapter keypad = new KeypadAdapter();
		keypad.onKeyClickListener = this;
		((GridView) findViewById(R.id.keypad_grid)).setAdapter(keypad);
		actionButton = (Button) findViewById(R.id.btn_Transfer);
		actionButton.setOnClickListener(this);
	}

	public void setActionButtonListener(ActionButtonListener listener) {
		actionButtonListener = listener;
	}

	public void setActionButtonText(String text) {
		actionButton.setText(text);
	}

	public void setMaxAmount(String amount) {
		maxAmount = amount;
	}

	@Override
	public void onClick(View view) {
		if (view == actionButton) {
			// The listener only gets the tap when it also implements View.OnClickListener;
			// otherwise the tap is dropped.
			if (actionButtonListener instanceof View.OnClickListener) {
				((View.OnClickListener) actionButtonListener).onClick(view);
			}
			return;
		}
		MoneyControlTab amountField = (MoneyControlTab) getRootView().findViewById(R.id.tfrAmntEditTxt);
		if (amountField == null) {
			return;
		}
		// The key's tag holds a KeypadKey: type 1 deletes, type 0 appends its label, and any other
		// type does nothing.
		KeypadKey key = (KeypadKey) view.getTag();
		if (key.type == 1) {
			amountField.deleteDigit();
		} else if (key.type == 0) {
			// The old text is kept so that an amount over the limit can be put back;
			// MoneyControlTab.setText reparses it without telling its listener.
			String before = amountField.getText().toString();
			amountField.appendDigit(key.label);
			if (maxAmount != null && parseAmount(amountField.getText().toString()) > parseAmount(maxAmount)) {
				amountField.setText(before);
			}
		}
	}

	/**
	 * Keeps only digits and dots, so "$1,234.50" gives 1234.5; empty or two-dot text throws and
	 * counts as 0.
	 */
	private static double parseAmount(String amount) {
		try {
			return Double.parseDouble(amount.replaceAll("[^0-9.]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
