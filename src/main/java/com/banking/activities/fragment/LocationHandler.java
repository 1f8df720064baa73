/*
 * Handler that restores the location screen on any message, from the fragment's saved state when
 * there is one and from scratch otherwise.
 */
package com.banking.activities.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.banking.utils.AppUtils;

final class LocationHandler extends Handler {
    final LocationFragment fragment;

    LocationHandler(LocationFragment locationFragment) {
        this.fragment = locationFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            if (this.fragment.savedState == null) {
                // Without saved state, the KEY_DO_NOT_HITGPS extra on the host intent skips the
                // restore entirely.
                if (!this.fragment.getHostIntent().hasExtra("KEY_DO_NOT_HITGPS")) {
                    this.fragment.restoreLocation((Bundle) null);
                }
            } else {
                this.fragment.restoreLocation(this.fragment.savedState);
            }
        } catch (Exception e) {
            new StringBuilder().append(e).append(":").append(e.getMessage());
            AppUtils.checkLoggingEnabled();
        }
    }
}
