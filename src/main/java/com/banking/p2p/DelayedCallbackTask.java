package com.banking.p2p;

import android.os.AsyncTask;

import com.banking.listeners.P2PWaitListener;

/**
 * Delayed callback task for P2P calls.
 */
public final class DelayedCallbackTask extends AsyncTask<Void,Void,Void> {
    
	
	/**
	 * Runs off the main thread and only waits out delayMs.
	 */
	protected final Void doInBackground(Void[] p1) {
		
		return sleepDelay();
}

	

	protected final void onPostExecute(Void p1)
	{

		super.onPostExecute(p1);

	    
			// callback must be set before the delay ends.
			callback.onWaitComplete();

	}
	
	

	/**
	 * Sleeps for delayMs milliseconds (10 seconds by default)
	 */
	private Void sleepDelay()
	{
		try {
			// An interrupt ends the sleep early, and the callback still fires.
			Thread.sleep(delayMs);
		} 
		catch (InterruptedException p1){}
		return null;
	}
	
	P2PWaitListener callback;
	int delayMs = 10000;
	

}
