/*
 * Runs the login screen: a tabbed pager that always holds the password login fragment and,
 * depending on settings, an eyeprint login fragment with two dot indicators. onCreate builds the
 * first tab and registers a local image broadcast receiver, which is unregistered in onDestroy.
 * onResume reloads the brand image from the Volley cache and adds or removes the eyeprint tab. It
 * also colours the dots and builds the deposit-insurance text. Whether a brand image is showing
 * drives most colour choices, so the image must be loaded before hasBrandImage is read. The
 * selected tab survives recreation through KEY_LOGIN_TAB, and touches feed a swipe detector only
 * when quick balance is fully enabled.
 */
package com.banking.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import com.banking.activities.fragment.EyeprintLoginFragment;
import com.banking.activities.fragment.EyeprintLoginListener;
import com.banking.activities.fragment.LoginFragment;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.components.LoginViewPager;
import com.banking.components.NetworkManager;
import com.banking.controller.BankingFragmentWithHeader;
import com.banking.controller.IFSActivityController;
import com.banking.utils.AppUtils;
import com.banking.utils.KeyboardVisibilityDetector;
import com.banking.utils.KeyboardVisibilityListener;
import com.banking.utils.KeyValuePair;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceManager;
import com.banking.utils.SessionManager2;
import com.ifs.banking.fiid1140.R;

/**
 * Login Activity
 */
public class LoginActivity extends IFSActivityController implements EyeprintLoginListener {
    /**
     * Bundle key for the selected tab index, written in onSaveInstanceState and read in
     * onRestoreInstanceState.
     */
    private static String tabStateKey = "KEY_LOGIN_TAB";

    private ImageView brandImage;
    ScrollView scrollView;
    private TextView depositInsuranceText;
    private View parentView;
    private GestureDetector gestureDetector;
    private LoginViewPager loginPager;

    /**
     * Set in onCreate when a saved bundle exists, then consumed and cleared by the first onResume,
     * which uses savedTab instead of the stored preference.
     */
    private boolean restoringState = false;
    /**
     * Tab index read from the restored bundle, defaulting to 0 when the key is absent.
     */
    private int savedTab = 0;
    /**
     * Holds exactly two dots while the eyeprint tab exists, and is emptied in onResume when only
     * one tab remains.
     */
    LinearLayout tabDotsLayout;

    /**
     * Receives login image updates.
     *
     * @see LoginImageReceiver
     */
    private BroadcastReceiver imageReceiver = new LoginImageReceiver(LoginActivity.this);

    /**
     * Handles gestures on the login screen.
     *
     * @see LoginFlingListener
     */
    private GestureDetector.SimpleOnGestureListener swipeListener = new LoginFlingListener(LoginActivity.this);

    /**
     * Listens for keyboard visibility changes.
     *
     * @see KeyboardShiftListener
     */
    private KeyboardVisibilityListener tabChangeListener = new KeyboardShiftListener(LoginActivity.this);

    /**
     * Owns the tab pages, the pager and the action-bar tabs, which onResume edits directly.
     */
    LoginPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        this.initLayout(R.layout.login_activity_layout, null);

        // Restoring is inferred from the presence of a saved bundle; the tab choice is then
        // deferred to onResume.
        if (state != null) {
            restoringState = true;
        }

        actionBarWrapper.setTitleResId(R.string.navigation_login);
        final ActionBar actionBar = this.actionBarWrapper.actionBar;
        gestureDetector = new GestureDetector(this, swipeListener);
        parentView = findViewById(R.id.loginParent);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        loginPager = (LoginViewPager) findViewById(R.id.loginpager);
        brandImage = (ImageView) findViewById(R.id.imageBrandLogin);
        depositInsuranceText = (TextView) findViewById(R.id.deposit_insurance_systems_textview);
        /* Set up the tabs - this is a once-only thing */
        if (pagerAdapter == null) {
            // The first page is always LoginFragment under login_fragment_id. The eyeprint page is
            // added later by onResume when enabled.
            pagerAdapter = new LoginPagerAdapter(this, this, loginPager);
            pagerAdapter.addTab(actionBar.newTab().setText(AppUtils.getStringResource(R.string.navigation_login)), LoginFragment.class, R.id.login_fragment_id);
            // The dot container is only looked up here, so it stays null if this branch is
            // skipped.
            tabDotsLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        }

