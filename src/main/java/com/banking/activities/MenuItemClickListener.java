/*
 * Turns a view click into a menu action, calling performIdentifierAction with the stored item's id
 * so the click behaves as if that item had been chosen from the menu.
 */
package com.banking.activities;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

final class MenuItemClickListener implements
    android.view.View.OnClickListener
{
    final AccountDetailActivity activity;
    final Menu menu;
    final MenuItem menuItem;

    MenuItemClickListener(final AccountDetailActivity accountDetailActivity,
        final Menu menu, final MenuItem menuItem)
    {
        this.activity = accountDetailActivity;
        this.menu = menu;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(View view)
    {
        // 0 passes no flags to performIdentifierAction.
        menu.performIdentifierAction(menuItem.getItemId(), 0);
    }
}
