package com.telvirix.http;

import com.android.volley.RequestQueue;
import com.telvirix.DamiTVAPP;
import com.telvirix.config.AppConfig;
import com.telvirix.http.rs.ActiveInfoResultList;
import com.telvirix.http.rs.AdResultList;
import com.telvirix.http.rs.RankResultList;
import com.telvirix.http.rs.Result;
import com.telvirix.request.BaseRequest;
import com.telvirix.util.LogUtils;

/**
 * Builds paged API requests and puts them on the app's shared Volley queue.
 */
public class RequestFactory {

    private static final String TYPE_KEY = "type";

    private final RequestQueue requestQueue;

    public RequestFactory() {
        // Needs the application instance to exist with its queue already set up before this
        // constructor runs.
        requestQueue = DamiTVAPP.getInstance().requestQueue;
    }

    public ApiRequest<AdResultList> getAdList(int page, int pageSize,
                                              String ad_position_sign,
                                              BaseRequest.RequestCallback<AdResultList> callback) {
        // The two int arguments go to the ApiRequest constructor's offset and pageSize slots, in
        // that order.
        ApiRequest<AdResultList> request = new ApiRequest<>(this, ApiPaths.AD_LIST_PATH, new String[]{"ad_position_sign"}, AdResultList.class, callback, page, pageSize);
        request.setParams(ad_position_sign);
        return request;
    }

    public ApiRequest<ActiveInfoResultList> getActiveInfoList(int page, int pageSize,
                                                               String type, int activity_video_list_limit,
                                              BaseRequest.RequestCallback<ActiveInfoResultList> callback) {
        ApiRequest<ActiveInfoResultList> request = new ApiRequest<>(this, ApiPaths.HOT_ACTIVITY_INDEX_PATH, new String[]{TYPE_KEY, "activity_video_list_limit"}, ActiveInfoResultList.class, callback, page, pageSize);
        // The order of these values must match the order of the name array given above, since
        // setParams pairs them by index.
        request.setParams(type, activity_video_list_limit);
        return request;
    }

    public ApiRequest<RankResultList> getRankList(int page, int pageSize,
                                                  int type, int cycle,
                                              BaseRequest.RequestCallback<RankResultList> callback) {
        ApiRequest<RankResultList> request = new ApiRequest<>(this, ApiPaths.RANKING_INDEX_PATH, new String[]{TYPE_KEY, "cycle"}, RankResultList.class, callback, page, pageSize);
        request.setParams(type, cycle);
        return request;
    }
    public final <T, V extends Result<T>> void submitRequest(
            ApiRequest<V> request) {
        // Logs every parameter value of each request.
        LogUtils.info("xx", request.params.entrySet().toString());
        // The final URL is the configured host followed by the path, so each path must begin with
        // a slash.
        TelvirixRequest<T, V> telvirixRequest = new TelvirixRequest<T, V>(DamiTVAPP.getInstance(), AppConfig.apiHost
                + request.url, request.params, new ApiResponseHandler<T, V>(
                request.resultClass, request.callback));
        requestQueue.add(telvirixRequest);
    }



}
