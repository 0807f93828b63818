package com.telvirix.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.StringRequest;
import com.telvirix.DamiTVAPP;
import com.telvirix.http.rs.Result;
import com.telvirix.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs the form params to the url; the body and any error go to the ApiResponseHandler.
 */
public class TelvirixRequest<T, V extends Result<T>> extends StringRequest {
    private final Context context;
    /**
     * Holds only the non-null entries copied from the caller's map.
     */
    private final Map<String, String> params = new HashMap<String, String>();

    public TelvirixRequest(Context context, String url, Map<String, String> params,
                           ApiResponseHandler<T, V> handler) {
        super(Method.POST, url, handler, handler);
        this.context = context;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Volley cannot encode a null value.
                if (entry.getValue() != null) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Identifies the caller like ForumActivity does. NO_WRAP because a line break is not allowed
     * in a header value.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copied because Volley's default header map cannot be modified.
        Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
        // The saved user: the session's copy from /user/detail_info carries no credentials.
        User user = ((DamiTVAPP) context.getApplicationContext()).loadUser();
        // No saved username means no Authorization header.
        if (!TextUtils.isEmpty(user.getUsername())) {
            // The value is Base64 of username, "&" and password, on one line.
            headers.put("Authorization", Base64.encodeToString((user.getUsername() + "&" + user.getUserpwd()).getBytes(), Base64.NO_WRAP));
        }
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        // Volley sends these as the form-encoded POST body.
        return params;
    }
}
