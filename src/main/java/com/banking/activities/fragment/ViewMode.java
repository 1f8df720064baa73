package com.banking.activities.fragment;

/**
 * Enumeration defining current mode of P2P activity rendering.
 * 
 */
enum ViewMode {
	/**
	 * ACTIVITY_ONLY decides whether selecting the pay tab refreshes data.
	 */
	FULL, 
	ACTIVITY_ONLY}
