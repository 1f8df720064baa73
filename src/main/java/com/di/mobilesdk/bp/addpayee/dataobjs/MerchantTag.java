/*
 * Read-only mapping of a merchant. Every element is optional and unknown ones are skipped, so any
 * getter except getAlias may return null, and isGlobal returns false when the element is absent.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One merchant of a merchant search reply.
 */
@Root(name = "Merchant", strict = false)
public final class MerchantTag {

	@Element(name = "id", required = false)
	private IdTag id;

	@Element(name = "name", required = false)
	private String name;

	/** A global merchant needs no billing zip code to be added as a payee. */
	@Element(name = "global", required = false)
	private boolean global;

	@Element(name = "groupName", required = false)
	private String groupName;

	@Element(name = "accountNumberHelpText", required = false)
	private String accountNumberHelpText;

	@Element(name = "revision", required = false)
	private String revision;

	@Element(name = "metaData", required = false)
	private MetaDataTag metaData;

	/**
	 * Inline means alias elements sit directly inside Merchant with no wrapper. When there are
	 * none, the list stays the empty ArrayList set here.
	 */
	@ElementList(entry = "alias", inline = true, required = false)
	private List<String> alias = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public boolean isGlobal() {
		return global;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getAccountNumberHelpText() {
		return accountNumberHelpText;
	}

	public String getRevision() {
		return revision;
	}

	public IdTag getId() {
		return id;
	}

	public MetaDataTag getMetaData() {
		return metaData;
	}

	/**
	 * Returns the live list, so a caller that changes it changes this merchant.
	 */
	public List<String> getAlias() {
		return alias;
	}
}
