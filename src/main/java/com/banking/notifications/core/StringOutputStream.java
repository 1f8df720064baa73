package com.banking.notifications.core;

import java.io.OutputStream;

public final class StringOutputStream extends OutputStream
{
	public StringBuilder buffer;

	public StringOutputStream()
	{
		buffer = new StringBuilder();
	}

	@Override
	public final void write(int i)
	{
		// Each byte becomes one char, so multi-byte UTF-8 sequences come out as separate chars.
		buffer.append((char) i);
	}
}
