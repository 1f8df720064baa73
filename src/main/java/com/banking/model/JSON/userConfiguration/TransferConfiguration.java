/*
 * Parses transfer settings from configuration JSON: a success message label and a nested loan
 * overpayment group with an enabled flag and a map keyed by account type.
 */
package com.banking.model.JSON.userConfiguration;

import com.banking.model.JSON.LocalizationLabel;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class TransferConfiguration extends FeatureConfiguration
{
	@SerializedName("successMessage")
	private LocalizationLabel successMessage = new LocalizationLabel();

	/**
	 * JSON key loanOverpayment; starts non-null so isEnabled can be read when the section is
	 * omitted.
	 */
	@SerializedName("loanOverpayment")
	private LoanOverPaymentConfiguration loanOverPayment = new LoanOverPaymentConfiguration();

	public LocalizationLabel getSuccessMessage()
	{
		return successMessage;
	}

	public LoanOverPaymentConfiguration getLoanOverPayment()
	{
		return loanOverPayment;
	}

	public static class LoanOverPaymentConfiguration
	{
		@SerializedName("enabled")
		private boolean enabled;

		/**
		 * Null when absent; Gson binds each value as an Integer.
		 */
		@SerializedName("overpaymentOptionsByAccountType")
		private Map<String, Integer> overpaymentOptionsByAccountType;

		public Map<String, Integer> getOverpaymentOptionsByAccountType()
		{
			return overpaymentOptionsByAccountType;
		}

		public boolean isEnabled()
		{
			return this.enabled;
		}
	}
}
