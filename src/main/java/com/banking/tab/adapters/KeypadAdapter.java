/*
 * Supplies a fixed grid of twelve keys for an AdapterView: nine digit keys, a blank, "0" and a
 * back key. Each key's type doubles as its Android view type, so recycled views are only reused
 * for keys of the same kind. The key list is static and filled once when the class loads, so every
 * instance shares the same keys. getView tags each button with its KeypadKey and attaches
 * onKeyClickListener, which is read at every bind, so it must be set before rows are shown for
 * those rows to receive it.
 */
package com.banking.tab.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class KeypadAdapter defines an on-screen keypad for amount entry. The
 * keypad can be configured with a key click listener. Each key on the grid is
 * a KeypadKey.
 */
public final class KeypadAdapter extends BaseAdapter
{

    /**
     * List order is display order: position 9 is the blank, position 10 is "0" and position 11 is
     * the back key.
     */
    private static List<KeypadKey> keys = new ArrayList<KeypadKey>();

    /**
     * Public and unset by the constructor; a null value here leaves the keys without a click
     * listener.
     */
    public View.OnClickListener onKeyClickListener;

    static
    {

        keys.add(new KeypadKey("1", 0));
        keys.add(new KeypadKey("2", 0));
        keys.add(new KeypadKey("3", 0));
        keys.add(new KeypadKey("4", 0));
        keys.add(new KeypadKey("5", 0));
        keys.add(new KeypadKey("6", 0));
        keys.add(new KeypadKey("7", 0));
        keys.add(new KeypadKey("8", 0));
        keys.add(new KeypadKey("9", 0));
        // Type 2 marks a blank key, which getView leaves without a click listener.
        keys.add(new KeypadKey(" ", 2));
        keys.add(new KeypadKey("0", 0));
        // Type 1 selects the back-key layout in getView; its label is just a space.
        keys.add(new KeypadKey(" ", 1));

    }

    public KeypadAdapter()
    {
        super();

    }

    @Override
    public Object getItem(int position)
    {
        return getKey(position);
    }

    @Override
    public int getCount()
    {
        return keys.size();
    }

    private static KeypadKey getKey(int position)
    {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every key reports id 0, so ids cannot tell keys apart; the KeypadKey in the view tag
        // identifies the pressed key.
        return 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returns 0, 1 or 2, which must stay below getViewTypeCount, because Android requires view
        // types in the range 0 to count minus 1.
        return getKey(position).type;
    }

    @Override
    public int getViewTypeCount()
    {
        return 3;
    }

    @Override
    public View getView(int row, View view, ViewGroup parent)
    {
        KeypadKey currentKey = keys.get(row);
        View currentView = view;
        int numType = getItemViewType(row);
        LayoutInflater inflater = LayoutInflater.from(AppUtils.getContext());

        // Find out which type of button we are dealing with, inflate
        // the appropriate layout
        if (currentView == null)
        {
            // Only a fresh view needs a layout; a recycled view already has the right one, since
            // it comes from a key of the same type.
            switch (numType)
            {
                // Number and blanks are drawn with the same layout
                case 0 :
                case 2 :
                    currentView = inflater.inflate(R.layout.money_control_grid_button, null);
                    break;
                case 1 :
                    currentView = inflater.inflate(R.layout.money_control_grid_back_button, null);
                    break;
                default :
                    break;

            }
        }

        // A recycled blank view only ever came from another blank key, so it never carries a
        // listener left over from a digit key.
        if (numType != 2)
        {
            currentView.setOnClickListener(onKeyClickListener);
        }

        // The cast requires the root of both key layouts to be a Button.
        Button theButton = (Button) currentView;
        theButton.setText(currentKey.label);

        // The tag lets the click listener read the pressed key's label and type from the clicked
        // view.
        currentView.setTag(currentKey);

        return currentView;
    }
}
