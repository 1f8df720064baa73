/*
 * Builds signed notification service requests, derives per-channel client identifiers and user
 * agents, and converts between Subscription models and the simpler EventCondition and
 * SubscriptionLink forms. Each request factory formats an endpoint string from fiId and profileId,
 * signs headers over that string, resolves it to a URL and wraps both with the caller's listener.
 * Subscription edits work on KeyValueEntry lists: contacts are added to SENDMSG actions, condition
 * lists are replaced, and entries are parsed back into SubscriptionCondition subclasses. Alert
 * lists are drawn from AlertsConfiguration, filtered by category, account type, immediacy and an
 * account level mask, and each kept type gets its condition from createDefaultCondition.
 */
package com.banking.notifications;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.banking.config.UserConfigLookup;
import com.banking.oauth.HeaderAuthException;
import com.banking.model.JSON.userConfiguration.AlertsConfiguration;
import com.banking.model.datacontainer.common.Account;
import com.banking.notifications.errors.ConfigurationException;
import com.banking.notifications.channel.Channel;
import com.banking.notifications.core.EventListener;
import com.banking.notifications.destination.NotificationDestination;
import com.banking.notifications.destination.senders.DestinationsRequest;
import com.banking.notifications.destination.senders.UpdateDestinationSender;
import com.banking.notifications.model.EventConditions;
import com.banking.notifications.model.KeyValueEntry;
import com.banking.notifications.model.NotificationType;
import com.banking.notifications.model.Subscription;
import com.banking.notifications.model.SubscriptionAction;
import com.banking.notifications.model.requests.AddSubscriptionRequest;
import com.banking.notifications.model.requests.MessageHistoryRequest;
import com.banking.notifications.model.requests.OptionalAddSubscriptionRequest;
import com.banking.notifications.model.requests.SubscriptionsRequest;
import com.banking.utils.AppUtils;
import com.banking.utils.RequestHeaders;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.SigningException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Holds only static methods and no fields, so its methods share no state and may be called in any
 * order.
 */
public final class NotificationHelper
{
  /**
   * The request factories share one path: format the endpoint string, sign headers over the
   * unresolved string, resolve it into the full URL, and pass both with the listener that receives
   * the result.
   */
  static DestinationsRequest createDestinationsRequest(String fiId, String profileId, EventListener listener) throws HeaderAuthException, SigningException, UnknownHostException
  {
    String str = AppUtils.getFormattedString(R.string.get_notification_destinations, new Object[] { fiId, profileId });
    // The numeric argument to buildSignedHeaders differs by factory: 2 here and for subscriptions
    // and message history, 4 for destination updates and optional adds, 1 for required adds; keep
    // each value when copying a factory.
    Map<String, String> headers = RequestHeaders.buildSignedHeaders(str, 2);
    String resource = RequestHeaders.resolveUrl(str);
    return new DestinationsRequest(resource, headers, listener);
  }

  /**
   * Resolving before signing changes nothing here, since the headers are still signed over the
   * unresolved string.
   */
  static SubscriptionsRequest createSubscriptionsRequest(String fiId, String profileId, EventListener listener)
    throws HeaderAuthException, SigningException, UnknownHostException
  {
    String str = AppUtils.getFormattedString(R.string.get_notification_subscriptions, new Object[] { fiId, profileId });
    String resource = RequestHeaders.resolveUrl(str);

    Map<String, String> headers = RequestHeaders.buildSignedHeaders(str, 2);
    return new SubscriptionsRequest(resource, headers, listener);
  }

  /**
   * Public, unlike most factories, and takes a third path value, clientId, which is URL-encoded
   * before formatting; filterOnTimestamp goes to the request unchanged.
   */
  public static MessageHistoryRequest createMessageHistoryRequest(String fiId, String profileId, String clientId, boolean filterOnTimestamp, EventListener listener)
    throws HeaderAuthException, SigningException, UnknownHostException
  {
    AppUtils.checkLoggingEnabled();
    // Starts empty so that if the encoding step fails the path gets an empty client segment rather
    // than the raw id.
    String clientIdEn = "";
    try {
      // Encoding keeps spaces, commas or slashes in the id from breaking the path; for example "A
      // B/1" becomes "A+B%2F1".
      clientIdEn = URLEncoder.encode(clientId, "UTF8");
    }
    catch (UnsupportedEncodingException ignored)
    {
    }
    String requestInfo = AppUtils.getFormattedString(R.string.get_notification_message_history, new Object[] { fiId, profileId, clientIdEn });
    String resource = RequestHeaders.resolveUrl(requestInfo);
    Map<String, String> headers = RequestHeaders.buildSignedHeaders(requestInfo, 2);
    return new MessageHistoryRequest(resource, headers, listener, filterOnTimestamp);
  }

