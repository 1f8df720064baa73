/*
 * Gson model of one navigation entry: an id, a type, a localized label, an icon reference and a
 * URL. Each field starts as an empty value, so the getters return non-null unless the JSON sets a
 * key to null.
 */
package com.banking.model.JSON;

import com.google.gson.annotations.SerializedName;

public class NavigationLink {

    @SerializedName("id")
    private String id = "";

    @SerializedName("type")
    private String type = "";

    @SerializedName("label")
    private LocalizationLabel label = new LocalizationLabel();    

    @SerializedName("icon")
    private String icon = "";
    
    @SerializedName("url")
    private String url = "";
    
    public String getType() {
        return type;
    }
    
    public String getId() {
        return id;
    }
    
    public LocalizationLabel getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }
    
    public String getUrl() {
    	return url;
    }
}
