package com.banking.tab.components.actionview;

import android.content.Context;
import android.util.AttributeSet;

import com.banking.components.actionview.BaseSelectableActionView;
import com.ifs.banking.fiid1140.R;

/**
 * Class LogoutActionView.
 * 
 */
public class LogoutActionView extends BaseSelectableActionView {

    /**
     * Instantiates a new log out action view.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public LogoutActionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Log Out Action View
     * 
     * @param context
     */
    public LogoutActionView(final Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.banking.components.actionview.BaseSelectableActionView#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ab_logout_actionview;
    }

}
