/*
 * Holds the parsed list of subscriptions and gives lookup, removal, replacement and counting over
 * it. Every instance method holds the public lock while walking the list, so those methods don't
 * interleave, and callers can hold the same lock to combine several calls into one step. Lookups
 * return the first match in list order, and Subscription.hasAccount and hasContact decide matches
 * by account and by contact.
 */
package com.banking.notifications.model;

import com.banking.notifications.core.EventType;
import com.banking.notifications.errors.ErrorTypeException;
import com.banking.notifications.channel.Channel;
import com.banking.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name = "Subscriptions", strict = false)
public class Subscriptions {

    private static Serializer sSerializer = new Persister();

    // Guards access to the subscriptions list
    public final Object lock = new Object();

    /**
     * inline = true with entry = "subscription" means each item is a subscription element directly
     * under the root; an absent list is allowed.
     */
    @ElementList(entry = "subscription", inline = true, required = false)
    public List<Subscription> subscriptions = new ArrayList<>();

    /**
     * Ids keep list order, and a subscription with no id yields a null slot.
     */
    public final String[] getSubscriptionIds() {
        synchronized (lock) {
            String[] result = new String[this.subscriptions.size()];
            int i = 0;
            for (Subscription subscription : this.subscriptions) {
                result[i] = subscription.subscriptionId;
                i++;
            }
            return result;
        }
    }

    /**
     * The type name is compared ignoring case, and the account must appear as an ACCOUNT
     * condition; the first subscription meeting both wins, or null if none does.
     */
    public final Subscription findByTypeAndAccount(String accountId, NotificationType notificationType) {
        String typeName = notificationType.name();
        synchronized (lock) {
            Subscription result = null;
            Iterator<Subscription> iterator = this.subscriptions.iterator();
            while (result == null && iterator.hasNext()) {
                result = iterator.next();
                if (!(result.eventTypeId.equalsIgnoreCase(typeName) && result.hasAccount(accountId))) {
                    result = null;
                }
            }
            return result;
        }
    }

    /**
     * Returns the first subscription whose id equals id, or null.
     */
    public final Subscription findById(String id) {
        synchronized (lock) {
            Subscription result = null;
            Iterator<Subscription> iterator = this.subscriptions.iterator();
            while (result == null && iterator.hasNext()) {
                result = iterator.next();
                if (!result.subscriptionId.equals(id)) {
                    result = null;
                }
            }
            return result;
        }
    }

    /**
     * Removes only the first subscription with this id; later duplicates stay, and an unknown id
     * changes nothing.
     */
    public final void removeById(String id) {
        synchronized (lock) {
            Subscription result = null;
            Iterator<Subscription> iterator = this.subscriptions.iterator();
            while (result == null && iterator.hasNext()) {
                result = iterator.next();
                if (result.subscriptionId.equals(id)) {
                    iterator.remove();
                } else {
                    result = null;
                }
            }
        }
    }

    /**
     * Removes the first subscription with the same id and appends the new one at the end, so the
     * order changes: for [A, B, C], replacing B gives [A, C, B']. When no id matches, the
     * subscription is just appended.
     */
    public final void replace(Subscription subscription) {
        String id = subscription.subscriptionId;
        synchronized (lock) {
            Subscription result = null;
            Iterator<Subscription> iterator = this.subscriptions.iterator();

            while (result == null && iterator.hasNext()) {
                result = iterator.next();
                if (result.subscriptionId.equals(id)) {
                    iterator.remove();
                } else {
                    result = null;
                }
            }
            this.subscriptions.add(subscription);
        }
    }

    /**
     * Counts subscriptions having at least one action on this channel that lists the contact in
     * its CONTACTID attribute.
     */
    public final int countMatching(Channel channel, String contact) {
        synchronized (lock) {
            int result = 0;
            for (Subscription subscription : this.subscriptions) {
                if (subscription.hasContact(channel, contact))
                    ++result;
            }
            return result;
        }
    }

    public final int size() {
        synchronized (lock) {
            return this.subscriptions.size();
        }
    }

    @Override
    public String toString() {
        synchronized (lock) {
            return "Subscriptions{mSubscriptions=" + this.subscriptions.toString() + '}';
        }
    }

    /**
     * Any read failure is rethrown as ErrorTypeException carrying op and the original cause.
     */
    public static Subscriptions parse(EventType op, String input) throws ErrorTypeException {
        try {
            return sSerializer.read(Subscriptions.class, input);
        } catch (Exception e) {
            new StringBuilder("Failed to parse the subscriptions: ").append(e.getMessage());
            AppUtils.checkLoggingEnabled();
            throw new ErrorTypeException(op, e);
        }
    }
}
