/*
 * Shows the user's P2P payment history as a sectioned list, or an unavailable message when there
 * are no items. On creation it either sends request 1036 or, when a payments container is already
 * loaded, builds the list at once. The request's result comes back through onResultWithExtras or
 * onResultWithCode. buildActivityList groups payments into to-do, pending and completed items, and
 * resetErrorButtons shows them with a footer and a last-update line. The waitingForPayments flag
 * survives instance-state saves and stops a second request while one is in flight, and the list
 * scroll position is kept in the arguments bundle between detach and resume.
 */
package com.banking.activities.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.activities.P2PActivity;
import com.banking.adapters.ItemViewAdapter;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.P2PBaseController;
import com.banking.interfaces.ActivityListItem;
import com.banking.listeners.ResponseListener;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.p2p.P2PMitigationChannelEnum;
import com.banking.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.model.datacontainer.p2p.P2PPaymentTypeEnum;
import com.banking.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.p2p.PaymentItem;
import com.banking.p2p.TodoFragment;
import com.banking.session2.AppState;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;

public class P2PActivitiesFragment extends P2PBaseController implements ResponseListener {
    /**
     * Host activity, set in onActivityCreated. The item click listener also uses it to open items
     * and hide tabs.
     */
    P2PActivity p2pActivity;
    private ItemViewAdapter activitiesAdapter;
    private StickyListHeadersListView listView;
    private View unavailableView;
    private Typeface typefaceLarge;
    private Typeface typefaceSmall;
    /**
     * Rows in display order, rebuilt by buildActivityList and read by ActivityItemClickListener at
     * the clicked position; null until the first build.
     */
    List<ActivityListItem> activityItems = null;
    /**
     * True from the moment request 1036 is sent until either result callback arrives.
     */
    private boolean waitingForPayments = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_ACTIVITY_ENTRY);
        LayoutInflater layoutInflaterCloneInContext = cloneInflaterWithFactory(layoutInflater);
        this.contentView = layoutInflaterCloneInContext.inflate(R.layout.p2p_activities_layout, null);
        this.unavailableView = this.contentView.findViewById(R.id.activities_unavailable_message);
        return this.contentView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.p2pActivity = (P2PActivity) getActivity();
        this.listView = (StickyListHeadersListView) findViewSafe(R.id.payment_history_list);
        notifyHostEvent(0);
        this.typefaceLarge = FontProvider.getTypeface(13);
        this.typefaceSmall = FontProvider.getTypeface(11);
        TextView textView = (TextView) findViewSafe(R.id.activities_last_update);
        TextView topMsg = (TextView) findViewSafe(R.id.locked_top_message);
        TextView botMsg = (TextView) findViewSafe(R.id.locked_bottom_message);
        textView.setTypeface(this.typefaceLarge);
        topMsg.setTypeface(this.typefaceSmall);
        botMsg.setTypeface(this.typefaceLarge);
        if (bundle != null) {
            this.waitingForPayments = bundle.getBoolean("IsWaitingForPayments");
        }
        // A request is sent only when no payments are loaded and none is pending. With data
        // already loaded the list is built now; with a request pending, nothing is shown until the
        // result arrives.
        if (getPaymentsDataContainer() == null && !this.waitingForPayments) {
            this.p2pActivity.makeRequest(1036, (Bundle) null);
            this.waitingForPayments = true;
        } else if (getPaymentsDataContainer() != null) {
            resetErrorButtons();
        }
        this.p2pActivity.showTabs();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.listView != null) {
            // The list's scroll state goes into the arguments bundle, which stays with the
            // fragment instance, so onResume can restore it after the view is rebuilt. With no
            // arguments the state is not kept.
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putParcelable("ListViewSaveState", this.listView.onSaveInstanceState());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("IsWaitingForPayments", this.waitingForPayments);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        if (bundle != null) {
            Parcelable listState = bundle.getParcelable("ListViewSaveState");
            if (listState != null) {
                this.listView.onRestoreInstanceState(listState);
            }
        }
        this.p2pActivity.setDrawerEnabled(true);
    }

    /**
     * Rebuilds activityItems and shows either the list or the unavailable message. Callers must
     * ensure getPaymentsDataContainer() is non-null, because both the build and the last-update
     * lookup read it.
     */
    private void resetErrorButtons() {
        buildActivityList();
        if (this.activityItems == null || this.activityItems.isEmpty()) {
            this.unavailableView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        } else {
            this.listView.setVisibility(View.VISIBLE);
            this.unavailableView.setVisibility(View.GONE);
            // The listener is reattached on each rebuild. It reads activityItems at click time, so
            // it sees the current list.
            this.listView.setOnItemClickListener(new ActivityItemClickListener(this));
            if (this.listView.getAdapter() == null) {
                // The footer is added only once and before setAdapter. ItemViewAdapter is
                // created for each build so it holds the current list.
                if (this.listView.getFooterViewsCount() <= 0) {
                    LayoutInflater layoutInflater = (LayoutInflater) getHostSystemService("layout_inflater");
                    View view = layoutInflater.inflate(R.layout.p2p_activities_footer, null);
                    // The final false argument makes the footer row not selectable.
                    this.listView.addFooterView(view, null, false);
                }
            }
            this.activitiesAdapter = new ItemViewAdapter(getActivity(), this.activityItems);
            this.listView.setAdapter(this.activitiesAdapter);
            this.activitiesAdapter.notifyDataSetChanged();
            String lastUpdate = getPaymentsDataContainer().getLastUpdatedDate();
            if (lastUpdate != null) {
                TextView textView = (TextView) findViewSafe(R.id.activities_last_update);
                // The timestamp is shown in the America/Los_Angeles zone. When DateFormatter finds
                // it is today in that zone, only the time follows a "Today " prefix; otherwise the
                // date is included.
                if (DateFormatter.isToday(lastUpdate, "America/Los_Angeles")) {
                    lastUpdate = "Today " + DateFormatter.reformatDateTime(lastUpdate, "America/Los_Angeles", "hh:mmaa");
                } else {
                    lastUpdate = DateFormatter.reformatDateTime(lastUpdate, "America/Los_Angeles", "MM/dd/yy hh:mmaa");
                }
                final String actTime = AppUtils.getStringResource(R.string.p2p_activities_last_update_label) + lastUpdate;
                textView.setText(actTime);
                textView.setVisibility(View.VISIBLE);
            }
        }
        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_ACTIVITY_LOADED_RESULTS);
    }

    /**
     * Groups payments into three sections and stores them, joined, in activityItems. Gift card
     * payments of either kind are skipped. ON_HOLD payments mitigated on MOBILE become to-do
     * items, and other ON_HOLD payments are only counted. IN_PROGRESS and PENDING payments become
     * pending items when sent, or when received with a deposit account; received ones without a
     * deposit account are dropped. Every other status becomes a completed item.
     */
    private synchronized void buildActivityList() {
        P2PPaymentsDataContainer payments = getPaymentsDataContainer();
        List<ActivityListItem> allItemList = new ArrayList<>();
        List<ActivityListItem> pendingItemList = new ArrayList<>();
        List<ActivityListItem> toDoItemList = new ArrayList<>();
        int holdCount = 0;
        List<ActivityListItem> completedItemList = new ArrayList<>();
        // Example: one MOBILE ON_HOLD payment, two other ON_HOLD payments, one PENDING RECEIVER
        // payment with no deposit account and one COMPLETED payment give one to-do item, holdCount
        // 2, no pending item and one completed item.
        for (P2PPaymentDataContainer payment : payments.getPayments()) {
            if (!(payment.getPaymentType() == P2PPaymentTypeEnum.SENDER_GIFT_CARD || payment.getPaymentType() == P2PPaymentTypeEnum.RECEIVER_GIFT_CARD)) {
                switch (payment.getStatus()) {
                    case ON_HOLD:
                        if (P2PMitigationChannelEnum.MOBILE == payment.getMitigationChannel()) {
                            toDoItemList.add(new PaymentItem(payment));
                            break;
                        } else {
                            holdCount++;
                            break;
                        }
                    case IN_PROGRESS:
                    case PENDING:
                        if (payment.getPaymentType() == P2PPaymentTypeEnum.SENDER || (payment.getPaymentType() == P2PPaymentTypeEnum.RECEIVER && payment.getDepositAccount() != null)) {
                            pendingItemList.add(new PaymentItem(payment));
                            break;
                        }
                        break;
                    default:
                        completedItemList.add(new PaymentItem(payment));
                        break;
                }
            }
        }
        Integer todoItemCount = getUserDataContainer().getTodoCountWithoutOnHold();
        // The summary to-do item is added only when the user data reports a positive count, and
        // holdCount is passed on only through that item. With a count of 0, the on-hold tally is
        // not passed on.
        if (todoItemCount.intValue() > 0) {
            TodoFragment todo1 = new TodoFragment(todoItemCount);
            todo1.holdCount = holdCount;
            toDoItemList.add(todo1);
        }
        // Sections always come in this order: to-do, then pending, then completed. Within each
        // section, items keep the order of getPayments(), with the summary to-do item last among
        // the to-do items.
        allItemList.addAll(toDoItemList);
        allItemList.addAll(pendingItemList);
        allItemList.addAll(completedItemList);
        this.activityItems = allItemList;
    }

    @Override
    public final void onResultWithExtras(int requestCode, Bundle dataBundle, boolean isFromHandler) {
        super.onResultWithExtras(requestCode, dataBundle, isFromHandler);
        // The host is notified first; the list is rebuilt only if the container is now present.
        if (1036 == requestCode) {
            this.p2pActivity.notifyFragment(requestCode);
            if (getPaymentsDataContainer() != null) {
                resetErrorButtons();
            }
            // Cleared on any result, so a later onActivityCreated may request again.
            this.waitingForPayments = false;
        }
    }

    @Override
    public final void onResultWithCode(int requestCode, Bundle dataBundle, int messageCode) {
        super.onResultWithCode(requestCode, dataBundle, messageCode);
        // On the failure path for request 1036 the pending flag is cleared here too, and the host
        // shows any error AppState holds for this request.
        if (1036 == requestCode) {
            this.p2pActivity.notifyFragment(requestCode);
            AppState appState = AppState.getInstance();
            this.waitingForPayments = false;
            ErrorDataContainer errorContainer = appState.getErrorContainer(requestCode);
            if (errorContainer != null) {
                this.p2pActivity.showError(errorContainer);
            }
        }
    }
}
