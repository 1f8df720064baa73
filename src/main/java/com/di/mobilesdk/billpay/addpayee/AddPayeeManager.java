package com.di.mobilesdk.billpay.addpayee;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.squareup.otto.Bus;
import com.di.mobilesdk.bp.addpayee.events.AddPayeeEvent;
import com.di.mobilesdk.bp.addpayee.event.IdleEvent;
import com.di.mobilesdk.bp.addpayee.exceptions.ParseException2;
import com.di.mobilesdk.bp.addpayee.dataobjs.Endpoint;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeTag;
import com.di.mobilesdk.network.ResponseCallback;

import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public final class AddPayeeManager {

	Context context;
	Bus listener;
	Map<String, String> headers;
	/** used to override default add payee endpoint */
	public Endpoint endpoint;
	
	// The latest result
	public static AddPayeeEvent result;

	/**
	 * Constructs an instance of AddPayeeManager, used for adding a payee to the server.
	 * The results are published to the given event bus.
	 * 
	 * @param context
	 * @param listener event bus that receives the results.
	 * @param headers Http headers that need to be sent.
	 */
	public AddPayeeManager(Context context, Bus listener, Map<String, String> headers) {
		this.listener = listener;
		this.context = context;
		this.headers = headers;
		// result is static, so constructing any manager resets the shared latest result to idle
		// for every instance.
		result = new IdleEvent();
		endpoint = null;
	}
	
	@SuppressLint("NewApi")
	public final void submitPayee(PayeeTag payeeTag) {
		// From Honeycomb on, execute() runs tasks one at a time; the thread pool lets this
		// submission run beside other AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new AddPayeeTask(this, payeeTag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new AddPayeeTask(this, payeeTag).execute();
		}
	}

	/**
	 * One callback instance serves every request this manager sends.
	 */
	final ResponseCallback<String> responseListener = new AddPayeeListener(this);
	
	final String toXml(PayeeTag pt) throws ParseException2 {
		
		String xml = null;

		// Any serializer failure, checked or not, reaches callers only as ParseException2.
		try {
			Serializer serializer = new Persister();
			BufferWriterStream buffer = new BufferWriterStream(this);

			serializer.write(pt, buffer);
			xml = buffer.buffer.toString("UTF-8");

		} catch (Exception e) {
			throw new ParseException2(e);
		}
		return xml;
	}
}
