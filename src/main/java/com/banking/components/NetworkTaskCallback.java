/*
 * Handles the network result for one RequestTask, which shares its owner's pendingTasks map,
 * listener and stored data. parseResponse accepts only responses whose transaction id header
 * matches the request's. For each key it stores either an error or a processed response in the
 * owner. onSuccess and onError then remove the task's key from pendingTasks and notify the owner's
 * listener. A cancelled task is skipped at each step.
 */
package com.banking.components;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.http.HttpResponse2;
import com.banking.model.parsers.ResponseHandler;
import com.banking.utils.AppUtils;
import com.di.mobilesdk.network.ResponseCallback;
import com.ifs.banking.fiid1140.R;

final class NetworkTaskCallback implements ResponseCallback {
    final RequestTask task;

    NetworkTaskCallback(RequestTask task) {
        this.task = task;
    }

    @Override
    public final Object parse(NetworkResponse response) {
        return parseResponse(response);
    }

    @Override
    public final void onSuccess(Object result) {
        // parseResponse returns null on every rejection or failure, so a null or empty result is
        // reported as a load failure for the key.
        String responseStr = (String) result;

        // A cancelled task's entry went with cancelAll. Removal is guarded by the pendingTasks
        // map's own lock.
        if (task.isCancelled()) {
            return;
        }

        synchronized (task.owner.pendingTasks) {
            task.owner.pendingTasks.remove(task.cacheKey);
        }

        // A detached owner gets no callback.
        if (task.owner.listener == null) {
            return;
        }

        if (TextUtils.isEmpty(responseStr)) {
            task.owner.listener.onImageLoadFailed(task.cacheKey);
        } else {
            // A non-empty result means the processed response was already handed to owner.fetch
            // during parsing.
            task.owner.remove(task.cacheKey);
        }
    }

    @Override
    public final void onError(VolleyError error) {
        // The error container is built before the cancellation check, so it is created even for a
        // cancelled task.
        ErrorDataContainer errorData = new ErrorDataContainer();
        errorData.setErrorMessage(AppUtils.getStringResource(R.string.Network_Error));

        if (task.isCancelled()) {
            return;
        }

        synchronized (task.owner.pendingTasks) {
            task.owner.pendingTasks.remove(task.cacheKey);
        }

        if (task.owner.listener == null) {
            return;
        }

        // The network error message is stored under the key before the listener is told of the
        // failure.
        task.owner.store(task.cacheKey, errorData);
        task.owner.listener.onImageLoadFailed(task.cacheKey);
    }

    private String parseResponse(NetworkResponse response) {
        ErrorDataContainer errorData = new ErrorDataContainer();
        byte[] data;

        // A task cancelled before parsing gets a null result and nothing stored.
        if (task.isCancelled()) {
            return null;
        }

        try {
            ResponseHandler responseHandler;

            String requestTid;
            String responseTid;

            boolean flag = false;

            // Only accept a response whose transaction id matches the request's.
            if (response != null) {
                requestTid = task.headers.get(AppUtils.getStringResource(R.string.intuit_tid));
                responseTid = response.headers.get(AppUtils.getStringResource(R.string.intuit_tid));
                // Both ids must be non-empty and equal; a null response or a missing id returns
                // null with no error stored. A request id "a1" with a response id "a2" is
                // rejected.
                flag = !TextUtils.isEmpty(requestTid) && !TextUtils.isEmpty(responseTid)
                        && requestTid.equals(responseTid);
            }

            if (!flag) {
                return null;
            }

            // Get response handler.
            responseHandler = task.requestCreator.getResponseHandler(null);

            // An empty body is treated as no body, which leads to the "Unable to download" error
            // below.
            if (response.data == null || response.data.length <= 0) {
                data = null;
            } else {
                data = response.data;
            }

            HttpResponse2 httpResponse = new HttpResponse2(task.requestCreator.getMethodType(), response.statusCode, null, response.headers, data);
            // With a non-success status, the parsed error response is stored under the key and
            // null is returned, whether or not there is a body.
            if (!RequestTask.isSuccessStatus(httpResponse.statusCode)) {
                task.owner.store(task.cacheKey, RequestTask.parseErrorResponse(httpResponse));
                return null;
            }

            if (data != null) {
                // The handler processes the response before owner.fetch receives it with the key.
                responseHandler.processResponse(httpResponse);
                task.owner.fetch(task.cacheKey, responseHandler);
            } else {
                errorData.setErrorMessage(AppUtils.getStringResource(R.string.Unable_to_download));
                task.owner.store(task.cacheKey, errorData);
                return null;
            }

            // onSuccess checks only whether this string is empty.
            return response.toString();
        } catch (Exception ex) {
            // Any exception while parsing, including one from the response handler, stores "Unable
            // to download" under the key.
            errorData.setErrorMessage(AppUtils.getStringResource(R.string.Unable_to_download));
            task.owner.store(task.cacheKey, errorData);
            return null;
        }
    }
}
