package com.banking.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.notifications.model.NotificationType;

/**
 * One alert of one account as shown in the settings list: the subscription it stands for (id is
 * null while none exists), its condition and whether this device's push destination receives it.
 */
public final class SubscriptionLink implements Parcelable, Comparable<SubscriptionLink> {

    public static final Parcelable.Creator<SubscriptionLink> CREATOR = new SubscriptionLinkCreator();

    /** Subscription id; null until the subscription has been created */
    public String id;
    public final NotificationType eventType;
    public SubscriptionCondition condition;
    public final String accountId;
    public final boolean primary;
    /** True when the push destination of this device is a contact of the subscription */
    public boolean enabled;

    public SubscriptionLink(final String id, final NotificationType eventType, final SubscriptionCondition condition,
            final String accountId, final boolean primary) {
        this.id = id;
        this.eventType = eventType;
        this.condition = condition;
        this.accountId = accountId;
        this.primary = primary;
        this.enabled = false;
    }

    /** Copy whose condition is a copy too, so later edits of either stay apart. */
    public SubscriptionLink(final SubscriptionLink link) {
        this(link.id, link.eventType, (null != link.condition) ? SubscriptionCondition.copy(link.condition) : null,
                link.accountId, link.primary);
        this.enabled = link.enabled;
    }

    SubscriptionLink(final Parcel parcel) {
        this.id = parcel.readString();
        this.eventType = NotificationType.fromName(parcel.readString());
        this.accountId = parcel.readString();
        this.primary = (1 == parcel.readInt());
        this.enabled = (1 == parcel.readInt());
        this.condition = (1 == parcel.readInt()) ? SubscriptionCondition.CREATOR.createFromParcel(parcel) : null;
    }

    /** Same alert of the same account, whatever the subscription id or state. */
    public final boolean matches(final SubscriptionLink link) {
        return null != link && this.eventType == link.eventType && TextUtils.equals(this.accountId, link.accountId);
    }

    /** Takes over the subscription id, the condition and the state of the given link. */
    public final void copyFrom(final SubscriptionLink link) {
        this.id = link.id;
        this.condition = (null != link.condition) ? SubscriptionCondition.copy(link.condition) : null;
        this.enabled = link.enabled;
    }

    /** Orders by account, then by event type. */
    @Override
    public final int compareTo(final SubscriptionLink link) {
        final int result = String.valueOf(this.accountId).compareTo(String.valueOf(link.accountId));
        return (0 != result) ? result : this.eventType.compareTo(link.eventType);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.eventType.name());
        parcel.writeString(this.accountId);
        parcel.writeInt(this.primary ? 1 : 0);
        parcel.writeInt(this.enabled ? 1 : 0);
        parcel.writeInt((null != this.condition) ? 1 : 0);
        if (null != this.condition) {
            this.condition.writeToParcel(parcel, flags);
        }
    }

    @Override
    public final String toString() {
        return "SubscriptionLink{mId='" + this.id + "', mEventType=" + this.eventType + ", mAccountId='" + this.accountId
                + "', mPrimary=" + this.primary + ", mEnabled=" + this.enabled + ", mCondition=" + this.condition + '}';
    }
}
