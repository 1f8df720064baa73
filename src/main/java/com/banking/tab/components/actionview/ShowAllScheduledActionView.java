package com.banking.tab.components.actionview;

import android.content.Context;
import android.util.AttributeSet;

import com.banking.components.actionview.BaseSelectableActionView;
import com.ifs.banking.fiid1140.R;

/**
 * Class Show All Scheduled Action View
 * 
 */
public class ShowAllScheduledActionView extends BaseSelectableActionView {

    /**
     * Show All Scheduled Action View
     * 
     * @param context
     */
    public ShowAllScheduledActionView(final Context context) {
        super(context);
    }

    /**
     * Instantiates a new Show All Scheduled action view.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public ShowAllScheduledActionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.banking.components.actionview.BaseSelectableActionView#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ab_show_all_scheduled_actionview;
    }

}
