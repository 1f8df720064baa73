/*
 * Gson model of a labeled link, holding a URL, a localized label and the app ids it lists as
 * blacklisted, each starting as an empty value.
 */
package com.banking.model.JSON;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FILabeledLink {
    @SerializedName("url")
    private String url = "";
    
    @SerializedName("label")
    private LocalizationLabel label = new LocalizationLabel();
    
    /**
     * Stays an empty list when the key is absent from the JSON.
     */
    @SerializedName("blacklistAppIds")
    private List<String> blacklistAppIds = new ArrayList<String>();
    
    public LocalizationLabel getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
    
    public List<String> getBlacklistAppIds() {
    	return blacklistAppIds;
    }
    
}
