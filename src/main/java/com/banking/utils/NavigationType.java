package com.banking.utils;

/**
 * Kind of a navigation menu entry: a built-in screen, a signed single sign-on page, or a public
 * link. Compared by name, ignoring case, with the type of a configured navigation link.
 */
public enum NavigationType {
    STANDARD,
    SSO,
    PUBLIC
}
