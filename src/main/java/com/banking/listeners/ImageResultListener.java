/*
 * Receives an Intent once image processing has finished.
 */
package com.banking.listeners;

import android.content.Intent;

public interface ImageResultListener {
	public void onImageProcessed(Intent intent);
}
