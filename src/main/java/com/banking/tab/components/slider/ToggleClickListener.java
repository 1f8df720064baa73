/*
 * Click handler for the slider's toggle handle: it requests opening unless the menu is open
 * (1001), in which case it requests collapsing, by posting message 2009 to MenuMessageHandler 20
 * ms later.
 */
package com.banking.tab.components.slider;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	final ScrollViewLayoutListener owner;

	ToggleClickListener(ScrollViewLayoutListener scrollViewLayoutListener) {
		owner = scrollViewLayoutListener;
	}

	@Override
	public final void onClick(final View v) {
		boolean openSlider = (owner.scrollView.menuState != 1001);
		Message msg = new Message();
		msg.what = 2009;
		Bundle bundle = new Bundle();
		bundle.putBoolean("OpenSlider", openSlider);
		msg.setData(bundle);
		owner.scrollView.handler.sendMessageDelayed(msg, 20);

	}

}
