/*
 * Rejects an edit when the text it would produce, parsed as a currency amount, falls outside a
 * range built from two strings.
 */
package com.banking.components;

import android.text.InputFilter;
import android.text.Spanned;

import com.banking.utils.AppUtils;
import com.banking.utils.CurrencyFormatter;

public final class RangeInputFilter implements InputFilter {

	private float minValue = 100000000;
	private float maxValue = 0;
	
	public RangeInputFilter(String maxValue, String minValue) {
		super();
		// Arguments arrive max first and are stripped to digits and dots, so "1,500.00" parses as
		// 1500.0; if parsing throws, fields keep values already assigned.
		try {
            minValue = minValue.replaceAll("[^\\d.]", "");
            this.maxValue = Float.parseFloat(maxValue.replaceAll("[^\\d.]", ""));
			this.minValue = Float.parseFloat(minValue);
		} catch (NumberFormatException nfe) {
            nfe.getMessage();
			AppUtils.checkLoggingEnabled();
		}
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
		String result = dest.subSequence(0, destStart).toString() + source.subSequence(start, end).toString()
				+ dest.subSequence(destEnd, dest.length()).toString();
		
		try {
			float input = CurrencyFormatter.parseFloatAmount(result);
            
			boolean isInRange = false;
            
            // Bounds are compared in whichever order forms a range; with both defaults, 0 to
            // 100000000 is accepted.
            if (this.minValue > this.maxValue) {
                isInRange = (input >= this.maxValue) && (input <= this.minValue);
            } else {
                isInRange = (input >= this.minValue) && (input <= this.maxValue);
            }
            
			// An empty string drops the inserted characters, while null keeps the edit, also when
			// the text does not parse.
			if (!isInRange) {
				return "";
			}
            
		} catch (NumberFormatException nfe) {}
		return null;
	}

}
