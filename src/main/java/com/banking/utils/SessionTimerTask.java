/*
 * Runs a single idle check for a SessionManager, scheduled by that manager's timer.
 */
package com.banking.utils;

import java.util.TimerTask;

final class SessionTimerTask extends TimerTask {

	final SessionManager session;
	
	SessionTimerTask(SessionManager session) {

		this.session = session;
	}


	@Override
	public final void run() {

		synchronized (session) {
			// With a 10-minute timeout, the check that finds 630000 ms fires. Firing does not
			// restart the timer, so checks stop after a timeout.
			if (session.idleTime > session.timeoutMillis) {
				session.idleTime = 0;
				if (session.timeoutListener != null)
					session.timeoutListener.onTimeout();
			} else {
				session.idleTime += 30000L;
				session.restartTimer();
			}
		}
	}

}
