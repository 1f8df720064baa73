/*
 * Shows the notification settings list for every account and keeps it in step with the
 * notification service. It attaches to NotificationManager2 on resume or activation; listener
 * callbacks become Messages on a static PushNotificationSettingsHandler, and the int state follows
 * INIT or UNKNOWN to READY, then UPDATING and UPDATED, with ERROR and NOWSR for failures. The
 * condition editor reports through bus events: an update queues the link in pendingUpdates.
 * flushPendingUpdates sends that queue in one batch when a delayed UPDATE message arrives or on
 * pause. Saved state carries the queue, the condition being edited and only the UNKNOWN, NOWSR and
 * ERROR states.
 */
package com.banking.activities.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.adapters.NotificationSettingsAdapter;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.SessionFragment;
import com.banking.events.CloseConditionEditorEvent;
import com.banking.events.CloseSubscriptionConditionEvent;
import com.banking.events.EditSubscriptionConditionEvent;
import com.banking.events.UpdateSubscriptionConditionEvent;
import com.banking.model.datacontainer.AccountDetailsDataContainer;
import com.banking.model.datacontainer.common.Account;
import com.banking.notifications.NotificationHelper;
import com.banking.notifications.NotificationListener;
import com.banking.notifications.NotificationManager2;
import com.banking.notifications.SubscriptionLink;
import com.banking.notifications.SubscriptionManager;
import com.banking.notifications.core.EventType;
import com.banking.notifications.events.NotificationErrorEvent;
import com.banking.notifications.errors.ConfigurationException;
import com.banking.notifications.errors.ErrorException;
import com.banking.notifications.model.MessageEventType;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Receives service callbacks as a NotificationListener; as a SubscriptionManager it offers
 * queueUpdate to other components.
 */
public class PushNotificationSettingsFragment extends SessionFragment implements NotificationListener, SubscriptionManager
{
	/**
	 * Bundle keys for the saved state, the update queue and the open condition.
	 */
	private static final String LOCALSTATE_KEY = "CURRENT_STATE_KEY";
	private static final String UPDATES_KEY = "SUBSCRIPTION_UPDATE_LIST_KEY";
	private static final String CONDITION_KEY = "CONDITION_EDITOR_ACTIVE_KEY";

    /*
     * The states this component moves through during its lifetime. ERROR is set when the notification
     * framework reports an error, NOWSR when checking for messaging support fails.
     */
    private static final int INIT = 0;
    /**
     * UNKNOWN is chosen when messaging is unsupported but alert defaults exist. onResume then
     * sends START, and onReady subscribes a default checking account.
     */
    private static final int UNKNOWN = 1;
	private static final int READY = 2;
    private static final int UPDATING = 3;
    private static final int UPDATED = 4;
	private static final int ERROR = 999;
	private static final int NOWSR = 998;

	/**
	 * Values used as Message.what for uiHandler. They are distinct from READY (2), which is also
	 * sent as a message code.
	 */
	private static final int SUBSCRIPTION_CREATED = 10;
	private static final int SUBSCRIPTION_UPDATED = 11;
    private static final int SUBSCRIPTION_DELETED = 12;
    private static final int START = 99;
    private static final int UPDATE = 98;
    private static final int ENABLE = 9;

	/**
	 * Static, so one handler outlives fragment instances. settingsFragment is pointed at the
	 * current instance in onCreateView and onResume, and cleared in onPause.
	 */
	private static PushNotificationSettingsHandler uiHandler;

	private View settingsLayout;
	int state;
	/**
	 * Built by loadSubscriptions; null until a non-empty list of links has been loaded.
	 */
	NotificationSettingsAdapter adapter;
	StickyListHeadersListView settingsList;
	View noAccountText;
	/**
	 * The link that was open in the editor when the list was left. It is reopened once after the
	 * next load, or saved across recreation.
	 */
	SubscriptionLink pendingCondition;
	/**
	 * Changed only through setActive. While false, the bus handlers ignore editor events and the
	 * list is hidden.
	 */
	private boolean active;
    Context context2;
	/**
	 * Guarded by synchronizing on the list itself. contains() keeps each link in it at most once.
	 */
	private final List<SubscriptionLink> pendingUpdates = new ArrayList<SubscriptionLink>();
    /**
     * Null while detached; onPause and setActive drop it, onResume and setActive attach a new one.
     */
    NotificationManager2 notificationSender;


