/*
 * Builds the monthly cash-back screen for the selected account from the user-offers data container
 * held in AppState. An account with redemptions and a positive total redemption amount gets the
 * returning-user layout. There, each redemption payment is dated, and those within one month of
 * today are listed in previous, current or next month tables and summed; empty tables get a
 * no-redemptions row. Any other case, including missing data, shows the first-time layout with a
 * zero total and a sentence filled with the surrounding month names. Back leaves for the offers
 * list screen instead of using the usual back handling.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.banking.activities.PRListActivity;
import com.banking.model.datacontainer.PRUserOffersDataContainer;
import com.banking.model.datacontainer.useroffers.OfferRedemption;
import com.banking.model.datacontainer.useroffers.RedemptionInfo;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * This is a class for providing with capability of monthly CashBack list.
 */
public class PRCashBackFragment extends PROfferBaseFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final LayoutInflater factoryInflater = cloneInflaterWithFactory(inflater);
		contentView = factoryInflater.inflate(R.layout.pr_cashback_layout, null);
		return contentView;
	}

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notifyHostEvent(0);
        
        // fetch account selected by the user
        final int accountSelected = AppState.getInstance().getDataContainer(PRUserOffersDataContainer.class.getName()) == null ? 0
                : findSelectedAccountIndex(((PRUserOffersDataContainer)AppState.getInstance().getDataContainer(PRUserOffersDataContainer.class.getName())).getList());
        
        // accountSelected is 0 when no container is stored, otherwise the index found in its list;
        // that index picks both this account's redemptions and its total redemption amount below.
        List<OfferRedemption> redemptionList = null;
        final PRUserOffersDataContainer userOffers = (PRUserOffersDataContainer)AppState.getInstance().getDataContainer(PRUserOffersDataContainer.class.getName());
        // A null container or list leaves redemptionList null, which selects the first-time layout
        // below.
        if (userOffers != null && userOffers.getList() != null) {
            redemptionList = userOffers.getList().get(accountSelected).getRedemptionList();
        }

        final RelativeLayout cashbackTakeLayout = (RelativeLayout) findViewSafe(R.id.relativeLayoutReturnUse);
        // The returning-user layout needs a non-empty redemption list and a total redemption
        // amount above zero; a total of 0.0 or below shows the first-time layout even when
        // redemptions exist.
        final RelativeLayout firstTimeLayout = (RelativeLayout) findViewSafe(R.id.relativeLayoutFirstUse);
        // Check for first time usage
        if((redemptionList != null) &&
                (redemptionList.size() > 0) && !(((PRUserOffersDataContainer)AppState.getInstance().getDataContainer(PRUserOffersDataContainer.class.getName())).getList()
                .get(accountSelected).getTotalRedemptionAmount() <= 0.0f)) {
            // return user case
        	firstTimeLayout.setVisibility(View.GONE);
        	cashbackTakeLayout.setVisibility(View.VISIBLE);
            if(redemptionList != null) {
                // Short month names label the tables: Month1 is next month, Month2 this month and
                // Month3 last month.
                final String monthString = DateFormatter.formatMonthsFromNow(0, "MMM");
                final String nextMonthString = DateFormatter.formatMonthsFromNow(1, "MMM");
                final String prevMonthString = DateFormatter.formatMonthsFromNow(-1, "MMM");
                // today is taken once, so every payment is measured against the same moment.
                final Date today = new Date();
                // totalCash sums every listed payment across all three months; each of the other
                // three sums one month.
                float totalCash = 0.0f, totalCashNow = 0.0f, totalCashNext = 0.0f, totalCashPrev = 0.0f;
                
                ((TextView)findViewSafe(R.id.textViewMonth1)).setText(AppUtils.getFormattedString(R.string.to_be_deposited, new
                		Object[] {nextMonthString}));
                ((TextView)findViewSafe(R.id.textViewMonth2)).setText(AppUtils.getFormattedString(R.string.to_be_deposited, new
                		Object[] {monthString}));
                ((TextView)findViewSafe(R.id.textViewMonth3)).setText(AppUtils.getFormattedString(R.string.deposited_end_of, new
                		Object[] {prevMonthString}));
                
                final TableLayout tableLayoutCurrentMonth = (TableLayout) findViewSafe(R.id.tableLayoutMonth2);
                // Letting all columns shrink makes rows fit within each table's width.
                tableLayoutCurrentMonth.setShrinkAllColumns(true);
                final TableLayout tableLayoutNextMonth = (TableLayout) findViewSafe(R.id.tableLayoutMonth1);
                tableLayoutNextMonth.setShrinkAllColumns(true);
                final TableLayout tableLayoutPrevMonth = (TableLayout) findViewSafe(R.id.tableLayoutMonth3);
                tableLayoutPrevMonth.setShrinkAllColumns(true);
                
                // One inflater from the activity is shared by the payment rows and the
                // no-redemptions rows.
                final LayoutInflater myLayoutInflater = LayoutInflater.from(getActivity());
                RelativeLayout relativeLayoutTable ;
                
                // Populate cash back table rows here
                for(OfferRedemption offerRedemption : redemptionList) {
                    final List<RedemptionInfo> redeemedInfoList = offerRedemption.getRedemptionInfo();
                    if(redeemedInfoList != null) {
                        for(RedemptionInfo redeemedList : redeemedInfoList) {
                            // The amount string is trimmed and parsed as a float; the try below
                            // covers only the date.
                            final float amount = Float.parseFloat(redeemedList.getRedeemedAmount().trim());
                            final String format = "yyyy-MM-dd";
                            try {
                                // Paid dates are read as yyyy-MM-dd; a date that fails to parse
                                // skips just that payment, which then counts in no total.
                                final Date date = DateFormatter.parseIso8601(redeemedList.getPaidDate(), format);
                                final int monthsFromNow = DateFormatter.monthsBetween(date, today);
                                // Payments two or more months away in either direction are neither
                                // listed nor counted, so only results of -1, 0 and 1 remain.
                                if(Math.abs(monthsFromNow) < 2) {
                                	totalCash += amount;
                                    // A fresh row is inflated for each payment, showing the
                                    // merchant name and the formatted amount.
                                    relativeLayoutTable = (RelativeLayout) myLayoutInflater.inflate(R.layout.pr_cashback_table_row,null);
                                    final TextView textViewColumn1 = (TextView)relativeLayoutTable.findViewById(R.id.textViewColumn1);
                                    final TextView textViewColumn2 = (TextView)relativeLayoutTable.findViewById(R.id.textViewColumn2);
                                    textViewColumn1.setText(offerRedemption.getMerchantName());
                                    textViewColumn2.setText(AppUtils.formatCurrency(redeemedList.getRedeemedAmount()));
                                    // A monthsBetween(date, today) result of 0 fills this month's
                                    // table, 1 next month's and -1 last month's.
                                    if(monthsFromNow == 0) {
                                    	totalCashNow += amount;
                                    	// The row is added only once the month's running total is
                                    	// non-zero, so with payments of 0.00 then 5.00 the first
                                    	// row is dropped and the second shown.
                                    	if (totalCashNow != 0.0f) {
                                            tableLayoutCurrentMonth.addView(relativeLayoutTable);
                                        }
                                    } else if(monthsFromNow == 1) {
                                    	totalCashNext += amount;
                                    	if (totalCashNext != 0.0f) {
                                            tableLayoutNextMonth.addView(relativeLayoutTable);
                                        }
                                    }
                                    else if(monthsFromNow == -1)
                                    {
                                    	totalCashPrev += amount;
                                    	if (totalCashPrev != 0.0f) {
                                            tableLayoutPrevMonth.addView(relativeLayoutTable);
                                        }
                                    }
                                }
                            } catch (ParseException e) {
                                AppUtils.checkLoggingEnabled();
                            }
                        }
                    }
                }
                // A month whose total stays 0.0, whether it had no payments or only zero amounts,
                // shows a single no-redemptions row instead.
                if (totalCashNow == 0.0f) {
                    final RelativeLayout noRedemptionLayout = createNoRedemptionRow(myLayoutInflater);
                    tableLayoutCurrentMonth.addView(noRedemptionLayout);
                }
                if (totalCashNext == 0.0f) {
                    final RelativeLayout noRedemptionLayout = createNoRedemptionRow(myLayoutInflater);
                    tableLayoutNextMonth.addView(noRedemptionLayout);
                }
                if (totalCashPrev == 0.0f) {
                    final RelativeLayout noRedemptionLayout = createNoRedemptionRow(myLayoutInflater);
                    tableLayoutPrevMonth.addView(noRedemptionLayout);
                }
        		new StringBuilder("Totalcash == ").append(AppUtils
        				.formatCurrency(String.valueOf(totalCash)));
        		AppUtils.checkLoggingEnabled();
        		new StringBuilder("TotalcashCurrent == ").append(AppUtils
        				.formatCurrency(String.valueOf(totalCashNow)));
        		AppUtils.checkLoggingEnabled();
        		new StringBuilder("TotalcashNext == ").append(AppUtils
        				.formatCurrency(String.valueOf(totalCashNext)));
        		AppUtils.checkLoggingEnabled();
                ((TextView)findViewSafe(R.id.tvTotalCashBack)).setText(AppUtils
                                                             .formatCurrency(String.valueOf(totalCash)));
                ((TextView)findViewSafe(R.id.tvTotalMonth2)).setText(AppUtils
                                                           .formatCurrency(String.valueOf(totalCashNow)));
                ((TextView)findViewSafe(R.id.tvTotalMonth1)).setText(AppUtils
                                                           .formatCurrency(String.valueOf(totalCashNext)));
                ((TextView)findViewSafe(R.id.tvTotalMonth3)).setText(AppUtils
                                                           .formatCurrency(String.valueOf(totalCashPrev)));
			}
		} else {
			// first time user
            ((TextView)findViewSafe(R.id.tvTotalCashBack)).setText(AppUtils.formatCurrency("0.00"));
            // First-time wording uses full month names, filling the four placeholders with last
            // month, this month twice, then next month.
            final String currentMonth = DateFormatter.formatMonthsFromNow(0, "MMMM");
            final String nextMonth = DateFormatter.formatMonthsFromNow(1, "MMMM");
            final String prevMonth = DateFormatter.formatMonthsFromNow(-1, "MMMM");
            ((TextView)findViewSafe(R.id.whenWillTVText)).setText(	// @formatter:off
            		AppUtils.getFormattedString(R.string.Shop_in_december, new 
            				Object[] {
            					prevMonth, 
            					currentMonth, 
            					currentMonth, 
            					nextMonth
            				}));
        	// @formatter:on
        	cashbackTakeLayout.setVisibility(View.GONE);
        	firstTimeLayout.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Builds a table row with only its first column set, to the no-redemptions text.
     */
    private static RelativeLayout createNoRedemptionRow (LayoutInflater inflater) {
        final RelativeLayout noRedemptionLayout = (RelativeLayout)inflater.inflate(R.layout.pr_cashback_table_row,null);
        final TextView textViewColumn1 = (TextView)noRedemptionLayout.findViewById(R.id.textViewColumn1);
        textViewColumn1.setText(AppUtils.getStringResource(R.string.no_redemptions));
        return noRedemptionLayout;
    }
	
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean handled = false;
		// Tests the event's own key code. Back finishes the host before starting the offers list
		// activity, so this screen is not returned to.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			finishHost();
			final Intent intent = new Intent(getActivity(),PRListActivity.class);
			startActivity(intent);
			handled = true;
		}else{
			// Every other key goes to the base class.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	
}
