/*
 * Parses the list of navigation links from configuration JSON.
 */
package com.banking.model.JSON.userConfiguration;

import com.banking.model.JSON.NavigationLink;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * NavigationLinks objects
 */
public class NavigationLinksConfiguration extends FeatureConfiguration
{
	@SerializedName("links")
	private List<NavigationLink> navigationLinks;

	public List<NavigationLink> getNavigationLinks()
	{
		return navigationLinks;
	}

	/**
	 * The list has no initializer, so this reports 0 instead of failing when no links were parsed.
	 */
	public int getNavigationLinksSize()
	{
		return navigationLinks == null ? 0 : navigationLinks.size();
	}
}
