/*
 * Base activity for the banking screens. It applies the theme and action bar, optionally wires a
 * navigation drawer and tablet grid slider, and keeps an insertion-ordered map of fragments by id
 * that it saves and restores. Key events, intents, dialogs, logout requests and resume refreshes
 * go to those fragments in map order, and each chain stops at the first fragment that reports it
 * handled the call. A shared session timer is fed by every touch and key, read on resume to decide
 * a forced logout, and its timeouts arrive through onTimeout. Static fields carry pending fragment
 * ids, the skip-refresh flag and the notification handler across instances.
 */
package com.banking.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.activities.AccountDetailActivity;
import com.banking.activities.LocationActivity;
import com.banking.activities.MessagesActivity;
import com.banking.adapters.NavigationDrawerAdapter;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.components.ActionBarWrapper;
import com.banking.components.ActionBarState;
import com.banking.listeners.AccountGridListener;
import com.banking.listeners.ActionBarCallback;
import com.banking.listeners.ActivityLifecycleListener;
import com.banking.listener.SessionTimeoutListener;
import com.banking.listeners.GridClickListener;
import com.banking.model.datacontainer.ColorContainer;
import com.banking.session2.AppState;
import com.banking.tab.components.FontProvider;
import com.banking.tab.components.slider.grid.SliderView;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.banking.utils.PreferenceStore;
import com.banking.utils.PrefsStore;
import com.banking.utils.SessionManager;
import com.banking.utils.SecureLoginManager;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses must supply createNavigationAdapter and may override getContentLayoutId,
 * usesFragmentContainers and getPendingFragmentIds to choose between the container layout path in
 * onCreate and the fixed-fragment path in initLayout.
 */