  /**
   * The destination object is passed to the sender as given; this helper only supplies the
   * endpoint and signed headers.
   */
  static UpdateDestinationSender createUpdateDestinationRequest(String fiId, String profileId, EventListener listener, NotificationDestination destination)
    throws HeaderAuthException, SigningException, UnknownHostException
  {
    String str = AppUtils.getFormattedString(R.string.update_notification_destination, new Object[] { fiId, profileId });
    Map<String, String> headers = RequestHeaders.buildSignedHeaders(str, 4);
    String resource = RequestHeaders.resolveUrl(str);
    return new UpdateDestinationSender(resource, headers, listener, destination);
  }

  /**
   * Uses the same endpoint string as createOptionalAddSubscriptionRequest; the two differ only in
   * request class and signing argument.
   */
  static AddSubscriptionRequest createAddSubscriptionRequest(String fiId, String profileId, EventListener listener, Subscription subscription)
          throws HeaderAuthException, SigningException, UnknownHostException
  {
    String requestInfo = AppUtils.getFormattedString(R.string.add_notification_subscription, new Object[] { fiId, profileId });
    String resource = RequestHeaders.resolveUrl(requestInfo);
    Map<String, String> headers = RequestHeaders.buildSignedHeaders(requestInfo, 1);
    return new AddSubscriptionRequest(resource, headers, listener, subscription);
  }

  static OptionalAddSubscriptionRequest createOptionalAddSubscriptionRequest(String fiId, String profileId, EventListener listener, Subscription subscription)
    throws HeaderAuthException, SigningException, UnknownHostException
  {
    // A null subscription yields null with nothing formatted or signed, so callers must check the
    // result before sending.
    OptionalAddSubscriptionRequest result = null;
    if (subscription != null)
    {
      String requestInfo = AppUtils.getFormattedString(R.string.add_notification_subscription, new Object[] { fiId, profileId });
      String resource = RequestHeaders.resolveUrl(requestInfo);

      Map<String, String> headers = RequestHeaders.buildSignedHeaders(requestInfo, 4);
      result = new OptionalAddSubscriptionRequest(resource, headers, listener, subscription);
    }
    return result;
  }

  /**
   * Returns null for every channel except PUSH.
   */
  public static String getUserAgentForChannel(Channel channel)
  {
    String result = null;
    if (Channel.PUSH.equals(channel)) {
      try {
        // A null user agent leaves the result null; only an exception from getUserAgent leads to
        // the device-property fallback.
        String value = AppUtils.getUserAgent();
        if (value != null)
          result = value;
      }
      catch (Exception e)
      {
        // Fall back to a description built from the device properties
        StringBuilder builder = new StringBuilder();
        builder.append(Build.PRODUCT);
        // The hardware name is included only when SDK_INT is above 8, giving "product; hardware;
        // model; details", otherwise "product; model; details".
        if (Build.VERSION.SDK_INT > 8)
          builder.append("; ").append(Build.HARDWARE);
        builder.append("; ").append(Build.MODEL);

        // The PhoneDetails resource is filled with the release name and then the numeric SDK
        // level.
        builder.append("; ").append(AppUtils.getFormattedString(R.string.PhoneDetails, new Object[] { Build.VERSION.RELEASE, Integer.valueOf(Build.VERSION.SDK_INT) }));
        result = builder.toString();
      }
    }
    return result;
  }

  /**
   * For PUSH builds a device-based id from brand or manufacturer, model and a hash of the serial;
   * for EMAIL returns a new random UUID on each call; any other channel gets the empty string.
   */
  public static String getClientIdentifier(Channel channel)
  {
    String result = "";
    if (Channel.PUSH.equals(channel))
    {
      // Brand falls back to manufacturer when empty or "unknown"; the serial falls back to the
      // build fingerprint in the same way.
      String hardware = Build.BRAND;
      if ((TextUtils.isEmpty(hardware)) || ("unknown".equals(hardware)))
        hardware = Build.MANUFACTURER;
      String serial = Build.SERIAL;
      if ((TextUtils.isEmpty(serial)) || ("unknown".equals(serial)))
        serial = Build.FINGERPRINT;
      // Brand and model, cut to 56 characters, followed by a short hash of the serial
      String name = hardware + " " + Build.MODEL + " ";
      // The name part is capped at 56 characters and the hash adds at most 8 hex digits, so the
      // result is at most 64 characters; a 70-character brand and model keeps only its first 56,
      // possibly ending mid-word.
      if (56 < name.length())
        name = name.substring(0, 56);
      String hash = md5Hex(serial);
      result = name + hash;
    }
    else if (Channel.EMAIL.equals(channel)) {
      result = UUID.randomUUID().toString();
    }
    return result;
  }

