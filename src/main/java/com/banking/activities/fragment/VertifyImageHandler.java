/*
 * On any message, reports a general image-processing error for the fragment's current check side
 * through onImageProcessed, then starts VertifiImageProcessorService.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.banking.services.VertifiImageProcessorService;

/**
 * The no-argument Handler constructor binds to the Looper of the thread that creates it, so
 * messages are handled on that thread.
 */
final class VertifyImageHandler extends Handler {

	public void handleMessage(Message msg) {
		Intent i = new Intent();
        i.putExtra("KEY_CHECK_SIDE", fragment.checkSide);
        i.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[]{"General"});
        fragment.onImageProcessed(i);
        fragment.startBackgroundService(new Intent(fragment.getContext(), VertifiImageProcessorService.class));
	}

	VertifyImageHandler(VertifyImageProcessingFragment vertifyimageprocessingfragment) {
		super();
		fragment = vertifyimageprocessingfragment;
	}

	final VertifyImageProcessingFragment fragment;
}
