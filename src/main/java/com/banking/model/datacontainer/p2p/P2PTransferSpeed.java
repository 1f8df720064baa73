package com.banking.model.datacontainer.p2p;

/**
 * A delivery speed offered for a payment together with its quoted fee text.
 */
public class P2PTransferSpeed
{
	private final P2PTransferSpeedEnum mDeliverySpeed;
	private final String mFeeAmount;

	public P2PTransferSpeed(P2PTransferSpeedEnum deliverySpeed, String feeAmount)
	{
		mDeliverySpeed = deliverySpeed;
		// Never null, so callers can show it as it is.
		mFeeAmount = feeAmount != null ? feeAmount : "";
	}

	public P2PTransferSpeedEnum getDeliverySpeed()
	{
		return mDeliverySpeed;
	}

	public String getFeeAmount()
	{
		return mFeeAmount;
	}
}
