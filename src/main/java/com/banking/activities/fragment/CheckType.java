package com.banking.activities.fragment;

/**
 * Enumeration of different check types.
 */
public enum CheckType {
    /**
     * Check front.
     */
    CHECK_FRONT, /**
     * Check back.
     */
    CHECK_BACK, /**
     * Undefined.
     */
    CHECK_NONE
}
