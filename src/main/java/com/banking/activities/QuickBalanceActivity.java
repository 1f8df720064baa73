/*
 * Shows the quick balance fragment in a standalone ActionBarActivity without up navigation. It is
 * themed dark or light to match the configured primary text colour and slides down into view on
 * resume.
 */
package com.banking.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.banking.activities.fragment.QuickBalanceFragment;
import com.banking.components.ActionBarWrapper;
import com.ifs.banking.fiid1140.R;

public class QuickBalanceActivity extends ActionBarActivity {
    ActionBarWrapper actionBarWrapper;
    RelativeLayout activityLayout;
    private FrameLayout fragmentContainer;
    private final String fragmentTag = "QuickBalanceFragment";
    private final int noMenuId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Opaque white primary text (0xFFFFFFFF) selects the dark theme and any other colour the
        // light one; the theme is set before setContentView so the layout inflates with it.
        if (getResources().getColor(R.color.FI_Primary_Text) == 0xFFFFFFFF) {
            setTheme(R.style.qbDarkTheme);
        } else {
            setTheme(R.style.qbLightTheme);
        }

        setContentView(R.layout.activity_quick_balance);

        activityLayout = (RelativeLayout) findViewById(R.id.quick_balance_activity);

        actionBarWrapper = new ActionBarWrapper(this);

        actionBarWrapper.hideHomeUp();

        fragmentContainer = (FrameLayout) findViewById(R.id.quick_balance_container);
        fragmentContainer.setVisibility(View.VISIBLE);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment primitiveBalanceFragment = new QuickBalanceFragment();

        // Using replace rather than add means a fragment restored into this container after
        // recreation is swapped for a new QuickBalanceFragment, leaving one fragment under this
        // tag.
        fragmentTransaction.replace(R.id.quick_balance_container, primitiveBalanceFragment, fragmentTag);
        fragmentTransaction.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
    }
}
