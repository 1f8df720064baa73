/*
 * Runs the tablet bill-pay screen: a payee list that can be sorted by name or by last payment, and
 * a scheduled-payments list with a total. In portrait the payments panel is hidden.
 * refreshPaymentList reads the payee and scheduled-bill containers from AppState and flags each
 * payee that has a payment with the same payee id. It then builds or reuses the payee adapter,
 * reapplies the saved sort and fills the payments list with a total footer or a message row. Sort
 * column and direction are static, so every instance shares them. Header clicks change them
 * through toggleSortDirection and then applySort, and resetSort clears them when the screen is
 * left or another screen opens.
 */
package com.banking.tab.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.activities.MakeNewPaymentActivity;
import com.banking.activities.PaymentDetailActivity;
import com.banking.activities.SchedulePaymentActivity;
import com.banking.activities.fragment.BillPayFragment;
import com.banking.controller.IFSActivityController;
import com.banking.listeners.AccountGridListener;
import com.banking.listeners.FragmentCallback;
import com.banking.model.datacontainer.PayeeDataContainer;
import com.banking.model.datacontainer.ScheduledBillDataContainer;
import com.banking.model.datacontainer.payee.Payee;
import com.banking.model.datacontainer.schedulepayment.Payment;
import com.banking.session2.AppState;
import com.banking.tab.adapters.GenericListAdapter;
import com.banking.tab.adapters.PayeeAdapter;
import com.banking.tab.adapters.PaymentScheduleAdapter;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BillPayFragmentTab extends BillPayFragment implements View.OnClickListener, AccountGridListener {
    private ImageView payeeSortArrow;
    private ImageView lastPaymentSortArrow;
    private LinearLayout payeeHeaderLayout;
    private LinearLayout lastPaymentHeaderLayout;
    private Bitmap arrowUpBitmap;
    private Bitmap arrowDownBitmap;
    /**
     * Holds 0 or 1: 0 draws the down arrow and 1 the up arrow. It is static, so the value outlives
     * any one fragment instance until resetSort.
     */
    static int sortDirection = 0;
    /**
     * 0 is the payee-name column and 1 the last-payment column; applySort ignores any other value.
     */
    private static int sortColumn = 0;
    public static final long startTimeMillis = System.currentTimeMillis();
    /**
     * Set only when the host activity implements FragmentCallback and null otherwise, which is why
     * every onNoData call checks it first.
     */
    private FragmentCallback activityListener;

    private ListView payeeListView;

    private PayeeAdapter payeeAdapter;

    /**
     * The payee list the current payeeAdapter was built from. It is compared by reference, not by
     * contents, to decide whether to build a new adapter.
     */
    private List<Payee> adaptedPayeeList;

    /**
     * Built anew on every refresh that finds scheduled payments.
     */
    private PaymentScheduleAdapter paymentAdapter;

    // Opens the schedule payment screen for the tapped payee.
    static void openSchedulePayment(BillPayFragmentTab fragment, AdapterView<?> parent, int position) {
        // The clicked row must hold a Payee, since the item is cast without a check.
        Payee payee = (Payee) parent.getItemAtPosition(position);
        Intent schedulePaymentIntent = new Intent(fragment.context, SchedulePaymentActivity.class);
        // Intent extras are looked up by exact key, so each key string here, spelling included,
        // must match whatever reads it.
        schedulePaymentIntent.putExtra("Defualt Funding Account", payee.getBPFundingAcc());
        schedulePaymentIntent.putExtra("payeeAcc", payee.getPayeeAccNumber());
        schedulePaymentIntent.putExtra("payeeName", payee.getPayeeName());
        schedulePaymentIntent.putExtra("payeeId", payee.getPayeeId());
        schedulePaymentIntent.putExtra("payeeLastTransactionDate", payee.getLastPaymentDate());
        schedulePaymentIntent.putExtra("payeeLastTransactionAmount", payee.getLastPaymentAmount());
        fragment.startActivity(schedulePaymentIntent);
        // Clears the saved sort so the list comes back in name order after this screen.
        resetSort();
        fragment.applyFadeTransition();
    }

    @Override
    public final void initViews() {
        // Decoded on every initViews call, and refreshPaymentList calls initViews on every
        // refresh.
        arrowUpBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.arrow_up_enabled);
        arrowDownBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.arrow_bottom_enabled);

        payeeSortArrow = (ImageView) findViewSafe(R.id.img_payee_sort);
        lastPaymentSortArrow = (ImageView) findViewSafe(R.id.img_lastPayment_sort);

        lastPaymentHeaderLayout = (LinearLayout) findViewSafe(R.id.layout_lastPaymentHeader);
        lastPaymentHeaderLayout.setOnClickListener(this);
        payeeHeaderLayout = (LinearLayout) findViewSafe(R.id.layout_payeeHeader);
        payeeHeaderLayout.setOnClickListener(this);
        // Draws the name arrow for the current direction, and sorts by name if an adapter already
        // exists. refreshPaymentList then reapplies the saved sortColumn, which overrides this.
        applySort(0);
        lastPaymentSortArrow.setVisibility(View.GONE);

        // The click listener is attached only the first time; later calls keep the same ListView
        // and listener.
        if (payeeListView == null) {
            payeeListView = (ListView) findViewSafe(R.id.payee_listView);
            payeeListView.setOnItemClickListener(new PayeeItemClickListener(this));
        }

        // In portrait the payee panel widens to the full width and the scheduled-payments panel is
        // hidden.
        if (!AppUtils.isLandscape()) {
            final View leftView = findViewSafe(R.id.payeeLayout);
            leftView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            final View rightView = findViewSafe(R.id.layout_Scheduled_bill_payId);
            rightView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentCallback) {
            activityListener = (FragmentCallback) activity;
        }

        if (activity instanceof IFSActivityController) {
            ((IFSActivityController) activity).actionBarWrapper.addListener(this);
        }

        LayoutInflater cloneInflater = cloneInflaterWithFactory(inflater);
        // Inflated with no parent, so the root's XML layout params are not applied at this point.
        contentView = cloneInflater.inflate(R.layout.payment_schedule_screen_layout_tab, null);

        return contentView;
    }

    @Override
    public final void refreshPaymentList() {
        List<Payee> payeeList;

        // Does nothing while the fragment is not attached, since the view lookups and
        // getActivity() below need an attached host.
        if (isAdded()) {
            initViews();
            PayeeDataContainer payeeDataContainer = (PayeeDataContainer) AppState.getInstance().getDataContainer(PayeeDataContainer.class.getName());
            if (payeeDataContainer != null) {
                payeeList = payeeDataContainer.getPayeeList();
                // A null or empty payee list leads to the no-payee panel with its first-visit
                // text.
                if (payeeList != null && payeeList.size() > 0) {
                    ScheduledBillDataContainer scheduledBillDataContainer1 = getScheduledBillContainer();
                    List<Payment> paymentList = null;

                    if (scheduledBillDataContainer1 != null) {
                        paymentList = scheduledBillDataContainer1.getPaymentList();
                    }

                    if (paymentList != null || payeeList != null) {
                        // Maps payee id to payment so each payee needs one lookup. A duplicate id
                        // keeps the last payment, but only presence matters. For example, payments
                        // for ids A and C mark payees A, B and C as true, false and true.
                        Map<String, Payment> mPaymentMap = new HashMap<String, Payment>();
                        Iterator<Payee> iter = payeeList.iterator();

                        if (paymentList != null) {
                            for (Payment payment : paymentList) {
                                mPaymentMap.put(payment.getPayeeId(), payment);
                            }
                        }
                        if(payeeList != null) {
                            while (iter.hasNext()) {
                                Payee payee = iter.next();
                                // The flag is reset to false as well as set, so a payee whose
                                // payment is gone loses a flag left by an earlier refresh.
                                if (mPaymentMap.get(payee.getPayeeId()) != null) {
                                    payee.setSchedulePayment(true);
                                } else {
                                    payee.setSchedulePayment(false);
                                }
                            }
                        }
                    }

                    // The adapter is created once per payee list. Later refreshes reuse it while
                    // the payee list is the same object.
                    if (payeeAdapter == null || adaptedPayeeList != payeeList) {
                        payeeAdapter = new PayeeAdapter(getActivity(), payeeList);
                        adaptedPayeeList = payeeList;
                    }
                    // Reapplies the saved column to the new or reused adapter before it is bound.
                    applySort(sortColumn);
                    // Turns the headers back on, since showNoPayeeMessage may have disabled them
                    // on an earlier refresh.
                    findViewSafe(R.id.layout_payeeHeader).setClickable(true);
                    findViewSafe(R.id.layout_lastPaymentHeader).setClickable(true);
                    payeeListView.setAdapter(payeeAdapter);
                    findViewSafe(R.id.billPayHeader).setVisibility(View.VISIBLE);
                    findViewSafe(R.id.nodataLayout).setVisibility(View.GONE);
                } else {
                    showNoPayeeMessage(false);
                }
            } else {
                // With no payee container, the message appears only on back navigation; otherwise
                // the payee list is left as it was.
                if (isBackNavigation) {
                    showNoPayeeMessage(true);
                }
            }


            // The payments section runs whatever the payee section found.
            ScheduledBillDataContainer scheduledBillDataContainer1 = getScheduledBillContainer();

            ListView paymentListView = (ListView) findViewSafe(R.id.List_PayDataList);
            if (scheduledBillDataContainer1 != null) {
                if (scheduledBillDataContainer1.getPaymentList() != null
                        && scheduledBillDataContainer1.getPaymentList().size() > 0) {
                    List<Payment> paymentList = scheduledBillDataContainer1.getPaymentList();
                    BigDecimal totalBillamount;
                    View paymentSchedulFooter;
                    final TextView textView_total_amount_id;

                    // The amounts are parsed and summed as decimals. For example "12.50" and
                    // "7.25" total 19.75. An amount that does not parse throws.
                    totalBillamount = sumPaymentAmounts(paymentList);
                    paymentSchedulFooter = LayoutInflater.from(context).inflate(
                            R.layout.payments_schedule_list_footer, null);

                    // A ListView keeps its footers across setAdapter calls, so the footer is added
                    // only once; without this check each refresh would add another total row.
                    if (paymentListView.getFooterViewsCount() <= 0) {
                        paymentListView.addFooterView(paymentSchedulFooter, null, false);
                    }
                    // Looked up through the ListView rather than the footer just inflated, so
                    // later refreshes update the footer added first; the freshly inflated footer
                    // is then not used.
                    textView_total_amount_id = (TextView) paymentListView.findViewById(R.id.text_totalAmountId);

                    if (textView_total_amount_id != null) {
                        textView_total_amount_id
                                .setText(AppUtils.formatCurrency(totalBillamount
                                        .toPlainString()));
                    }

                    paymentAdapter = new PaymentScheduleAdapter(context, paymentList);
                    if (paymentAdapter != null) {
                        // Sorted before binding, with a comparator that is given this fragment.
                        paymentAdapter.sort(new PaymentComparator(BillPayFragmentTab.this));
                    }
                    paymentListView.setAdapter(paymentAdapter);
                    // The footer was added as not selectable, so taps reach onItemClick only from
                    // Payment rows.
                    paymentListView.setOnItemClickListener(BillPayFragmentTab.this);
                } else {
                    // The container exists but holds no payments: the host is told and the list
                    // shows a single "no bills" row in 30-size text.
                    if(activityListener != null) {
                        activityListener.onNoData();
                    }
                    ArrayList<String> strLst = new ArrayList<String>();
                    strLst.add(context.getResources().getString(R.string.tab_bill_pay_nobillsfound));
                    GenericListAdapter genericListAdapter;
                    genericListAdapter = new GenericListAdapter(getActivity(), strLst);
                    genericListAdapter.textSize = 30;
                    paymentListView.setAdapter(genericListAdapter);
                }
            } else {
                // With no scheduled-bill container, the "unable to load" row appears only on back
                // navigation; otherwise the list is left unchanged.
                if (isBackNavigation) {
                    if (activityListener != null) {
                        activityListener.onNoData();
                    }
                    ArrayList<String> strLst = new ArrayList<String>();
                    strLst.add(context.getResources().getString(R.string.bill_pay_unabletoload));
                    GenericListAdapter genericListAdapter;
                    genericListAdapter = new GenericListAdapter(getActivity(), strLst);
                    genericListAdapter.textSize = 30;
                    paymentListView.setAdapter(genericListAdapter);
                }
            }
        }
    }

    @Override
    public final boolean isOffline() {
        return true;
    }

    /**
     * With a null payeeId the extra is left out; the action-bar paths pass null, while row taps
     * pass the payment's payee id.
     */
    private void openPaymentDetail(String payeeId) {
        Intent paymentDetailIntent = new Intent(context, PaymentDetailActivity.class);

        if (payeeId != null) {
            paymentDetailIntent.putExtra("PAYEE ID FOR DETAIL", payeeId);
        }
        startActivity(paymentDetailIntent);
        // Resets the sort before the fade so this screen comes back in name order.
        resetSort();
        applyFadeTransition();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Payment payment = (Payment) parent.getItemAtPosition(position);

        Resources res = getResources();

        // Marks the tapped row with the pressed colour before the detail screen opens.
        view.setBackgroundColor(res.getColor(R.color.hololight_pressed_color));
        id = view.getId();

        openPaymentDetail(payment.getPayeeId());
    }

    /**
     * Notifies the host, disables header sorting and shows the no-data panel. Its first line reads
     * the NoPayee string on back navigation and BillPay_NO_Payee_Message1 otherwise.
     */
    private void showNoPayeeMessage(boolean isBackNavigation) {
        if(activityListener != null) {
            activityListener.onNoData();
        }
        final GenericListAdapter genericListAdapter;
        List<String> strLst = new ArrayList<String>();
        strLst.add(context.getResources().getString(R.string.NoPayee));
        genericListAdapter = new GenericListAdapter(getActivity(),
                strLst);
        genericListAdapter.textColor = Color.GRAY;
        // Header clicks are disabled because there is nothing to sort.
        findViewSafe(R.id.layout_payeeHeader).setClickable(false);
        findViewSafe(R.id.layout_lastPaymentHeader).setClickable(false);
        findViewSafe(R.id.billPayHeader).setVisibility(View.VISIBLE);
        final View noPayeeLayout = findViewSafe(R.id.nodataLayout);
        final com.banking.tab.components.TextView TextLine1 = (com.banking.tab.components.TextView) noPayeeLayout
                .findViewById(R.id.TextView_Line1);
        if(isBackNavigation){
            TextLine1.setText(R.string.NoPayee);
        }
        else{
            TextLine1.setText(R.string.BillPay_NO_Payee_Message1);
        }

        noPayeeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean onBackPressed() {
        PayeeDataContainer payeeDataContainer = (PayeeDataContainer) AppState.getInstance().getDataContainer(PayeeDataContainer.class.getName());
        List<Payee> payeeList;
        // Short-circuiting makes sure getPayeeList is called only on a non-null container, and
        // size only on a non-null list.
        if (payeeDataContainer == null || (payeeList = payeeDataContainer.getPayeeList()) == null || payeeList.size() <= 0) {
            showNoPayeeMessage(true);
        }
        return super.onBackPressed();
    }

    /**
     * Each amount goes through Double.parseDouble and then BigDecimal.valueOf, which uses the
     * double's shortest string, so "12.50" adds 12.5. An empty list returns zero, and a null or
     * non-numeric amount throws.
     */
    static private BigDecimal sumPaymentAmounts(List<Payment> paymentList) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Payment payment : paymentList) {
            sum = sum.add(BigDecimal.valueOf(Double.parseDouble(payment.getAmount())));
        }
        return sum;
    }

    /**
     * toggleSortDirection has to run before sortColumn changes, because it compares the clicked
     * column with the previous one. Clicks on any view are then passed on to the superclass.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_payeeHeader:
                toggleSortDirection(0);
                sortColumn = 0;
                applySort(sortColumn);
                break;
            case R.id.layout_lastPaymentHeader:
                toggleSortDirection(1);
                sortColumn = 1;
                applySort(sortColumn);
                break;
        }
        super.onClick(v);
    }

    /**
     * Tapping the same column flips 0 and 1. Switching columns starts the name column at 0 and the
     * last-payment column at 1. For example, with the name column at 0, tapping last payment gives
     * direction 1, and tapping it again gives 0.
     */
    private static void toggleSortDirection(int column) {
        if (sortColumn == column) {
            if (sortDirection == 0) {
                sortDirection = 1;
            } else if (sortDirection == 1) {
                sortDirection = 0;
            }
        } else {
            sortDirection = 0;
            if (column == 1) {
                sortDirection = 1;
            }
        }
    }

    /**
     * Needs initViews to have run first, since both arrow views are used without null checks. The
     * name sort turns the adapter's highlight on and the last-payment sort turns it off, and only
     * the active column's arrow stays visible.
     */
    private void applySort(int column) {
        switch (column) {
            case 0:
                updateSortArrow(payeeSortArrow);
                if (payeeAdapter != null) {
                    payeeAdapter.highlightSorted = true;
                    payeeAdapter.sort(new PayeeNameComparator(this));
                }
                lastPaymentSortArrow.setVisibility(View.GONE);
                payeeSortArrow.setVisibility(View.VISIBLE);
                break;
            case 1:
                updateSortArrow(lastPaymentSortArrow);
                if (payeeAdapter != null) {
                    payeeAdapter.highlightSorted = false;
                    payeeAdapter.sort(new PayeeComparator(this));
                }
                lastPaymentSortArrow.setVisibility(View.VISIBLE);
                payeeSortArrow.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Direction 0 shows the down bitmap and 1 the up bitmap; any other value leaves the image as
     * it was.
     */
    private void updateSortArrow(ImageView imageView) {
        if (sortDirection == 0) {
            imageView.setImageBitmap(arrowDownBitmap);
        } else if (sortDirection == 1) {
            imageView.setImageBitmap(arrowUpBitmap);
        }
    }

    /**
     * Returns to the name column, direction 0 (down arrow).
     */
    static void resetSort() {
        sortColumn = 0;
        sortDirection = 0;
    }

    @Override
    public final void onNavigateAway() {
        // Leaving the screen, whether navigating away or pausing, resets the sort for the next
        // visit.
        resetSort();
        super.onNavigateAway();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores the bill-pay icon resource id under "currentSelectedMenuId" in preferences.
        PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icons_bil_72_tab);
    }

    @Override
    public final boolean onActionItemSelected(int itemId) {
        // The event is handled only when scheduled payments exist; otherwise it returns false and
        // is left unhandled.
        if (itemId == R.id.viewschedule_actionview) {
            ScheduledBillDataContainer container = getScheduledBillContainer();
            if (container != null && container.getPaymentList() != null
                    && container.getPaymentList().size() > 0) {

                openPaymentDetail((String) null);
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onActionItemChanged(int selectedTabIndex) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing clears the sort as well, so returning from the background starts in name order.
        resetSort();
    }

    @Override
    public final boolean onActionViewItemSelected(final int menuItemId) {
        switch (menuItemId) {
            // Works the same way as the view-schedule action in onActionItemSelected.
            case R.id.layout_view_scheduled:
                final ScheduledBillDataContainer dataContainer = getScheduledBillContainer();
                if (dataContainer != null && dataContainer.getPaymentList() != null && dataContainer.getPaymentList().size() > 0) {
                    openPaymentDetail((String) null);
                    return true;
                }
                return false;

            case R.id.layout_view_addpayee:
                // Opens the add-payee flow without resetting the sort or applying the fade
                // transition.
                startActivity(new Intent(context, MakeNewPaymentActivity.class));
                return true;

            default:
                return false;
        }
    }
}
