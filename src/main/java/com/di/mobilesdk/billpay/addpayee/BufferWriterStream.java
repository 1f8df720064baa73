package com.di.mobilesdk.billpay.addpayee;

import java.io.OutputStream;

final class BufferWriterStream extends OutputStream {
	
	final AddPayeeManager manager;
	StringBuilder buffer = new StringBuilder();
	
	BufferWriterStream(AddPayeeManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void write(int oneByte) {
		// Each written byte is appended as a single char; no charset decoding happens here.
		buffer.append((char) oneByte);
	}
}
