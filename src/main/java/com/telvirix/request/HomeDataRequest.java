/*
 * Loads the home screen's data as a chain of three requests: the banner ads, then the ranking
 * index, then a paged list of active items. The first two are gates, so each result is passed to
 * the presenter before the next request starts.
 */
package com.telvirix.request;

import com.telvirix.http.ApiRequest;
import com.telvirix.http.rs.ActiveInfoResultList;
import com.telvirix.http.rs.AdResultList;
import com.telvirix.http.rs.RankResultList;
import com.telvirix.presenter.BasePresenter;

public class HomeDataRequest extends BaseRequest {

    public static final String AD_LIST_METHOD = "loadAdList";
    public static final String RANKING_INDEX_METHOD = "loadRankingIndex";
    public static final String ACTIVE_LIST_METHOD = "getActiveList";

    private static final int PAGE_SIZE = 10;
    private static final String CHANNEL_TYPE = "2";
    private static final String BANNER_CHANNEL = "discover_banner";
    /**
     * This field has no initializer, so the value assigned in createRequests during the superclass
     * constructor is not overwritten afterwards.
     */
    private ApiRequest<ActiveInfoResultList> activeListRequest;

    /**
     * These final constant fields are compile-time constants, so their values are already usable
     * while the superclass constructor runs createRequests.
     */
    private final int adCount = 5;
    private final int rankCount = 5;

    public HomeDataRequest(BasePresenter api) {
        super(api);
    }

    @Override
    protected void createRequests() {

        RequestCallback<AdResultList> adCallback = new RequestCallback<AdResultList>(AD_LIST_METHOD, null);
        ApiRequest<AdResultList> adRequest = client.getAdList(adCount, -1, BANNER_CHANNEL, adCallback);
        // A max retries of 1 makes this request a gate: startRequests stops here, and the rank
        // request starts only after the ad list succeeds.
        adRequest.setMaxRetries(1);

        RequestCallback<RankResultList> rankCallback = new RequestCallback<RankResultList>(RANKING_INDEX_METHOD, null);
        ApiRequest<RankResultList> rankRequest = client.getRankList(rankCount, -1, 1, 1, rankCallback);
        rankRequest.setMaxRetries(1);


        PagedCallback activeCallback = new PagedCallback
                (ACTIVE_LIST_METHOD, "");
        // This request is not marked with a max retries of 1, so nothing is chained after it, and
        // it is the only paged request in the list.
        activeListRequest = client.getActiveInfoList(PAGE_SIZE, 0, CHANNEL_TYPE, 5, activeCallback);


        addRequest(adRequest);
        addRequest(rankRequest);
        addRequest(activeListRequest);
    }
}
