/*
 * Labels which message an error event concerns: input, response, error or merchant search.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

public enum PayeeMessageType {
	ADD_PAYEE_INPUT, ADD_PAYEE_RESPONSE, ADD_PAYEE_ERROR, MERCHANT_SEARCH_RESPONSE;
}
