/*
 * Base for action bar views whose content comes from a subclass layout. The constructor inflates
 * getLayoutId() into the view and takes the first child's id as selectedId. It also routes the
 * view's clicks through ActionClickListener to the listener given to setActionListener. Expand and
 * collapse events only trigger a logging check.
 */
package com.banking.components.actionview;

import android.content.Context;
import android.support.v7.view.CollapsibleActionView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.banking.listeners.ActionBarCallback;
import com.banking.listeners.ActionListener;
import com.banking.utils.AppUtils;

public abstract class BaseSelectableActionView extends LinearLayout implements CollapsibleActionView, ActionBarCallback {
    /**
     * Stays -1 when the inflated layout has no children.
     */
    protected int selectedId = -1;
    protected ActionListener actionListener;
    private final View.OnClickListener clickListener = new ActionClickListener(this);

    public BaseSelectableActionView(Context context) {
        this(context, null);
    }

    public BaseSelectableActionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getLayoutId runs inside the superclass constructor, before subclass field initialisers,
        // so it must not depend on subclass fields.
        ViewGroup baseView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(getLayoutId(), this, true);

        if (baseView.getChildCount() > 0) {
            // With attachToRoot true, inflate returns this view, so the first child is the first
            // view of the inflated layout.
            selectedId = baseView.getChildAt(0).getId();
        }

        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setOnClickListener(clickListener);
    }

    protected abstract int getLayoutId();

    @Override
    public int getId() {
        return selectedId;
    }

    @Override
    public final void onActionViewExpanded() {
        AppUtils.checkLoggingEnabled();
    }

    @Override
    public final void onActionViewCollapsed() {
        AppUtils.checkLoggingEnabled();
    }

    @Override
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
