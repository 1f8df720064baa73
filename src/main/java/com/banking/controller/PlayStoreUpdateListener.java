/*
 * Opens the app's store page when the update button of the app update dialog is pressed, then
 * removes that dialog through the fragment.
 */
package com.banking.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ifs.banking.fiid1140.R;

final class PlayStoreUpdateListener implements DialogInterface.OnClickListener {
	final SessionFragment controller;

	PlayStoreUpdateListener(SessionFragment fragment) {
		controller = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The store link resource is a format string, and the installed package name is filled
		// into it.
		final String link = String.format(controller.getResources().getString(R.string.google_play_store_link), controller
				.getActivity().getPackageName());
		Intent storeIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link));
		controller.startActivity(storeIntent);
		// The dialog is removed after the store screen is started, so its id is reset in both
		// cases.
		controller.clearPendingDialog();

	}
}
