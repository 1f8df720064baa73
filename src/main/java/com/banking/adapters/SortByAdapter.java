/*
 * Renders sort options as radio rows. Each option string is split on "~" into main text and
 * optional sub text. The checked row is the one whose position equals the int stored under
 * "LIST_SELECTED_INDEX" in PreferenceStore.
 */
package com.banking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

public final class SortByAdapter extends ArrayAdapter<String> {
   private Context context;

   public SortByAdapter(Context context, String[] data) {
      // The resource ids are 0 because getView inflates its own row layout.
      super(context, 0, 0, data);
      this.context = context;
   }

   public final View getView(int p_position, View convertView, ViewGroup parent) {
      View row;
      if(convertView == null) {
         row = LayoutInflater.from(this.context).inflate(R.layout.list_sortby_row, (ViewGroup)null);
      } else {
         row = convertView;
      }

      String data = (String)this.getItem(p_position);
      // For example, "Date~Newest first" gives main text "Date" and sub text "Newest first".
      // "Amount" alone gives main text only and clears the sub text. Pieces after the second are
      // ignored.
      String[] rowData = data.split("~");
      TextView txtMainText = (TextView)row.findViewById(R.id.txt_maintext);
      txtMainText.setText(rowData[0]);
      TextView txtSubText = (TextView)row.findViewById(R.id.txt_subtext);
      if(rowData.length > 1) {
         txtSubText.setText(rowData[1]);
      } else {
         txtSubText.setText("");
      }

      RadioButton radioButton = (RadioButton)row.findViewById(R.id.radio_sort_list);
      // The preference is read on every bind, so a changed selection only shows once the list
      // redraws.
      if(p_position == PreferenceStore.getInt("LIST_SELECTED_INDEX")) {
         radioButton.setChecked(true);
      } else {
         radioButton.setChecked(false);
      }

      return row;
   }
}
