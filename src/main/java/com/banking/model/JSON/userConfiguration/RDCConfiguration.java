/*
 * Parses RDC settings from configuration JSON: two labels, a deposit history shut-off flag and
 * account types. Object fields start as defaults, so omitted sections still yield objects, while
 * absent account types stay null.
 */
package com.banking.model.JSON.userConfiguration;

import com.banking.model.JSON.LocalizationLabel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RDCConfiguration extends FeatureConfiguration
{
	@SerializedName("successMessage")
	private LocalizationLabel successMessage = new LocalizationLabel();

	@SerializedName("endorsementInstructions")
	private LocalizationLabel endorsementInstructions = new LocalizationLabel();

	@SerializedName("depositHistory")
	private DepositHistory depositHistory = new DepositHistory();

	/**
	 * Raw List, so Gson picks the element types itself.
	 */
	@SerializedName("accountTypes")
	private List accountTypes;

	public List getAccountTypes()
	{
		return accountTypes;
	}

	public LocalizationLabel getSuccessMessage()
	{
		return successMessage;
	}

	public LocalizationLabel getEndorsementInstructions()
	{
		return endorsementInstructions;
	}

	public DepositHistory getDepositHistory()
	{
		return depositHistory;
	}

	public static class DepositHistory
	{
		/**
		 * Unannotated, so Gson binds the JSON key by the field name.
		 */
		boolean shutOffSwitch;

		public boolean isShutOffSwitch()
		{
			return shutOffSwitch;
		}
	}
}
