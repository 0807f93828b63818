package com.telvirix.http;

import android.content.Context;

import com.telvirix.http.rs.Result;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A TelvirixRequest that MultipartHttpStack sends as a multipart body when it has files.
 */
public class MultipartRequest<T, V extends Result<T>> extends TelvirixRequest<T, V> {
    private final Map<String, File> fileParts = new HashMap<String, File>();

    public MultipartRequest(Context context, String url, Map<String, String> params,
                            ApiResponseHandler<T, V> handler) {
        super(context, url, params, handler);
    }

    /**
     * A key added twice keeps only the last file. Without any file, the request goes out as the
     * plain form POST.
     */
    public void addFile(String key, File file) {
        fileParts.put(key, file);
    }

    public Map<String, File> getFileParts() {
        return fileParts;
    }

    @Override
    public String getParamsEncoding() {
        return super.getParamsEncoding();
    }

    /**
     * Null with files, so the multipart entity sets its own Content-Type with the boundary.
     */
    @Override
    public String getBodyContentType() {
        return fileParts.isEmpty() ? super.getBodyContentType() : null;
    }
}
