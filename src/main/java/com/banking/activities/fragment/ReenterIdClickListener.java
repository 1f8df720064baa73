package com.banking.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.activities.MFAAddChannelActivity;
import com.banking.activities.MFAConfirmIdActivity;

final class ReenterIdClickListener implements DialogInterface.OnClickListener {

    final MFAPollStatusFragment fragment;

    ReenterIdClickListener(final MFAPollStatusFragment parentFragment) {
        fragment = parentFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        fragment.clearPendingDialog();

        // hasDisplayNumbers picks between the confirm-ID screen and the add-channel screen. Both
        // launches pass filterReturn true, which pops the back stack through the first entry
        // matching the target screen.
        if (MFAPollStatusFragment.hasDisplayNumbers()) {
            final Intent intent = new Intent(fragment.context,
                    MFAConfirmIdActivity.class);
            // We pass the fact that we're "trying again".
            intent.putExtra("keyTryAgain", true);
            fragment.launchActivityClearing(intent, true, true);
        } else {
            final Intent intent = new Intent(fragment.context,
                    MFAAddChannelActivity.class);
            // We pass the fact that we're "trying again".
            intent.putExtra("keyTryAgain", true);
            intent.putExtra("activityType", 3);
            fragment.launchActivityClearing(intent, true, true);
        }
    }
}
