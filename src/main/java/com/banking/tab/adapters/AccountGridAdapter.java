package com.banking.tab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.banking.model.datacontainer.common.Account;
import com.banking.tab.components.AccountViewBinder;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * Rows of two account tiles for the tablet accounts grid. A tap on a tile (gridItem01 or
 * gridItem02) reaches listener with the tile tagged with the account position.
 */
public class AccountGridAdapter extends ArrayAdapter<List<Account>> {

    /** Receives taps on the tiles. */
    public View.OnClickListener listener;

    private final LayoutInflater inflater;

    public AccountGridAdapter(Context context, List<List<Account>> rows) {
        super(context, 0, rows);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isEnabled(int position) {
        // The tiles take the taps, not the row.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.account_grid_row_tab, parent, false);
        }
        List<Account> row = getItem(position);
        bindTile(convertView.findViewById(R.id.gridItem01), row, 0, position);
        bindTile(convertView.findViewById(R.id.gridItem02), row, 1, position);
        return convertView;
    }

    private void bindTile(View tile, List<Account> row, int column, int position) {
        if (column >= row.size()) {
            tile.setVisibility(View.INVISIBLE);
            tile.setOnClickListener(null);
            return;
        }
        tile.setVisibility(View.VISIBLE);
        // A new holder each time, since the holder caches the views of one tile only.
        AccountViewBinder.getInstance().bindAccount(tile, row.get(column), null);
        tile.setTag(Integer.valueOf(position * 2 + column));
        tile.setOnClickListener(listener);
    }
}
