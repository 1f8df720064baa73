/*
 * Drawer item listener: closes the drawer, sends a back press to each mapped fragment, then opens
 * the tapped item through NavigationMenu, with an alert when bill pay cannot open.
 */
package com.banking.controller;

import android.view.View;
import android.widget.AdapterView;

import com.banking.utils.AlertDialogs;
import com.banking.utils.DisplayItem;
import com.banking.utils.IndexedLabel;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

final class NavigationItemClickListener implements AdapterView.OnItemClickListener {
   final IFSActivityController controller;

   private NavigationItemClickListener(IFSActivityController controller) {
      this.controller = controller;
   }

   /**
    * The byte argument is ignored; this only delegates to the private constructor.
    */
   NavigationItemClickListener(IFSActivityController controller, byte unused) {
      this(controller);
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.controller.drawerLayout.closeDrawer(8388611);
      DisplayItem item = (DisplayItem)view.getTag();
      // Item details come from the row view's tag; nothing more happens when the item equals the
      // object createNavigationAdapter returns.
      if(!item.equals(this.controller.createNavigationAdapter())) {
         IFSActivityController activity = this.controller;
         if(activity.fragmentMap != null) {
            for(Integer key : activity.fragmentMap.keySet()) {
               int intValue = key;
               activity.fragmentMap.get(intValue).onBackPressed();
            }
         }

         IndexedLabel result = NavigationMenu.getInstance().openItem(this.controller, item);
         // An index of -1 with any other label shows nothing.
         if(-1 == result.index) {
            if("BillPay".equals(result.label)) {
               AlertDialogs.showAlert(this.controller.alertHost, R.string.AlertMessage_BillNotPresent);
            }
         }
      }

   }
}
