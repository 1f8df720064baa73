/*
 * Supplies tablet layouts for the MFA channel-update screen by overriding the parent fragment's
 * view hooks. onCreateView builds the main layout through the inflater returned by
 * cloneInflaterWithFactory. inflateEditRow and inflateAddRow return tablet row layouts.
 * hideCantAccessButton collapses the footer controls.
 */
package com.banking.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.banking.activities.fragment.MFAUpdateChannelFragment;
import com.ifs.banking.fiid1140.R;

public class MFAUpdateChannelFragmentTab extends MFAUpdateChannelFragment {
    @Override
    public final void hideCantAccessButton() {
        ((Button) findViewSafe(R.id.btn_cant_access)).setVisibility(View.GONE);
        ((ImageView) findViewSafe(R.id.line_footerId)).setVisibility(View.GONE);
        // The header is optional and null-checked, while the button and footer line above are cast
        // and hidden without a check.
        View headerView = findViewSafe(R.id.txt_header);
        if(headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }
	
	@Override
    public final View inflateEditRow() {
        LayoutInflater li = LayoutInflater.from(getActivity());
        // A null parent means the row root's layout_* attributes are not applied until the caller
        // adds the row to a container.
        return li.inflate(R.layout.mfa_edit_num_row_tab, null);

    }

    @Override
    public final View inflateAddRow() {
        LayoutInflater li=LayoutInflater.from(getActivity());
        return li.inflate(R.layout.mfa_row_add_num_tab, null);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final LayoutInflater contextInflater = cloneInflaterWithFactory(inflater);
        
        // Kept in the inherited contentView field so later lookups in the parent can reach it.
        contentView = contextInflater.inflate(R.layout.mfa_text_me_call_me_layout_tab, null);
        
        return contentView;
    }	
}
