/*
 * Binds a list of notification subscriptions, grouped by account, into rows with an on/off switch
 * and an optional condition text, for a list with sticky per-account headers and a section index.
 * The constructor derives the account sections once from the link order. getSections,
 * getPositionForSection, getSectionForPosition, getHeaderId and getHeaderView all read those
 * sections, and header labels come from the account-description map keyed by account id. Each link
 * gets one toggle listener that is reused across rebinds. It writes switch changes back into the
 * link, queues them on the subscription manager and asks this adapter to redraw; clicks on an
 * editable condition post an edit event.
 */
package com.banking.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.Switch;
import android.widget.TextView;

import com.banking.notifications.SubscriptionLink;
import com.banking.notifications.SubscriptionManager;
import com.banking.notifications.NotificationHelper;
import com.banking.utils.AppUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class NotificationSettingsAdapter extends ArrayAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Package-visible so that SubscriptionToggleListener can queue changed links through it.
     */
    final SubscriptionManager notificationManager;
    public final List<SubscriptionLink> subscriptionLinks;
    /**
     * Distinct account ids in first-seen order; the index in this list is the section number.
     */
    private final List<String> sectionTitles;
    /**
     * Maps each account id to its section number, which is its ordinal among distinct accounts
     * rather than its first row position; getHeaderId returns this value.
     */
    private final Map<String, Integer> sectionStarts;
    /**
     * Holds one listener per distinct link, created lazily by findOrCreateToggleListener.
     */
    private final List<SubscriptionToggleListener> toggleListeners;
    /**
     * Maps account id to a readable account label, used for headers and accessibility text; an id
     * missing from the map yields a null label.
     */
    private final Map<String, String> accountDescriptions;

    public NotificationSettingsAdapter(final Context context, final SubscriptionManager notificationManager, final List<SubscriptionLink> subscriptionLinks, Map<String, String> accountDescriptions) {
        super(context, 0, subscriptionLinks);

        this.notificationManager = notificationManager;
        this.subscriptionLinks = subscriptionLinks;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sectionTitles = new ArrayList<>();
        this.sectionStarts = new HashMap<>();
        this.toggleListeners = new ArrayList<>();
        this.accountDescriptions = accountDescriptions;
        
        // Create section headers for sticky header feature
        int pos = 0;
        // pos counts only new accounts, so for links on accounts A, A, B, A the map becomes A→0,
        // B→1, and the fourth row still belongs to section 0.
        for (SubscriptionLink subscriptionLink : subscriptionLinks) {

            // Add each account section only once
            if (!this.sectionTitles.contains(subscriptionLink.accountId)) {
                this.sectionTitles.add(subscriptionLink.accountId);
                this.sectionStarts.put(subscriptionLink.accountId, pos);
                pos++;
            }
        }
    }

    @Override
    public Object getItem(final int index) {
        return getSubscriptionLink(index);
    }

    private SubscriptionLink getSubscriptionLink(final int index) {
        return this.subscriptionLinks.get(index);
    }

    @Override
    public View getView(final int index, final View view, final ViewGroup viewGroup) {
        // A recycled row may be passed in, so every widget state below is set or reset explicitly;
        // otherwise values from the row's previous link would remain.
        View convertView = view;
        SubscriptionLink subscriptionLink;
        String eventName;

        // If view does not exist, inflate the list cell layout
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.push_notification_list_cell, null);
        }
        
        subscriptionLink = getSubscriptionLink(index);

        // Non-editable conditions show the condition as plain label text with no tappable target.
        // Editable ones show it in a separate clickable target.
        if (!subscriptionLink.condition.isEditable()) {
            final boolean active = subscriptionLink.enabled;
            final boolean hidden = subscriptionLink.condition.isHidden();
            final String eventPlaceHolder = NotificationHelper.getEventLabel(subscriptionLink.eventType, this.context);

            TextView nameTextView = (TextView) convertView.findViewById(R.id.event_type_text);
            eventName = NotificationHelper.getEventName(subscriptionLink.eventType, this.context);
            nameTextView.setText(eventName);

            // The same listener instance is returned each time this link is bound, and its
            // position is refreshed because the row index can differ between binds.
            final SubscriptionToggleListener toggleListener = this.findOrCreateToggleListener(subscriptionLink);

            toggleListener.position = index;

            Switch uiSwitch = (Switch) convertView.findViewById(R.id.channel_switch);
            // The listener is detached before setChecked; otherwise binding a recycled row would
            // fire the previous row's listener with this link's state and could queue a change on
            // the wrong subscription.
            uiSwitch.setOnCheckedChangeListener(null);
            uiSwitch.setChecked(active);
            uiSwitch.setOnCheckedChangeListener(toggleListener);
            TextView conditionTextView = (TextView) convertView.findViewById(R.id.condition_target);
            // The condition target is cleared and hidden in the non-editable case, so a recycled
            // editable row cannot keep its text or click handler.
            conditionTextView.setOnClickListener(null);
            conditionTextView.setText("");
            conditionTextView.setVisibility(View.GONE);

            String accountTitle = subscriptionLink.accountId;
            String accountDescription = accountDescriptions.get(accountTitle);

            uiSwitch.setContentDescription(accountDescription);

            LinearLayout conditionLayout = (LinearLayout) convertView.findViewById(R.id.condition_layout);

            // Push Notification event has no options
            if (!active || hidden) {
                // Accessibility
                int formattedStringId = (uiSwitch.isChecked()) ? R.string.notifications_accessibility_switch_on : R.string.notifications_accessibility_switch_off;
                // Disabled or hidden conditions collapse the whole condition area, leaving only
                // the switch and the event name. Because the switch was just set to active,
                // isChecked here is true only when the link is enabled but its condition is
                // hidden.
                conditionLayout.setVisibility(View.GONE);
                convertView.setContentDescription(AppUtils.getFormattedString(formattedStringId, accountDescription, nameTextView.getText()));
            } else {
                // Accessibility
                int formattedStringId = (uiSwitch.isChecked()) ? R.string.notifications_accessibility_visible_switch_on : R.string.notifications_accessibility_visible_switch_off;
                TextView descriptionTextView = (TextView) convertView.findViewById(R.id.condition_label);
                // With an event label such as "Above" and a description "$500", the label view
                // reads "Above $500"; without a label it shows the description alone.
                if (!TextUtils.isEmpty(eventPlaceHolder)) {
                    descriptionTextView.setVisibility(View.VISIBLE);
                    descriptionTextView.setText(eventPlaceHolder + " " + subscriptionLink.condition.getDescription());
                } else {
                    descriptionTextView.setText(subscriptionLink.condition.getDescription());
                    descriptionTextView.setVisibility(View.VISIBLE);
                }
                // The row's spoken description combines the account label, the event name and the
                // condition text in one string.
                convertView.setContentDescription(AppUtils.getFormattedString(formattedStringId, accountDescription, nameTextView.getText(), descriptionTextView.getText()));
                conditionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Get current state of switch
            final boolean active = subscriptionLink.enabled;
            final boolean hidden = subscriptionLink.condition.isHidden();
            final String eventPlaceHolder = NotificationHelper.getEventLabel(subscriptionLink.eventType, this.context);

            TextView nameTextView = (TextView) convertView.findViewById(R.id.event_type_text);
            eventName = NotificationHelper.getEventName(subscriptionLink.eventType, this.context);
            nameTextView.setText(eventName);

            // Find switch listener, create if necessary
            final SubscriptionToggleListener toggleListener = this.findOrCreateToggleListener(subscriptionLink);
            
            // Set position of the row
            toggleListener.position = index;

            // Update switch and condition target based on saved state
            Switch uiSwitch = (Switch) convertView.findViewById(R.id.channel_switch);
            uiSwitch.setOnCheckedChangeListener(null);
            uiSwitch.setChecked(active);
            uiSwitch.setOnCheckedChangeListener(toggleListener);

            // Reset condition TextView click listener
            TextView conditionTextView = (TextView) convertView.findViewById(R.id.condition_target);
            conditionTextView.setOnClickListener(null);

            String accountTitle = subscriptionLink.accountId;
            String accountDescription = accountDescriptions.get(accountTitle);

            uiSwitch.setContentDescription(accountDescription);

            LinearLayout conditionLayout = (LinearLayout) convertView.findViewById(R.id.condition_layout);

            // Push Notification event has no options
            if (!active || hidden) {
                // Accessibility
                int formattedStringId = (uiSwitch.isChecked()) ? R.string.notifications_accessibility_switch_on : R.string.notifications_accessibility_switch_off;
                // The target is disabled, hidden and cleared, so a recycled row shows no stale
                // condition.
                conditionTextView.setEnabled(false);
                conditionTextView.setVisibility(View.GONE);
                conditionTextView.setText("");
                conditionLayout.setVisibility(View.GONE);
                convertView.setContentDescription(AppUtils.getFormattedString(formattedStringId, accountDescription, nameTextView.getText()));
            } else {
                // Accessibility
                int formattedStringId = (uiSwitch.isChecked()) ? R.string.notifications_accessibility_edit_switch_on : R.string.notifications_accessibility_edit_switch_off;
                TextView descriptionTextView = (TextView) convertView.findViewById(R.id.condition_label);
                // In the editable layout the label view holds only the event label, while the
                // condition description goes to the tappable target below. With no label, the
                // label view is collapsed.
                if (!TextUtils.isEmpty(eventPlaceHolder)) {
                    descriptionTextView.setVisibility(View.VISIBLE);
                    descriptionTextView.setText(eventPlaceHolder);
                } else {
                    descriptionTextView.setText("");
                    descriptionTextView.setVisibility(View.GONE);
                }
                conditionTextView.setText(subscriptionLink.condition.getDescription());
                // The same listener handles taps on the condition and posts an edit event for this
                // link.
                conditionTextView.setOnClickListener(toggleListener);
                conditionTextView.setVisibility(View.VISIBLE);
                conditionTextView.setEnabled(true);
                conditionLayout.setVisibility(View.VISIBLE);
                convertView.setContentDescription(AppUtils.getFormattedString(formattedStringId, accountDescription, nameTextView.getText(), descriptionTextView.getText(), conditionTextView.getText()));
                // The target gets its own spoken description, so it is announced as an editable
                // control when it is focused on its own.
                conditionTextView.setContentDescription(AppUtils.getFormattedString(R.string.notifications_accessibility_edit, accountDescription, nameTextView.getText(), descriptionTextView.getText(), conditionTextView.getText()));
            }
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Section objects are the raw account ids in first-seen order, not their descriptions.
        return sectionTitles.toArray(new String[sectionTitles.size()]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {

        int position = 0;

        // Out-of-range section indexes are clamped to the first or last section. With an empty
        // list the loop below never runs and the result is 0.
        if (sectionIndex >= this.sectionTitles.size()) {
            sectionIndex = this.sectionTitles.size() - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }

        // Itterate through subscription link items until correct section found
        for (int i = 0; i < subscriptionLinks.size(); i++) {
            // The first row whose account id matches the section title, ignoring case, is
            // returned; for A, A, B, section 1 maps to row 2. If nothing matches, position stays
            // 0.
            SubscriptionLink subscriptionLink = subscriptionLinks.get(i);
            if (sectionTitles.get(sectionIndex).equalsIgnoreCase(subscriptionLink.accountId)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getSectionForPosition(int position) {
        
        // The position is clamped into the list range before the lookup.
        if (position >= this.subscriptionLinks.size()) {
            position = this.subscriptionLinks.size() - 1;
        } else if (position < 0) {
            position = 0;
        }

        SubscriptionLink subscriptionLink = getSubscriptionLink(position);

        // The row's account id is matched exactly against the section list, giving the section
        // number assigned in the constructor.
        return sectionTitles.indexOf(subscriptionLink.accountId);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

	    // The header for a row shows its account's label; the sticky-header list shows one header
	    // for each distinct id from getHeaderId.
	    SubscriptionLink subscriptionLink = getSubscriptionLink(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.push_notification_list_header, null);
        }

        TextView headerTextView = (TextView) convertView.findViewById(R.id.account_name_header);

        String accountTitle = subscriptionLink.accountId;
        String accountDescription = accountDescriptions.get(accountTitle);

        headerTextView.setText(accountDescription);

        headerTextView.setContentDescription(accountDescription);

        // Set gradient background for stickylistheader
        Drawable mGradientDrawable = context.getResources().getDrawable(R.drawable.section_header_gradient_background);
        // The gradient drawable is fetched and applied on every header bind, including recycled
        // headers.
        AppUtils.setViewBackground(headerTextView, mGradientDrawable);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {

        SubscriptionLink subscriptionLink = getSubscriptionLink(position);

        // Rows on the same account share an id; for example A, A, B gives 0, 0, 1, which groups
        // the first two under one header.
        int headerId = sectionStarts.get(subscriptionLink.accountId);

        return headerId;
    }


    
    /**
     * A linear search compares links with equals and stops at the first match. A link with no
     * match gets a new listener, which receives this adapter as both adapter and owner.
     */
    private SubscriptionToggleListener findOrCreateToggleListener(final SubscriptionLink subscriptionLink) {
        SubscriptionToggleListener item = null;

        // Find list item for link
        for (final Iterator<SubscriptionToggleListener> it = this.toggleListeners.iterator(); item == null && it.hasNext();) {
            item = it.next();

            if (!item.link.equals(subscriptionLink)) {
                item = null;
            }
        }

        // Create item if none found
        if (item == null) {
            item = new SubscriptionToggleListener(this, this, subscriptionLink);
            this.toggleListeners.add(item);
        }

        return item;
    }

}
