/*
 * Holds the integer id constant for the app_name string.
 */
package com.intuit.security;

public final class R$string {
        public static int app_name=0x7f030000;
}
