package com.banking.maps;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The locations map/list screen as its activity sees it.
 */
public interface LocationMapController {
	public void showCurrentLocation();

	public boolean isListMode();

	public void toggleListMode();

	public boolean onSearchAction(TextView view, KeyEvent keyEvent);

	public void cleanup();
}