	/**
	 * Inflates the notification settings layout.
	 *
	 * @param inflater
	 *            Used to inflate XML screen(s).
	 * @param container
	 *            Container views (ViewGroup)
	 * @param savedInstanceState
	 *            Saved instance data.
	 * @return Handle to this instance's root view.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

        this.context2 = inflater.getContext();

		contentView = inflater.inflate(R.layout.push_notification_settings_layout, container, false);
		settingsLayout = findViewSafe(R.id.notification_settings_layout);
		settingsList = (StickyListHeadersListView) findViewSafe(R.id.notifications_settings_list);
		noAccountText = findViewSafe(R.id.no_account_text);

        noAccountText.setVisibility(View.GONE);
        if (null == savedInstanceState)
        {
            // Example outcomes: messaging unsupported with alert defaults gives UNKNOWN, anything
            // else stays INIT. An ErrorException from the check gives NOWSR, which blocks all
            // later attaching.
            this.state = INIT;
            try
            {
                if (!NotificationManager2.isSupported(this.context2) && NotificationHelper.hasAlertDefaults())
                {
                    AppUtils.checkLoggingEnabled();

                    /* If we don't have messaging server support and have alerts we can only offer the alerts so skip rest */
                    this.state = UNKNOWN;
                }
                else
                {
                    AppUtils.checkLoggingEnabled();
                }
            }
            catch (final ErrorException e)
            {
                this.state = NOWSR;
            }
        }
        else
        {
            // onSaveInstanceState writes only UNKNOWN, NOWSR or ERROR, so every other state comes
            // back as INIT.
            this.state = savedInstanceState.getInt(LOCALSTATE_KEY, INIT);
        }
        // Cleared here; onActivityCreated restores it from the bundle when recreating.
        this.pendingCondition = null;
        if (null == uiHandler)
        {
            uiHandler = new PushNotificationSettingsHandler();
        }
        // Repoints a surviving static handler at this new instance.
        uiHandler.settingsFragment = this;

		return contentView;

	} // End onCreateView()


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (null != savedInstanceState)
        {
            /* If we have saved pending updates then re-apply them */
            final Parcelable[] updates = savedInstanceState.getParcelableArray(UPDATES_KEY);
            // Treats a missing array like an empty one.
            final int updateCount = (null != updates) ? updates.length : 0;

            // onSaveInstanceState copied the queue into the bundle, so the saved links not already
            // queued are added back here.
            if (null != updates && updates.length > 0)
            {
                // Locked like every other access to the queue, because queueUpdate and
                // flushPendingUpdates also change it.
                synchronized (pendingUpdates)
                {
                    for (int i = 0; i < updateCount; i++)
                    {
                        if (!this.pendingUpdates.contains(updates[i]))
                        {
                            this.pendingUpdates.add((SubscriptionLink)updates[i]);
                        }
                    }
                }
            }
            // Reopened by openPendingCondition once loadSubscriptions has built the list.
            this.pendingCondition = (SubscriptionLink)savedInstanceState.getParcelable(CONDITION_KEY);
        }
        // Only sets list visibility from active; no error is shown here.
        this.showPendingError();

        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_PUSHNOTIFICATION_SETTINGS);

    } // End onActivityCreated()


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
       super.onSaveInstanceState(savedInstanceState);

        /* If we have pending updates or a pending condition, we need to save them and try again later */
        SubscriptionLink[] updates;
        synchronized (this.pendingUpdates)
        {
            int i = 0;
            // CREATOR.newArray gives a SubscriptionLink[] that putParcelableArray can store.
            updates = SubscriptionLink.CREATOR.newArray(this.pendingUpdates.size());
            for (SubscriptionLink link : pendingUpdates)
            {
                updates[i++] = link;
            }
            // The queued links stay queued here and are also kept in the bundle for
            // onActivityCreated to restore.
        }
        savedInstanceState.putParcelableArray(UPDATES_KEY, updates);
        savedInstanceState.putParcelable(CONDITION_KEY, this.pendingCondition);
        // Example: UPDATING is saved as INIT, but ERROR is saved as ERROR.
        savedInstanceState.putInt(LOCALSTATE_KEY, ((UNKNOWN == this.state) || (NOWSR == this.state) || (ERROR == this.state)) ? this.state : INIT);

    } // End onSaveInstanceState()


    @Override
    public void onResume()
    {
        super.onResume();

        // Registers for the editor events handled by the @Subscribe methods below.
        AppUtils.getClient().register(this);

        // NOWSR means the support check already failed, so no attach is attempted.
        if (NOWSR != this.state)
        {
            /* Attach to the notification sender again */
            try
            {
                if (null == this.notificationSender)
                {
                    // Attaches only if none is held; onPause drops the sender, so a resume after a
                    // pause always attaches again.
                    this.notificationSender = NotificationManager2.attach(this.context2, this);
                }
                if (null == uiHandler)
                {
                    uiHandler = new PushNotificationSettingsHandler();
                }
                uiHandler.settingsFragment = this;
                // UNKNOWN sends START; every other state sends ENABLE.
                if (UNKNOWN == this.state)
                {
                    uiHandler.sendEmptyMessage(START);
                }
                else
                {
                    uiHandler.sendEmptyMessage(ENABLE);
                }
            }
            catch (final ErrorException e)
            {
                e.getMessage();
                AppUtils.checkLoggingEnabled();
                // Reported through onError, which reposts the event on the bus and sets state to
                // ERROR.
                this.onError(new NotificationErrorEvent(-1, EventType.CREATE_SENDER_ERROR, null, null, e));
            }
        }

    } // End onResume()


    @Override
    public void onPause()
    {
        super.onPause();

        AppUtils.getClient().unregister(this);

        // Flushes before detaching, because queued links would otherwise wait for the next flush.
        // flushPendingUpdates only sends while state is UPDATING; otherwise it schedules another
        // flush.
        if (null != this.notificationSender)
        {
            /* If we have pending updates to send always send them */
            this.flushPendingUpdates();
            this.notificationSender.removeListener();
            this.notificationSender = null;
        }
        if (null != uiHandler)
        {
            // Unlinks the handler from this paused fragment.
            uiHandler.settingsFragment = null;
        }
        this.dismissAndContinue(true);

    } // End onPause()


	/**
	 * Handles simulated physical keypad activity.
	 * 
	 * @param keyCode
	 *            The integer value of the key that was pressed.
	 * @param event
	 *            The KeyEvent that was received.
	 * @return True if this function consumed the keyevent, False if not.
	 */
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		boolean wasHandled = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// The list is hidden exactly while a condition is being edited. Back then closes the
			// editor instead of leaving the screen.
			if (View.VISIBLE == settingsLayout.getVisibility())
			{
                /* Handle using custom navigation framework */
				finishHost();
			}
			else
            {
                /* Notify child the back key was pressed */
                AppUtils.getClient().post(new CloseConditionEditorEvent());
            }
			// Back is always consumed, whichever branch ran.
			wasHandled = true;
		}
		else
		{
			wasHandled = super.onKeyDown(keyCode, event);
		}
		return wasHandled;

	} // End onKeyDown()


	/**
	 * Returns null on success, or an error event the caller can show. Example: false to true drops
	 * any sender, attaches a new one and shows the loading dialog. Calling again with true keeps
	 * the current sender and shows nothing. In NOWSR it returns a REGISTER_GCM error without
	 * attaching.
	 */
	public final NotificationErrorEvent setActive(final boolean isActive)
	{
        NotificationErrorEvent retVal = null;
		if (NOWSR != this.state)
		{
			if (active != isActive)
			{
				/* If the active state changes then drop any existing connection and restart */
				this.active = isActive;
				if (null != notificationSender)
				{
					// Detached through the static call before the field is dropped.
					NotificationManager2.detach();
					notificationSender = null;
				}
			}
			this.showPendingError();
			if (this.active)
			{
				try
				{
					if (null == notificationSender)
					{
						notificationSender = NotificationManager2.attach(this.context2, this);
                        // A new handler is only created when none exists. An existing handler
                        // keeps whatever settingsFragment it already points to.
                        if (null == uiHandler)
                        {
                            uiHandler = new PushNotificationSettingsHandler();
                            uiHandler.settingsFragment = this;
                        }
						this.showLoadingDialog();
					}
				}
				catch (final ErrorException e)
				{
                    e.getMessage();
                    AppUtils.checkLoggingEnabled();
					retVal = new NotificationErrorEvent(-1, EventType.CREATE_SENDER_ERROR, null, null, e);
				}
			}
		}
		else
		{
			retVal = new NotificationErrorEvent(-1, EventType.REGISTER_GCM);
		}
		return retVal;

	} // End setActive()


    @Override
    public final void onReady(final int numSubscriptions, final int numDestinations, final boolean usingGCM)
    {
        (new StringBuilder("READY Subscriptions: ")).append(numDestinations)
                .append(" Destinations: ")
                .append(numSubscriptions)
                .append(" GCM Registered: ")
                .append(Boolean.toString(usingGCM));
        AppUtils.checkLoggingEnabled();

        // Callbacks are ignored while inactive.
        if (this.active)
        {
            // Despite its name, showErrorAlert subscribes the first summary checking account and
            // then sends READY.
            if (UNKNOWN == this.state)
            {
				/* Subscribe a default checking account first */
                this.showErrorAlert();
            }
            else if (READY > this.state)
            {
				/* Notify the UI thread that we are ready */
                uiHandler.sendEmptyMessage(READY);
                this.state = READY;
            }
            else if (UPDATED == this.state)
            {
				/* Updates were sent, go back to updating and schedule the next flush */
                this.state = UPDATING;
                this.scheduleFlush();
            }
        }

    } // End onReady()


    @Override
    public final void onError(final NotificationErrorEvent event)
    {
        event.toString();
        AppUtils.checkLoggingEnabled();

		/* Consume all but let notify listeners so they can decide if troublesome */
        AppUtils.getClient().post(event);
        this.state = ERROR;

    } // End onError()

	
	@Override
	public final void onEventTypes(final List<MessageEventType> messageEvents)
	{
        messageEvents.toString();
        AppUtils.checkLoggingEnabled();
	}


	@Override
	public final void onSubscriptionCreated(final SubscriptionLink link)
	{
        (new StringBuilder("Created subscription: ")).append(link.toString());
        AppUtils.checkLoggingEnabled();

		// Each created or updated link travels in the message bundle under "LINK"; deletions send
		// the id under "SUBSCRIPTION_ID".
		final Message message = new Message();
		message.what = SUBSCRIPTION_CREATED;
		final Bundle data = new Bundle();
		data.putParcelable("LINK", link);
		message.setData(data);
		// Assumes uiHandler exists; onCreateView always creates it before any attach.
		uiHandler.sendMessage(message);

	} // End onSubscriptionCreated()


	@Override
	public final void onSubscriptionUpdated(final SubscriptionLink link)
	{
        (new StringBuilder("Updated subscription: ")).append(link.toString());
        AppUtils.checkLoggingEnabled();

		final Message message = new Message();
		message.what = SUBSCRIPTION_UPDATED;
		final Bundle data = new Bundle();
		data.putParcelable("LINK", link);
		message.setData(data);
		uiHandler.sendMessage(message);

	} // End onSubscriptionUpdated()


	@Override
	public final void onSubscriptionDeleted(final String subscriptionId)
	{
        AppUtils.checkLoggingEnabled();
		final Message message = new Message();
		message.what = SUBSCRIPTION_DELETED;
		final Bundle data = new Bundle();
		data.putString("SUBSCRIPTION_ID", subscriptionId);
		message.setData(data);
		uiHandler.sendMessage(message);
	}


    @Override
    public final void onUpdated(final int numSubscriptions, final int numDestinations, final boolean usingGCM)
    {
        (new StringBuilder("UPDATE Subscriptions: ")).append(numDestinations)
                .append(" Destinations: ")
                .append(numSubscriptions)
                .append(" GCM Registered: ")
                .append(Boolean.toString(usingGCM));

        AppUtils.checkLoggingEnabled();

    } // End onUpdated()


	@SuppressWarnings("unused")
	@com.squareup.otto.Subscribe
	public void onEditSubscriptionCondition(final EditSubscriptionConditionEvent event)
	{
		if (this.active)
		{
            // Hides the list while the editor is shown. The link is remembered so it can be
            // reopened after a reload or recreation.
            this.settingsLayout.setVisibility(View.GONE);
            this.pendingCondition = event.link;
		}
	}


	@SuppressWarnings("unused")
	@com.squareup.otto.Subscribe
	public void onUpdateSubscriptionCondition(final UpdateSubscriptionConditionEvent event)
	{
		if (this.active)
		{
			this.settingsLayout.setVisibility(View.VISIBLE);
            this.pendingCondition = null;
            // Queued for the next batch, then the adapter's copy with the same id is refreshed so
            // the list shows the new value at once.
            this.queueUpdate(event.link);
            this.refreshLink(event.link);
		}
	}


	@SuppressWarnings("unused")
	@com.squareup.otto.Subscribe
	public void onCloseSubscriptionCondition(final CloseSubscriptionConditionEvent event)
	{
		if (this.active)
		{
			this.settingsLayout.setVisibility(View.VISIBLE);
            // Closing without a change only restores the list; nothing is queued.
            this.pendingCondition = null;
		}
	}


	/* Loads the subscriptions of all accounts into the settings list */
	final void loadSubscriptions()
	{
		try
		{
			// Does nothing while detached, and state is left unchanged.
			if (null != this.notificationSender)
			{
				final Map<String, String> accountNames = new HashMap<String, String>();
				final List<SubscriptionLink> links = new ArrayList<SubscriptionLink>();
				for (final Account account : getAccounts())
				{
					links.addAll(this.notificationSender.getSubscriptionLinks(account));
					// The display name is nickname plus display number, keyed by account
					// identifier, for the adapter's section headers.
					final String accountName = account.getNickName() + " " + account.getDisplayAccNumber();
					accountNames.put(account.getAcctIdentifier(), accountName);
				}
				if (links.size() > 0)
				{
					this.adapter = new NotificationSettingsAdapter(this.context2, this, links, accountNames);
					this.settingsList.setAdapter(this.adapter);
					// A non-breaking space gives the list a description that is not read as its
					// items.
					this.settingsList.setContentDescription("\u00a0");
					// A condition that was open before the reload reopens only when the list has
					// links.
					this.openPendingCondition(links);
				}
				else
				{
					this.settingsList.setVisibility(View.GONE);
					this.noAccountText.setVisibility(View.VISIBLE);
				}
				// Set even when no links exist, so flushes can run from now on.
				this.state = UPDATING;
			}
		}
		catch (final ErrorException e)
		{
			e.getMessage();
			AppUtils.checkLoggingEnabled();
		}
		catch (final ConfigurationException e)
		{
			e.getMessage();
			AppUtils.checkLoggingEnabled();
			// A configuration failure is reported on the bus as NO_ALERTS_CONFIGURATION; an
			// ErrorException only leaves the state as it was.
			final NotificationErrorEvent errorEvent = new NotificationErrorEvent(0, EventType.NO_ALERTS_CONFIGURATION);
			AppUtils.getClient().post(errorEvent);
		}

	} // End loadSubscriptions()


	/* Copies the given link onto the first matching link of the adapter */
	final void updateMatchingLink(final SubscriptionLink link)
	{
		if (null != this.adapter)
		{
			boolean found = false;
			// Stops at the first link for which matches() holds; later matching links stay
			// unchanged.
			for (final Iterator<SubscriptionLink> iter = this.adapter.subscriptionLinks.iterator(); !found && iter.hasNext();)
			{
				final SubscriptionLink check = iter.next();
				if (check.matches(link))
				{
					check.copyFrom(link);
					found = true;
				}
			}
			if (found)
			{
				this.adapter.notifyDataSetChanged();
			}
		}
	}


	/* Clears the id of the first adapter link that has the given subscription id */
	final void clearSubscriptionId(final String subscriptionId)
	{
		if (null != this.adapter)
		{
			boolean found = false;
			for (final Iterator<SubscriptionLink> iter = this.adapter.subscriptionLinks.iterator(); !found && iter.hasNext();)
			{
				final SubscriptionLink check = iter.next();
				// Only the first link with that id loses it; the row itself stays in the list.
				if (null != check.id && check.id.equals(subscriptionId))
				{
					check.id = null;
					found = true;
				}
			}
			if (found)
			{
				this.adapter.notifyDataSetChanged();
			}
		}
	}


	final void reopenPendingCondition()
	{
		// Needs both a built adapter and a remembered condition.
		if (null != this.adapter && null != this.pendingCondition)
		{
			this.openPendingCondition(this.adapter.subscriptionLinks);
		}
	}


	final void refreshLink(final SubscriptionLink link)
	{
		if (null != this.adapter)
        {
            boolean found = false;
            for (final Iterator<SubscriptionLink> iter = this.adapter.subscriptionLinks.iterator(); !found && iter.hasNext();)
            {
                final SubscriptionLink check = iter.next();
                final String id = check.id;
                // Matches on id, not matches(). A link whose id is null is never refreshed; e.g.
                // links with ids "A" and "B" and an update for "B" refreshes only the second.
                if (null != id && id.equals(link.id))
                {
                    check.copyFrom(link);
                    found = true;
                }
            }
            if (found)
            {
                this.adapter.notifyDataSetChanged();
            }
        }
	}


	private void openPendingCondition(final List<SubscriptionLink> links)
	{

        if ((null != this.pendingCondition) && (null != links))
        {
            SubscriptionLink link = null;
            for (final Iterator<SubscriptionLink> iter = links.iterator(); iter.hasNext();)
            {
                final SubscriptionLink check = iter.next();
                // Takes the first link that the remembered condition matches.
                if (this.pendingCondition.matches(check))
                {
                    link = check;
                    break;
                }
            }
            // Cleared even when nothing matched, so each remembered condition is tried only once.
            this.pendingCondition = null;
            if (null != link)
            {
                // This fragment also receives the event: while active it hides the list and sets
                // pendingCondition again.
                AppUtils.getClient().post(new EditSubscriptionConditionEvent(link));
            }
        }

    } // End openPendingCondition()


	private void showPendingError()
	{
        if (null != settingsLayout)
        {
		    // Does nothing before the layout exists, i.e. before onCreateView.
		    this.settingsLayout.setVisibility(this.active ? View.VISIBLE : View.GONE);
        }

	} // End showPendingError()


	final void showErrorAlert()
	{
        final List<Account> accounts = getAccounts();
        Account selected = null;

		// Picks the first sorted account that is a DEPOSIT checking summary account; selected
		// stays null when none qualifies and is passed on as is.
		for (final Iterator<Account> iter = accounts.iterator(); (null == selected) && iter.hasNext();)
		{
			final Account test = iter.next();
			if ("DEPOSIT".equals(test.getCategory()) && (Account.AccountTypeEnum.CHECKING == test.getAccountTypeEnum())
											&&	test.isSummary())
			{
                selected = test;
			}
		}
		try
		{
			// Without a sender nothing is subscribed and the count counts as 0.
			final int errorCount = (null != this.notificationSender) ? this.notificationSender.subscribeAccount(selected) : 0;
			AppUtils.checkLoggingEnabled();
			// Zero errors sends READY; a non-zero count sends nothing and leaves the state
			// UNKNOWN.
			if (0 == errorCount)
			{
				/* If we got a successful send force this component to ready state */
                uiHandler.sendEmptyMessage(READY);
			}
		}
		catch (final ErrorException e)
		{
            e.getMessage();
            AppUtils.checkLoggingEnabled();
            // A failed subscribe still sends READY, so the screen does not wait on it.
            uiHandler.sendEmptyMessage(READY);
		}

	} // End showErrorAlert()


	static List<Account> getAccounts()
	{
		final AccountDetailsDataContainer container = (AccountDetailsDataContainer)AppState.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName());
        // An empty list when no account container is loaded, so callers can iterate safely.
        return (null != container) ? container.getSortedList() : new ArrayList<Account>();

	} // End getAccounts()


	@Override
	public final void queueUpdate(final SubscriptionLink link)
	{
		synchronized (pendingUpdates)
		{
			/* Do NOT flush yet, that is done by the scheduled update */
            if (!this.pendingUpdates.contains(link))
            {
                this.pendingUpdates.add(link);
            }
		}
		// Every call schedules a flush, including calls for a link already queued.
		this.scheduleFlush();

    } // End queueUpdate()


    final void flushPendingUpdates()
    {
        // Sends only with a sender and in UPDATING; UPDATED waits for onReady, and other states
        // only reschedule below.
        if (null != this.notificationSender && UPDATING == this.state)
        {
            final List<SubscriptionLink> spawn = new ArrayList<SubscriptionLink>();

            synchronized (this.pendingUpdates)
            {
                // Drains the whole queue under the lock into copies. Edits made after this point
                // are not in the batch being sent.
                for (final Iterator<SubscriptionLink> iter = this.pendingUpdates.iterator(); iter.hasNext();)
                {
                    final SubscriptionLink link = iter.next();
                    iter.remove();
                    spawn.add(new SubscriptionLink(link));
                }
            }
            if (spawn.size() > 0)
            {
                try
                {
                    // The state becomes UPDATED only when updateSubscriptions returns more than 0.
                    // onReady later moves it back to UPDATING. On ErrorException the drained links
                    // are put back and another flush is scheduled.
                    this.state = (null != this.notificationSender && this.notificationSender.updateSubscriptions(spawn) > 0) ? UPDATED : this.state;
                    AppUtils.checkLoggingEnabled();
                }
                catch (final ErrorException e)
                {
                    (new StringBuilder("Error sending update, retrying: ")).append(e.getMessage());
                    AppUtils.checkLoggingEnabled();
                    synchronized (this.pendingUpdates)
                    {
                        int insertAt = 0;
                        for (final SubscriptionLink link : spawn)
                        {
                            if (!this.pendingUpdates.contains(link))
                            {
                                // Failed links go back to the front in their old order. Example:
                                // batch [A, B] with queue [C] becomes [A, B, C].
                                this.pendingUpdates.add(insertAt++, link);
                            }
                        }
                    }
                    this.scheduleFlush();
                }
            }
        }
        else
        {
            AppUtils.checkLoggingEnabled();

            /* Reschedule we are still waiting on updates */
            this.scheduleFlush();
        }

    } // End flushPendingUpdates()


    /**
     * Requires uiHandler to be non-null. Each UPDATE message carries a fresh counter value in arg1
     * and is delivered after a 2000 ms delay.
     */
    private static void scheduleFlush()
	{
		final Message message = new Message();
		message.what = UPDATE;
		message.arg1 = uiHandler.requestCounter.incrementAndGet();
		uiHandler.sendMessageDelayed(message, 2000);

	} // End scheduleFlush()

} // End PushNotificationSettingsFragment
