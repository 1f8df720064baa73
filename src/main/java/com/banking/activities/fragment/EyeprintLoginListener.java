/*
 * Host callback invoked after an eyeprint auth error is confirmed.
 */
package com.banking.activities.fragment;

public interface EyeprintLoginListener {
    void onRetryRequested();
}
