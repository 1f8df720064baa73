/*
 * Holds one Bitmap stored through the setter; nothing here decodes it, and it stays null until
 * set.
 */
package com.banking.model.datacontainer;

import android.graphics.Bitmap;

/**
 * A decoded offer image, cached by OfferImageLoader.
 */
public class PRImageContainer extends BaseDataContainer {

    private Bitmap mOfferImage;

    public Bitmap getOfferImage() {
        return mOfferImage;
    }

    public void setOfferImage(Bitmap offerImage) {
        mOfferImage = offerImage;
    }
}
