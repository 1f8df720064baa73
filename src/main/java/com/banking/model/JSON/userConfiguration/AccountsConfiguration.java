/*
 * Parses the accounts section of configuration JSON into a list of suppressed field names, plus
 * public key constants.
 */
package com.banking.model.JSON.userConfiguration;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccountsConfiguration extends FeatureConfiguration
{
	public static final String OVERDRAFT_AVAILABLE_AMOUNT = "overdraftAvailableAmount";
	public static final String OVERDRAFT_LIMIT = "overdraftLimit";
	public static final String OVERDRAFT_ACCOUNT_NUM = "overdraftAccountNum";
	public static final String LOAN_PAYOFF_AMOUNT = "payOffAmount";


	/**
	 * Starts empty, so the getter returns the live list rather than null when JSON omits the key.
	 */
	@SerializedName("suppressedFields")
	private List<String> suppressedFields = new ArrayList<String>();

	public List<String> getSuppressedFields()
	{
		return this.suppressedFields;
	}
}
