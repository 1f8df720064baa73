/*
 * Shows an inline editor for one notification subscription condition and talks to the rest of the
 * screen only through the app's event bus (AppUtils.getClient()). An
 * EditSubscriptionConditionEvent fills in the labels, sets numeric input rules for threshold
 * conditions, puts the current or remembered value in the editor and forces the soft keyboard
 * open. A close event or commitEditorValue compares the editor text with the condition value,
 * commas removed, and posts either UpdateSubscriptionConditionEvent or
 * CloseSubscriptionConditionEvent. resetEditor then clears and hides everything. Bus events arrive
 * only between onResume and onPause, and edit events only take effect while active is true.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.banking.components.EditTextWithEventListener;
import com.banking.controller.BankingFragmentWithHeader;
import com.banking.events.CloseConditionEditorEvent;
import com.banking.events.CloseSubscriptionConditionEvent;
import com.banking.events.EditSubscriptionConditionEvent;
import com.banking.events.UpdateSubscriptionConditionEvent;
import com.banking.notifications.NotificationHelper;
import com.banking.notifications.SubscriptionLink;
import com.banking.notifications.SubscriptionThreshold;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Inline editor for one subscription condition. Its layout stays GONE until an edit event arrives.
 * An edit still in progress at pause time is kept in localEditorValue and put back into the editor
 * on the next edit event for that same condition.
 */
public class PushNotificationConditionEditorFragment extends BankingFragmentWithHeader
{
    /**
     * Not assigned anywhere in this class; while false, onEditSubscriptionCondition ignores edit
     * events entirely.
     */
    public boolean active;

    /**
     * The condition currently open in the editor. It is null when nothing is being edited, because
     * resetEditor clears it on every close and pause path.
     */
    SubscriptionLink subscriptionLink;
    /**
     * Unsaved editor text, or null when there is none. onPause fills it and the next edit event
     * consumes it. It is also saved across recreation under "LOCAL_EDITOR_VALUE_KEY".
     */
    String localEditorValue;
    /**
     * The link that localEditorValue was typed for, recorded in onPause. The edit handler uses it
     * so a remembered value is only applied to that same link object.
     */
    private SubscriptionLink localEditorLink;

    private Context context;
    private View conditionLayout;
    private TextView eventTypeText;
    private TextView conditionLabel;
    private EditTextWithEventListener conditionEditor;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

        // Kept for the NotificationHelper lookups done in the edit handler.
        this.context = inflater.getContext();

		// Inflated without attaching; the container adds the returned view.
		contentView = inflater.inflate(R.layout.push_notification_condition_editor_layout, container, false);
        this.conditionLayout = findViewSafe(R.id.condition_editor_layout);
        this.eventTypeText = (TextView)findViewSafe(R.id.event_type_text);
        this.conditionLabel = (TextView)findViewSafe(R.id.condition_label);
        this.conditionEditor = (EditTextWithEventListener)findViewSafe(R.id.condition_editor);
        // Starts empty. onActivityCreated runs after this and may refill it from the saved bundle.
        this.localEditorValue = null;

