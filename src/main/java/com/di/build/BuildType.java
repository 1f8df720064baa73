package com.di.build;

/**
 * The kind of build crash reports are sent from.
 */
public enum BuildType {
	RELEASE
}
