/*
 * Runnable that LoginFragment posts after a timeout intent arrives; when it runs, it shows the
 * fragment's inactivity alert.
 */
package com.banking.activities.fragment;

final class TimeoutAlertRunnable implements Runnable {

    final LoginFragment loginFragment;

    TimeoutAlertRunnable(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void run() {
        LoginFragment.showInactivityAlert(this.loginFragment);
    }
}