        this.actionBarWrapper.replaceUpWithDrawer();
        //the following code registers the bitmap receiver
        IntentFilter imageFilter = new IntentFilter("login_image_receiver");
        // Listens for the "login_image_receiver" action; the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(imageReceiver, imageFilter);
        // The detector watches parentView and reports keyboard visibility changes to
        // tabChangeListener.
        KeyboardVisibilityDetector detector = new KeyboardVisibilityDetector(parentView);
        detector.listeners.add(tabChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(imageReceiver);
    }

    @Override
    protected final boolean usesFragmentContainers() {
        return true;
    }

    /**
     * Fragments recreated by the fragment manager are registered again under the same ids that
     * addTab used: LoginFragment under login_fragment_id and EyeprintLoginFragment under
     * eyeprint_login_fragment_id. Fragments of other types are ignored.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        this.savedTab = bundle.getInt(tabStateKey, 0);
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof LoginFragment) {
                registerFragment((BankingFragmentWithHeader) f, R.id.login_fragment_id);
            } else if (f instanceof EyeprintLoginFragment) {
                registerFragment((BankingFragmentWithHeader) f, R.id.eyeprint_login_fragment_id);
            }
        }
        super.onRestoreInstanceState(bundle);
    }


    @Override
    protected void onResume() {
        super.onResume();
        actionBarWrapper.setTitleResId(R.string.navigation_login);

        int grayColor = this.getResources().getColor(R.color.android_grey);
        int FIColor = this.getResources().getColor(R.color.FI_Color);
        int whiteColor = this.getResources().getColor(R.color.white);

        final ActionBar actionBar = this.actionBarWrapper.actionBar;
        actionBar.setNavigationMode(2);

        // Must run before any hasBrandImage call below, because that check reads the visibility
        // set by loadFIImageFromURL. If the cache holds no bytes for the URL, the image is hidden.
        String c_url = PreferenceStore.getStringOrDefault("current_url", "");
        loadFIImageFromURL(c_url);

        // The eyeprint tab is hidden when the feature is off or no eyeprint_id has been stored.
        boolean hideEyeprintTab = !AppUtils.isEyeprintEnabled() || !PreferenceStore.hasKey("eyeprint_id");

        // Both branches test the page count, so repeated resumes never remove or add the eyeprint
        // tab twice. Removal drops the page and its action-bar tab and turns off swiping.
        if (hideEyeprintTab && pagerAdapter.getCount() == 2) {
            pagerAdapter.pages.remove(1);
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter.actionBar.removeTabAt(1);
            pagerAdapter.notifyDataSetChanged();
            // disable swipe between tabs
            this.pagerAdapter.pager.setPagingEnabled(false);
        } else if (!hideEyeprintTab && pagerAdapter.getCount() == 1) {
            // The eyeprint tab goes second, and the two dots are inserted at positions 0 and 1 to
            // match the two pages.
            pagerAdapter.addTab(actionBar.newTab().setText(AppUtils.getStringResource(R.string.title_eyeprint)), EyeprintLoginFragment.class, R.id.eyeprint_login_fragment_id);
            addDot(tabDotsLayout, 0);
            addDot(tabDotsLayout, 1);
        }

        if (pagerAdapter.getCount() == 2 && tabDotsLayout != null) {
            // tabIndex marks the grey dot, and the other dot is highlighted. Not restoring with
            // login_to_display equal to "eyeprint_login" gives tabIndex 0, so dot 1 is
            // highlighted; any other stored value gives tabIndex 1, so dot 0 is highlighted. When
            // restoring, savedTab 0 gives tabIndex 1, so dot 0 is highlighted again.
            int tabIndex = !restoringState ? (PreferenceStore.hasKey("login_to_display") && PreferenceStore.getString("login_to_display").equals("eyeprint_login")) ? 0 : 1
                    : (this.savedTab == 0) ? 1 : 0;
            int selectedTabIndex = (tabIndex == 0) ? 1 : 0;
            ((TextView) tabDotsLayout.getChildAt(tabIndex)).setTextColor(grayColor);
            // The highlight uses FI_Color on the white brand-image background and white on the
            // coloured background.
            if (this.hasBrandImage())
                ((TextView) tabDotsLayout.getChildAt(selectedTabIndex)).setTextColor(FIColor);
            else
                ((TextView) tabDotsLayout.getChildAt(selectedTabIndex)).setTextColor(whiteColor);
        } else if (tabDotsLayout != null) {
            // With a single tab, no dots are shown.
            tabDotsLayout.removeAllViews();
        }

        // The systems resource is a comma list matched case-insensitively after trimming, and
        // unknown entries are ignored. Example: "FDIC, ehl" yields the FDIC text plus a space,
        // then the EHL text plus a space. For EHL and EHO the spoken text reuses the visible text,
        // and the custom text is appended with no trailing space.
        String systems = AppUtils.getStringResource(R.string.deposit_insurance_systems).trim();
        String customInsuranceText = AppUtils.getStringResource(R.string.deposit_insurance_systems_custom).trim();
        String[] insuranceSystemsArray = systems.split(",");
        String insuranceText = "";
        String accessibleText = "";
        if (insuranceSystemsArray != null && insuranceSystemsArray.length > 0) {
            for (String system : insuranceSystemsArray) {
                String trimmedSystem = system.trim();
                if (!TextUtils.isEmpty(trimmedSystem)) {
                    if (trimmedSystem.equalsIgnoreCase("NCUA")) {
                        insuranceText += AppUtils.getStringResource(R.string.deposit_insurance_systems_text_NCUA) + " ";
                        accessibleText += AppUtils.getStringResource(R.string.deposit_insurance_systems_accessiblity_text_NCUA);
                    }
                    if (trimmedSystem.equalsIgnoreCase("FDIC")) {
                        insuranceText += AppUtils.getStringResource(R.string.deposit_insurance_systems_text_FDIC) + " ";
                        accessibleText += AppUtils.getStringResource(R.string.deposit_insurance_systems_accessiblity_text_FDIC);
                    }
                    if (trimmedSystem.equalsIgnoreCase("EHL")) {
                        insuranceText += AppUtils.getStringResource(R.string.deposit_insurance_systems_text_EHL) + " ";
                        accessibleText += AppUtils.getStringResource(R.string.deposit_insurance_systems_text_EHL);
                    }
                    if (trimmedSystem.equalsIgnoreCase("EHO")) {
                        insuranceText += AppUtils.getStringResource(R.string.deposit_insurance_systems_text_EHO) + " ";
                        accessibleText += AppUtils.getStringResource(R.string.deposit_insurance_systems_text_EHO);
                    }
                    if (trimmedSystem.equalsIgnoreCase("CUSTOM") && customInsuranceText.length() > 1) { // if the custom text is more than one letter.
                        insuranceText += customInsuranceText;
                        accessibleText += customInsuranceText;
                    }
                }
            }
        }
        // The key is the visible text and the value becomes the content description. When no entry
        // matched, the view's visibility is left as it was.
        KeyValuePair content = new KeyValuePair(insuranceText, accessibleText);
        if (!TextUtils.isEmpty(content.key)) {
            this.depositInsuranceText.setText(content.key);
            this.depositInsuranceText.setContentDescription(content.value);
            this.depositInsuranceText.setVisibility(View.VISIBLE);
            // This overrides the colour loadFIImageFromURL set, using black over the brand image
            // and white without it.
            if (this.hasBrandImage())
                this.depositInsuranceText.setTextColor(this.getResources().getColor(R.color.black));
            else
                this.depositInsuranceText.setTextColor(this.getResources().getColor(R.color.white));
        }


        final ActionBar tabBar = this.actionBarWrapper.actionBar;
        // On a fresh start, tab 1 is selected only if login_to_display is "eyeprint_login" and an
        // eyeprint_id exists; otherwise tab 0 is selected, and nothing happens if the preference
        // is null. After a restore, the flag is cleared so later resumes go back to the
        // preference.
        if (!this.restoringState) {
            if (PreferenceStore.getString("login_to_display") != null) {
                tabBar.setSelectedNavigationItem(PreferenceStore.getString("login_to_display").equals("eyeprint_login") && PreferenceStore.hasKey("eyeprint_id") ? 1 : 0);
            }
        } else {
            this.restoringState = false;
            tabBar.setSelectedNavigationItem(this.savedTab);
        }

        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackScreen(AnalyticsEvent.LOGIN);
    }


    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.stopTracking();
        // Setting the transition on pause gives a fade when another screen covers this one.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return NavigationMenu.loginItem;
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.login_activity_layout;
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Stores the action bar's selected tab so onRestoreInstanceState can hand it back through
        // savedTab.
        state.putInt(LoginActivity.tabStateKey, this.actionBarWrapper.actionBar.getSelectedNavigationIndex());
    }

    /**
     * Padding of 10 goes on the side facing the other dot: right padding for position 0 and left
     * padding for position 1. The view is inserted at that index.
     */
    private void addDot(LinearLayout view, int position) {
        TextView dot = new TextView(this.getApplicationContext());
        dot.setText(Html.fromHtml("&#8226;"));
        dot.setTextSize(30);
        dot.setGravity(Gravity.CENTER_VERTICAL);
        if (this.hasBrandImage())
            dot.setTextColor(getResources().getColor(R.color.FI_Color));
        else
            dot.setTextColor(getResources().getColor(R.color.white));
        if (position == 0)
            dot.setPadding(0, 0, 10, 0);
        else
            dot.setPadding(10, 0, 0, 0);
        view.addView(dot, position);
    }

