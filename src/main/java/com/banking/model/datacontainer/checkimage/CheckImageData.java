/*
 * Maps a checkImage XML element. Once Simple XML has filled its fields, the commit step writes the
 * image text to a file named after the lowercased image side, through AppUtils.writeEncodedFile.
 * Only the image side is exposed by a getter.
 */
package com.banking.model.datacontainer.checkimage;

import android.text.TextUtils;

import com.banking.utils.AppUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

import java.io.File;

/**
 * Container to store the Image object from xml. Object name had to vary here,
 * so that can get map properly
 * 
 *
 */

@Root(name = "checkImage", strict = false)
public class CheckImageData {
    @SuppressWarnings("unused")
    @Element(name = "accountId", required = false)
    private String mAccountId;
    @Element(name = "image", required = false)
    private String mImage;

    @Element(name = "imageSide", required = false)
    private String mImageSide;

    public String getImageSide() {
        return mImageSide;
    }

    /**
     * Runs after deserialization and skips the write when the side is null or empty, or when its
     * lowercased form fails isPlainFileName.
     */
    @Commit
    private void save() {
        if (!TextUtils.isEmpty(mImageSide)) {
            String fileName = mImageSide.toLowerCase();
            if (isPlainFileName(fileName)) {
                AppUtils.writeEncodedFile(fileName, mImage);
            }
        }
    }

    /**
     * True only when the name equals its own last path component and is neither . nor ..; for
     * example front passes, while a/front fails because getName yields front.
     */
    private static boolean isPlainFileName(String name) {
        return name.equals(new File(name).getName()) && !".".equals(name) && !"..".equals(name);
    }
}
