/*
 * Searches P2P contacts off the main thread for a text query and gives a listener one entry per
 * matching ACTIVE contact. Each contact is tried by name first, then by its best token, then by
 * its phone tokens, then by its email tokens, and the search stops at the first match.
 * onPostExecute delivers the list, tagged as a search result, unless the task was cancelled.
 */
package com.banking.p2p;

import android.os.AsyncTask;

import com.banking.listeners.ContactLoadListener;
import com.banking.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.model.datacontainer.p2p.P2PContactStatusEnum;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PEmailToken;
import com.banking.model.datacontainer.p2p.P2PPhoneToken;
import com.banking.model.datacontainer.p2p.P2PToken;
import com.banking.model.datacontainer.p2p.P2PTokenStatusEnum;
import com.banking.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

 public final class ContactSearchTask extends AsyncTask
{
	public ContactLoadListener listener;
	/**
	 * Must be set before execute, because the background pass reads it directly.
	 */
	public String query;

	@Override
	protected final Object doInBackground(Object[] objects)
	{
		// Requires the params array itself to be a P2PContactDataContainer array, such as one
		// passed whole to execute; otherwise this cast throws.
		P2PContactDataContainer[] contacts  = (P2PContactDataContainer[]) objects;
		List<P2PContactEntry>      result                 = new ArrayList<P2PContactEntry>();
		P2PContactTokenTypeEnum  type                   = null;
		P2PToken                 contact                = null;
		P2PContactDataContainer  oneContact             = null;
		boolean                  searchMatchesName      = false;
		int                      length                 = contacts.length;


		for(int i = 0; i < length && !isCancelled(); i++)
		{
			oneContact =contacts[i];
			if (P2PContactStatusEnum.ACTIVE == oneContact.getStatus())
			{
				// A match on the first, last or full name is enough. The best token is then
				// reported without checking its status, and a contact with no best token is
				// skipped.
				searchMatchesName =  ContactConverter.matchesQuery(oneContact.getFirstName(), query) ||
									 ContactConverter.matchesQuery(oneContact.getLastName(), query) ||
									 ContactConverter.matchesQuery(oneContact.getFullName(), query);
				if (searchMatchesName)
				{
					contact = oneContact.getBestToken();
					if (contact!= null)
					{
						result.add(ContactConverter.toSearchResult(oneContact, contact));
					}
				}
				else
				{
					boolean foundMatch = false;
					contact = oneContact.getBestToken();
					// Only an ACTIVE best token is tried here: phones are compared as formatted
					// numbers by plain substring, and emails through matchesQuery.
					if (contact != null && P2PTokenStatusEnum.ACTIVE == contact.getStatus())
					{
						type = contact.getTokenType();
						if (P2PContactTokenTypeEnum.PHONE_TOKEN == type)
						{
							String phoneNumber = AppUtils.formatPhoneNumber(contact.getContactInfo());
							if (phoneNumber.contains(query))
							{
								result.add(ContactConverter.toSearchResult(oneContact, contact));
								foundMatch = true;
							}
						}
						else if (P2PContactTokenTypeEnum.EMAIL_TOKEN == type)
						{
							if (ContactConverter.matchesQuery(contact.getContactInfo(), query))
							{
								result.add(ContactConverter.toSearchResult(oneContact, contact));
								foundMatch = true;
							}
						}
					}
					


					// if don't find match in best contact, search others in priority order
					if (!foundMatch)
					{

						// Phone tokens are scanned in list order, and the first active one whose
						// formatted number contains the query ends the scan.
						List<P2PPhoneToken> phones = oneContact.getPhoneTokens();
						for (P2PPhoneToken phoneToken : phones)
						{
							if (P2PTokenStatusEnum.ACTIVE == phoneToken.getStatus() &&
									   AppUtils.formatPhoneNumber(phoneToken.getPhoneNumber()).contains(query))
							{   // found a match
								foundMatch = true;
								// When the best token is a phone token, it is reported instead of
								// the matched token, so the entry shows the preferred number.
								if (contact != null && P2PContactTokenTypeEnum.PHONE_TOKEN == contact.getTokenType())
								{
									result.add(ContactConverter.toSearchResult(oneContact, contact));
								}
								else
								{
									// take the first active contact info
								result.add(ContactConverter.toSearchResult(oneContact, phoneToken));
								}
								break;
							}
						}
    				}

					// found email token will be added
					if (!foundMatch)
					{
						// Reached only when no name, best-token or phone match occurred; the first
						// active matching email ends the search, so each contact yields at most
						// one entry.
						List<P2PEmailToken> emails = oneContact.getEmailTokens();
						for (final P2PEmailToken emailT : emails)
						{
							if (P2PTokenStatusEnum.ACTIVE == emailT.getStatus() &&
								ContactConverter.matchesQuery(emailT.getEmail(), query))
								{   // found a match
									if (contact != null && P2PContactTokenTypeEnum.EMAIL_TOKEN == contact.getTokenType())
									{
										result.add(ContactConverter.toSearchResult(oneContact, contact));
									}
									else
									{
										// take the first active contact info
										result.add(ContactConverter.toSearchResult(oneContact, emailT));
									}
									break; // get out of token search
								}
						}
				    }
				}
			}
		}

		return result;
	}

	@Override
	protected final void onPostExecute(Object o)
	{
		final List<P2PContactEntry> result = (List<P2PContactEntry>) o;

		if (!isCancelled() && listener != null)
		{
			listener.onContactsLoaded(result, P2PConstants.SEARCH_RESULT_TYPE);
		}
	}
}
