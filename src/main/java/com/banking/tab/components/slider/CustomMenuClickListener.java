package com.banking.tab.components.slider;

import android.view.View;

/**
 * Click listener tied to a menu whose onClick does nothing, so a view using it swallows clicks.
 */
final class CustomMenuClickListener implements View.OnClickListener {
    final CustomMenuWithView menu;
    
    CustomMenuClickListener( final CustomMenuWithView menu ) {
        this.menu = menu;
    }
    
    /**
     * Called when a view has been clicked. Clicks are ignored.
     * 
     * @param v
     *            The view that was clicked.
     */
    @Override
    public final void onClick( final View v ) {
    }

}
