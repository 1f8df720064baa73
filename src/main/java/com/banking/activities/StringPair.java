package com.banking.activities;

/**
 * A StringPair class holding 2 strings, such as a key and value pair.
 */

public final class StringPair {
    /**
     * Fields are package-private and mutable; either may be null.
     */
    String first;
    String second;

    public StringPair(String argFirst, String argSecond) {
	this.first = argFirst;
	this.second = argSecond;
    }
}
