/*
 * Handler that, on any message, closes the slider's drawer with an animation and then calls the
 * slider's onDrawerClosed; when the drawer is null the message does nothing.
 */
package com.banking.tab.components.slider;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the slider's drawer when a message arrives.
 */
final class SliderCloseHandler extends Handler {
    final IFSPhoneSlider slider;
    
    SliderCloseHandler( final IFSPhoneSlider slider ) {
        this.slider = slider;
    }

    @Override
    public final void handleMessage(Message aMessage) {
        if ( slider.drawer != null ) {
            slider.drawer.animateClose();
            slider.onDrawerClosed();
        }
    }
}
