package com.banking.tab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.banking.model.datacontainer.common.Account;
import com.banking.tab.components.AccountViewBinder;
import com.ifs.banking.fiid1140.R;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Account rows of the tablet transfer screen. The rows of the from and to accounts, and rows
 * being dragged, show an empty placeholder instead of the account. While the list is a drop
 * target for the from or to cell, every row is highlighted.
 */
public class TransferAccountAdapter extends ArrayAdapter<Account> {

	public int fromPosition = -1;

	public int toPosition = -1;

	public boolean fromHighlighted;

	public boolean toHighlighted;

	/** Rows whose account is being dragged. */
	public final Collection<Integer> draggedPositions = new HashSet<Integer>();

	private final LayoutInflater inflater;

	public TransferAccountAdapter(Context context, List<Account> accounts) {
		super(context, 0, accounts);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The drag of the row at position ended.
	 */
	public void onDragFinished(Integer position) {
		draggedPositions.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.transfer_account_row_tab, parent, false);
		}
		View item = convertView.findViewById(R.id.listitem_layout);
		View placeholder = convertView.findViewById(R.id.placeholder_layout);
		AccountViewBinder.getInstance().bindAccount(item, getItem(position), null);
		boolean taken = position == fromPosition || position == toPosition
				|| draggedPositions.contains(Integer.valueOf(position));
		item.setVisibility(taken ? View.GONE : View.VISIBLE);
		placeholder.setVisibility(taken ? View.VISIBLE : View.GONE);
		convertView.setBackgroundColor(getContext().getResources().getColor(
				fromHighlighted || toHighlighted ? R.color.lightest_grey : R.color.transparent));
		return convertView;
	}
}
