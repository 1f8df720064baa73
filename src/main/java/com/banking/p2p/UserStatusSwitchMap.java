/*
 * Declares an empty package-private final class; it holds no state or behavior.
 */
package com.banking.p2p;

final class UserStatusSwitchMap
{
}
