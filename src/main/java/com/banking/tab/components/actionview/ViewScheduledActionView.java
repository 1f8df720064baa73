package com.banking.tab.components.actionview;

import android.content.Context;
import android.util.AttributeSet;

import com.banking.components.actionview.BaseSelectableActionView;
import com.ifs.banking.fiid1140.R;

/**
 * Class ViewScheduledActionView.
 * 
 */
public class ViewScheduledActionView extends BaseSelectableActionView {

    /**
     * Instantiates a new view scheduled action view.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public ViewScheduledActionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewScheduledActionView(final Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.banking.components.actionview.BaseSelectableActionView#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ab_view_scheduled_actionview;
    }

}
