package com.banking.activities.fragment;

import android.view.View;

final class CameraModeClickListener implements View.OnClickListener {
    final CameraFragment fragment;

    CameraModeClickListener(CameraFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        // if we can increment, increment. Otherwise, reset to one.
        fragment.flashMode = (fragment.flashMode < 2) ? ++fragment.flashMode : 1;
        int cycles = 0;
        while (!fragment.applyFlashMode() && cycles < 2) {
            // loop to try all possible modes.
            cycles++;
            fragment.flashMode = (fragment.flashMode < 2) ? ++fragment.flashMode : 1;
        }
    }
}
