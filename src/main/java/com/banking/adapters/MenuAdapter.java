/*
 * Feeds the side menu list from items, which must be assigned before the list asks for a count.
 * getItemViewType sorts each NavBarItem by its title string into a button (0), a horizontal
 * separator (1), a vertical separator (2) or a disabled no-item placeholder (3), and getView
 * inflates the matching layout only for a new row. Only type 0 rows are rebound on each call:
 * their text, icon and background follow the menu id stored under currentSelectedMenuId in
 * PreferenceStore. Their clicks come back to onClick, which saves the chosen id and tells
 * listener.
 */
package com.banking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.controller.SessionFragment;
import com.banking.listeners.MenuClickListener;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.NavBarItem;
import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final int buttonHeight;
	private final int separatorHeight;
	public List<NavBarItem> items;

	/**
	 * Static, so it is shared by every instance; getView sets it to the stored id when it binds
	 * the selected button.
	 */
	public static int selectedMenuId;

	public MenuClickListener listener;

	public static void setSelectedMenuId(int selectedId) {
		selectedMenuId = selectedId;
	}

	public MenuAdapter(Context cx) {
		context = cx;
		// Both heights are read once from PreferenceStore; they size landscape buttons and
		// logged-out separators.
		buttonHeight = PreferenceStore.getInt("buttonHeightv35");
		separatorHeight = PreferenceStore.getInt("seperatorHeight");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View row, ViewGroup root) {

		NavBarItem item = (NavBarItem) getItem(position);
		int type = getItemViewType(position);

		MenuHolder holder = null;

		// A new row is inflated for its view type, and the list hands back recycled rows of the
		// same type, so the holder read from the tag fits the layout.
		if (null == row) {
			LayoutInflater inflater = LayoutInflater.from(context);
			holder = new MenuHolder();

			switch (type) {
			case 0:
				row = inflater.inflate(R.layout.button, null);

				if (AppUtils.isLandscape()) {
					row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, buttonHeight));
				}

				holder.container = (LinearLayout) row.findViewById(R.id.container);
				// Keep the inflated background so a recycled row can return to it.
				row.setTag(R.id.container, row.getBackground());
				holder.icon = (ImageView) row.findViewById(R.id.buttonImage);
				holder.text = (TextView) row.findViewById(R.id.buttonText);
				break;
			case 1:
				// In the logged-in state the separator keeps its default size
				if (AppState.getInstance().loggedIn)
					row = inflater.inflate(R.layout.horizontal_sap, null);
				else {
					row = inflater.inflate(R.layout.horizontal_sap, null);
					row.setLayoutParams(new AbsListView.LayoutParams(65, separatorHeight));
				}
				break;
			case 2:
				row = inflater.inflate(R.layout.vertical_sap, null);
				break;
			case 3:
				row = inflater.inflate(R.layout.button, null);
				ImageView iconImage = (ImageView) row.findViewById(R.id.buttonImage);
				iconImage.setBackgroundResource(R.drawable.icon_no_item);
				// The placeholder row is disabled so that it does not react to taps.
				row.setEnabled(false);
				if (AppUtils.isLandscape()) {
					row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, buttonHeight));
				}
				break;
			}

			// Every new row gets a holder, but only type 0 fills in its fields, and only type 0
			// reads them later.
			row.setTag(holder);
		} else
			holder = (MenuHolder) row.getTag();

		if (type == 0) {
			int menuid = PreferenceStore.getInt("currentSelectedMenuId");

			int offerCount = PreferenceStore.getInt("prOfferCount");
			String strText = AppUtils.getStringResource(item.titleResId);
			// The Offers entry shows the stored offer count when purchase rewards are on and the
			// count is positive; for example, a count of 3 formats NavBarTitle_Offers with "3",
			// while a count of 1 uses the singular NavBarTitle_Offer.
			if (strText.equals(AppUtils.getStringResource(R.string.NavBarTitle_Offers))
					&& AppUtils.isPurchaseRewardsEnabled() && offerCount > 0) {
				if (offerCount == 1) {
					holder.text.setText(AppUtils.getFormattedString(R.string.NavBarTitle_Offer,
							new Object[] { String.valueOf(offerCount) }));
				} else {
					holder.text.setText(AppUtils.getFormattedString(R.string.NavBarTitle_Offers,
							new Object[] { String.valueOf(offerCount) }));
				}
			} else {
				// Otherwise any %s placeholder is stripped and the text trimmed, so a title "X %s"
				// shows as "X".
				holder.text.setText(strText.replaceAll("%s", "").trim());
			}

			// Menu entries are identified by their icon resource id: it is compared with the
			// stored selection and set as the id of the row, the text and the icon, so onClick can
			// read it from whichever view was tapped.
			if (menuid == item.iconResId) {
				holder.icon.setBackgroundDrawable(context.getResources().getDrawable(item.selectedIconResId));
				selectedMenuId = menuid;
			} else {
				holder.icon.setBackgroundDrawable(context.getResources().getDrawable(item.iconResId));
				holder.text.setTextColor(context.getResources().getColor(R.color.white));
			}
			row.setId(item.iconResId);
			if (PreferenceStore.getInt("currentSelectedMenuId") == item.iconResId) {
				row.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.slider_menu_selector_alt));
			} else {
				// An unselected row gets back the background saved under the R.id.container tag
				// when it was inflated.
				row.setBackgroundDrawable((android.graphics.drawable.Drawable) row.getTag(R.id.container));
			}

			row.setOnClickListener(this);
			holder.text.setId(item.iconResId);
			holder.icon.setId(item.iconResId);
			holder.container.setOnClickListener(this);
		}

		return row;
	}

	public void onClick(View arg0) {
		int menuid = PreferenceStore.getInt("currentSelectedMenuId");
		// Tapping the R.drawable.icon_log entry while it is already the selected one does nothing;
		// every other tap reaches listener.
		if (!((arg0.getId() == menuid) && (arg0.getId() == R.drawable.icon_log))) {
			// if billpay shutoff flag is ON then menu id should not be stored
			// in PreferenceStore
			if (!SessionFragment.isBillPayShutOff())
				PreferenceStore.putInt("currentSelectedMenuId", arg0.getId());
			listener.onMenuClick(arg0.getId());
		}
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// The type is chosen by comparing the resolved title with the separator and no-item
		// strings, so any item whose title equals one of them is drawn as that type.
		String strText = AppUtils.getStringResource(items.get(position).titleResId);

		if (strText.equals(AppUtils.getStringResource(R.string.Seperator)))
			return 2;
		else if (strText.equals(AppUtils.getStringResource(R.string.noitem)))
			return 3;
		else if (strText.equals(AppUtils.getStringResource(R.string.HSeperator)))
			return 1;

		return 0;
	}
}
