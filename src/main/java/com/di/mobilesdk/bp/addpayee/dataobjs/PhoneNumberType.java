/*
 * The one phone kind the add-payee body can send.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

public enum PhoneNumberType {
	WORK
}
