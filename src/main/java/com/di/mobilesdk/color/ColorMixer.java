package com.di.mobilesdk.color;

public final class ColorMixer {

	/**
	 * Mixes two values of one colour channel in equal parts.
	 */
	public static float mix(float first, float second) {
		return (first + second) / 2;
	}
}
