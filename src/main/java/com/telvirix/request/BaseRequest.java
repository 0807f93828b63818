/*
 * Runs a subclass's ordered list of API requests and reports each result to a presenter. The
 * constructor builds the list through createRequests and starts it at once. Loading walks the list
 * in order and stops after the first request whose max retries is 1. When that request succeeds,
 * startNextRequest starts the one after it, so such requests act as gates in a chain. The
 * callbacks set paging state on their request, and reloadFailed uses that state to load next pages
 * or tell the presenter to reset.
 */
package com.telvirix.request;

import com.telvirix.http.ApiRequest;
import com.telvirix.http.RequestFactory;
import com.telvirix.http.rs.Result;
import com.telvirix.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequest {

    /**
     * One list per request chain: a second page gets its own requests and callbacks, not the
     * first page's.
     */
    protected final List<ApiRequest> requests = new ArrayList<>();

    protected BasePresenter api;

    protected RequestFactory client;

    protected abstract void createRequests();

    /**
     * createRequests runs inside the superclass constructor, so subclass fields with initializers
     * have not been assigned yet when it runs.
     */
    public BaseRequest(BasePresenter api) {
        this.api = api;
        client = new RequestFactory();
        createRequests();
        startRequests();
    }

    protected void addRequest(ApiRequest r) {
        requests.add(r);
    }

    /**
     * Example with HomeDataRequest: only the ad list starts, because its max retries is 1. Each
     * later request waits for the one before it to succeed.
     */
    public void startRequests() {
        for (ApiRequest r : requests) {
            r.loadFirstPage();
            if (r.getMaxRetries() == 1) {
                break;
            }
        }
    }

    /**
     * When no request has more pages, the presenter is told to reset its paging instead.
     */
    public void reloadFailed() {
        boolean reset = true;
        for (ApiRequest r : requests) {
            if (r.hasMore) {
                r.loadNextPage();
                reset = false;
            }
        }
        if(reset){
            api.resetPage();
        }
    }

    protected void onRequestFailed(String request, Result result, String extra){

    }

    protected <T extends Result> void startNextRequest(String requestName, T result, String extra) {
        if (requestName != null) {
            for (int i = 0;i < requests.size();i++) {
                ApiRequest next = requests.get(i);
                if (requestName.equals(next.getTag())) {
                    // The next request is chained only when this one is a gate (max retries 1) and
                    // its callback has already cleared hasMore. A failure at any gate stops the
                    // rest of the chain.
                    if (next.getMaxRetries() == 1 && !next.hasMore) {
                        if (i + 1 < requests.size()) {
                            ApiRequest r = requests.get(i + 1);
                            r.loadFirstPage();
                        }
                    }
                    break;
                }
            }
        }
    }

    public class RequestCallback<T extends Result> implements com.telvirix.http.ResultCallback<T>{

        protected String requestName;
        protected String extra;
        protected T result;
        protected ApiRequest request;

        public String getRequestName() {
            return requestName;
        }

        public RequestCallback(String requestName, String extra) {
            this.requestName = requestName;
            this.extra = extra;
        }

        @Override
        public void onResult(T result) {
            onResult(requestName, result, extra);
        }

        /**
         * The request must be set through setRequest before the first result arrives. Any result,
         * success or failure, marks a plain request as having no more pages.
         */
        protected void onResult(String requestName, T result, String extra){
            request.hasMore = false;
            if(result.isSuccess()){
                startNextRequest(requestName, result, extra);
                api.onSuccess(requestName, result, extra);
            }else{
                onRequestFailed(requestName, result, extra);
                api.onFailure(requestName, result, extra);
            }
        }

        public void setRequest(ApiRequest request){
            this.request = request;
        }
    }

    public class PagedCallback<D, T extends Result<List<D>>> extends RequestCallback<T>{

        public PagedCallback(String requestName, String extra) {
            super(requestName, extra);
        }

        @Override
        protected void onResult(String requestName, T result, String extra){
            if(result.isSuccess()){
                // The first page, or a reload from page 0, replaces the kept result. Later pages
                // are appended to its data list.
                if(this.result == null || request.page == 0){
                    this.result = result;
                }
                List<D> data = result.getResult_data();

                // Paging stops on a short page, when pageSize is -1, or when page has reached a
                // positive pageSize.
                if(data.size() < request.offset || request.pageSize == -1 || (request.pageSize > 0) && (request.page >= request.pageSize)){
                    request.hasMore = false;
                }
                if(request.page > 0){
                    this.result.getResult_data().addAll(data);
                }
                startNextRequest(requestName, this.result, extra);
                api.onSuccess(requestName, this.result, extra);
            }else{
                // Undoes one step of the page counter, so it stays on the last page that loaded
                // successfully.
                if (request.page > 0){
                    request.page--;
                }
                BaseRequest.this.onRequestFailed(requestName, result, extra);
                api.onFailure(requestName, result, extra);
            }
        }
    }

}
