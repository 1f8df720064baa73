/*
 * Action bar control that switches the account display between grid and list mode. The constructor
 * inflates two child views and gives both the same AccountDisplayClickListener. It then marks one
 * of them selected from a saved preference index. On a click, that listener reads gridView,
 * listView and actionListener directly from this view.
 */
package com.banking.tab.components.actionview;

import android.content.Context;
import android.support.v7.view.CollapsibleActionView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.banking.listeners.ActionBarCallback;
import com.banking.listeners.ActionListener;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Action View for switching the account display list view between grid and list mode.
 * 
 */
public class AccountDisplayActionView extends LinearLayout implements CollapsibleActionView, ActionBarCallback {
    /**
     * Set through setActionListener and read by the click listener after each click; while null, a
     * click only updates the selection and the preference.
     */
    ActionListener actionListener;
    /**
     * Package-private so AccountDisplayClickListener can compare the clicked view against gridView
     * and listView.
     */
    View gridView;
    View listView;

    private final View.OnClickListener clickListener;

    public AccountDisplayActionView(Context context) {
        this(context, null);
    }

    /**
     * Creates a new instance.
     * 
     * @param context
     *            the android context
     * @param attrs
     *            the android attributes
     */
    public AccountDisplayActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener keeps a reference to this view and reads gridView and listView only when a
        // click happens, so creating it before they are assigned is fine.
        clickListener = new AccountDisplayClickListener(this);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is attached to this view, which is why the findViewById calls below can find
        // action_grid and action_list.
        layoutInflater.inflate(R.layout.ab_account_display_actionview, this, true);
        // Set the Layout params for the ActionView
        LayoutParams layoutParameters = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParameters);

        gridView = findViewById(R.id.action_grid);
        gridView.setOnClickListener(clickListener);
        gridView.setContentDescription(AppUtils.getStringResource(R.string.accessibility_grid_view));
        listView = findViewById(R.id.action_list);
        listView.setOnClickListener(clickListener);
        listView.setContentDescription(AppUtils.getStringResource(R.string.accessibility_list_view));

        // Index 1 means grid and 0 means list, the same values the click listener stores. With no
        // preferences object the grid is selected, but a missing key returns 0 and selects the
        // list.
        int selectedView = 1;
        if (null != AppState.getInstance().getPreferences()) {
            selectedView = AppState.getInstance().getPreferences()
                    .getInt("KEY_CURRENT_SELECTED_LIST_VIEW_INDEX", 0);
        }
        if (1 == selectedView) {
            gridView.setSelected(true);
            listView.setSelected(false);
        } else {
            gridView.setSelected(false);
            listView.setSelected(true);
        }
    }

    @Override
    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    @Override
    public final void onActionViewExpanded() {
        // Expanding and collapsing only run the logging check and leave the grid or list selection
        // untouched.
        AppUtils.checkLoggingEnabled();
    }

    @Override
    public final void onActionViewCollapsed() {
        AppUtils.checkLoggingEnabled();
    }
}
