/*
 * Broadcast receiver that re-syncs the fragment's switch from the stored permission whenever a
 * matching broadcast arrives.
 */
package com.banking.wearplugin.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PeerStateReceiver extends BroadcastReceiver {

    final AndroidWearSettingsFragment fragment;

    PeerStateReceiver(AndroidWearSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored.
        fragment.resetErrorButtons();
    }
}
