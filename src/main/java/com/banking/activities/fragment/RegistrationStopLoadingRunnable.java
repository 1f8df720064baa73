package com.banking.activities.fragment;

/**
 * Handler to stop page loading after 60 plus seconds.
 */
final class RegistrationStopLoadingRunnable implements Runnable {

    /**
     * The client that is using this runnable.
     */
    final RegistrationWebViewClient client;

    /**
     * Constructor.
     *
     * @param client The client who created this runnable.
     */
    RegistrationStopLoadingRunnable(RegistrationWebViewClient client) {

        this.client = client;
    }

    /**
     * Runs 60 seconds after a page started; does nothing if onPageFinished has already cleared
     * pageLoading.
     */
    @Override
    public void run() {

        //Only stop loading the page if it is still loading.
        if (client.pageLoading) {

            //Stop loading the page and stop showing the loaded dialog.
            client.fragment.removeHostDialog(102);
            client.fragment.webView.stopLoading();
            // Failure is reported only after the dialog is removed and loading has stopped.
            client.fragment.failedLoad();
        }
    }
}
