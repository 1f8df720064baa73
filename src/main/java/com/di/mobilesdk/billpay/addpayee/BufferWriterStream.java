package com.di.mobilesdk.billpay.addpayee;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

final class BufferWriterStream extends OutputStream {
	
	final AddPayeeManager manager;
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	
	BufferWriterStream(AddPayeeManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void write(int oneByte) {
		// Bytes are kept as written; the reader decodes them as UTF-8.
		buffer.write(oneByte);
	}
}
