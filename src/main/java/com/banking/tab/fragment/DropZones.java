package com.banking.tab.fragment;

/**
 * Screen points of the transfer screen's drop targets, taken when a drag starts: the centres of
 * the from and to cells, a sixth of their heights, and the centre and top of the account list.
 */
final class DropZones {
	final TransferFragmentTab tab;

	int fromOffset;
	int fromCenterX;
	int fromCenterY;
	int toOffset;
	int toCenterX;
	int toCenterY;
	int listCenterX;
	int listTop;

	DropZones(TransferFragmentTab tab) {
		this.tab = tab;
	}
}
