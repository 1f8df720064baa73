package com.banking.p2p;

/**
 * Ids of the three contact result sources of a search: the P2P contact search, then the two
 * device contact loaders. They double as loader ids, so they start at 1.
 */
public final class ContactSearchState {
	public static final int NOT_STARTED = 1;
	public static final int IN_PROGRESS = 2;
	public static final int FINISHED = 3;

	private ContactSearchState() {
	}

	public static int[] values() {
		return new int[]{NOT_STARTED, IN_PROGRESS, FINISHED};
	}
}
