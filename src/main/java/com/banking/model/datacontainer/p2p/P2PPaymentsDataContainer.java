package com.banking.model.datacontainer.p2p;

import com.banking.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * This class is the root element of the payments fetching service, it contains
 * all the payments.
 */
@Root(name = "Success", strict = false)
public class P2PPaymentsDataContainer extends BaseDataContainer
{
	/**
	 * Read from inside ResponseCollection, next to the payments, and kept as raw text.
	 */
	@Element(name = "lastUpdatedDate", required = false)
	@Path("ResponseCollection")
	private String mLastUpdatedDate;
	
	/**
	 * Payment elements sit directly inside ResponseCollection with no wrapper element, hence
	 * inline. The list starts out empty.
	 */
	@ElementList(inline = true, required = false)
	@Path("ResponseCollection")
	private List<P2PPaymentDataContainer> mPayments = new ArrayList<P2PPaymentDataContainer>();

	/**
	 * Returns the live list, so changes made by callers change this container.
	 */
	public List<P2PPaymentDataContainer> getPayments()
	{
		return mPayments;
	}

	/**
	 * remove the payment that has a matching id
	 * 
	 * @param id the id of the payment to remove
	 */
	public void removePayment(String id)
	{
		// Only the first payment with a matching id is removed. The break must come right after
		// the remove, because continuing the for-each over a modified list throws
		// ConcurrentModificationException.
		for (P2PPaymentDataContainer payment : mPayments)
		{
			if (payment.getId().equals(id))
			{
				mPayments.remove(payment);
				break;
			}
		}
	}

	public boolean hasValidData()
	{
		return true; // nothing is required here
	}
	
	public String getLastUpdatedDate()
	{
		return mLastUpdatedDate;
	}

	@Override
	public String toString()
	{
		return "P2PPaymentsDataContainer [payments=" + mPayments + "]";
	}

}
