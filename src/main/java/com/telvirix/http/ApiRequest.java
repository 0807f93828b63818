package com.telvirix.http;

import com.telvirix.http.rs.Result;
import com.telvirix.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One paged API call whose parameters are kept between page loads.
 */
public class ApiRequest<D extends Result> {
    private static final String LIMIT_KEY = "limit";
    private static final String OFFSET_KEY = "offset";
    public String url;
    /**
     * 参数
     */
    public final Map<String, String> params;
    /**
     * 回调
     */
    public ResultCallback<D> callback;
    public Class<D> resultClass;
    /**
     * 当前页
     */
    public int page;
    /**
     * 每页数量
     */
    public int pageSize = -1;
    /**
     * 是否有更多页数
     */
    public boolean hasMore;
    /**
     * Copied into the offset parameter once, in the constructor; paging never changes it
     * afterwards.
     */
    public int offset;
    private String tag;
    /**
     * 参数名
     */
    public String[] paramNames;

    private int maxRetries = 2;
    /**
     * 请求工厂
     */
    private final RequestFactory requestFactory;

    public ApiRequest(RequestFactory requestFactory, String url,
                      String[] paramNames,
                      Class<D> resultClass,
                      BaseRequest.RequestCallback<D> callback) {
        this.url = url;
        this.paramNames = paramNames;
        this.callback = callback;
        this.requestFactory = requestFactory;
        this.resultClass = resultClass;
        // The callback keeps a link back to this request and supplies its tag, so it must not be
        // null.
        callback.setRequest(this);
        tag = callback.getRequestName();
        params = new HashMap<>();
    }

    public String getTag() {
        return tag;
    }

    public ApiRequest(RequestFactory requestFactory, String url,
                      String[] paramNames, Class<D> resultClass,
                      BaseRequest.RequestCallback<D> callback, int offset, int pageSize) {
        this(requestFactory, url, paramNames, resultClass, callback);
        this.pageSize = pageSize;
        this.offset = offset;
        // At this point page is always 0, so limit starts as "0" whatever pageSize is.
        params.put(LIMIT_KEY, page + "");
        params.put(OFFSET_KEY, this.offset + "");
    }

    /**
     * Values pair with paramNames by position; passing more values than names throws. Values that
     * are neither String nor Integer are skipped without a message.
     */
    public void setParams(Object... p) {
        for (int i = 0; i < p.length; ++i) {
            Object arg = p[i];
            if (arg instanceof String) {
                String argS = (String) arg;
                params.put(paramNames[i], argS);
            } else if (arg instanceof Integer) {
                Integer argI = (Integer) arg;
                params.put(paramNames[i], "" + argI);
            }
        }
    }

    /**
     * Resets to page 0 and sets hasMore to true so that loadNextPage can go on.
     */
    public void loadFirstPage() {
        page = 0;
        hasMore = true;
        params.put(LIMIT_KEY, page + "");
        requestFactory.submitRequest(this);
    }

    /**
     * Nothing here clears hasMore, so paging stops only when other code sets it to false.
     */
    public void loadNextPage() {
        if (hasMore) {
            page++;
            // The limit parameter holds the page number; offset stays the same.
            params.put(LIMIT_KEY, page + "");
            requestFactory.submitRequest(this);
        }
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
