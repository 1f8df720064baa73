package com.banking.tab.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of one centred line of text each, for messages shown in place of a list. The rows can't be
 * selected.
 */
public class GenericListAdapter extends ArrayAdapter<String> {

    /** Text size in sp. */
    public int textSize = 18;

    public int textColor = Color.BLACK;

    public GenericListAdapter(Context context, List<String> lines) {
        super(context, 0, lines);
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        line.setPadding(padding, padding, padding, padding);
        line.setGravity(Gravity.CENTER);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        line.setTextColor(textColor);
        line.setText(getItem(position));
        return line;
    }
}
