/*
 * Base for cancel buttons in the action bar, built on the ab_cancel_actionview layout. After the
 * base constructor runs, it finds the txt_cancelHeader text view. It then sets the header text
 * from one of two string ids supplied by the subclass, choosing by the current orientation.
 */
package com.banking.tab.components.actionview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.banking.components.actionview.BaseSelectableActionView;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Cancel Action View
 * 
 * 
 */
public abstract class CancelActionView extends BaseSelectableActionView {

    public CancelActionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Both abstract getters are called from this constructor, before any subclass fields are
        // initialized, so implementations must return constants and not depend on subclass state.
        int landScapTxtId = getLandscapTextID();
        int portraitTxtId = getPortraitTextID();
        TextView cancelHeaderText = (TextView) findViewById(R.id.txt_cancelHeader);

        // Orientation is checked only here, so the text matches the orientation at the time the
        // view was built.
        if (AppUtils.isLandscape()) {
            cancelHeaderText.setText(landScapTxtId);
        } else {
            cancelHeaderText.setText(portraitTxtId);
        }

    }

    public CancelActionView(final Context context) {
        // Passing null attrs sends both constructors through the same header text setup.
        this(context, null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.banking.components.actionview.BaseSelectableActionView#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.ab_cancel_actionview;
    }

    /**
     * For Landscape mode.
     * 
     * @return int The Id of resource
     */
    protected abstract int getLandscapTextID();

    /**
     * for Portrait mode
     * 
     * @return int The Id of resource
     */
    protected abstract int getPortraitTextID();

}
