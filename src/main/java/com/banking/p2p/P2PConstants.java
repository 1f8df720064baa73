package com.banking.p2p;

/**
 * Ids shared by the contact search and its listeners.
 */
public final class P2PConstants {
	/**
	 * The loader id under which the P2P contact search results are reported.
	 */
	public static final int PRIMARY_LOADER = ContactSearchState.NOT_STARTED;

	/**
	 * Result type of ContactSearchTask; the same id as the primary loader.
	 */
	public static final int SEARCH_RESULT_TYPE = PRIMARY_LOADER;

	private P2PConstants() {
	}
}
