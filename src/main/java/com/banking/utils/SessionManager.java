/*
 * Tracks user inactivity to enforce a session timeout. startTimer schedules one SessionTimerTask
 * after 30 seconds; the task either calls timeoutListener once idleTime exceeds timeoutMillis, or
 * adds 30 seconds to idleTime and restarts the timer, which produces a repeating check.
 * resetIdleTime and resetSession zero the counters and share the instance lock with the task.
 */
package com.banking.utils;

import com.banking.listener.SessionTimeoutListener;
import com.ifs.banking.fiid1140.R;

import java.util.Timer;

/**
 * Manages session and handles timeouts
 * 
 */
public final class SessionManager {

	private final int checkIntervalMillis = 30000;

	public long idleTime = 0;
	public long sessionTime;
	public int timeoutMillis;
	/**
	 * The resource value is in minutes and is converted to milliseconds; for example, 10 gives
	 * 600000.
	 */
	public static final int sessionTimeout = AppUtils.getIntegerResource(R.integer.session_time_out) * 1000 * 60;
	public static final int mfaSessionTimeout = AppUtils.getIntegerResource(R.integer.mfa_session_time_out) * 1000 * 60;

	private Timer timer = null;

	public SessionTimeoutListener timeoutListener;

	private static SessionManager instance;

	private SessionManager() {
		// New sessions use the regular timeout until a caller assigns timeoutMillis.
		timeoutMillis = sessionTimeout;
	}

	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}

		return instance;
	}

	/**
	 * Resets the idle time.
	 */
	public synchronized void resetIdleTime() {
		idleTime = 0;
	}

	/**
	 * Starts the underlying timer
	 */
	public void startTimer() {
		// Only one timer runs at a time; calling this while a timer exists does nothing.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new SessionTimerTask(this), checkIntervalMillis);
		}
	}

	/**
	 * Restarts the underlying timer
	 */
	public synchronized void restartTimer() {	
		// Stopping first cancels and clears the current Timer, so startTimer's null check lets a
		// fresh one be scheduled.
		stopTimer();
		startTimer();
	}

	/**
	 * Stops the underlying timer
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Resets the session and idle times
	 */
	public synchronized void resetSession() {
		sessionTime = 0;
		idleTime = 0;
	}
	
}
