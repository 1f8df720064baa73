package com.banking.notifications.core;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public final class StringOutputStream extends OutputStream
{
	public ByteArrayOutputStream buffer;

	public StringOutputStream()
	{
		buffer = new ByteArrayOutputStream();
	}

	@Override
	public final void write(int i)
	{
		// Bytes are kept as written; the reader decodes them as UTF-8.
		buffer.write(i);
	}
}
