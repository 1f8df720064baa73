/*
 * Simple XML reads currencyCode by enum constant name, so only the text USD can be read, and it
 * reads amount as a BigDecimal, keeping the exact decimal value.
 */
package com.banking.model.datacontainer.p2p;

import java.io.Serializable;
import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An amount with its currency. Serializable, because it travels in Intent and Bundle extras.
 */
@Root(strict = false)
public class P2PMoney implements Serializable
{
	/**
	 * Fixed at 1, so serialized amounts stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	@Element(name = "currencyCode", required = false)
	private P2PCurrencyCodeEnum mCurrencyCode;
	/**
	 * Null when the element is absent.
	 */
	@Element(name = "amount", required = false)
	private BigDecimal mAmount;

	public BigDecimal getAmount()
	{
		return mAmount;
	}

	public void setAmount(BigDecimal amount)
	{
		mAmount = amount;
	}

	public P2PCurrencyCodeEnum getCurrencyCode()
	{
		return mCurrencyCode;
	}

	public void setCurrencyCode(P2PCurrencyCodeEnum currencyCode)
	{
		mCurrencyCode = currencyCode;
	}

	@Override
	public String toString()
	{
		return "P2PMoney [currencyCode=" + mCurrencyCode + ", amount=" + mAmount + "]";
	}
}
