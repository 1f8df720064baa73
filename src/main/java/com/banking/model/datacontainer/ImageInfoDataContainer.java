package com.banking.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An image sent by the server as Base64 text (offer images).
 */
@Root(name = "imageInfo", strict = false)
public class ImageInfoDataContainer extends BaseDataContainer {

    @Element(name = "imageData", required = false)
    private String mImageData;

    /**
     * The Base64 encoded image.
     */
    public String getImageData() {
        return mImageData;
    }
}
