/*
 * Base fragment that forwards requests to its activity when that activity implements FragmentHost,
 * and offers default back, key, intent, logout and refresh hooks for subclasses to override. The
 * host reference exists only between onAttach and onDetach, and only for a FragmentHost activity,
 * so outside that window every host-forwarding method does nothing or returns null. Service start
 * and stop and file lookups use getActivity() instead. scheduleDelayedCheck posts a delayed
 * message that FragmentServiceHandler turns into a start of UnSecuredConfigService.
 */
package com.banking.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.banking.utils.AppConfigStore;
import com.banking.utils.AppUtils;

import java.io.File;

/**
 * Base Fragment that forwards host requests to the attached {@link FragmentHost}.
 */
public abstract class BankingFragmentWithHeader extends Fragment {
    /**
     * View built by a subclass, if any; onCreateView returns it instead of inflating, and
     * findViewSafe falls back to it.
     */
    public View contentView;
    private FragmentHost host;
    /**
     * Starts the config service when a message from sendDelayedMessage arrives.
     */
    private Handler delayHandler = new FragmentServiceHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentHost) {
            host = (FragmentHost) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StringBuilder("--------------> onCreate of Fragment").append(this);
        AppUtils.checkLoggingEnabled();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    protected abstract Dialog createDialog(int id);

    protected abstract boolean onBackKeyPressed();

    /**
     * Forced logout (session timeout). Returns true once handled, which stops the host from asking
     * further fragments.
     */
    public boolean onLogoutRequested() {
        return false;
    }

    public final Intent getHostIntent() {
        return host != null ? host.getIntent() : null;
    }

    public final Context getHostContext() {
        return host != null ? host.getApplicationContext() : null;
    }

    public final Object getHostSystemService(String name) {
        return host != null ? host.getSystemService(name) : null;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onBackPressed() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        AppUtils.checkLoggingEnabled();
        // Reuses the cached view, first detaching it from any earlier parent, because a view that
        // already has a parent cannot be added to a new container.
        if (contentView != null) {
            ViewParent parent = contentView.getParent();

            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;

                group.removeView(contentView);
            }

            return contentView;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void requestHostAction(int item) {
        if (host != null) {
            Bundle args = new Bundle();
            // The host receives the dialog id plus the caller's class name under the key "Caller
            // Fragment".
            args.putString("Caller Fragment", getClass().getName());
            host.showDialogFragment(item, args);
        }
    }

    public final void removeHostDialog(int item) {
        if (host != null) {
            host.removeDialog(item);
        }
    }

    public final void finishHost() {
        if (host != null) {
            host.finish();
        }
    }

    /**
     * Unlike the host methods, these call getActivity() directly, so they need the fragment to be
     * attached to an activity.
     */
    public final ComponentName startBackgroundService(Intent intent) {
        return getActivity().startService(intent);
    }

    public final boolean stopBackgroundService(Intent intent) {
        return getActivity().stopService(intent);
    }

    public void onNewIntent(Intent intent) {

    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewSafe(int id) {
        View view = null;
        // Searches the whole activity first, then the cached contentView; the result is cast to
        // whatever view type the caller assigns it to.
        if (getActivity() != null) {
            view = getActivity().findViewById(id);
        }
        if (view == null) {
            view = contentView.findViewById(id);
        }
        return (T) view;
    }

    public final WindowManager getWindowManagerSafe() {
        new StringBuilder("------->").append(getActivity());
        AppUtils.checkLoggingEnabled();
        return getActivity() == null ? null : getActivity().getWindowManager();
    }

    public final File getFilePath(String fileName) {
        return getActivity().getFileStreamPath(fileName);
    }

    public boolean handleIntent(Intent intent) {
        return false;
    }

    public void onBackgroundRefresh() {

    }

    /**
     * Consumers can override to indicate if they are busy.
     */
    public boolean hasPendingWork() {
        return false;
    }

    public void onDialogShown(int id, Dialog dialog) {

    }

    public void scheduleDelayedCheck() {
        AppUtils.checkLoggingEnabled();
        // Posts the check when config has never been fetched, or was fetched but is stale;
        // otherwise does nothing. Each call posts its own message, and each message starts the
        // service if a host is still attached.
        if (!AppConfigStore.hasConfigFetched()) {
            sendDelayedMessage();
        } else {
            if (AppConfigStore.isConfigStale()) {
                sendDelayedMessage();
            }
        }
    }

    private void sendDelayedMessage() {
        // FragmentServiceHandler reacts to any message, so what 0 carries no meaning; the 500 ms
        // delay runs on the looper of the thread that created the fragment.
        delayHandler.sendEmptyMessageDelayed(0, 500L);
    }

    public final void notifyHostRefresh() {
        if (host != null) {
            host.refreshNavigationList();
        }
    }

    public void notifyHostEvent(final int item) {
        if (host != null) {
            host.setHeaderVisibility(item);
        }
    }
}
