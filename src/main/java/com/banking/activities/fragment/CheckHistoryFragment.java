/*
 * Lists remote deposit transactions read from a data container held in AppState, sorted with
 * RemoteDepositSortComparator. A message replaces the list when history is switched off, the
 * request fails, or the list is empty. A request is started only when no container exists yet.
 * dataState records where loading stands: 3 while a request is running, 1 after onPendingRefresh,
 * 2 after canShowPendingError, and -1 before any of these. It is saved in onSaveInstanceState and
 * read back in onActivityCreated, so a recreated screen shows the same state.
 */
package com.banking.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.banking.activities.RDCHistoryDetailActivity;
import com.banking.adapters.RemoteDepositHistoryAdapter;
import com.banking.config.UserConfigLookup;
import com.banking.controller.SessionFragment;
import com.banking.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.model.datacontainer.RDC.RDCTransactionDataContainer;
import com.banking.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.model.request.beans.RDCTransactionInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.RemoteDepositSortComparator;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ifs.banking.fiid1140.R;

import java.util.Collections;
import java.util.List;

/**
 * Show the Check History List.
 */
public class CheckHistoryFragment extends SessionFragment implements AdapterView.OnItemClickListener {
    /**
     * -1 means nothing has happened yet; 1, 2 and 3 are set as described in the class comment.
     */
    private int dataState = -1;

    /**
     * Set only when showPendingError finds a container. onItemClick reads it to map a clicked row
     * to its transaction.
     */
    private List<RemoteDepositTransaction> remoteDepositTransactions;

    private StickyListHeadersListView listView;
    private TextView emptyMessageView;
    private ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = cloneInflaterWithFactory(inflater);
        // The layout is inflated with no parent, so it is not attached here and the caller adds
        // the returned view.
        contentView = inflater.inflate(R.layout.rdc_check_history_fragment, null);
        listView = (StickyListHeadersListView) contentView.findViewById(R.id.list_check_history);
        listView.setOnItemClickListener(this);
        emptyMessageView = (TextView) contentView.findViewById(R.id.history_unavailable_message);
        progressBar = (ProgressBar) findViewSafe(R.id.transactionPBar);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // notifyHostEvent(0) is sent only for a logged-in session.
        if (AppState.getInstance().loggedIn){
            notifyHostEvent(0);
        }

        RDCConfiguration rdcConfiguration = UserConfigLookup.getUserConfiguration(RDCConfiguration.class);
        //If the user switch is ON do not send Transaction History request call
        if (rdcConfiguration.getDepositHistory().isShutOffSwitch()) {
            showErrorAlert();
        } else if (savedInstanceState == null) {
            //does the data container exist
            Object dsb = AppState.getInstance().getDataContainer(RDCTransactionDataContainer.class.getName());
            // An existing container is shown as is. No new request is made.
            if (dsb == null) {
                RDCConfiguration rdcConfiguration1 = UserConfigLookup.getUserConfiguration(RDCConfiguration.class);
                //If the user switch is ON do not send Transaction History request call

                if (!rdcConfiguration1.getDepositHistory().isShutOffSwitch()) {
                    RDCTransactionInfoObj infoObj = new RDCTransactionInfoObj();
                    infoObj.setRDCSessionId(AppState.getInstance().sessionId);

                    startRequest(infoObj);
                    // The state becomes 3 and the progress bar is shown until a callback below
                    // hides it.
                    dataState = 3;
                    progressBar.setVisibility(View.VISIBLE);
                }
            } else {
                showPendingError();
            }
        } else {
            // A missing key gives -1. State 3 shows the progress bar again without starting a new
            // request. States 1 and -1 fall to default and redraw from the container, which
            // changes nothing if no container exists.
            dataState = savedInstanceState.getInt("KEY_DATA_STATE", -1);
            switch (dataState) {
                case 3:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    showErrorAlert();
                    break;
                default:
                    showPendingError();
            }
        }
    }

    /**
     * Left empty, so no loading dialog appears; this screen uses its in-layout progress bar.
     */
    @Override
    public final void showLoadingDialog() {
    }

    private void showPendingError() {
        Object o = AppState.getInstance().getDataContainer(RDCTransactionDataContainer.class.getName());
        // With no container, the views are left unchanged.
        if (o != null) {
            RDCTransactionDataContainer rdcTransactionDataContainer = (RDCTransactionDataContainer) o;
            remoteDepositTransactions = rdcTransactionDataContainer.getRemoteDepositTransactionsList();

            if (remoteDepositTransactions != null && !remoteDepositTransactions.isEmpty()) {
                // The returned list is sorted in place before the adapter receives it, so row
                // positions match the sorted order.
                Collections.sort(remoteDepositTransactions, new RemoteDepositSortComparator());
                RemoteDepositHistoryAdapter adapter = new RemoteDepositHistoryAdapter(context, remoteDepositTransactions);
                listView.setAdapter(adapter);
            } else {
                emptyMessageView.setText(R.string.RDC_check_history_no_transaction);
                emptyMessageView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    private void showErrorAlert() {
        emptyMessageView.setText(R.string.history_unavailable);
        emptyMessageView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bound check skips clicks whose position is outside the list or that arrive before
        // any list is loaded.
        if (remoteDepositTransactions != null && position < remoteDepositTransactions.size()) {
            RemoteDepositTransaction model = remoteDepositTransactions.get(position);
            Activity a = getActivity();
            Intent i = new Intent(a, RDCHistoryDetailActivity.class);
            i.putExtra("RDC_SELECTED_TRANSACTION", model);
            startActivity(i);
        }
    }

    @Override
    public final void onPendingRefresh() {
        progressBar.setVisibility(View.GONE);
        dataState = 1;
        showPendingError();
    }

    @Override
    public final boolean canShowPendingError() {
        // Shows the unavailable message, stops the progress bar, and records state 2. It always
        // returns false.
        showErrorAlert();
        progressBar.setVisibility(View.GONE);
        dataState = 2;
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_DATA_STATE", dataState);
    }
}
