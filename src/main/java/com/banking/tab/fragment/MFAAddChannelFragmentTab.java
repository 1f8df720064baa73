package com.banking.tab.fragment;

import android.os.Bundle;
import android.widget.Button;

import com.banking.activities.fragment.MFAAddChannelFragment;
import com.ifs.banking.fiid1140.R;

/**
 * Tablet variant of the add-number MFA screen. Its next button is the text-me button, which only
 * the default country may use.
 */
public class MFAAddChannelFragmentTab extends MFAAddChannelFragment {
    Button nextButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        nextButton = (Button) findViewSafe(R.id.btn_textme);
    }
}
