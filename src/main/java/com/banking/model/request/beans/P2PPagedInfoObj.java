package com.banking.model.request.beans;

/**
 * Base of the paged list requests: where the page starts, how many entries it holds, and whether
 * the reply should carry the total count.
 */
public class P2PPagedInfoObj extends P2PBaseInfoObj {
	protected int mPageOffset;
	protected int mPageLimit;
	protected boolean mReturnTotalContactCount;

	public int getPageOffset() {
		return mPageOffset;
	}

	public void setPageOffset(int pageOffset) {
		this.mPageOffset = pageOffset;
	}

	public int getPageLimit() {
		return mPageLimit;
	}

	public void setPageLimit(int pageLimit) {
		this.mPageLimit = pageLimit;
	}

	public boolean isReturnTotalContactCount() {
		return mReturnTotalContactCount;
	}

	public void setReturnTotalContactCount(boolean returnTotalContactCount) {
		this.mReturnTotalContactCount = returnTotalContactCount;
	}
}
