package com.banking.model.JSON.userConfiguration;

import com.banking.model.datacontainer.BaseDataContainer;
import com.google.gson.annotations.SerializedName;

/**
 * This class holds the JSON data that is returned from server. If contains a bunch of different classes those process parts of the data abstracting the
 * code.
 * 
 */
public class UserConfigurationDataContainer extends BaseDataContainer
{
	/*
	 * If adding new supported features, create a new separate class like the existing ones and add it as a property here.
	 */
	@SerializedName("rdc")
	private RDCConfiguration rdc = new RDCConfiguration();

	/**
	 * Like rdc above, every section starts as an empty object, so each getter returns a default
	 * object, not null, unless the field is replaced.
	 */
	@SerializedName("billPay")
	private BillPayConfiguration billPay = new BillPayConfiguration();

	@SerializedName("transfer")
	private TransferConfiguration transfer = new TransferConfiguration();

	/**
	 * The annotation string differs from the field name here, so keep both in mind when renaming.
	 */
	@SerializedName("thirdPartyFeatures")
	private ThirdPartyConfiguration thirdParty = new ThirdPartyConfiguration();

	@SerializedName("crossSell")
	private CrossSellConfiguration crossSell = new CrossSellConfiguration();

	@SerializedName("p2p")
	private P2PConfiguration p2p = new P2PConfiguration();

	@SerializedName("purchaseRewards")
	private PurchaseRewardsConfiguration purchaseRewards = new PurchaseRewardsConfiguration();

	@SerializedName("accounts")
	private AccountsConfiguration accounts = new AccountsConfiguration();

	@SerializedName("alerts")
	private AlertsConfiguration alerts = new AlertsConfiguration();

	/**
	 * The "login" section is held as SecureLoginImageConfiguration and exposed through
	 * getLoginImage.
	 */
	@SerializedName("login")
	private SecureLoginImageConfiguration login = new SecureLoginImageConfiguration();

	/**
	 * The field, the getter and the annotation string each use a different name here.
	 */
	@SerializedName("navigation")
	private NavigationLinksConfiguration navigationLinksFeature = new NavigationLinksConfiguration();

	@SerializedName("apigee")
	private ApigeeConfiguration apiGee = new ApigeeConfiguration();

	/**
	 * The getters return the held instances themselves, so changes made by one caller are seen by
	 * every later reader.
	 */
	public RDCConfiguration getRdc()
	{
		return rdc;
	}

	public BillPayConfiguration getBillPay()
	{
		return billPay;
	}

	public TransferConfiguration getTransfer()
	{
		return transfer;
	}

	public ThirdPartyConfiguration getThirdParty()
	{
		return thirdParty;
	}

	public CrossSellConfiguration getCrossSell()
	{
		return crossSell;
	}

	public P2PConfiguration getP2P()
	{
		return p2p;
	}

	public PurchaseRewardsConfiguration getPurchaseRewards()
	{
		return purchaseRewards;
	}

	public AccountsConfiguration getAccounts()
	{
		return accounts;
	}

	public AlertsConfiguration getAlerts()
	{
		return alerts;
	}

	public NavigationLinksConfiguration getNavigationLinksFeature()
	{
		return navigationLinksFeature;
	}

	public SecureLoginImageConfiguration getLoginImage()
	{
		return login;
	}

	
	public ApigeeConfiguration getApigee()
	{
		return apiGee;
	}

}
