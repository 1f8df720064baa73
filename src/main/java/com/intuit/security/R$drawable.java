/*
 * Holds integer id constants for the icon and vault drawables.
 */
package com.intuit.security;

public final class R$drawable {
        public static int icon=0x7f020000;
        public static int vault=0x7f020001;
}