  /**
   * Returns the hex form of a 32-bit String hashCode taken over the MD5 digest bytes turned into a
   * String with the platform charset; negative hash codes give 8 digits, others can be shorter,
   * for example 255 gives "ff".
   */
  private static String md5Hex(String serial)
  {
    String md5string;
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(serial.getBytes());
      md5string = Integer.toHexString(new String(digest.digest()).hashCode());
    }
    catch (Throwable e)
    {
      // Any Throwable from the digest path falls back to hashing the serial string itself.
      md5string = Integer.toHexString(serial.hashCode());
    }
    return md5string;
  }

  /**
   * Returns an edited copy carrying the destination's id as a contact, or null when either
   * argument is null or the subscription already has that contact on that channel; a null result
   * means no change was made.
   */
  public static Subscription addContactToSubscription(Subscription subscription, NotificationDestination destination, boolean primary)
  {
    Subscription result = null;
    if ((subscription != null) && (destination != null)) {
      Channel channel = destination.channel;
      String contactId = destination.id;
      if (!subscription.hasContact(channel, contactId)) {
        Subscription sub = new Subscription(subscription);
        List actions = sub.subscriptionActions;
        Iterator iterator = actions.iterator();

        SubscriptionAction toUpdate = null;

        // Stops at the first action whose protocol matches the channel, so only that action gets
        // the new contact even if several match.
        while ((toUpdate == null) && (iterator.hasNext())) {
          SubscriptionAction action = (SubscriptionAction)iterator.next();
          boolean matches = action.matchesProtocol(channel);
          if (matches) {
            toUpdate = action;
          }
        }

        if (toUpdate != null)
        {
          // CONTACTID holds a comma-separated list: with "c1" present and contact "c2" it becomes
          // "c1,c2"; an empty or missing value gives just "c2".
          String current = toUpdate.getAttribute("CONTACTID");
          if (!TextUtils.isEmpty(current))
            current = current + "," + contactId;
          else {
            current = contactId;
          }
          toUpdate.setAttribute("CONTACTID", current);
        }
        else
        {
          // With no action for this channel a new SENDMSG action is appended; the primary flag is
          // used only on this path.
          SubscriptionAction action = createSendMessageRule(channel, destination.id, primary);
          actions.add(action);
        }
        result = sub;
      }
    }

    return result;
  }

  /**
   * Builds a SENDMSG action whose parameters are CONTACTID, PROTOCOL and PRIMARYACCT, in that
   * order.
   */
  static SubscriptionAction createSendMessageRule(Channel channel, String contactId, boolean primary)
  {
    List<KeyValueEntry> parameters = new ArrayList();

    KeyValueEntry destId = new KeyValueEntry("CONTACTID", contactId);

    parameters.add(destId);
    // PROTOCOL is the enum constant's name, for example "PUSH" for Channel.PUSH.
    KeyValueEntry pushChannel = new KeyValueEntry("PROTOCOL", channel.name());
    parameters.add(pushChannel);
    // Stored as the text "true" or "false", which createSubscriptionLink reads back with
    // Boolean.parseBoolean.
    KeyValueEntry primaryFlag = new KeyValueEntry("PRIMARYACCT", Boolean.toString(primary));
    parameters.add(primaryFlag);

    return new SubscriptionAction("SENDMSG", parameters);
  }

  /**
   * Returns true only when it changed the subscription; a null sub or condition, or an empty key,
   * returns false with no change.
   */
  public static boolean applyCondition(Subscription sub, String key, SubscriptionCondition condition)
  {
    boolean result = false;
    if ((sub != null) && (condition != null) && (!TextUtils.isEmpty(key))) {
      List<KeyValueEntry> newConditions = condition.toParameters(key);
      List actualConditions = sub.getConditions();
      // containsAll compares with KeyValueEntry.equals; the update is skipped when every new entry
      // is already present.
      if ((actualConditions == null) || (!actualConditions.containsAll(newConditions))) {
        // The whole condition list is replaced, not merged, so existing entries not produced by
        // toParameters are dropped.
        sub.eventConditions = new EventConditions(newConditions);
        result = true;
      }

    }

    return result;
  }

  /**
   * The first THRESHOLD or FREQUENCY entry picks the subclass from the event type, then every
   * entry is written into it; returns null when the subscription has no condition list, and an
   * empty list gives a SubscriptionConditionless.
   */
  public static SubscriptionCondition parseCondition(Subscription subscription)
  {
    SubscriptionCondition result = null;
    List<KeyValueEntry> conditions = subscription.getConditions();
    if (conditions != null) {
      Iterator<KeyValueEntry> iterator = conditions.iterator();

      // Stops once a subclass is chosen; an entry whose event type has no case leaves result null,
      // so the search goes on to later entries.
      while ((result == null) && (iterator.hasNext())) {
        KeyValueEntry entry = (KeyValueEntry)iterator.next();
        String key = entry.key;
        String value = entry.value;

        // Keys are matched ignoring case, so "threshold" and "Frequency" also select a subclass.
        if (("THRESHOLD".equalsIgnoreCase(key)) || ("FREQUENCY".equalsIgnoreCase(key)))
        {
          NotificationType notifType = subscription.getEventType();
          switch (notifType) {
            case LOWBAL:
              result = new ValueThreshold(value);
              break;
            case HIGHBAL:
              result = new ValueThreshold(value);
              break;
            case PERBAL:
              // Frequency.valueOf needs the exact constant name, such as "WEEKLY"; any other text
              // throws IllegalArgumentException, which is not caught here.
              result = new SubscriptionFrequency(Frequency.valueOf(value));
              break;
            case PAYDUE:
              result = new PayDueThreshold(value);
              break;
            case PRSNL:
              result = new SubscriptionFrequency(Frequency.valueOf(value));
              break;
            case MATURE:
              result = new MatureThreshold(value);
              break;
            case LRGWDRWL:
              result = new ValueThreshold(value);
              break;
            case LRGDPST:
              result = new ValueThreshold(value);
              break;
            default:
              result = null;
          }
        }
      }

      // Event types without a case, and lists with no threshold or frequency entry, end up with a
      // SubscriptionConditionless.
      if (result == null) {
        result = new SubscriptionConditionless();
      }

      // Every entry, including the one that chose the subclass, goes to setField; what each
      // subclass keeps is decided by its setField.
      for (KeyValueEntry entry : conditions) {
        result.setField(entry.key, entry.value);
      }
    }

    return result;
  }

  /**
   * True only when an alerts configuration exists and reports defaults.
   */
  public static boolean hasAlertDefaults()
  {
    AlertsConfiguration config = UserConfigLookup.getUserConfiguration(AlertsConfiguration.class);
    boolean result = (config != null) && config.hasDefaults();
    new StringBuilder(" Push Notification Defaults: ").append(Boolean.toString(result));
    AppUtils.checkLoggingEnabled();
    return result;
  }

  /**
   * Returns conditions only for the "DEPOSIT" transaction type; any other type, no configuration,
   * no defaults or no default event types give an empty list.
   */
  public static List<EventCondition> getDefaultAlerts(String transactionType, String accountType, int accountMask)
  {
    List conditions = new ArrayList();
    AlertsConfiguration config = UserConfigLookup.getUserConfiguration(AlertsConfiguration.class);
    if ((config != null) && (config.hasDefaults())) {
      List<String> eventTypes = config.getDefaultEventTypes();

      if ((eventTypes != null) && ("DEPOSIT".equals(transactionType))) {
        Map alertFiltersByTransactionType = config.getAlertsByCategory();
        if (alertFiltersByTransactionType == null) {
          alertFiltersByTransactionType = new HashMap();
        }
        Map alertFiltersByAccountType = config.getAlertsByAccountType();
        if (alertFiltersByAccountType == null) {
          alertFiltersByAccountType = new HashMap();
        }
        List alertsForTransactionType = (List)alertFiltersByTransactionType.get(transactionType);
        if (alertsForTransactionType == null) {
          alertsForTransactionType = new ArrayList();
        }
        List alertsForAccountType = (List)alertFiltersByAccountType.get(accountType);
        if (alertsForAccountType == null) {
          alertsForAccountType = new ArrayList();
        }
        // Walks the configured default event types in order; only immediate types are considered.
        for (String eventTypeName : eventTypes) {
          NotificationType type = NotificationType.fromName(eventTypeName);
          int filterType = type.level;
          if (type.immediate) {
            boolean isAvailable = alertsForTransactionType.contains(eventTypeName);
            // Listed for the transaction type is enough; listed only for the account type also
            // needs every bit of the level set in accountMask, e.g. level 2 with mask 3 gives 2 &
            // 3 = 2, accepted, while mask 4 gives 0, rejected; level 0 always passes.
            if ((!isAvailable) && (alertsForAccountType.contains(eventTypeName)) && (filterType == (filterType & accountMask))) {
              isAvailable = true;
            }
            if (isAvailable) {
              // Types with no default condition are skipped.
              SubscriptionCondition condition = createDefaultCondition(type);
              if (condition != null) {
                EventCondition event = new EventCondition(type, condition);
                conditions.add(event);
              }
            }
          }
        }
      }
    }
    return conditions;
  }

  /**
   * Unlike getDefaultAlerts, uses every event in the category and account-type lists for any
   * transaction type, and throws ConfigurationException when no alerts configuration exists.
   */
  public static List<EventCondition> getAlertsForAccount(String transactionType, String accountType, int accountMask)
    throws ConfigurationException
  {
    List conditions = new ArrayList();
    AlertsConfiguration config = UserConfigLookup.getUserConfiguration(AlertsConfiguration.class);
    if (config == null) {
      throw new ConfigurationException("Missing alerts configurtation.");
    }

    Map alertFiltersByTransactionType = config.getAlertsByCategory();
    if (alertFiltersByTransactionType == null) {
      alertFiltersByTransactionType = new HashMap();
    }
    Map alertFiltersByAccountType = config.getAlertsByAccountType();
    if (alertFiltersByAccountType == null) {
      alertFiltersByAccountType = new HashMap();
    }
    List alertsForTransactionType = (List)alertFiltersByTransactionType.get(transactionType);
    if (alertsForTransactionType != null) {
      for (String eventTypeName : (List<String>)alertsForTransactionType) {
        NotificationType type = NotificationType.fromName(eventTypeName);
        int filterType = type.level;
        // Here the level mask applies to category entries too, whereas getDefaultAlerts lets
        // category entries skip it.
        if ((type.immediate) && (filterType == (filterType & accountMask))) {
          SubscriptionCondition condition = createDefaultCondition(type);
          if (condition != null) {
            EventCondition event = new EventCondition(type, condition);
            conditions.add(event);
          }

        }

      }

    }

    // Account-type entries are appended after category entries with no check for repeats, so an
    // event listed in both maps appears twice.
    List alertsForAccountType = (List)alertFiltersByAccountType.get(accountType);
    if (alertsForAccountType != null) {
      for (String eventTypeName : (List<String>)alertsForAccountType) {
        NotificationType type = NotificationType.fromName(eventTypeName);
        int filterType = type.level;
        if ((type.immediate) && (filterType == (filterType & accountMask))) {
          SubscriptionCondition condition = createDefaultCondition(type);
          if (condition != null) {
            EventCondition event = new EventCondition(type, condition);
            conditions.add(event);
          }

        }

      }

    }

    return conditions;
  }

  /**
   * Removes only the first condition with the given event type from the passed list and returns
   * that same list; a later repeat stays, and the list must support Iterator.remove.
   */
  public static List<EventCondition> removeAlert(List<EventCondition> conditions, NotificationType eventType) {
    Iterator iterator = conditions.iterator();

    boolean removed = false;
    while ((!removed) && (iterator.hasNext()))
      if (eventType.equals(((EventCondition)iterator.next()).eventType)) {
        iterator.remove();
        removed = true;
      }

    return conditions;
  }

  /**
   * Builds the link from the subscription id, event type, parsed condition, the first ACCOUNT
   * value (null if none) and whether any action is marked primary.
   */
  public static SubscriptionLink createSubscriptionLink(Subscription subscription, String clientId)
  {
    List<KeyValueEntry> conditions = subscription.getConditions();
    String accountId = null;
    for (KeyValueEntry entry : conditions) {
      if ((accountId == null) && ("ACCOUNT".equals(entry.key))) {
        accountId = entry.value;
      }
    }
    boolean isPrimary = false;
    for (SubscriptionAction action : subscription.subscriptionActions) {
      String accountType = action.getAttribute("PRIMARYACCT");
      // A PRIMARYACCT attribute of "true" marks the link primary.
      if (Boolean.parseBoolean(accountType)) {
        isPrimary = true;
      }
    }

    // parseCondition runs here, so an unknown frequency name makes this method throw too.
    SubscriptionLink result = new SubscriptionLink(subscription.subscriptionId, subscription.getEventType(), parseCondition(subscription), accountId, isPrimary);

    // With an empty clientId, enabled is not set here.
    if (!TextUtils.isEmpty(clientId))
      result.enabled = subscription.hasContact(Channel.PUSH, clientId);
    return result;
  }

  /**
   * Types without a case, such as unknown ones, use the generic notifications_event_name; a null
   * context gives "".
   */
  public static String getEventName(NotificationType type, Context context)
  {
    int nameId = R.string.notifications_event_name;
    switch (type) {
      case LOWBAL:
        nameId = R.string.notifications_lowbal_name;
        break;
      case HIGHBAL:
        nameId = R.string.notifications_highbal_name;
        break;
      case PERBAL:
        nameId = R.string.notifications_perbal_name;
        break;
      case SCHTRNSFR:
        nameId = R.string.notifications_schtrnsfr_name;
        break;
      case CHECKCLR:
        nameId = R.string.notifications_checkclr_name;
        break;
      case PAYDUE:
        nameId = R.string.notifications_paydue_name;
        break;
      case PAYOVERDUE:
        nameId = R.string.notifications_payoverdue_name;
        break;
      case PRSNL:
        nameId = R.string.notifications_prsnl_name;
        break;
      case MATURE:
        nameId = R.string.notifications_mature_name;
        break;
      case LRGWDRWL:
        nameId = R.string.notifications_lrgwdrl_name;
        break;
      case LRGDPST:
        nameId = R.string.notifications_lrgdpst_name;
        break;
    }

    return context != null ? context.getString(nameId) : "";
  }

  public static String getEventLabel(NotificationType type, Context context)
  {
    // -1 means no label: PERBAL, SCHTRNSFR, CHECKCLR, PAYOVERDUE and any other type without a case
    // return "", as does a null context.
    int labelId = -1;
    switch (type) {
      case LOWBAL:
        labelId = R.string.notifications_lowbal_label;
        break;
      case HIGHBAL:
        labelId = R.string.notifications_highbal_label;
        break;
      case PAYDUE:
        labelId = R.string.notifications_paydue_label;
        break;
      case PRSNL:
        labelId = R.string.notifications_prsnl_label;
        break;
      case MATURE:
        labelId = R.string.notifications_mature_label;
        break;
      case LRGWDRWL:
        labelId = R.string.notifications_lrgwdrl_label;
        break;
      case LRGDPST:
        labelId = R.string.notifications_lrgdpst_label;
        break;
    }

    return (labelId >= 0) && (context != null) ? context.getResources().getString(labelId) : "";
  }

  /**
   * Default thresholds and frequencies for new alerts; SCHTRNSFR, CHECKCLR, PRSNL and any other
   * type without a case get null, which both alert builders drop.
   */
  private static SubscriptionCondition createDefaultCondition(NotificationType eventType) {
    SubscriptionCondition result = null;
    switch (eventType) {
      case LOWBAL:
        result = new ValueThreshold("100.00");
        break;
      case HIGHBAL:
        result = new ValueThreshold("500.00");
        break;
      case PERBAL:
        result = new SubscriptionFrequency(Frequency.WEEKLY);
        // NotificationWeekDay code "5" selects Friday.
        result.setField("DAYOFWEEK", NotificationWeekDay.FRIDAY.code);
        break;
      case PAYDUE:
        result = new PayDueThreshold("5");
        break;
      case PAYOVERDUE:
        result = new SubscriptionConditionless();
        break;
      case MATURE:
        result = new MatureThreshold("5");
        break;
      case LRGWDRWL:
        result = new ValueThreshold("100.00");
        break;
      case LRGDPST:
        result = new ValueThreshold("100.00");
        break;
      default:
        break;
    }

    return result;
  }

  /**
   * Returns 1 when the account has a non-empty maturity date and 0 otherwise.
   */
  public static int getMaturityFlag(Account account) {
    int result = 0;
    if (!TextUtils.isEmpty(account.getMaturityDate())) {
      result = 1;
    }
    return result;
  }
}