		return contentView;

	} // End onCreateView()


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Hidden until an edit event makes it visible.
        this.conditionLayout.setVisibility(View.GONE);

        if (null != savedInstanceState)
        {
            // localEditorLink is not saved, so after recreation it is null. A null link lets this
            // restored text apply to whichever condition is edited next.
            this.localEditorValue = savedInstanceState.getString("LOCAL_EDITOR_VALUE_KEY");
        }

    } // End onActivityCreated()


	@Override
	protected final Dialog createDialog(final int id)
	{
		// This fragment offers no dialogs for any id.
		return null;
	}

	
	@Override
	protected final boolean onBackKeyPressed()
	{
		// Returning false leaves back-key handling to others; the settings fragment turns the back
		// key into a CloseConditionEditorEvent.
		return false;
	}


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Only non-empty text is saved, so onActivityCreated reads null when nothing was pending.
        if (!TextUtils.isEmpty(this.localEditorValue))
        {
            outState.putString("LOCAL_EDITOR_VALUE_KEY", this.localEditorValue);
        }

    } // End onSaveInstanceState()


    @Override
    public void onResume()
    {
        super.onResume();

        // Registration lets the @Subscribe methods receive events; onPause unregisters to match.
        AppUtils.getClient().register(this);

    } // End onResume()


    @Override
    public void onPause()
    {
        super.onPause();

        AppUtils.getClient().unregister(this);

        final InputMethodManager inputManager = (InputMethodManager)getHostSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard that onEditSubscriptionCondition forced open with SHOW_FORCED.
        inputManager.hideSoftInputFromWindow(this.conditionEditor.getWindowToken(), 0);
        if ((null != this.conditionEditor) && (null != this.subscriptionLink))
        {
            final String editorText = this.conditionEditor.getText().toString();
            this.localEditorLink = this.subscriptionLink;
            // Example: condition value "100" and editor text "150" keeps "150". Text "100", or
            // empty text, stores null instead.
            if (!TextUtils.isEmpty(editorText) && !this.subscriptionLink.condition.getValue().equals(editorText))
            {
                /* Save any potential user edits */
                this.localEditorValue = editorText;
            }
            else
            {
                this.localEditorValue = null;
            }
        }
        // Clears subscriptionLink too, so after resume no edit is open until a new edit event
        // arrives.
        resetEditor();

    } // End onPause()


    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void  onEditSubscriptionCondition(EditSubscriptionConditionEvent event)
    {
        final SubscriptionLink link = event.link;

        if (this.active)
        {

            // Must be set before the threshold check below, which reads it.
            subscriptionLink = link;
            conditionLayout.setVisibility(View.VISIBLE);
            eventTypeText.setText(NotificationHelper.getEventName(link.eventType, context));
            final String label = NotificationHelper.getEventLabel(link.eventType, context);
            // Conditions without a label hide the label row instead of showing an empty one.
            if (!TextUtils.isEmpty(label))
            {
                conditionLabel.setVisibility(View.VISIBLE);
                conditionLabel.setText(label);
            }
            else
            {
                conditionLabel.setVisibility(View.GONE);
            }

            // One listener object is attached to the focus, editor-action and custom event hooks
            // below; resetEditor detaches all three.
            final PushNotificationEditorActionListener editorListener = new PushNotificationEditorActionListener(this, this);
            // Only threshold conditions change input type and filters. Other conditions keep
            // whatever the editor was last configured with.
            if (subscriptionLink.condition instanceof SubscriptionThreshold)
            {
                final SubscriptionThreshold threshold = (SubscriptionThreshold)subscriptionLink.condition;
                if (threshold.isAmountThreshold())
                {
                    // Amount thresholds accept decimals and use the amount filter; all other
                    // thresholds accept digits only.
                    conditionEditor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    conditionEditor.setFilters(new InputFilter[] { new PushNotificationAmountFilter(this)});
                }
                else
                {
                    conditionEditor.setInputType(InputType.TYPE_CLASS_NUMBER);
                    conditionEditor.setFilters(new InputFilter[] { new PushNotificationDigitFilter(this)});
                }
            }
            // Commas are removed so the value passes the numeric input type and filters, e.g.
            // "1,250.00" becomes "1250.00". A remembered local edit for this same link that
            // differs from this replaces it.
            String test = link.condition.getValue().replace(",", "");
            // Example: condition "50", remembered "75" for this same link, shows "75". A
            // remembered value equal to "50", or one recorded for another link, is ignored.
            if (!TextUtils.isEmpty(this.localEditorValue) && !this.localEditorValue.equals(test)
                    && ((null == this.localEditorLink) || (link == this.localEditorLink)))
            {
                test = this.localEditorValue;
            }
            // Cleared whether or not it was used, so a remembered edit is offered at most once.
            this.localEditorValue = null;

            conditionEditor.setText(test);
            conditionEditor.setEnabled(true);
            conditionEditor.setFocusable(true);

            conditionEditor.setOnFocusChangeListener(editorListener);
            conditionEditor.setOnEditorActionListener(editorListener);
            conditionEditor.setEventListener(editorListener);
            conditionEditor.requestFocus();

            final InputMethodManager inputManager = (InputMethodManager)getHostSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            // Puts the caret after the last character so typing appends to the value.
            conditionEditor.setSelection(conditionEditor.getText().toString().length());

            // One spoken description combines event name, label and value, and is set on all three
            // views.
            final String description = AppUtils.getFormattedString(R.string.notifications_accessibility_editor, eventTypeText.getText(), conditionLabel.getText(), conditionEditor.getText());

            conditionLayout.setContentDescription(description);
            eventTypeText.setContentDescription(description);
            conditionLabel.setContentDescription(description);
        }

    } // End onEditSubscriptionCondition()


    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void  onCloseSubscriptionContionEditorEvent(CloseConditionEditorEvent event)
    {
		// When no edit is open nothing is posted, but the editor is still reset and any remembered
		// text dropped.
		if (null != subscriptionLink)
        {
            final String value = conditionEditor.getText().toString();
            // Commas are removed from the stored value only. So stored "1,250.00" against text
            // "1250.00" counts as unchanged and posts a close.
            if (!TextUtils.isEmpty(value) && !subscriptionLink.condition.getValue().replace(",", "").equals(value))
            {
                // Writes the new text into the shared link object before posting, so subscribers
                // see the edited value.
                subscriptionLink.condition.setValue(value);
                this.publishUpdate(subscriptionLink);
            }
            else
            {
                this.publishClose(subscriptionLink);
            }
        }
        this.localEditorValue = null;
        resetEditor();

    } // End onCloseSubscriptionContionEditorEvent()


    /* Applies the given editor value, publishing an update if it differs from the current condition */
    final void commitEditorValue(final String value)
    {
        this.localEditorValue = null;
        // Expects an open edit: subscriptionLink is dereferenced here without a null check. The
        // comparison matches the close-event handler, e.g. "1,250.00" against "1250.00" posts a
        // close.
        if (!TextUtils.isEmpty(value) && !subscriptionLink.condition.getValue().replace(",", "").equals(value))
        {
            subscriptionLink.condition.setValue(value);
            this.publishUpdate(subscriptionLink);
        }
        else
        {
            this.publishClose(subscriptionLink);
        }
    }


    private void publishUpdate(final SubscriptionLink link)
    {
        // Posts first, then resetEditor clears subscriptionLink; the posted event still holds the
        // link.
        AppUtils.getClient().post(new UpdateSubscriptionConditionEvent(link));
        resetEditor();
    }


    final void publishClose(final SubscriptionLink link)
    {
        // Package-visible so other code in this package can end an edit without changing the
        // value.
        AppUtils.getClient().post(new CloseSubscriptionConditionEvent(link));
        resetEditor();
    }


    private void resetEditor()
    {
        // Runs even when no edit is open, so it must tolerate an already empty state. It does not
        // hide the keyboard; onPause does that separately.
        subscriptionLink = null;
        eventTypeText.setText("");
        conditionLabel.setText("");
        conditionEditor.setText("");
        conditionEditor.setEnabled(false);
        conditionEditor.setOnFocusChangeListener(null);
        conditionEditor.setOnEditorActionListener(null);
        conditionEditor.setEventListener(null);
        conditionLayout.setVisibility(View.GONE);
    }

} // end PushNotificationConditionEditorFragment
