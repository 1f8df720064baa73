/*
 * On each message, clears the masked field's text when the "save" preference is on and original
 * text is held, then reapplies the mask through EditTextMasking.refreshMask.
 */
package com.banking.components;

import android.os.Handler;
import android.os.Message;

import com.banking.utils.PreferenceStore;

final class MaskingHandler extends Handler {
    final EditTextMasking maskedEditText;

    MaskingHandler(EditTextMasking maskedEditText) {
        this.maskedEditText = maskedEditText;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (PreferenceStore.getBoolean("save") && maskedEditText.originalText != null) {
            maskedEditText.setText("");
        }

        EditTextMasking.refreshMask(maskedEditText);
    }
}
