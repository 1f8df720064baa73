/*
 * Handles add-payee responses by reading and checking each response body, then turning it into one
 * success or error event. Before reading, the response must echo the transaction id header that
 * the manager sent, and a gzip-encoded body is unpacked. Every outcome is stored in the static
 * AddPayeeManager.result before it is posted on the manager's bus, so the two always agree.
 */
package com.di.mobilesdk.billpay.addpayee;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.di.mobilesdk.bp.addpayee.events.AddPayeeErrorEvent;
import com.di.mobilesdk.bp.addpayee.events.AddPayeeEvent;
import com.di.mobilesdk.bp.addpayee.events.AddPayeeSuccessEvent;
import com.di.mobilesdk.bp.addpayee.events.CrosstalkErrorEvent;
import com.di.mobilesdk.bp.addpayee.events.ParserErrorEvent;
import com.di.mobilesdk.bp.addpayee.events.TimeoutErrorEvent;
import com.di.mobilesdk.bp.addpayee.exception.InvalidTidException;
import com.di.mobilesdk.bp.addpayee.exceptions.ParseException2;
import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantResponseTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeMessageType;
import com.di.mobilesdk.bp.addpayee.xml.ErrorParser;
import com.di.mobilesdk.bp.addpayee.xml.PayeeParser;
import com.di.mobilesdk.network.ResponseCallback;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * Handles the responses of add payee requests.
 */
final class AddPayeeListener implements ResponseCallback{

	/**
	 * Supplies the event bus, the context for error parsing and the request headers that response
	 * ids are matched against.
	 */
	final AddPayeeManager manager;
	
	AddPayeeListener (AddPayeeManager manager){
		this.manager = manager;
	}
	
	@Override
	public Object parse(NetworkResponse response) {
		// An empty string here means the body was rejected or unreadable, not that the server sent
		// nothing useful.
		return readBody(response);
	}
	
	/**
	 * Invoke this method upon response(s) from the server.
	 * 
	 */
	@Override
	public void onSuccess(Object responseString) {
		
		String data = (String)responseString;
		// readBody returns an empty string for a tid mismatch or a read failure: those responses
		// are published as a server contact error.
		if(TextUtils.isEmpty(data)){
			AddPayeeEvent noTalk = new CrosstalkErrorEvent(PayeeMessageType.ADD_PAYEE_RESPONSE, null);
			AddPayeeManager.result = noTalk;
			manager.listener.post(noTalk);
			return;
		}
		
		try {
			PayeeParser payeeParser = new PayeeParser();
			// On a parse failure no success event is built, so result never holds a half-parsed
			// response.
			MerchantResponseTag merchantResponseTag = payeeParser.parsePayee(data);
			AddPayeeSuccessEvent successEvent = new AddPayeeSuccessEvent(merchantResponseTag.response);
			AddPayeeManager.result = successEvent;
			manager.listener.post(successEvent);
		} catch (ParseException2 e) {
			// Tagged ADD_PAYEE_RESPONSE, which keeps it apart from onError's parse failure, tagged
			// ADD_PAYEE_ERROR.
			AddPayeeEvent pe = new ParserErrorEvent(PayeeMessageType.ADD_PAYEE_RESPONSE, e);
			AddPayeeManager.result = pe;
			manager.listener.post(pe);
		}

	}

	/**
	 *  Handles the different types of error.
	 * 
	 * Invoke this method for error(s) from server
	 */
	@Override
	public void onError(VolleyError error) {

		try {
			// Only status 500 carries an error document to parse; the bytes are decoded with the
			// platform default charset.
			if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
				// This is an errorTag.
				ErrorParser parser = new ErrorParser(manager.context);
				ErrorTag tag = parser.parseError(new String(error.networkResponse.data));
				AddPayeeErrorEvent serverError = new AddPayeeErrorEvent(tag);
				AddPayeeManager.result = serverError;
				manager.listener.post(serverError);
			} else if (error.getCause() instanceof InvalidTidException) {
				// server contact error
				AddPayeeEvent noTalk = new CrosstalkErrorEvent(PayeeMessageType.ADD_PAYEE_RESPONSE, error);
				AddPayeeManager.result = noTalk;
				manager.listener.post(noTalk);
			} else {
				// Any other error is reported as a timeout
				AddPayeeEvent timeout = new TimeoutErrorEvent(PayeeMessageType.ADD_PAYEE_RESPONSE, error);
				AddPayeeManager.result = timeout;
				manager.listener.post(timeout);
			}
		} catch (ParseException2 e) {
			// Raised when the error document of a 500 response cannot be parsed.
			AddPayeeEvent pe = new ParserErrorEvent(PayeeMessageType.ADD_PAYEE_ERROR, e);
			AddPayeeManager.result = pe;
			manager.listener.post(pe);
		}
		
	}

	private String readBody(NetworkResponse response) {
		
		String data = "";
		InputStreamReader streamReaderIn = null;
		BufferedReader bufferedReaderIn = null;
		GZIPInputStream gzIpStream = null;
		try {
			// The response must carry the same id value that was sent in the request headers; a
			// mismatch throws below and leaves the body empty.
			String tid = response.headers.get("intuit_tid");
			if (manager.headers.get("intuit_tid").equals(tid)) {

				boolean usingZip = false;
				String enc = response.headers.get("Content-Encoding");
				// The check ignores case and matches any substring, so "GZIP" and "x-gzip" both
				// count as compressed.
				usingZip = (enc != null && enc.toLowerCase().contains("gzip"));
				if (usingZip) {
					gzIpStream = new GZIPInputStream(new ByteArrayInputStream(response.data));
					streamReaderIn = new InputStreamReader(gzIpStream);
				} else {
					streamReaderIn = new InputStreamReader(new ByteArrayInputStream(response.data));
				}
				bufferedReaderIn = new BufferedReader(streamReaderIn);
				String line = "";
				data = "";
				
				// readLine drops line terminators, so the joined body has no newlines:
				// "<a>\n<b/>\n</a>" becomes "<a><b/></a>".
				while ((line = bufferedReaderIn.readLine()) != null) {
					data += line;
				}
				streamReaderIn.close();
				bufferedReaderIn.close();
				if (usingZip) {
					gzIpStream.close();
				}
			} else {
				throw new InvalidTidException();
			}
		} catch (IOException | InvalidTidException e) {
			// A corrupt gzip stream ends here as well, so onSuccess reports it as a contact error
			// rather than a parse error.
			data = "";
		}
		return data;
	}
}
