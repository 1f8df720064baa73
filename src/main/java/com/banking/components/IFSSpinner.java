package com.banking.components;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Spinner;

import com.banking.listeners.ItemSelectCallback;

/**
 * This class expands Spinner to implement onclick and
 * getSpinnerSelectionLister so the item selected by clicking
 * on the dialog (or whatever means) can be read by other objects.
 * 
 *
 */
public class IFSSpinner extends Spinner {

    private ItemSelectCallback selectionListener;
    
    public IFSSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public IFSSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IFSSpinner(Context context) {
        super(context);
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	super.onClick(dialog, which);
    	// Runs after the base has handled a choice in the dialog and passes the chosen position
    	// on; setSpinnerSelectionListener must have been called first, as there is no null check.
    	selectionListener.onItemSelected(which);
    }
    
    public void setSpinnerSelectionListener(ItemSelectCallback selectionListener)
    {
    	this.selectionListener = selectionListener;
    }
    
    public ItemSelectCallback getSpinnerSelectionListener()
    {
    	return selectionListener;
    }
}
