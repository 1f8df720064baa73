/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.banking.p2p;

final class ContactTokenTypeSwitchMap
{
}
