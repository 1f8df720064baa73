/*
 * Sends the field's current text to commitEditorValue on the editor fragment at three moments:
 * when the field loses focus, on any editor action, and when the back key is released. One edit
 * can therefore be committed more than once, for example by an editor action followed by focus
 * loss.
 */
package com.banking.activities.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.components.OnKeyEventListener;

/**
 * A listener for EditText events that passes the entered value to the editor fragment.
 */
final class PushNotificationEditorActionListener implements View.OnFocusChangeListener,
        TextView.OnEditorActionListener, OnKeyEventListener {
    /**
     * Every commit goes to this fragment.
     */
    private final PushNotificationConditionEditorFragment editorFragment;
    final PushNotificationConditionEditorFragment fragment;

    public PushNotificationEditorActionListener(
            PushNotificationConditionEditorFragment fragment, PushNotificationConditionEditorFragment editorFragment) {
        this.fragment = fragment;
        this.editorFragment = editorFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus commits nothing; only leaving the field does.
        if (!hasFocus) {
            String value = ((TextView) v).getText().toString();
            this.editorFragment.commitEditorValue(value);
        }
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v != null) {
            String value = v.getText().toString();
            this.editorFragment.commitEditorValue(value);
        }
        // Returning false leaves the action unconsumed, so the platform still handles it, such as
        // moving focus or closing the keyboard.
        return false;
    }

    @Override
    public final boolean onKeyEvent(EditText v, KeyEvent event) {
        // Only ACTION_UP of the back key commits, so one press commits once instead of on both
        // down and up.
        if (v != null && event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            String value = v.getText().toString();
            this.editorFragment.commitEditorValue(value);
        }
        // The return value is false in every case.
        return false;
    }
}
