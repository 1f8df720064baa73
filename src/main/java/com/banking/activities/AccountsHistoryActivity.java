/*
 * Shows account history as a single fragment on phones or, on tablets, as a swipeable pager of
 * accounts built by AccountsPagerAdapter. The current page index comes from the launch intent or
 * the saved state bundle, and onResume re-registers the fragment at that index and moves the pager
 * to it. A static set of pending account ids is shared across instances: onCreate creates it when
 * absent, getPendingFragmentIds hands it out, and notifyFragmentsOnScreenChange drops it. A static
 * handler holds delayed messages 1001 and 1002, which are cleared on restore and on destroy.
 */
package com.banking.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.banking.analytics.AnalyticsCategory;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;

import com.banking.controller.BankingFragmentWithHeader;
import com.banking.controller.IFSActivityController;
import com.banking.listeners.ProgressListener;
import com.banking.tab.listeners.TabPageListener;
import com.banking.tab.fragment.TransactionDetailsFragment;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

/**
 * Controller for the accounts history activity.
 */
public class AccountsHistoryActivity extends IFSActivityController implements ProgressListener, TabPageListener {
    
    final Map<String, TransactionDetailsFragment> fragmentsByTag = new HashMap<String, TransactionDetailsFragment>();
    private AccountsPagerAdapter pagerAdapter;
    
    /**
     * Account ids shared across instances; cleared once the fragments are notified.
     */
    static Set<Integer> accountIds;

    ViewPager viewPager;
    /**
     * Index of the account page on screen, saved and restored under the "Current Account Index"
     * key; a saved bundle without that key gives -1.
     */
    int currentAccountIndex;
    /**
     * How many accounts will be viewed in the pager.
     */
    int totalAccounts;

