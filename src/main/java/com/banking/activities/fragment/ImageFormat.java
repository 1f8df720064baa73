package com.banking.activities.fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * An enumeration of the supported Image Formats.
 */
public enum ImageFormat {

	JPG,

	JPEG,

	PNG,

	GIF;


    /** 
     * @return  a <tt>List</tt> of all of the {@link ImageFormat} elements.
     */
    public static List<ImageFormat> getAllFormats () {
        // Returns a new mutable list in declaration order on every call, so callers may change it
        // freely.
        final List<ImageFormat> formats = new ArrayList<ImageFormat>();
        formats.add(JPG);
        formats.add(JPEG);
        formats.add(PNG);
        formats.add(GIF);
        return formats;
    }
}