public abstract class IFSActivityController extends ActionBarActivity
        implements
            View.OnClickListener,
            FragmentHost,
            AccountGridListener,
			SessionTimeoutListener,
            GridClickListener,
            ActivityLifecycleListener {

	/**For accessing main activity related stuffs eg. session timeout counter*/
	private final SessionManager sessionTimer = SessionManager.getInstance();

    /**
     * Static, so it outlives one instance. It is filled on a restore from getPendingFragmentIds,
     * an empty set is treated as null, and it is reset to null once its fragments are restored, so
     * the next recreation asks again.
     */
    private static Set<Integer> pendingFragmentIds = null;

    // Maintain list of fragments for this controller by ID
    Map<Integer, BankingFragmentWithHeader> fragmentsById;

    /**
     * Alias of this, used for the class check in onCreate and to dispatch the synthetic back key
     * in onActionItemSelected.
     */
    Activity activity;
    public ActionBarWrapper actionBarWrapper;
    /**
     * Set by onResume when the session ran past its timeout or the stored login state says logged
     * out, and by TimeoutLogoutRunnable. onLogoutRequested uses it to pick the direct logout over
     * the confirming back-key path.
     */
    boolean forceLogout = false;
    /**
     * Static flag. When false, onResume asks every fragment to scheduleDelayedCheck. Trace:
     * startActivity sets it true, the new activity resumes before this one's onStop, so the new
     * one skips the refresh. onStop then clears it, so when the user comes back here the fragments
     * refresh.
     */
    private static boolean skipResumeRefresh = true;

    /**
     * Shared handler. It is created on the first resume, its controller is pointed at whichever
     * activity resumed last and cleared in onPause. incrementNotificationCount posts refreshWhat
     * to it.
     */
    public static ControllerMessages notificationHandler = null;

    /**
     * True from onPause until the next onResume, and read back from the "CurrentActivityState"
     * bundle entry on recreation.
     */
    boolean activityStateSaved;

    /**
     * Fragment that builds and prepares the legacy managed dialogs. It is chosen by
     * showDialogFragment and found again by class name after a restore.
     */
    private BankingFragmentWithHeader dialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window is built with it.
        activity = this;
        DeviceUtils.isTabletLayout(getApplicationContext());
        applyAppTheme();
        super.onCreate(savedInstanceState);

        // Setup Action Bar Manager
        actionBarWrapper = new ActionBarWrapper(this);
        // Registering the activity as a wrapper listener is what lets onOptionsItemSelected reach
        // onActionItemSelected below.
        actionBarWrapper.addListener(this);
        // ensure the action bar is visible
        actionBarWrapper.setActionBarVisible(true);

        // Container path: a non-positive id, including the default -1, falls back to
        // generic_phone_layout.
        if (usesFragmentContainers()) {
            super.setContentView(getContentLayoutId() > 0
                    ? getContentLayoutId()
                    : R.layout.generic_phone_layout);
            // A fresh start gets an empty map. A recreation instead rebuilds the map from the
            // saved bundle, using ids held statically or supplied by the subclass.
            if (savedInstanceState == null) {
                if (fragmentsById == null) {
                    fragmentsById = new LinkedHashMap<Integer, BankingFragmentWithHeader>();
                }
            } else {
                if (pendingFragmentIds == null) {
                    pendingFragmentIds = getPendingFragmentIds();
                    if (pendingFragmentIds != null
                            && pendingFragmentIds.size() == 0)
                        pendingFragmentIds = null;
                }
                if (pendingFragmentIds != null) {
                    // If nothing could be restored, the map stays null until registerFragment
                    // creates it lazily.
                    restoreFragments(pendingFragmentIds, savedInstanceState);
                    pendingFragmentIds = null;
                }
            }
        }

        // Menu layouts are chosen by form factor and by whether the color assets are light. On a
        // tablet in landscape, a centered custom title view is selected and the plain title is
        // cleared with -1.
        boolean tablet = DeviceUtils.isDrsTablet();
        if (tablet) {
            if (ColorContainer.getInstance()
                    .assetIsLight())
            {
            actionBarWrapper.idFirst = R.layout.ab_tab_menu;
            } else {
                actionBarWrapper.idFirst = R.layout.ab_tab_menu_dark;
            }
            if (AppUtils.isLandscape()) {
				actionBarWrapper.setSelectedIndex(R.layout.ab_centertext_customview);
				actionBarWrapper.setTitleResId(-1);
            } else {
                actionBarWrapper.setTitleResId(R.string.IFF_Header_Text);
            }
        } else {
            if (ColorContainer.getInstance().assetIsLight()) {
                actionBarWrapper.idFirst = R.layout.ab_basic_menu;
            } else {
                actionBarWrapper.idFirst = R.layout.ab_basic_menu_dark;
            }
        }

        actionBarWrapper.idSecond = R.id.app_header_logout;

        // Exact class match, so a subclass of AccountDetailActivity does not get the notification
        // item.
        if (activity.getClass().equals(AccountDetailActivity.class)) {
            actionBarWrapper.idThird = R.id.app_header_notification;
            actionBarWrapper.setItemVisible(actionBarWrapper.idThird,true);
            actionBarWrapper.setItemEnabled(actionBarWrapper.idThird, true);
        }

        // After recreation the first onResume skips the fragment refresh, and the saved-state flag
        // defaults to its current value when the key is absent.
        if (savedInstanceState != null) {
            skipResumeRefresh = true;
            activityStateSaved = savedInstanceState.getBoolean(
                    "CurrentActivityState",
                    activityStateSaved);
        }
    }

    /**
     * Default null means no fragments are restored. Subclasses return the keys they expect under
     * the saved state.
     */
    public Set<Integer> getPendingFragmentIds() {
        return null;
    }

    @Override
    protected void onPause() {
        // The pause time is stored so onResume can add the time spent away to the idle time. The
        // timer is stopped and the listeners are detached so a timeout is not delivered to a
        // paused activity.
        activityStateSaved = true;
        sessionTimer.sessionTime = System.currentTimeMillis();
        sessionTimer.stopTimer();
        sessionTimer.timeoutListener = null;
        if(notificationHandler != null)
        {
        	notificationHandler.controller = null;
        }
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
    }

    /**
     * Replaces whatever is in the location_details container, adds the change to the back stack
     * and records the fragment under the container id, so key and logout dispatch reach it. A null
     * fragment returns false. The map must already exist.
     */
    public final synchronized boolean showDetailFragment(
            BankingFragmentWithHeader fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(R.id.location_details, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
            fragmentsById.put(R.id.location_details, fragment);
            return true;
        }
        return false;
    }

    /**
     * Acts only when an entry exists under location_details. It removes the given fragment without
     * a back-stack entry and drops that map key.
     */
    public final synchronized boolean hideDetailFragment(BankingFragmentWithHeader fragment) {
        if (fragment != null && fragmentsById.containsKey(R.id.location_details)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.remove(fragment);
            transaction.commit();
            fragmentsById.remove(R.id.location_details);
            return true;
        }
        return false;
    }

    /**
     * A put on an existing key replaces the fragment but keeps its original position in the
     * LinkedHashMap. Re-registering key A in the order A, B still dispatches to A first.
     */
    public final synchronized void registerFragment(BankingFragmentWithHeader fragment,
                                                    int key) {
        if (fragment != null) {
            if (fragmentsById == null) {
                fragmentsById = new LinkedHashMap<Integer, BankingFragmentWithHeader>();
            }
            fragmentsById.put(key, fragment);
        }
    }

    /**
     * The map must already exist. A missing key is ignored.
     */
    public final synchronized void unregisterFragment(int key) {
        fragmentsById.remove(key);
    }

    /**
     * Each key is looked up under its decimal string, the same name onSaveInstanceState used.
     * Missing entries and fragments of other types are skipped.
     */
    private void restoreFragments(Set<Integer> fragmentIds,
                                  Bundle savedInstanceState) {
        FragmentManager fragmentManager;
        Fragment fragment;
        for (int key : fragmentIds) {
            fragmentManager = getSupportFragmentManager();
            fragment = fragmentManager.getFragment(savedInstanceState,
                    String.valueOf(key));
            if (fragment != null
                    && fragment instanceof BankingFragmentWithHeader) {
                if (fragmentsById == null) {
                    fragmentsById = new LinkedHashMap<Integer, BankingFragmentWithHeader>();
                }
                fragmentsById.put(key, (BankingFragmentWithHeader) fragment);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the class name of the dialog fragment is stored. onRestoreInstanceState maps it
        // back to a registered fragment.
        if (dialogFragment != null) {
            outState.putString("KEY_DIALOG_FRAGMENT",
                    dialogFragment.getClass().getName());
        }
        // Saving happens only on the container path, matching the only path onCreate restores, and
        // each fragment goes into the bundle under the string of its key.
        if (usesFragmentContainers() && fragmentsById != null) {
            FragmentManager fragmentManager;
            for (int key : fragmentsById.keySet()) {
                fragmentManager = getSupportFragmentManager();
                new StringBuilder("-------->>>>>>>>>>> save fragment for key")
                        .append(key).append("{----}").append(fragmentsById.get(key));
                AppUtils.checkLoggingEnabled();
                fragmentManager.putFragment(outState, String.valueOf(key),
                        fragmentsById.get(key));
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // A null or unmatched name leaves dialogFragment null. The key is removed so it is not
            // carried forward.
            dialogFragment = findFragmentByClassName(savedInstanceState
                    .getString("KEY_DIALOG_FRAGMENT"));
            savedInstanceState.remove("KEY_DIALOG_FRAGMENT");
        }
    }

    /**
     * Values of zero or less select generic_phone_layout in onCreate.
     */
    public int getContentLayoutId() {
        return -1;
    }

    /**
     * True: onCreate sets the content view and the map is saved and restored. False: initLayout
     * builds the map from the ids of the fragments in the layout.
     */
    protected boolean usesFragmentContainers() {
        return false;
    }

    /**
     * Its result is passed to setSelectedItem to mark the current entry whenever the drawer
     * adapter is built.
     */
    protected abstract DisplayItem createNavigationAdapter();

    /** drawer variables */
    DrawerLayout drawerLayout;
    private StickyListHeadersListView navList;
    private ActionBarDrawerToggle drawerToggle;
    private SliderView gridContainer;

    /** Sets the content layout and wires up the grid, the navigation drawer and the fragments.
     *
     * @param contentLayout specifies how the location activity will be split
     * @param fragmentIds ids of the fragments in the layout; required unless
     *            the activity uses fragment containers
     */
    public final void initLayout(int contentLayout, int[] fragmentIds) {

        setContentView(contentLayout);

        View gridView = findViewById(R.id.gridviewcontainer);

        // The grid slider is attached only on tablet layouts and only when the container view
        // really is a SliderView.
        if (DeviceUtils.isDrsTablet()) {
            if (gridView != null) {
                if (gridView instanceof SliderView) {
                    gridContainer = (SliderView) gridView;
                    gridContainer.setGridClickListener(this);
                    gridContainer.attachSlider(contentLayout, this);
                }

            }
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            // The adapter is built over the shared NavigationMenu items, which
            // NavigationItemClickListener indexes by the same positions.
            navList = (StickyListHeadersListView) drawerLayout.findViewById(R.id.navlist);
            if (navList != null) {
                NavigationDrawerAdapter navigationDrawerAdapter = new NavigationDrawerAdapter(
                        getApplicationContext(),
                        NavigationMenu.getInstance().getItems());
				navigationDrawerAdapter.setSelectedItem(
                        createNavigationAdapter());
				navList.setAdapter(navigationDrawerAdapter);
				NavigationItemClickListener navigationItemClickListener = this
						.new NavigationItemClickListener();
				navList.setOnItemClickListener(navigationItemClickListener);
            }

            RelativeLayout mainMenu = (RelativeLayout) drawerLayout.findViewById(R.id.fi_nav_item);
            if(mainMenu != null) {
                mainMenu.setOnClickListener(this.new DrawerCloseListener());
            }

            RelativeLayout logoutMenu = (RelativeLayout) drawerLayout.findViewById(R.id.logout_menu);

            // When a drawer exists, its layout must contain logout_item_name and logout_item_icon,
            // since both are used without null checks.
            TextView logoutText = (TextView) drawerLayout.findViewById(R.id.logout_item_name);
            logoutText.setTextColor((((IFSApplication) getApplicationContext()).getResources().getColor(R.color.navigation_item_title)));

            ImageView logoutIcon = (ImageView) drawerLayout.findViewById(R.id.logout_item_icon);
            logoutIcon.setColorFilter((((IFSApplication) getApplicationContext()).getResources().getColor(R.color.FI_Color)), PorterDuff.Mode.SRC_ATOP);

            // When logged out, the logout entries are hidden but keep their space, and no click
            // listener is attached.
            if (!AppState.getInstance().loggedIn) {
                drawerLayout.findViewById(R.id.header_divider_line).setVisibility(View.INVISIBLE);
                drawerLayout.findViewById(R.id.logout_item_icon).setVisibility(View.INVISIBLE);
                drawerLayout.findViewById(R.id.logout_item_name).setVisibility(View.INVISIBLE);
            } else {
                drawerLayout.findViewById(R.id.header_divider_line).setVisibility(View.VISIBLE);
                drawerLayout.findViewById(R.id.logout_item_icon).setVisibility(View.VISIBLE);
                drawerLayout.findViewById(R.id.logout_item_name).setVisibility(View.VISIBLE);
                if(logoutMenu != null) {
                    logoutMenu.setOnClickListener(this.new LogoutClickListener());
                }
            }


            // syncState aligns the drawer indicator with the drawer's current open or closed
            // state.
            drawerToggle = new ActionBarDrawerToggle(
                    this,
                    drawerLayout,
                    R.drawable.drawer_icon,
                    R.string.accessibility_navigation_drawer,
                    R.string.accessibility_navigation_drawer
            );

            drawerLayout.setDrawerListener(drawerToggle);

            drawerToggle.syncState();
        }
        // On the fixed-fragment path the map is built once. Later calls with a map already present
        // ignore fragmentIds, and each id is cast to BankingFragmentWithHeader as found in the
        // layout.
        if (!usesFragmentContainers()) {
            if (fragmentsById == null) {
                if (fragmentIds != null && fragmentIds.length > 0) {
                    fragmentsById = new LinkedHashMap<Integer, BankingFragmentWithHeader>();
                    final FragmentManager fragmentManager;
                    int count;
                    fragmentManager = getSupportFragmentManager();
                    for (count = 0; count < fragmentIds.length; count++) {
                        fragmentsById
                                .put(
                                        fragmentIds[count],
                                        (BankingFragmentWithHeader)
                                                fragmentManager
                                                        .findFragmentById(fragmentIds[count]));
                    }

                    final View dropShadow = findViewById(R.id.header_drop_shadow);
                    // The header shadow is removed when the color container reports that no shadow
                    // is wanted.
                    if (dropShadow != null && !ColorContainer.getInstance().getHasShadow()) {
                        if (dropShadow != null) {
                            dropShadow.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Reached on the first call when fragmentIds is null or empty.
                    throw new IllegalArgumentException(
                            "fragment ids are required");
                }
            }
        }
    }

    /**
     * Does nothing without a drawer. LOCK_MODE_LOCKED_CLOSED also stops swipe gestures from
     * opening it.
     */
    public final void setDrawerEnabled(final boolean isEnabled) {
        if(drawerToggle != null && drawerLayout != null) {
            drawerToggle.setDrawerIndicatorEnabled(isEnabled);
            if(isEnabled) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    /**
     * This is for creating menu options (action bar)
     *
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBarWrapper wrapper = this.actionBarWrapper;
        // The support action bar is fetched lazily and cached on the wrapper.
        if (wrapper.actionBar == null) {
            wrapper.actionBar = wrapper.activity.getSupportActionBar();
        }
        if (wrapper.activity != null && wrapper.actionBar != null) {
            Resources resources = wrapper.activity.getResources();
            IFSApplication app = (IFSApplication) wrapper.activity.getApplicationContext();
            if (!DeviceUtils.isDrsTablet()) {
                int startColor = app.getResources().getColor(R.color.action_bar_start_color);
                int endColor = app.getResources().getColor(R.color.action_bar_end_color);
                // Phone header: a top-to-bottom gradient with a 5dp accent stroke. At display
                // density 2.0 that is a 10px stroke, and the -10px inset on the left, top and
                // right pushes those edges off the bar.
                GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{startColor, endColor});
                background.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F,
                        resources.getDisplayMetrics()),
                        app.getResources().getColor(R.color.action_bar_accent_color));
                // negative inset hides the stroke on every side except the bottom
                int inset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -5.0F,
                        resources.getDisplayMetrics());
                InsetDrawable insetBackground = new InsetDrawable(background, inset, inset, inset, 0);
                wrapper.actionBar.setBackgroundDrawable(insetBackground);
            } else if (app.getResources().getInteger(R.integer.headerBackground) == 2) {
                wrapper.actionBar.setBackgroundDrawable(
                        new ColorDrawable(app.getResources().getColor(R.color.FI_Color)));
            } else {
                wrapper.actionBar.setBackgroundDrawable(app.getResources().getDrawable(R.drawable.ab_tablet_bkgd));
            }
            if (!DeviceUtils.isDrsTablet()) {
                Typeface typeface = FontProvider.getTypeface(13);
                // The platform title view is found by its resource name. A result of 0 means it
                // does not exist and the styling is skipped.
                int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
                if (titleId != 0) {
                    TextView titleView = (TextView) wrapper.activity.findViewById(titleId);
                    if (titleView != null) {
                        titleView.setTypeface(typeface);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                        titleView.setTextColor(app.getResources().getColor(R.color.action_bar_text_color));
                    }
                }
            }
        }
        wrapper.menu = menu;
        MenuInflater menuInflater = wrapper.activity.getMenuInflater();
        // A value of -1 means no menu layout is inflated, though the loop still restyles any items
        // already in the menu.
        if (-1 != wrapper.idFirst) {
            menuInflater.inflate(wrapper.idFirst, menu);
        }
        int size = menu.size();
        for (int index = 0; index < size; index++) {
            MenuItem item = menu.getItem(index);
            int itemId = item.getItemId();
            // Item state is cached per id in the wrapper. The first time, expanded is seeded from
            // isVisible and visible from isEnabled. Later menu rebuilds reuse the stored state, so
            // changes made through the wrapper survive.
            ActionBarState state = wrapper.itemStates.get(itemId);
            if (state == null) {
                state = new ActionBarState(wrapper);
                state.expanded = item.isVisible();
                state.visible = item.isEnabled();
                wrapper.itemStates.put(itemId, state);
            }
            item.setVisible(state.expanded);
            item.setEnabled(state.visible);
            View actionView = MenuItemCompat.getActionView(item);
            // Action views that implement ActionBarCallback report back to the wrapper and mirror
            // the item state, with GONE used when not expanded.
            if (actionView != null && actionView instanceof ActionBarCallback) {
                ((ActionBarCallback) actionView).setActionListener(wrapper);
                state.callback = (ActionBarCallback) actionView;
                state.callback.setVisibility(state.expanded ? View.VISIBLE : View.GONE);
                state.callback.setEnabled(state.visible);
            }
        }
        wrapper.applyNavigation();
        wrapper.applyTitle();
        wrapper.applyVisibility();
        wrapper.applyHomeUp();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * When menu items are selected
     *
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The drawer list is rebuilt first so its selected entry is current before any handler
        // runs.
        refreshNavigationList();

        // The drawer toggle gets the first chance, so the home icon opens the drawer. Otherwise
        // each wrapper listener is tried in order until one returns true, and then the superclass.
        boolean handled =
				this.drawerToggle != null && drawerToggle.onOptionsItemSelected(
						item);

        if (!handled && actionBarWrapper != null) {
            Iterator<AccountGridListener> it = actionBarWrapper.listeners
                    .iterator();
            while (!handled && it.hasNext()) {
                handled = it.next().onActionItemSelected(item.getItemId());
            }
        }
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onActionItemSelected(int id)
    {
        boolean handled = true;
        switch (id) {
        // Home is turned into a back key-down sent through dispatchKeyEvent, so fragments, the
        // open drawer check in onKeyDown and the default back behaviour apply in that order.
        case android.R.id.home:
            KeyEvent k = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_BACK);
            activity.dispatchKeyEvent(k);
            break;
        case R.id.app_header_logout:
			AnalyticsTracker.trackEvent(AnalyticsEvent.LOGOUT_FROM_ACTIONBAR);
            onLogoutRequested();
            break;
        case R.id.app_header_notification:
                startActivity(new Intent(getApplicationContext(), MessagesActivity.class));
            break;
        default:
            // Returning false lets the next wrapper listener or the superclass handle the id.
            handled = false;
            break;
        }
        return handled;
    }

    @Override
    public void onActionItemChanged(int id)
    {

    }

	@Override
	public final boolean onActionViewItemSelected(int id) {
        // Only tablets have the logout action view, so the same id is ignored on phones.
        if (DeviceUtils.isDrsTablet()) {
            switch (id) {
            case R.id.layout_logout_actionview:
                onLogoutRequested();
                return true;
            default:
                break;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (sessionTimer != null) {
            // Every touch restarts the session timer and clears the idle time, before the event is
            // dispatched.
            sessionTimer.restartTimer();
            sessionTimer.resetIdleTime();
        }
        boolean returnVal = super.dispatchTouchEvent(ev);
        View view = getCurrentFocus();
        // After dispatch, on ACTION_UP the keyboard is hidden when nothing has focus, or when an
        // EditText has focus and the touch lands outside it. Example: an EditText at (100,200)
        // sized 300x50 keeps the keyboard for a tap at (150,220) and hides it for one at
        // (150,400).
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (view != null) {
                    float x = ev.getRawX();
                    float y = ev.getRawY();

                    int[] l = new int[2];
                    view.getLocationOnScreen(l);
                    int vx = l[0];
                    int vy = l[1];
                    int w = view.getWidth();
                    int h = view.getHeight();

                    // The bounds are strict, so a tap exactly on an edge counts as outside.
                    boolean hit = x > vx && x < vx + w && y > vy && y < vy + h;
                    if (hit || !(view instanceof EditText)) {
                        break;
                    }
                }
                hideKeyboard();
                break;
        }
        return returnVal;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (sessionTimer != null) {
            sessionTimer.restartTimer();
            sessionTimer.resetIdleTime();
        }
        boolean handled = false;
        // Fragments see the key first, in insertion order, and the first true stops the loop. Only
        // unhandled keys reach the superclass and so onKeyDown.
        if (fragmentsById != null) {
            for (int key : fragmentsById.keySet()) {
                handled = fragmentsById.get(key).handleKeyEvent(event);
                if (handled) {
                    break;
                }
            }
        }
        if (!handled) {
            return super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int eventKeyCode = event.getKeyCode();
        boolean handled  = false;

        // Back with the start drawer open only closes the drawer. Fragments and the superclass do
        // not see it.
        if (
                (eventKeyCode == KeyEvent.KEYCODE_BACK && drawerLayout != null) &&
                (
                        (drawerLayout.isDrawerOpen(Gravity.START))
                )
        )
        {
            drawerLayout.closeDrawer(Gravity.START);
            handled = true;
        }

        else {
            if (fragmentsById != null) {
                for (int key : fragmentsById.keySet()) {
                    handled = fragmentsById.get(key).onKeyDown(keyCode,
                            event);
                    if (handled) {
                        break;
                    }
                }
            }
            if (!handled) {
                handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }

    @Override
    public final void showDialogFragment(int id, Bundle path) {
        // The Bundle must carry the caller's class name under "Caller Fragment". showDialog calls
        // onCreateDialog the first time for an id and onPrepareDialog on every show.
        dialogFragment = findFragmentByClassName(path
                .getString("Caller Fragment"));
        showDialog(id);
    }

    /**
     * Returns the first registered fragment whose class name matches exactly. With two fragments
     * of one class, the earlier-registered one wins.
     */
    private BankingFragmentWithHeader findFragmentByClassName(String className) {
        BankingFragmentWithHeader nfragment = null;
        BankingFragmentWithHeader fragment;
        if (className == null || fragmentsById == null) {
            return nfragment;
        }
        for (int key : fragmentsById.keySet()) {
            fragment = fragmentsById.get(key);
            if (fragment.getClass().getName().equals(className)) {
                return fragment;
            }
        }
        return nfragment;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        if (dialogFragment != null) {
            // With no dialog fragment the result is null and no dialog is shown.
            dialog = dialogFragment.createDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // The keyboard is closed before each show so it does not cover the dialog.
        hideKeyboard();
        if (dialogFragment != null) {
            dialogFragment.onDialogShown(id, dialog);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike the key chains, every fragment receives the intent, with no early stop.
        if (fragmentsById != null) {
            for (int key : fragmentsById.keySet()) {
                fragmentsById.get(key).onNewIntent(intent);
            }
        }
    }

    @Override
    public final void startScreen(Intent intent) {
        // The flag is set before any navigation, so a LocationActivity leaving here suppresses its
        // finish animation.
        if (this instanceof LocationActivity) {
            ((LocationActivity) this).suppressFinishAnimation = true;
        }
        boolean handled = false;
        // check to see if the fragments can handle the intent
        for (int key : fragmentsById.keySet()) {
            handled = fragmentsById.get(key).handleIntent(intent);
            if (handled) {
                break;
            }
        }
        if (!handled) {
            // The extras must hold an Integer under "screenId" and the intent needs a component.
            // The new id is stored even when nothing changes.
            long screenId = (Integer) intent.getExtras().get("screenId");
            long screenIdFromPreferences = PreferenceStore.getLong("screenId");
            String currentActivity = this.getClass().getName();
            String newActivity = intent.getComponent().getClassName();
            PreferenceStore.putLong("screenId", screenId);
            // only restart when the screen id or the activity class differs
            boolean sameScreen = screenId == screenIdFromPreferences
                    && currentActivity.equals(newActivity);
            // Example: stored id 3, this activity is Home and the intent targets Home with 3, so
            // nothing happens. With id 4, the intent starts with CLEAR_TOP, fragments are told of
            // the change and this activity finishes.
            if (!sameScreen) {
                    if (intent != null) {

                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    notifyFragmentsOnScreenChange();
                this.finish();
            }
        }
    }

    /**
     * Each fragment gets onBackgroundRefresh. The map must exist.
     */
    public void notifyFragmentsOnScreenChange() {
        for (int key : fragmentsById.keySet()) {
            BankingFragmentWithHeader fragment = fragmentsById.get(key);
            fragment.onBackgroundRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clean up listeners
        if (this.actionBarWrapper != null) {
            // This drops the wrapper's listener list, including this activity added in onCreate,
            // so the wrapper no longer calls back into it.
            this.actionBarWrapper.listeners.clear();
        }
    }

    protected void hideKeyboard() {
        // Hides the keyboard only when the configuration reports keyboardHidden as
        // KEYBOARDHIDDEN_NO.
        if (getResources().getConfiguration().keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    @Override
    protected void onStop() {
        // Clearing the flag makes the next onResume refresh the fragments.
        skipResumeRefresh = false;
        super.onStop();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch marks the skip flag, including the ones from startScreen, and applies the
        // fade right after the start, as overridePendingTransition requires.
        skipResumeRefresh = true;
        super.startActivity(intent);
        applyFadeTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        {
            // The timeout and authentication listeners are reattached to this activity, undoing
            // the detach in onPause.
            sessionTimer.timeoutListener = this;

			SecureLoginManager.getInstance().authListener = this;
            // Away time plus earlier idle time is compared with the timeout. Example: timeout
            // 300000 ms, 200000 ms away and 50000 idle gives 250000, so the timer restarts with
            // idle 250000. A further 60000 away gives 310000, so the session resets and logout is
            // forced.
            long sessionTime = System.currentTimeMillis()
                    - sessionTimer.sessionTime;
            sessionTime += sessionTimer.idleTime;
            sessionTimer.sessionTime = 0;

            if (sessionTime > sessionTimer.timeoutMillis) {
				sessionTimer.resetSession();
                forceLogout = true;
            }
            else {
				sessionTimer.restartTimer();
                sessionTimer.idleTime = sessionTime;
                forceLogout = false;
            }

        }

        // A login state of -1 while LOGIN_STATUS is still stored as true marks the user logged out
        // and persists FORCE_LOGOUT.
        if (AppState.getInstance().loginState == -1 && PreferenceStore.getBoolean("LOGIN_STATUS")) {
            AppState.getInstance().setLoggedIn(false);
            forceLogout = true;
            PreferenceStore.putBoolean("FORCE_LOGOUT",true);
        }

        activityStateSaved = false;

        if (notificationHandler == null) {
            notificationHandler = new ControllerMessages();

        }
        // Notification refreshes are routed to whichever activity resumed most recently.
        notificationHandler.controller = this;

        // Fragments are asked to schedule their delayed check only when the skip flag is clear.
        if (fragmentsById != null && !skipResumeRefresh) {
            BankingFragmentWithHeader fragment;
            for (int key : fragmentsById.keySet()) {
                fragment = fragmentsById.get(key);
                fragment.scheduleDelayedCheck();
            }
        }
    }

    /** Override in derived activity */
    public void onLogoutRequested() {

        // stops at the first fragment that returns true. A forced (timeout) logout goes straight
        // to the fragment's logout; otherwise the fragment asks for confirmation first.
        if (fragmentsById != null) {
            for (int key : fragmentsById.keySet()) {
                BankingFragmentWithHeader fragment = fragmentsById.get(key);
                if (forceLogout ? fragment.onLogoutRequested() : fragment.onBackKeyPressed()) {
                    break;
                }
            }
        }
    }

    /**
     * Session or vault timeout. It may arrive on the session timer's thread, so the forced logout
     * runs on the UI thread.
     */
    @Override
    public void onTimeout() {
        // The runnable sets forceLogout, so fragments take the direct logout path rather than
        // asking for confirmation.
        runOnUiThread(new TimeoutLogoutRunnable());
    }

    @Override
    public final void onBackPressedByFragments() {
        if (fragmentsById != null) {
            BankingFragmentWithHeader fragment;
            for (int key : fragmentsById.keySet()) {
                fragment = fragmentsById.get(key);
                if (fragment.hasPendingWork()) {
                    return;
                }
            }
        }
    }

    /** Returns wide screen indicator */
    public static boolean isMobileLayout() {
        return DeviceUtils.isDrsTablet();
    }

    @Override
    public final void markSkipResume() {
        skipResumeRefresh = true;
    }

    @Override
    public final void applyFadeTransition() {
        overridePendingTransition(R.anim.activity_fade_in,
                R.anim.activity_fade_out);
    }

    @Override
    public final void setHeaderVisibility(int visibility) {
        // Both branches set the default action bar item state. Tablets also show or hide
        // Btn_Logout and route its clicks to onClick.
        if (DeviceUtils.isDrsTablet()) {
            if (actionBarWrapper != null) {
                actionBarWrapper.setDefaultItemState(visibility);
                Button logoutButton = (Button) findViewById(R.id.Btn_Logout);
                if (logoutButton != null) {
                    logoutButton.setVisibility(visibility);
                    logoutButton.setOnClickListener(this);
                }
            }
        } else {
            if (actionBarWrapper != null) {
                actionBarWrapper.setDefaultItemState(visibility);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.Btn_Logout:
            onLogoutRequested();
            break;
        default:
            break;

        }
    }

    @Override
    public final void refreshNavigationList() {
        // A new adapter is built each time over the current menu items, so the selected item
        // reflects createNavigationAdapter at call time.
        if (navList != null) {
            NavigationDrawerAdapter navigationDrawerAdapter = new NavigationDrawerAdapter(
                    getApplicationContext(),
                    NavigationMenu.getInstance().getItems());
			navigationDrawerAdapter.setSelectedItem(
                    createNavigationAdapter());
			navList.setAdapter(navigationDrawerAdapter);

        }
    }
    /**
     * Returns the badge count of new features and unread messages
     */

    public static int getNewNotificationBadgeCount() {
        // Logged out yields 0. Otherwise the stored count is used, and after an "app_relaunch" the
        // number of comma-separated entries in the per-user "user_new_feature" value is added, so
        // a count of 2 and "a,b,c" give 5.
        if (!AppState.getInstance().loggedIn)
            return 0;
        else {
            int count = PreferenceStore.getInt("NEW_NOTIFICATION_COUNT");
            if (PreferenceStore.getString("app_state").equals("app_relaunch")) {
                AppUtils.updateNewFeatures();
                PrefsStore settings = new PrefsStore(SecureLoginManager.getHashedUserId());
                List<String> featureList = null;
                if (settings.getString("user_new_feature") != null) {
                    featureList = new ArrayList<>(Arrays.asList(settings.getString("user_new_feature").split(",")));
                    if (featureList.size() > 0)
                        count += featureList.size();
                }
            }
            return count;

        }
    }

    // for messages notificaton count increment.

    public static int getNotificationCount() {
        // The raw stored count, without the new-feature additions that
        // getNewNotificationBadgeCount makes.
        return PreferenceStore.getInt("NEW_NOTIFICATION_COUNT");
    }

    public static void incrementNotificationCount() {
        // A read, add one and write on the preference. The handler then asks the resumed
        // controller to refresh its badge.
        PreferenceStore.putInt("NEW_NOTIFICATION_COUNT", PreferenceStore.getInt("NEW_NOTIFICATION_COUNT") + 1);
        if (notificationHandler != null) {
            notificationHandler.sendEmptyMessage(ControllerMessages.refreshWhat);
        }
    }

    public static void clearNotificationCount() {
        PreferenceStore.removeKey("NEW_NOTIFICATION_COUNT");
    }

    /**
     * Indexes NavigationMenu items by list position, which matches because the drawer adapter is
     * built from the same list.
     */
    private class NavigationItemClickListener
            implements
                ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            DisplayItem item = NavigationMenu.getInstance().getItems().get(
                    position);
            NavigationMenu.getInstance().openItem(IFSActivityController.this, item);
        }
    }


    /**
     * Four themes, chosen by tablet layout and by whether the color assets are light. It runs
     * before super.onCreate.
     */
    protected void applyAppTheme() {
        if (!DeviceUtils.isDrsTablet()) {
            if (ColorContainer.getInstance()
                    .assetIsLight()) {
                setTheme(R.style.applicationTheme);

            } else {
                setTheme(R.style.applicationThemeDark);
            }
        } else {
            if (ColorContainer.getInstance()
                    .assetIsLight()) {
                setTheme(R.style.applicationThemeLarge);
            } else {
                setTheme(R.style.applicationThemeLargeDark);
            }
        }

    }

	/**
	 * Attached to the drawer's logout row only while the user is logged in.
	 */
	class LogoutClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			onLogoutRequested();
		}
	}

    class DrawerCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(drawerLayout != null) {
                drawerLayout.closeDrawer(Gravity.START);
            }
        }
    }

    /**
     * Posted to the UI thread by onTimeout. Setting forceLogout first makes onLogoutRequested call
     * each fragment's onLogoutRequested directly.
     */
    class TimeoutLogoutRunnable implements Runnable {
        @Override
        public void run() {
            forceLogout = true;
            onLogoutRequested();
        }
    }

}