    /**
     * Reads the image bytes for url from the Volley request queue's cache only, with no network
     * fetch, and recycles the bitmap currently shown before replacing or hiding it. With bytes
     * present, the image is shown on a white background with black text. Without bytes, the image
     * is hidden and the FI colours are used.
     */
    void loadFIImageFromURL(String url) {
        Bitmap oldBitmap = null;
        com.android.volley.Cache.Entry entry = NetworkManager.getInstance().requestQueue.getCache().get(url);
        byte[] bytes;
        if (entry != null) {
            bytes = entry.data;
        } else {
            bytes = null;
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) this.brandImage.getDrawable();
        if (bitmapDrawable != null) {
            oldBitmap = bitmapDrawable.getBitmap();
        }
        // Release the previous brand image.
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }
        if (bytes != null && bytes.length > 0) {
            this.brandImage.setVisibility(View.VISIBLE);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only measures the image. Its dimensions feed calculateInSampleSize,
            // and the second decode then builds the downsampled mutable bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inSampleSize = SessionManager2.calculateInSampleSize(options);
            options.inJustDecodeBounds = false;
            options.inMutable = true;
            Bitmap bmScaled = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            this.brandImage.setImageBitmap(bmScaled);
            this.parentView.setBackgroundColor(getResources().getColor(R.color.white));
            this.depositInsuranceText.setTextColor(this.getResources().getColor(R.color.black));
        } else {
            this.brandImage.setVisibility(View.GONE);
            this.parentView.setBackgroundColor(getResources().getColor(R.color.FI_Color));
            this.depositInsuranceText.setTextColor(this.getResources().getColor(R.color.FI_Primary_Text));
        }
    }

    /**
     * Returns the pager to the first page, which holds the password login fragment.
     */
    @Override
    public final void onRetryRequested() {
        if (this.loginPager != null) {
            this.loginPager.setCurrentItem(0);
        }
    }

    final boolean hasBrandImage() {
        // True only after loadFIImageFromURL has found image bytes.
        return this.brandImage.getVisibility() == View.VISIBLE;
    }

    /**
     * Every event still reaches the views through super first. The gesture detector's result
     * replaces that return value only when quick balance is available, is_quickbalance_on is true,
     * and a qb_enabled_id is stored.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean res = super.dispatchTouchEvent(e);
        QuickBalanceManager.getInstance();
        if (!QuickBalanceManager.isQuickBalanceEnabled()) {
            return res;
        }
        QuickBalanceManager.getInstance();
        if (!PreferenceStore.hasKey("is_quickbalance_on") || !PreferenceStore.getBoolean("is_quickbalance_on")) {
            // Not enabled.
            return res;
        }
        if (!PreferenceStore.hasKey("qb_enabled_id")) {
            return res;
        }
        return gestureDetector.onTouchEvent(e);
    }
}
