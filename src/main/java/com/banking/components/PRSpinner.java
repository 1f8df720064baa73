/*
 * Spinner whose click opens an AlertDialog of single-choice items from a wrapped adapter instead
 * of the usual dropdown. The chosen index goes to an ItemSelectCallback. Setting a
 * NavigationResult makes it consume all touches and D-pad center presses. setActivity must be
 * called first; without an activity a click opens nothing.
 */
package com.banking.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Spinner;

import com.banking.listeners.ItemSelectCallback;
import com.banking.listeners.NavigationResult;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Spinner that shows its items in a single-choice dialog titled for account
 * selection
 */
public class PRSpinner extends Spinner {
	private Activity activity;
	private NavigationResult viewTouchListener;
	/**
	 * Read on each click; when true, the dialog gets a cancel button handled by
	 * PRSpinnerCancelListener.
	 */
	public boolean showCancelButton;
	private ItemSelectCallback selectionListener;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public PRSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public PRSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PRSpinner(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch is consumed while the listener is set, so the spinner can't be opened by
		// touch.
		if (null != viewTouchListener) {
			event.getAction();
			
			return true;
		}
		return super.dispatchTouchEvent(event);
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
	public boolean performClick() {
		// Super is never called, so the default dropdown never shows.
		if (activity != null) {
			SpinnerAdapterWrapper adapter = new SpinnerAdapterWrapper(
					this.getAdapter());
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(AppUtils.getStringResource(R.string.Select_account));
			if (showCancelButton) {
				String stringResPr = AppUtils.getStringResource(R.string.ActionSheetButton_Cancel);
				builder.setNegativeButton(stringResPr , new PRSpinnerCancelListener(this));
			}
			// The current selection is pre-checked, and this spinner is the dialog's click
			// listener, so a choice lands in onClick.
			builder.setSingleChoiceItems(adapter, this.getSelectedItemPosition(), this).show();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Applies the chosen index and clears AppState's session-expired flag before notifying.
		// The selection listener must be set, since it is called without a null check.
		this.setSelection(which);
		dialog.dismiss();
		AppState.getInstance().sessionExpired = false;
		selectionListener.onItemSelected(which);
	}

	/**
	 * @param listener
	 *            the selectionListener to set
	 */
	public void setSpinnerSelectionListener(ItemSelectCallback listener) {
		this.selectionListener = listener;
	}
	/**
	 * @return the selectionListener
	 */
	public ItemSelectCallback getSpinnerSelectionListener() {
		return selectionListener;
	}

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

}
