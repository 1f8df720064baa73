/*
 * Submits a check deposit by extending RDCFrontCheckRequest. It keeps the parent's body, URL,
 * parser and session-id header, switches to method type 4, and adds two boolean headers for
 * evaluation and upload.
 */
package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.request.beans.RDCDepositCheckInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.IntuitSecurityException;

import java.net.UnknownHostException;
import java.util.Map;

public class RDCDepositCheckRequest extends RDCFrontCheckRequest 
{
	public RDCDepositCheckRequest()
	{
		// The parent constructor sets type 1 first; this assignment runs after it and replaces it
		// with 4.
		setMethodType(4);
	}
	
	@Override
	public Map<String, String> getHeader() throws HeaderAuthException, IntuitSecurityException, UnknownHostException {
		
		// This casts to RDCDepositCheckInfoObj, and super.getHeader casts the same object to
		// RDCFrontCheckInfoObj, so the info object must satisfy both casts.
		boolean doUpload = ((RDCDepositCheckInfoObj) mBaseInfoObj).isDoUpload();
		boolean doEvaluation = ((RDCDepositCheckInfoObj) mBaseInfoObj).isDoEvaluation();
		
		Map<String, String> map = super.getHeader();
		
		// String.valueOf writes the flags as the text true or false.
		map.put(AppUtils.getStringResource(R.string.rdc_do_evaluatuion), String.valueOf(doEvaluation));
		map.put(AppUtils.getStringResource(R.string.rdc_do_upload), String.valueOf(doUpload));
		
		return map;
	}
}
