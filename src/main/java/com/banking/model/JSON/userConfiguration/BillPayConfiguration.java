/*
 * Parses bill pay settings from configuration JSON into a success message, a shut-off flag and
 * three nested groups for registration, payee adding and payment limits. Each object field starts
 * with a default instance, so getters return non-null objects when JSON omits a section.
 */
package com.banking.model.JSON.userConfiguration;

import com.banking.model.JSON.LocalizationLabel;
import com.google.gson.annotations.SerializedName;

public class BillPayConfiguration extends FeatureConfiguration
{
	@SerializedName("successMessage")
	private LocalizationLabel successMessage = new LocalizationLabel();

	@SerializedName("shutOffSwitch")
	private boolean shutOffSwitch;

	@SerializedName("registration")
	private BillPayRegistrationConfig registration = new BillPayRegistrationConfig() ;

	@SerializedName("addPayee")
	private BillPayAddPayeeConfig addPayee = new BillPayAddPayeeConfig();

	/**
	 * The JSON key is payment, while the field and getter use rules.
	 */
	@SerializedName("payment")
	private BillPaymentRulesConfig rules = new BillPaymentRulesConfig();

	public LocalizationLabel getSuccessMessage()
	{
		return successMessage;
	}

	public boolean isShutOffSwitch()
	{
		return shutOffSwitch;
	}

	public BillPayRegistrationConfig getRegistration()
	{
		return registration;
	}

	public BillPayAddPayeeConfig getAddPayee()
	{
		return addPayee;
	}

    public BillPaymentRulesConfig getRules()
    {
        return rules;
    }

	public static class BillPayAddPayeeConfig
	{
		@SerializedName("shutOffSwitch")
		private boolean shutOffSwitch;

		public boolean isShutOffSwitch()
		{
			return shutOffSwitch;
		}
	}

	public static class BillPayRegistrationConfig
	{
		@SerializedName("url")
		private String url;

		public String getUrl()
		{
			return url;
		}
	}

	public static class BillPaymentRulesConfig
	{
	    /**
	     * Limits are kept as strings; these defaults stay when the payment object lacks the keys,
	     * and any parsing to numbers is left to callers.
	     */
	    @SerializedName("maximum")
	    private String maximum = "99999.99";

	    @SerializedName("minimum")
	    private String minimum = "1.00";

	    public String getMaximum()
	    {
	        return maximum;
	    }

	    public String getMinimum()
	    {
	        return minimum;
	    }
	}
}
