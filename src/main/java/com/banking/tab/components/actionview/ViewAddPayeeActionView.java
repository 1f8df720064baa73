package com.banking.tab.components.actionview;

import android.content.Context;
import android.util.AttributeSet;

import com.banking.components.actionview.BaseSelectableActionView;
import com.ifs.banking.fiid1140.R;

/**
 * Class ViewAddPayeeActionView.
 * 
 */
public class ViewAddPayeeActionView extends BaseSelectableActionView {

    /**
     * Instantiates a new View AddPayee action view.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public ViewAddPayeeActionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewAddPayeeActionView(final Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.banking.components.actionview.BaseSelectableActionView#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ab_view_addpayee_actionview;
    }

}