    /**
     * Handler for the delayed pager messages.
     */
    static Handler timeoutHandler;
    
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same key the launch intent uses, so onCreate reads the index the same
        // way after recreation.
        outState.putInt("Current Account Index", currentAccountIndex);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DeviceUtils.isDrsTablet()) {
            initLayout(R.layout.account_history_activity_tab, null);
            
            actionBarWrapper.setActionBarVisible(true);
            
            // A fresh launch takes the index from the intent extras; a recreation takes the saved
            // bundle, which reflects the page shown when the state was saved.
            if (savedInstanceState == null) {
                currentAccountIndex = getIntent().getExtras().getInt("Current Account Index");
            } else {
                currentAccountIndex = savedInstanceState.getInt("Current Account Index", -1);
            }
            if (AppUtils.isLandscape()) {
                actionBarWrapper.setTitleResId(R.string.Account_DetailScreen_Title);
            }
            
            // Set the accounts that we will be scrolling between
            totalAccounts = getIntent().getExtras().getInt("KEY_TOTAL_NUMBER_OF_ACCOUNTS");
            
            // The drawer is enabled only when exactly one account is shown; any other count, zero
            // included, leaves it disabled.
            if (totalAccounts == 1) {
                setDrawerEnabled(true);
            } else {
                setDrawerEnabled(false);       
            }
            
            // An existing set left by an earlier instance is kept; a new one is made only on first
            // use or after notifyFragmentsOnScreenChange has set it to null.
            if (accountIds == null) {
                accountIds = new HashSet<Integer>();
            }
            pagerAdapter = new AccountsPagerAdapter(this, getSupportFragmentManager(), totalAccounts, this);

            viewPager = (ViewPager) findViewById(R.id.viewPager);
            viewPager.setOnPageChangeListener(pageChangeListener);
            // Pages are separated by a 1 pixel gap drawn with the black color resource; the
            // offscreen limit of 2 keeps two pages on each side alive, so at index 3 pages 1
            // through 5 stay built.
            viewPager.setPageMargin(1);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setPageMarginDrawable(R.color.black);
            viewPager.setAdapter(pagerAdapter);
            
            // replace the pager's scroller via reflection
            try {
              Field mScroller;
              // mScroller is a private ViewPager field, so the FastScroller can only be put in
              // through reflection; if the lookup or the set throws, no FastScroller is installed.
              mScroller = ViewPager.class.getDeclaredField("mScroller");
              mScroller.setAccessible(true);
              FastScroller scroller = new FastScroller(viewPager.getContext());
              mScroller.set(viewPager, scroller);
            } catch (NoSuchFieldException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
                StringBuilder sb = new StringBuilder();
                sb.append("IllegalAccessException: ").append(e.getMessage());
                AppUtils.checkLoggingEnabled();
            }
            
            // The handler is static and is replaced on every tablet creation, so it always belongs
            // to the latest instance.
            timeoutHandler = new AccountsHistoryHandler(this);
        } else {
            // mobile layout
            initLayout(R.layout.account_history_activity, new int[] { R.id.fragment_accounthistory });
        }
        // Runs on both paths, so phones get this title and tablets get it again whatever the
        // orientation.
        actionBarWrapper.setTitleResId(R.string.Account_DetailScreen_Title);
    }
   
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackScreen(AnalyticsEvent.ACCOUNT_SUMMARY);
        AnalyticsTracker.trackCategory(AnalyticsCategory.ACCOUNTS);
        
        // Ensure the fragment at the current index is registered
        if (DeviceUtils.isDrsTablet()) {
            // The fragment is found by its pager tag and registered only when it is a
            // BankingFragmentWithHeader; a page not yet built gives null and is skipped.
            Fragment fragment = getFragmentAt(viewPager, currentAccountIndex);
            if (fragment != null && fragment instanceof BankingFragmentWithHeader) {
                registerFragment(((BankingFragmentWithHeader)fragment), currentAccountIndex);                
            }
             
            if (viewPager != null) {
                viewPager.setCurrentItem(currentAccountIndex);
            }
        }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        if (DeviceUtils.isDrsTablet()) {
            // Both message types are dropped before 1002 is queued 15 ms later, so repeated
            // restores leave one pending message instead of a backlog.
            timeoutHandler.removeMessages(1001);
            timeoutHandler.removeMessages(1002);
            timeoutHandler.sendEmptyMessageDelayed(1002, 15L);
        }
    }

    @Override
    public final Set<Integer> getPendingFragmentIds() {
        // Returns null after notifyFragmentsOnScreenChange has run and before the next onCreate
        // builds a new set.
        return accountIds;
    }
    
    /**
     * Get a fragment from a viewPager at index.
     * @param viewPager The view pager owner.
     * @param index The index to get fragment for.
     * @return The fragment at the index, or null if none is found.
     */
    public final Fragment getFragmentAt(ViewPager viewPager, int index) {
        // Matches the "android:switcher:<pager id>:<index>" tag that the support
        // FragmentPagerAdapter gives its pages; a pager with id 42 at index 2 gives
        // "android:switcher:42:2".
        return getSupportFragmentManager().findFragmentByTag("android:switcher:"
                + viewPager.getId() + ":" + index);
    }
    
    @Override
    protected final boolean usesFragmentContainers() {
        return DeviceUtils.isDrsTablet();
    };

    /**
     * Listen to page changes for the filter button on the action bar.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new AccountsPageChangeListener(this);

    @Override
    public final void notifyFragmentsOnScreenChange() {
        // Setting the shared set to null marks every pending id as handled; onCreate builds a new
        // empty set next time.
        if (accountIds != null) {
            // null out, we are done with all
            accountIds = null;
        }
    }

    @Override
    public final void navigateAccount(boolean visible) {
        // The switch is posted as message 0 to a new PageSwitchHandler, so it runs from that
        // handler's queue after this call returns rather than inline.
        new PageSwitchHandler(this, visible).sendEmptyMessage(0);
    }
    
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        if (DeviceUtils.isDrsTablet()) {
            // Pending messages are removed on tablets before teardown so the static handler does
            // not deliver them after this instance is gone.
            timeoutHandler.removeMessages(1002);
            timeoutHandler.removeMessages(1001);
        }
        super.onDestroy();
    }
    
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.stopTracking();
    }

    @Override
    public final void resetActionBar() {
        // Hides the action bar; tablet creation in onCreate shows it again.
        actionBarWrapper.setActionBarVisible(false);
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return NavigationMenu.getInstance().accountsItem;
    }
}
