package com.banking.activities.fragment;

import java.util.TimerTask;

import com.banking.session2.AppState;

final class VertifyImageTimerTask extends TimerTask {

	@Override
	public void run() {
        // Runs on the Timer's background thread. UI work is therefore handed to handler, after
        // the countdown and viewController are reset.
        VertifyImageProcessingFragment.resetCountdown();
        AppState.getInstance().viewController=null;
        fragment.handler.sendEmptyMessage(0);
	}
	
    VertifyImageTimerTask(VertifyImageProcessingFragment vertifyimageprocessingfragment) {
        super();
        fragment = vertifyimageprocessingfragment;
    }

    final VertifyImageProcessingFragment fragment;
}
