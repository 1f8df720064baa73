/*
 * Simple XML value for a customer ID: the ID is the element text, and a type attribute is always
 * written as GUID.
 */
package com.banking.model.request.beans;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

class FiCustomerId
{
	@Attribute(name = "type")
	private String mType = "GUID";
	private String mId;

	@Text
	public String getId()
	{
		return mId;
	}

	public FiCustomerId(String id)
	{
		this.mId = id;
	}
}
