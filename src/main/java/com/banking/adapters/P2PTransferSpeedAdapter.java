/*
 * Builds list rows for delivery-speed options, one per entry in the given list. Each row shows the
 * speed's text in one shared typeface, with its fee in parentheses when a fee is given. Each row
 * also carries its speed object as the view tag.
 */
package com.banking.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.model.datacontainer.p2p.P2PTransferSpeed;
import com.banking.tab.components.FontProvider;
import com.ifs.banking.fiid1140.R;

import java.util.List;

public final class P2PTransferSpeedAdapter extends ArrayAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<P2PTransferSpeed> speeds;
    private final Typeface typeface;

    public P2PTransferSpeedAdapter(Context context, List<P2PTransferSpeed> speeds) {
        super(context, R.id.speedInfo, speeds);

        this.speeds = speeds;
        this.context = context;

        typeface = FontProvider.getTypeface(13);

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private P2PTransferSpeed getSpeedAt(int position) {
        return speeds.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getSpeedAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        P2PTransferSpeed speed= getSpeedAt(position);

        if (convertView == null) {
            // Recycled rows are reused as they are, since every row uses this one layout.
            convertView = inflater.inflate(R.layout.p2p_sendmoney_popup_deliverspeed_list_row, null);
        }

        // The tag is replaced on every bind, recycled rows included.
        convertView.setTag(speed);

        TextView speedTextView = (TextView) convertView.findViewById(R.id.speedInfo);
        speedTextView.setTypeface(typeface);

        String speedInfo = speed.getDeliverySpeed().transferSpeed;
        String feeInfo = speed.getFeeAmount();
        // For example, speed Standard with fee 1.00 gives Standard (1.00); an empty fee string
        // leaves just Standard.
        if (!feeInfo.isEmpty()) {
            speedInfo += " (" + feeInfo + ")";
        }

        speedTextView.setText(speedInfo);

        return convertView;
    }
}
