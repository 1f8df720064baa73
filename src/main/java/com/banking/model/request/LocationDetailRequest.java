/*
 * Builds a location lookup URL from a LocationDetailInfoObj and parses the reply with
 * LocationDataParser. The query text is appended straight after the formatted location_detail_url
 * template. It holds either a coordinate pair or an encoded address search.
 */
package com.banking.model.request;

import com.banking.model.parsers.LocationDataParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.request.beans.LocationDetailInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LocationDetailRequest extends GatewayServiceRequest {

    public LocationDetailRequest() {
        this.setMethodType(2);
    }

    @Override
    public String getURL() {

        LocationDetailInfoObj obj = (LocationDetailInfoObj) this.mBaseInfoObj;
        String template = AppUtils.getFormattedString(R.string.location_detail_url, obj.getFiid());

        // Coordinates are used only when both are present. For example, latitude 40.1 and
        // longitude -75.2 append "latitude=40.1&longitude=-75.2". With latitude alone, the code
        // falls through to the address branch.
        if (obj.getLatitude() != null && obj.getLongitude() != null) {
            template += "latitude=" + obj.getLatitude() + "&longitude=" + obj.getLongitude();
        } else {
            String addressLine = obj.getAddressLine();
            if (addressLine != null) {
                try {
                    // Form-encoding turns spaces into "+" and commas into "%2C", so "1 Main St,
                    // Town" becomes "1+Main+St%2C+Town".
                    addressLine = URLEncoder.encode(addressLine, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Ignore
                }

                // With no coordinates and no address, nothing is appended and the bare template is
                // requested.
                template += "search=" + addressLine;
            }
        }

        String strUrl = mStrBaseUrl + template;
        return strUrl;
    }

    @Override
    public ResponseHandler getResponseHandler(String responseBody) {
        return new LocationDataParser();
    }
}
