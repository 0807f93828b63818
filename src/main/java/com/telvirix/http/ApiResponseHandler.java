package com.telvirix.http;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telvirix.util.HttpClientUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.http.rs.Result;

/**
 * Turns Volley output into a Result of the expected class and always calls the callback, even with
 * null.
 */
class ApiResponseHandler<T, V extends Result<T>> implements
        Response.ErrorListener, Response.Listener<String> {
    private static final String LOG_TAG = ApiResponseHandler.class
            .getSimpleName();
    private Class<V> resultClass;
    private ResultCallback<V> resultCallback;

    public ApiResponseHandler(Class<V> resultClass,
                              ResultCallback<V> resultCallback) {
        this.resultClass = resultClass;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        V result = null;
        try {
            // Needs the result class to have a public no-argument constructor; otherwise the
            // callback gets null.
            result = resultClass.newInstance();
            if (error.networkResponse != null) {
                result.setResult_code(error.networkResponse.statusCode);
            } else {
                // No HTTP response arrived.
                result.setResult_code(ErrorMessages.NETWORK_ERROR_CODE);
            }

        } catch (InstantiationException e) {
            LogUtils.error(LOG_TAG, LogUtils.getStackTraceString(e));
        } catch (IllegalAccessException e) {
            LogUtils.error(LOG_TAG, LogUtils.getStackTraceString(e));
        }

        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
    }

    @Override
    public void onResponse(String response) {
        LogUtils.debug("test","response = " + response);
        V result = null;
        try {
            // An empty body is treated the same as unparsable JSON and gets PARSE_ERROR_CODE.
            if (TextUtils.isEmpty(response)) {
                throw new Exception("response is null");
            }
            result = HttpClientUtils.parseJson(response, resultClass);
        } catch (Exception e) {
            LogUtils.info(LOG_TAG, LogUtils.getStackTraceString(e));
            try {
                result = resultClass.newInstance();
                result.setResult_code(ErrorMessages.PARSE_ERROR_CODE);
            } catch (InstantiationException e2) {
                LogUtils.error(LOG_TAG, LogUtils.getStackTraceString(e2));
            } catch (IllegalAccessException e2) {
                LogUtils.error(LOG_TAG, LogUtils.getStackTraceString(e2));
            }
        }

        if (resultCallback != null) {
            resultCallback.onResult(result);
        }

    }
}
