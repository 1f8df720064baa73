/*
 * Click listener that closes the drawer of the controller's drawer layout.
 */
package com.banking.controller;

import android.view.View;

final class DrawerCloseListener implements View.OnClickListener {
   final IFSActivityController controller;

   DrawerCloseListener(IFSActivityController controller) {
      this.controller = controller;
   }

   @Override
   public final void onClick(View view) {
      this.controller.drawerLayout.closeDrawer(3);
   }
}
