/*
 * Holds the created and last updated times as raw, unparsed strings. Both are optional and null
 * when missing.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "metaData", strict = false)
public final class MetaDataTag {

	@Element(name = "createdTime", required = false)
	private String createdTime;

	@Element(name = "lastUpdatedTime", required = false)
	private String lastUpdatedTime;

	public String getCreatedTime() {
		return createdTime;
	}

	public String getLastUpdatedTime() {
		return lastUpdatedTime;
	}
}
