/*
 * Lists the known notification kinds, each with an immediate flag and a level, and maps event type
 * id strings onto them.
 */
package com.banking.notifications.model;

public enum NotificationType {
    LOWBAL(true, 0),
    HIGHBAL(true, 0),
    PERBAL(true, 0),
    SCHTRNSFR(false, 0),
    CHECKCLR(false, 0),
    PAYDUE(true, 0),
    PAYOVERDUE(true, 0),
    PRSNL(false, 0),
    /**
     * The only constant with level 1.
     */
    MATURE(true, 1),
    LRGWDRWL(true, 0),
    LRGDPST(true, 0),
    CASEmail_old(false, 0),
    UNKNOWN(false, 0);

    public final boolean immediate;
    /**
     * Level of this notification
     */
    public final int level;

    NotificationType(boolean immediate, int level) {
        this.immediate = immediate;
        this.level = level;
    }

    /**
     * valueOf matches names exactly, case included, and any name it rejects maps to UNKNOWN;
     * getEventType screens out empty ids before calling this.
     */
    public static NotificationType fromName(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }

}
