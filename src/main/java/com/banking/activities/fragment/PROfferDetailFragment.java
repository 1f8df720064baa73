/*
 * Shows one cash back offer, found by the id in the host intent among the cached offers of every
 * rewards account. It fills in the merchant, message, expiry label and image, then shows either
 * the add button or the added note. The rewards account that owns the offer is kept with it,
 * because the add request needs that account's rewards id. onPendingRefresh marks the offer as on
 * the card locally and switches the button to the note without reloading.
 */
package com.banking.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.components.OfferImageLoader;
import com.banking.model.datacontainer.PRUserOffersDataContainer;
import com.banking.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.model.datacontainer.useroffers.OfferRedemption;
import com.banking.model.request.beans.PRActivateOfferInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

/**
 * One cash back offer (extra KEY_PR_OFFER_ID), with the button that adds it to the debit card
 * (request 1021).
 */
public class PROfferDetailFragment extends PROfferBaseFragment {

    /**
     * Null when the id is missing, no offers are cached or no offer matches; in that case no view
     * is filled.
     */
    private OfferRedemption offer;

    /**
     * The rewards account whose list holds offer; findOffer sets both together.
     */
    private AccountOfferRedemption accountOffers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.pr_offer_detail_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notifyHostEvent(0);
        findOffer(getHostIntent().getStringExtra("KEY_PR_OFFER_ID"));
        // Without a match, no view is filled and the add button gets no listener, so onClick can't
        // reach the add request with a null offer.
        if (offer != null) {
            ((TextView) findViewSafe(R.id.txt_merchant_name)).setText(offer.getMerchantName());
            ((TextView) findViewSafe(R.id.txt_offer_detail)).setText(offer.getPreMessage());
            ((TextView) findViewSafe(R.id.txt_exp_time)).setText(
                    DateFormatter.expirationLabel(offer.getExpiryDate(), offer.getDaysLeft()));
            OfferImageLoader.getInstance().loadImage(offer.getImageId(),
                    (ImageView) findViewSafe(R.id.img_pr_offer_icon), offer.getId());
            Button addButton = (Button) findViewSafe(R.id.Btn_Add);
            addButton.setText(AppUtils.getFormattedString(R.string.add_to_card,
                    AppUtils.getStringResource(R.string.card_type)));
            addButton.setOnClickListener(this);
            showOfferStatus();
        }
    }

    /**
     * Looks the offer up in the offers of every rewards account.
     */
    private void findOffer(String offerId) {
        PRUserOffersDataContainer userOffers = (PRUserOffersDataContainer) AppState.getInstance()
                .getDataContainer(PRUserOffersDataContainer.class.getName());
        // No cached offers or no id leaves offer and accountOffers null.
        if (userOffers == null || offerId == null) {
            return;
        }
        for (AccountOfferRedemption account : userOffers.getList()) {
            if (account.getOfferList() != null) {
                for (OfferRedemption item : account.getOfferList()) {
                    // The first matching offer wins, searching the accounts in list order; an item
                    // with a null id never equals offerId.
                    if (offerId.equals(item.getId())) {
                        offer = item;
                        accountOffers = account;
                        return;
                    }
                }
            }
        }
    }

    /**
     * An offer on the card shows as added; any other offer can be added.
     */
    private void showOfferStatus() {
        boolean onCard = offer.getOfferStatus() == OfferRedemption.OFFER_STATUS_ON_CARD;
        findViewSafe(R.id.Btn_Add).setVisibility(onCard ? View.GONE : View.VISIBLE);
        findViewSafe(R.id.txt_offer_added_detail).setVisibility(onCard ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.Btn_Add) {
            PRActivateOfferInfoObj activate = new PRActivateOfferInfoObj();
            activate.setOfferId(offer.getId());
            // The request takes the rewards account id from getPRAccountId, not the customer
            // account id the list screen matches on.
            activate.setAccountId(accountOffers.getPRAccountId());
            startRequest(activate);
        } else {
            super.onClick(view);
        }
    }

    /**
     * The offer was added to the card.
     */
    @Override
    public void onPendingRefresh() {
        if (offer != null) {
            // The status is set locally, without a new offers request, and the button is swapped
            // for the added note.
            offer.setOfferStatus(OfferRedemption.OFFER_STATUS_ON_CARD);
            showOfferStatus();
        }
    }
}
