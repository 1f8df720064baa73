/*
 * Wraps the single payment of a Success response behind two speed-specific getters. The standard
 * getter returns the payment only when its speed is STANDARD, and the expedited getter only when
 * it is NEXT_DAY. At most one of them returns it, and both return null when the payment or its
 * speed is missing.
 */
package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Success", strict = false)
public class P2PPaymentFeeDataContainer extends P2PCommonObj
{
	@Element(name = "P2PPayment", required = false)
	private P2PPaymentDataContainer mPayment;

	public P2PPaymentDataContainer getStandardPayment()
	{
		if ((mPayment != null) && (mPayment.getTransferSpeed() != null)
				&& (mPayment.getTransferSpeed().equals(P2PTransferSpeedEnum.STANDARD))){
			return mPayment;
		}

		return null;
	}

	
	public P2PPaymentDataContainer getExpeditedPayment()
	{
		if ((mPayment != null) && (mPayment.getTransferSpeed() != null)
				&& (mPayment.getTransferSpeed().equals(P2PTransferSpeedEnum.NEXT_DAY))){
			return mPayment;
		}

		return null;
	}

	@Override
	public boolean hasValidData()
	{
		return true;
	}
}
