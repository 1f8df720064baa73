/*
 * Base for spinner adapters whose closed view and drop-down rows are built by subclasses through
 * createView and createDropDownView. Each drop-down row gets a DropDownItemClickListener, which
 * sets hasUserSelection and reports the click to listener, so listener must be assigned before a
 * row is tapped. getItem and getItemId return null and 0, so subclasses keep their own data.
 */
package com.banking.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.banking.listeners.ItemSelectCallback;

public abstract class DropDownAdapter extends BaseAdapter {
	public Context context;
	public int selectedPosition;
	public ItemSelectCallback listener;
	public boolean hasUserSelection;
	
	public DropDownAdapter(Context mContext) {
		this.context = mContext;
	}
	
	/** 
	 * {@inheritDoc}
	 *
	 */
	public Object getItem(int position) {
		return null;
	}
	
	/** 
	 * {@inheritDoc}
	 *
	 */
	public long getItemId(int position) {
		return 0;
	}
	
	/** 
	 * {@inheritDoc}
	 *
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = createView(convertView);		
		
		return convertView;
	}
	
	public abstract View createView(View convertView);				
	
	/** 
	 * {@inheritDoc}
	 *
	 */
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		convertView = createDropDownView(position, convertView);
		convertView.setOnClickListener(new DropDownItemClickListener(this));
		
		return convertView;
	}
	
	public abstract View createDropDownView(int position, View convertView);
}
