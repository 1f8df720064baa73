/*
 * Holds an error reply read by Gson: a status message and a list of per-error details, each
 * matched to its JSON key by @SerializedName. Fields are filled only through reflection and read
 * through getters; a key missing from the JSON leaves its field null.
 */
package com.banking.model.JSON;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Error document of the JSON services (configuration), read by Gson.
 */
public class JSONError {

    @SerializedName("statusMessage")
    private String statusMessage;

    @SerializedName("errorInfo")
    private List<ErrorInfo> errorInfo;

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<ErrorInfo> getErrorInfo() {
        return errorInfo;
    }

    /**
     * One errorInfo element; the error code is kept as a String, not parsed.
     */
    public static class ErrorInfo {

        @SerializedName("errorType")
        private String errorType;

        @SerializedName("errorCode")
        private String errorCode;

        @SerializedName("errorMessage")
        private String errorMessage;

        public String getErrorType() {
            return errorType;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
