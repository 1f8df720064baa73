/*
 * Touch listener for one contact token view in P2PEditContactFragment that selects its token on
 * finger-down while the fragment is in edit mode.
 */
package com.banking.activities.fragment;

import android.view.MotionEvent;
import android.view.View;

final class TokenTouchListener implements View.OnTouchListener {

    final P2PEditContactFragment fragment;
    /**
     * The token is fixed per listener, so each token view needs its own instance.
     */
    private final String token;

    public TokenTouchListener(final P2PEditContactFragment parentFragment, final String newToken) {
        fragment = parentFragment;
        token = newToken;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {

        // Only ACTION_DOWN acts, so a tap selects once and not again on move or up events.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            if (fragment.editMode) {
                fragment.selectToken(token);
            }
        }

        // The event is not consumed.
        return false;
    }
}
