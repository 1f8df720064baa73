/*
 * Reads a login status response whose first error message may carry a JSON object with an MFA
 * status and attempt count. Once Simple has parsed the response, build starts the MFA status from
 * the status message. It then overrides the status, and the attempt count, from that JSON when it
 * is present.
 */
package com.banking.model.datacontainer;

import android.text.TextUtils;

import com.banking.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * <code>ClientCredentialDataContainer</code> The class handles the parsing of User login and Password into object of
 * this using simple framework.
 */

@Root(name = "Status", strict = false)
public class ClientCredentialDataContainer extends ErrorDataContainer {

    /**
     * Empty string rather than null after build when the response has no status message.
     */
    private String mMfaStatus;
    /**
     * Stays 0 unless the error message JSON supplies an attempts value.
     */
    private int mAttemptCount;

    public String getMFAStatus() {
        return mMfaStatus;
    }

    public int getAttemptCount() {
        return mAttemptCount;
    }

    @Override
    public String getErrorMessage() {

        // Returns the first message as it is, without the label-prefix stripping the parent
        // applies, and returns an empty string when there are no messages.
        return mErrorMessages.size() > 0 ? mErrorMessages.get(0) : "";

    }

    /**
     * Runs after Simple has filled the inherited fields, so mStatusMessage and mErrorMessages are
     * already set here.
     */
    @Commit
    private void build() {
        mMfaStatus = !TextUtils.isEmpty(mStatusMessage) ? mStatusMessage : "";
        String errorMessage = getErrorMessage();
        if (!TextUtils.isEmpty(errorMessage)) {
            try {
                // Only messages mentioning mfaStatus are parsed. For example,
                // {"mfaStatus":"DENIED","attempts":2} gives status DENIED and count 2. If attempts
                // is missing, the status is still replaced but the count stays 0.
                if (errorMessage.contains("mfaStatus")) {
                    JSONObject jObject = (JSONObject) new JSONTokener(errorMessage).nextValue();
                    mMfaStatus = jObject.getString("mfaStatus");
                    mAttemptCount = jObject.getInt("attempts");
                }
            } catch (JSONException exception) {
                new StringBuilder("JSONException: ").append(exception.getMessage());
                AppUtils.checkLoggingEnabled();
            }

        }
    }
}
