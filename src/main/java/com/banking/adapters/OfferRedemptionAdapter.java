package com.banking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.components.OfferImageLoader;
import com.banking.listeners.DataCacheListener;
import com.banking.model.datacontainer.useroffers.OfferRedemption;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * A single shared adapter for offer redemptions. It also receives image-load callbacks from the
 * shared OfferImageLoader.
 */
public final class OfferRedemptionAdapter extends ArrayAdapter<OfferRedemption>  implements DataCacheListener {
    private static OfferRedemptionAdapter instance;
    private List<OfferRedemption> redemptions;

    private SessionManager sessionHelper = SessionManager.getInstance();

    private OfferImageLoader cardManager;
    private Context context;

    private OfferRedemptionAdapter(Context context, List<OfferRedemption> redemptions) {
        // The base class keeps this first list; getCount, getItem and getView read redemptions,
        // which getInstance replaces.
        super(context, 0, 0, redemptions);

        this.redemptions = redemptions;
        this.context = context;

        cardManager = OfferImageLoader.getInstance();
        // Cancels the shared image loader's pending loads and registers this adapter as its only
        // listener.
        cardManager.cancelAll();

        cardManager.listener = this;
    }

    /**
     * Drops the shared adapter and detaches it from the loader, so the next getInstance builds a
     * new one with the given context.
     */
    public static void clearInstance() {
        instance = null;

        OfferImageLoader.getInstance().listener = null;
    }

    /**
     * The adapter is created again when the given context differs from its own. Otherwise calls
     * swap in the new list and refresh.
     */
    public static OfferRedemptionAdapter getInstance(Context context, List<OfferRedemption> redemptions) {
        if (instance == null || instance.context != context) {
            instance = new OfferRedemptionAdapter(context, redemptions);
        }

        instance.redemptions = redemptions;
        instance.notifyDataSetChanged();

        return instance;
    }

    @Override
    public int getCount() {
        return redemptions.size();
    }

    @Override
    public OfferRedemption getItem(int position) {
        return redemptions.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OfferRedemption offer = redemptions.get(position);

        // A recycled view built for the other orientation is dropped so a new one is inflated
        if (convertView != null && ((Boolean)convertView.getTag()).booleanValue() != AppUtils.isLandscape()) {
            convertView = null;
        }

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.pr_cell_layout, null);
        }

        TextView product_name = (TextView) convertView.findViewById(R.id.txt_offer_name);
        TextView product_detail = (TextView) convertView.findViewById(R.id.txt_offer_detail);
        TextView exp_time = (TextView) convertView.findViewById(R.id.txt_exp_time);

        product_name.setText(offer.getMerchantName());
        product_detail.setText(offer.getPreMessage());
        String expLabel= DateFormatter.expirationLabel(offer.getExpiryDate(), offer.getDaysLeft());
        exp_time.setText(expLabel);

        TextView detail = (TextView) convertView.findViewById(R.id.cartdetail);

        ImageView imgView = (ImageView) convertView.findViewById(R.id.img_pr_offer_icon);
        // The loader fetches the image by id for this offer. Completion arrives through
        // onDataChanged.
        cardManager.loadImage(offer.getImageId(), imgView, offer.getId());

        LinearLayout addedLayout = (LinearLayout) convertView.findViewById(R.id.added_layout);

        // Off by default, on if offer is added to card
        if (offer.getOfferStatus() == OfferRedemption.OFFER_STATUS_ON_CARD) {
            addedLayout.setVisibility(View.VISIBLE);
            detail.setText(AppUtils.getStringResource(R.string.Detail));
        } else {
            addedLayout.setVisibility(View.INVISIBLE);
            detail.setText(AppUtils.getFormattedString(R.string.add_to_card, new Object[]{AppUtils.getStringResource(R.string.card_type)}));
        }

        // Remember the orientation this view was built for
        convertView.setTag(Boolean.valueOf(AppUtils.isLandscape()));

        return convertView;
    }

    @Override
    public void onDataChanged(String imageId) {
        // Each loaded image restarts the session timer and redraws the list so the image appears.
        sessionHelper.restartTimer();

        notifyDataSetChanged();
    }

    /**
     * A failed load leaves the row as it is.
     */
    @Override
    public void onImageLoadFailed(String imageId) {
    }
}
