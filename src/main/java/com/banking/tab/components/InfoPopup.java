package com.banking.tab.components;

import android.app.Activity;
import android.app.AlertDialog;

import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * A dialog showing one information text.
 */
public final class InfoPopup {

	/** String resource of the text. */
	private final int messageId;

	private InfoPopup(int messageId) {
		this.messageId = messageId;
	}

	/**
	 * A popup for the string resource id.
	 */
	public static InfoPopup create(int id) {
		return new InfoPopup(id);
	}

	public void show(Activity activity) {
		if (activity != null) {
			new AlertDialog.Builder(activity).setTitle(R.string.Dialog_Information_Title)
					.setMessage(AppUtils.getStringResource(messageId)).setPositiveButton(R.string.close, null).show();
		}
	}
}
