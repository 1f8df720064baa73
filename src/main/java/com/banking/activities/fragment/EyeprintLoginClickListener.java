package com.banking.activities.fragment;

import android.content.Context;
import android.view.View;

import com.banking.session.SessionConfig;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;

final class EyeprintLoginClickListener implements View.OnClickListener {
    final EyeprintLoginFragment fragment;

    EyeprintLoginClickListener(EyeprintLoginFragment eyeprintLoginFragment) {
        this.fragment = eyeprintLoginFragment;
    }

    /**
     * Records eyeprint as both the preferred and the displayed login mode, makes this
     * fragment the observer SessionConfig holds and logs in with the eyeprint captured now.
     */
    @Override
    public final void onClick(View view) {
        AppUtils.checkLoggingEnabled();
        PreferenceStore.putString("preferred_login_mode", "eyeprint_login");
        PreferenceStore.putString("login_to_display", "eyeprint_login");
        Context context = this.fragment.context;
        SessionConfig.getInstance().observer = this.fragment;
        this.fragment.logInWithEyeprint();
    }
}
