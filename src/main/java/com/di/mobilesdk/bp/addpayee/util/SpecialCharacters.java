package com.di.mobilesdk.bp.addpayee.util;

/**
 * Characters that must be escaped before a query is put into an XML request body. The ampersand
 * comes first, so the entities written for the others are not escaped again.
 */
public final class SpecialCharacters {

	public static final String[] RESERVED = { "&", "<", ">", "\"", "'" };

	private SpecialCharacters() {
	}
}
