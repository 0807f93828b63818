/*
 * Builds a parameter map for each server endpoint and sends it as a Volley request to
 * AppConfig.apiHost followed by a fixed path. Each reply goes to an ApiResponseHandler, which is
 * given the expected Result subclass and the caller's callback. One lazily created instance is
 * shared, and every getInstance call overwrites its request tag with the calling Context's simple
 * class name. Requests sent through sendRequestWithCallback carry that tag, so bindContext can
 * cancel them later. Login wraps the caller's callback in LoginCallback, which on success stores
 * the server user and queues push-token, gift-list and last-house-info requests before passing the
 * result on.
 */
package com.telvirix.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telvirix.DamiTVAPP;
import com.telvirix.SessionController;
import com.telvirix.config.AppConfig;
import com.telvirix.http.rs.ActiveInfoResultList;
import com.telvirix.http.rs.AdCateResultList;
import com.telvirix.http.rs.AdResultList;
import com.telvirix.http.rs.AddUpResult;
import com.telvirix.http.rs.AlbumListResult;
import com.telvirix.http.rs.AlbumResult;
import com.telvirix.http.rs.AnchorInfoResult;
import com.telvirix.http.rs.CheckinResult;
import com.telvirix.http.rs.CloudVideoResultList;
import com.telvirix.http.rs.CommentResult;
import com.telvirix.http.rs.CommentResultList;
import com.telvirix.http.rs.EndLiveAfterInfoResult;
import com.telvirix.http.rs.FocusStateResultList;
import com.telvirix.http.rs.FousLiveListResult;
import com.telvirix.http.rs.GetNoticeResult;
import com.telvirix.http.rs.GiftResultList;
import com.telvirix.http.rs.GiveGiftResult;
import com.telvirix.http.rs.GoddessIndexResultList;
import com.telvirix.http.rs.GoddessNewsResultList;
import com.telvirix.http.rs.GoddessStoryDetailResult;
import com.telvirix.http.rs.GuessYouLikeResultList;
import com.telvirix.http.rs.HotActivityResult;
import com.telvirix.http.rs.LiveInfoResult;
import com.telvirix.http.rs.LiveVideoResult;
import com.telvirix.http.rs.LiveVideoResultList;
import com.telvirix.http.rs.MessageResultList;
import com.telvirix.http.rs.MessageTypeResult;
import com.telvirix.http.rs.NearFriendResultList;
import com.telvirix.http.rs.OrderDetailResult;
import com.telvirix.http.rs.OrderRecordResultList;
import com.telvirix.http.rs.OrderResult;
import com.telvirix.http.rs.PushTokenResult;
import com.telvirix.http.rs.QiNiuResult;
import com.telvirix.http.rs.RankResultList;
import com.telvirix.http.rs.RechargeTypeResultList;
import com.telvirix.http.rs.RecommentTagResultList;
import com.telvirix.http.rs.Result;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.http.rs.TagResultList;
import com.telvirix.http.rs.UpdateVersionResult;
import com.telvirix.http.rs.UserCompleteInfoResult;
import com.telvirix.http.rs.UserResult;
import com.telvirix.http.rs.UserResultList;
import com.telvirix.http.rs.VerifiedAnchorResult;
import com.telvirix.http.rs.VideoResultList;
import com.telvirix.http.rs.WxPayInfoResult;
import com.telvirix.http.rs.XmppConfigResult;
import com.telvirix.model.User;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.StringUtils;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds two queues: the application-wide queue, which every send helper here adds to, and a
 * separate imageQueue built on MultipartHttpStack, which bindContext and cancelAllRequests cancel
 * alongside it.
 */
public class ApiClient {

    /**
     * Created on the first getInstance call and reused from then on; nothing in this class resets
     * it to null.
     */
    private static ApiClient INSTANCE;
    private static final String TAG = ApiClient.class.getSimpleName();
    /**
     * Set once in the constructor to the application context, so the singleton does not keep the
     * Context it was first created with.
     */
    Context context;
    private RequestQueue requestQueue;
    private RequestQueue imageQueue;
    /**
     * Overwritten by every getInstance call and read each time a tagged request is built, so a
     * request carries the tag of whichever caller last called getInstance, not necessarily the
     * class that sent it.
     */
    private String requestTag;
    /**
     * Parameter keys shared by the request builders below; LIMIT, ORDER and OFFSET have package
     * access and the others are private.
     */
    static final String LIMIT = "limit";
    static final String ORDER = "order";
    static final String OFFSET = "offset";
    private static final String OID = "oid";
    private static final String TYPE = "type";
    private static final String UID = "uid";
    private static final String CID = "cid";
    private static final String ID = "id";
    private static final String CONTENT = "content";
    private static final String PID = "pid";
    private static final String AID = "aid";

    /**
     * Builds the instance with the given context only on the first call; later calls use the
     * context just to set the tag. For an activity class PlayerActivity the tag becomes
     * "PlayerActivity", and requests sent afterwards through sendRequestWithCallback carry it
     * until another getInstance call replaces it.
     */
    public static ApiClient getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ApiClient(context);
        }
        INSTANCE.setRequestTag(context.getClass().getSimpleName());
        return INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain a client.
     */
    private ApiClient(Context context) {
        this.context = context.getApplicationContext();
        // Built from the context argument as passed in, while the field above keeps only its
        // application context.
        imageQueue = Volley.newRequestQueue(context, new MultipartHttpStack(), 1);
        // Reuses the queue owned by DamiTVAPP instead of creating one, so requests from this
        // client share that queue with any other code that adds to it.
        requestQueue = DamiTVAPP.getInstance().requestQueue;
    }

    /**
     * Affects only requests built after the call; requests already queued keep the tag they were
     * given.
     */
    public void setRequestTag(String tag) {
        this.requestTag = tag;
    }

    /**
     * Cancels, on both queues, the requests tagged with this Context's simple class name, which
     * matches the tag getInstance set when that same Context called it. Requests from sendRequest
     * and uploadFile get no tag, so this does not cancel them. Two classes with the same simple
     * name share a tag and cancel each other's requests.
     */
    public void bindContext(Context context) {
        requestQueue.cancelAll(context.getClass().getSimpleName());
        imageQueue.cancelAll(context.getClass().getSimpleName());
    }

    /**
     * Cancels every pending request on both queues, which is queue-wide and not tied to any single
     * tag. The queues keep running.
     */
    public void cancelAllRequests() {
        // A filter that accepts every request. It reaches requests that cancelAll(tag) would miss,
        // including untagged ones and any that other code added to the shared application queue.
        RequestQueue.RequestFilter all = new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        };
        requestQueue.cancelAll(all);
        imageQueue.cancelAll(all);
    }

    /**
     * Variant with no callback and no tag: the handler gets a null callback, nothing is logged,
     * and only cancelAllRequests can cancel the request.
     */
    private <T, V extends Result<T>> void sendRequest(String path,
                                                      Map<String, String> params,
                                                      Class<V> returnType) {
        TelvirixRequest request = new TelvirixRequest<T, V>(context, AppConfig.apiHost +
                path, params, new ApiResponseHandler<T, V>(returnType, null));
        requestQueue.add(request);
    }

    /**
     * Every public endpoint method goes through here. The URL is apiHost with path appended
     * directly and no separator added, which is why each path below starts with "/".
     */
    private <T, V extends Result<T>> void sendRequestWithCallback(String path,
                                                                  Map<String, String> params,
                                                                  Class<V> returnType,
                                                                  ResultCallback<V> callback) {
        LogUtils.debug(TAG, AppConfig.apiHost + path);
        TelvirixRequest request = new TelvirixRequest<T, V>(context, AppConfig.apiHost +
                path, params, new ApiResponseHandler<T, V>(returnType, callback));
        // The tag must be set before add so that a later cancelAll with the same tag, as in
        // bindContext, can match the request while it is queued or running.
        request.setTag(requestTag);
        requestQueue.add(request);
    }

    /**
     * Multipart variant that attaches the file under fileKey next to the text params. It goes onto
     * the shared requestQueue and gets no tag, so bindContext cannot cancel it.
     */
    @SuppressWarnings("unchecked")
    private <T, V extends Result<T>> void uploadFile(String path,
                                                     Map<String, String> params,
                                                     String fileKey,
                                                     File file,
                                                     Class<V> returnType,
                                                     ResultCallback<V> callback) {
        MultipartRequest request = new MultipartRequest<T, V>(context, AppConfig.apiHost +
                path, params, new ApiResponseHandler<T, V>(returnType, callback));
        request.addFile(fileKey, file);
        requestQueue.add(request);
    }

    /**
     * 检查手机号是否被注册
     */
    public void checkMobileRegister(String mobile, String type, ResultCallback<SimpleResult> callback) {
        // String.valueOf on a null String yields the text "null", so a null type is sent as that
        // four-letter value rather than omitted.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("userpwd", String.valueOf(type));
        sendRequestWithCallback("/user/check_mob_register", params, SimpleResult.class, callback);
    }

    /**
     * 手机号发送验证码
     */
    public void sendSmsCode(String mobile, int type, ResultCallback<SimpleResult> callback) {
        // The int code is sent as its decimal text, for example 2 becomes "2".
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("type", String.valueOf(type));
        sendRequestWithCallback("/send_sms/send", params, SimpleResult.class, callback);
    }

    /**
     * 校验验证码并保存密码
     */
    public void checkCodeAndSave(String mobile, String userType, String code, String userpwd, String con_userpwd, ResultCallback<SimpleResult> callback) {
        // Both password fields are sent exactly as given; nothing here compares them or checks
        // them for emptiness before sending.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("type", userType);
        params.put("code", code);
        params.put("userpwd", userpwd);
        params.put("con_userpwd", con_userpwd);
        sendRequestWithCallback("/send_sms/check_code_and_save", params, SimpleResult.class, callback);
    }

    /**
     * 检查短信验证码是否正确
     */

    public void checkSmsCode(String mobile, String code, ResultCallback<SimpleResult> callback) {
        // Sends only the number and code; the reply is a SimpleResult with no user data.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("code", code);
        sendRequestWithCallback("/send_sms/check_code", params, SimpleResult.class, callback);
    }

    /**
     * 登录
     */
    public void login(final User user, ResultCallback<UserResult> callback) {
        // Sends the credential and profile fields of the given User, followed by the Umeng app key
        // and device token. Every field is put into the map as it is, null included.
        Map<String, String> params = new HashMap<String, String>();
        // The User's username is sent under the key "mobile".
        params.put("mobile", user.getUsername());
        params.put("userpwd", user.getUserpwd());
        params.put("type", user.getType());
        params.put("openid", user.getOpenid());
        params.put("sso_type", user.getSso_type());
        params.put("nick", user.getNick());
        params.put("sex", user.getSex());
        params.put("head_image_url", user.getHead_image_url());
        params.put("umeng_app_key", DensityUtils.getUmengAppKey(context));
        // The registration id is read from UmengRegistrar at call time and logged at info level
        // before being sent.
        String deveceToken = UmengRegistrar.getRegistrationId(context);
        LogUtils.info("xx", "device_token = " + deveceToken);
        params.put("umeng_device_token", deveceToken);
        // The caller's callback is wrapped, so the login side effects in LoginCallback.onResult
        // run before the caller sees the result.
        sendRequestWithCallback("/user/login", params, UserResult.class, new LoginCallback(callback, user));
    }

    /**
     * Inner class tied to the enclosing client, which apiClient exposes explicitly. It keeps the
     * submitted user until a reply arrives and then replaces it with the server's user.
     */
    class LoginCallback implements ResultCallback<UserResult> {

        final ApiClient apiClient = ApiClient.this;
        ResultCallback<UserResult> callback;
        private User user;
        /**
         * The last reply received; stored here and handed unchanged to the wrapped callback.
         */
        private UserResult result;

        public LoginCallback(ResultCallback<UserResult> callback, User user) {
            this.callback = callback;
            this.user = user;
        }

        @Override
        public void onResult(UserResult result) {
            this.result = result;
            // On failure nothing is stored and no follow-up requests are sent, but the caller is
            // still notified below.
            if (result.isSuccess()) {
                // The server user becomes the base object. It then gets the same four values that
                // login sent as mobile, userpwd, type and openid. Fields such as nick or sex come
                // from the server copy only.
                User user = result.getResult_data();
                user.setUsername(this.user.getUsername());
                user.setUserpwd(this.user.getUserpwd());
                user.setOpenid(this.user.getOpenid());
                user.setType(this.user.getType());
                // This must come before the load calls below. loadLastHouseInfo reads this.user, so
                // it needs the server user with its uid.
                this.user = user;
                // The new user is stored in both the application object and the session controller
                // before any of the follow-up requests is queued.
                DamiTVAPP.getInstance().saveUser(user);
                SessionController.getInstance(context).setUser(user);

                // Three independent requests whose replies may arrive in any order. Each callback
                // is constructed with this LoginCallback.
                loadPushToken(user);
                loadGiftList();
                loadLastHouseInfo();
            }
            // Reached for both success and failure; a null wrapped callback simply means the
            // caller ignores the result.
            if (callback != null) {
                callback.onResult(this.result);
            }
        }


        /**
         * Uses the uid of the user passed in, which onResult supplies as the server user.
         */
        public void loadPushToken(User user) {
            getPushToken(user.getUid(), new PushTokenCallback(this));
        }

        /**
         * Always asks for the first page of 20 gifts: limit 0 (the page), offset 20 (its size).
         */
        public void loadGiftList() {
            // getGiftList puts its first argument under "limit" and its second under "offset", so
            // this request carries limit=0 and offset=20.
            getGiftList(0, 20, new GiftListCallback(this));
        }

        /**
         * Sends get_last_house_info for the logged-in uid.
         */
        public void loadLastHouseInfo() {
            getLastHouseInfo(user.getUid(), new LiveInfoCallback(this));
        }

    }

    /**
     * 获取用户简单信息
     */

    public void getSimpleUserInfo(String uid, ResultCallback<UserResult> callback) {
        // Only the uid is sent; the reply is parsed as a UserResult, the same type login returns.
        Map<String, String> params = new HashMap<String, String>();
        params.put(UID, uid);
        sendRequestWithCallback("/user/simple_info", params, UserResult.class, callback);
    }

    /**
     * 获取用户详细信息
     */

    public void getUserDetail(String uid, ResultCallback<UserResult> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(UID, uid);
        sendRequestWithCallback("/user/detail_info", params, UserResult.class, callback);
    }

    /**
     * 获取用户关注列表
     */

    public void getFollowList(String uid, int limit, int offset, ResultCallback<UserResultList> callback) {
        // Arguments arrive as limit then offset, and both are sent as decimal text;
        // getLiveVideoList and getVideoList take them in the opposite order.
        Map<String, String> params = new HashMap<String, String>();
        params.put(UID, uid);
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/user/follow_list", params, UserResultList.class, callback);
    }

    /**
     * 获取用户粉丝列表
     */

    public void getFansList(String uid, int limit, int offset, ResultCallback<UserResultList> callback) {
        // Same parameters and reply type as getFollowList; only the path differs.
        Map<String, String> params = new HashMap<String, String>();
        params.put(UID, uid);
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/user/fansi_list", params, UserResultList.class, callback);
    }

    /**
     * 获取用户的关注状态
     */

    public void getFocusState(String to_uid, ResultCallback<FocusStateResultList> callback) {
        // Only the target uid is sent; no id for the current user is added here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("to_uid", to_uid);
        sendRequestWithCallback("/user/focus_state", params, FocusStateResultList.class, callback);
    }

    /**
     * 添加用户关注
     */

    public void addFollow(String to_uid, ResultCallback<FocusStateResultList> callback) {
        // Sends the same single key as getFocusState and expects the same reply type.
        Map<String, String> params = new HashMap<String, String>();
        params.put("to_uid", to_uid);
        sendRequestWithCallback("/user/add_follow", params, FocusStateResultList.class, callback);
    }

    /**
     * 取消用户关注
     */

    public void cancelFollow(String to_uid, ResultCallback<FocusStateResultList> callback) {
        // Mirrors addFollow on its own path and expects the same reply type.
        Map<String, String> params = new HashMap<String, String>();
        params.put("to_uid", to_uid);
        sendRequestWithCallback("/user/cancle_follow", params, FocusStateResultList.class, callback);
    }

    /**
     * 完善用户信息
     */

    public void updateUserInfo(User user, ResultCallback<UserCompleteInfoResult> callback) {
        // Sends nine profile fields from the given User as they are, null included; no uid is
        // among them.
        Map<String, String> params = new HashMap<String, String>();
        params.put("nick", user.getNick());
        params.put("sex", user.getSex());
        params.put("birthday", user.getBirthday());
        params.put("head_image_url", user.getHead_image_url());
        params.put("province", user.getProvince());
        params.put("city", user.getCity());
        params.put("signature", user.getSignature());
        params.put("tag", user.getTag());
        params.put("get_notice", user.getGet_notice());
        sendRequestWithCallback("/user/update_info", params, UserCompleteInfoResult.class, callback);
    }

    /**
     * 获取推荐标签
     */

    public void getRecommendTags(ResultCallback<RecommentTagResultList> callback) {
        // Passes null for params, while some other no-argument methods below pass an empty map.
        sendRequestWithCallback("/tag/get_recomment_tag", null, RecommentTagResultList.class, callback);
    }

    /**
     * 更新直播间信息
     */


    public void updateHouseInfo(String uid, String title, String imageUrl, String orientation, ResultCallback<SimpleResult> callback) {
        // The literal "uid" key here is the same string as the UID constant.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("title", title);
        params.put("image_url", imageUrl);
        params.put("orientation", orientation);
        sendRequestWithCallback("/anchor/update_house_info", params, SimpleResult.class, callback);
    }

    /**
     * 开始直播
     */

    public void startLive(String uid, String cdn, String send_notice, ResultCallback<XmppConfigResult> callback) {
        // The reply is parsed as an XmppConfigResult rather than a SimpleResult.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("cdn", cdn);
        params.put("send_notice", send_notice);
        sendRequestWithCallback("/anchor/start_live", params, XmppConfigResult.class, callback);
    }

    /**
     * 获取pushToken
     */


    public void getPushToken(String uid, ResultCallback<PushTokenResult> callback) {
        // Also called from LoginCallback.loadPushToken with the server user's uid right after a
        // successful login.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        sendRequestWithCallback("/anchor/get_push_token", params, PushTokenResult.class, callback);
    }

    /**
     * 获取直播信息
     */


    public void entryHouseInfo(String uid, ResultCallback<LiveInfoResult> callback) {
        // Sends only the uid and expects the same LiveInfoResult type as getLastHouseInfo and
        // getHouseInfo.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        sendRequestWithCallback("/anchor/entry_house_info", params, LiveInfoResult.class, callback);
    }

    /**
     * 获取上次直播封面信息
     */

    public void getLastHouseInfo(String uid, ResultCallback<LiveInfoResult> callback) {
        // Also called from LoginCallback.loadLastHouseInfo after a successful login.
        Map<String, String> params = new HashMap<String, String>();
        params.put(UID, uid);
        sendRequestWithCallback("/anchor/get_last_house_info", params, LiveInfoResult.class, callback);
    }

    /**
     * 获取直播间信息
     */

    public void getHouseInfo(String uid, ResultCallback<LiveInfoResult> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        sendRequestWithCallback("/anchor/get_house_info", params, LiveInfoResult.class, callback);
    }

    /**
     * 结束视频直播
     */

    public void endLive(String uid, int is_video, ResultCallback<EndLiveAfterInfoResult> callback) {
        // is_video is sent as decimal text, for example 1 becomes "1".
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("is_video", String.valueOf(is_video));
        sendRequestWithCallback("/anchor/end_live", params, EndLiveAfterInfoResult.class, callback);
    }

    /**
     * 获取关注的直播间列表
     */

    public void getFocusLiveList(String uid, int limit, int offset, ResultCallback<FousLiveListResult> callback) {
        // uid is always sent, even when null; limit and offset are sent as decimal text.
        Map<String, String> params = new HashMap<String, String>();
        params.put(UID, uid);
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/anchor/get_focus_list", params, FousLiveListResult.class, callback);
    }

    /**
     * 获取关注用户的视频列表
     */

    public void getFollowUserVideoList(String uid, int limit, int offset, int src_type, int cycle, ResultCallback<FousLiveListResult> callback) {
        // Adds src_type and cycle to the usual uid, limit and offset, and expects the same reply
        // type as getFocusLiveList.
        Map<String, String> params = new HashMap<String, String>();
        params.put(UID, uid);
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        params.put("src_type", String.valueOf(src_type));
        params.put("cycle", String.valueOf(cycle));
        sendRequestWithCallback("/video/follow_user_vlist", params, FousLiveListResult.class, callback);
    }

    /**
     * 获取广告分类
     */


    public void getAdCategories(String project_type, int limit, int offset, ResultCallback<AdCateResultList> callback) {
        // project_type is sent as given, even when null; limit and offset are converted to decimal
        // text.
        Map<String, String> params = new HashMap<String, String>();
        params.put("project_type", project_type);
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/advertising/get_ad_cate", params, AdCateResultList.class, callback);
    }

    /**
     * 获取广告列表
     */
    public void getAdList(String ad_position_sign, int limit, int offset, ResultCallback<AdResultList> callback) {
        // ad_position_sign is always sent here, unlike getLiveVideoList and getVideoList, where it
        // is optional.
        Map<String, String> params = new HashMap<String, String>();
        params.put("ad_position_sign", ad_position_sign);
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/advertising/get_ad_list", params, AdResultList.class, callback);
    }

    /**
     * 获取直播列表
     */

    public void getLiveVideoList(int offset, int limit, int order_type, int order_sort, String ad_position_sign, int verified_anchor, ResultCallback<LiveVideoResultList> callback) {
        // Note the order: offset comes before limit in this signature. Five int values are always
        // sent, and ad_position_sign only when present.
        Map<String, String> params = new HashMap<String, String>();
        params.put(OFFSET, String.valueOf(offset));
        params.put(LIMIT, String.valueOf(limit));
        params.put("order_type", String.valueOf(order_type));
        params.put("order_sort", String.valueOf(order_sort));
        params.put("verified_anchor", String.valueOf(verified_anchor));
        // TextUtils.isEmpty is true for both null and "", so the key is left out in either case:
        // "" gives five keys and "home" gives six.
        if (!TextUtils.isEmpty(ad_position_sign)) {
            params.put("ad_position_sign", ad_position_sign);
        }
        sendRequestWithCallback("/anchor/get_live_list", params, LiveVideoResultList.class, callback);
    }

    /**
     * 获取云直播列表
     */

    public void getVideoList(int offset, int limit, int sort, int desc, String adPositionSign, String activityId, ResultCallback<LiveVideoResultList> callback) {
        // sort and desc are always sent. ad_position_sign and activity_id are each added only when
        // non-empty, so calling with two nulls sends just four keys.
        Map<String, String> params = new HashMap<String, String>();
        params.put(OFFSET, String.valueOf(offset));
        params.put(LIMIT, String.valueOf(limit));
        params.put("sort", String.valueOf(sort));
        params.put("desc", String.valueOf(desc));
        if (!TextUtils.isEmpty(adPositionSign)) {
            params.put("ad_position_sign", adPositionSign);
        }
        if (!TextUtils.isEmpty(activityId)) {
            params.put("activity_id", activityId);
        }
        sendRequestWithCallback("/video/get_list", params, LiveVideoResultList.class, callback);
    }

    /**
     * 带有时间查询属性的 - 获取云直播列表
     */

    public void getVideoListWithCycle(int offset, int limit, int sort, int desc, String adPositionSign, String activityId, int cycle, int srcType, ResultCallback<LiveVideoResultList> callback) {
        // Uses the same path as getVideoList with the same optional keys, plus cycle and src_type,
        // which are always added.
        Map<String, String> params = new HashMap<String, String>();
        params.put(OFFSET, String.valueOf(offset));
        params.put(LIMIT, String.valueOf(limit));
        params.put("sort", String.valueOf(sort));
        params.put("desc", String.valueOf(desc));
        if (!TextUtils.isEmpty(adPositionSign)) {
            params.put("ad_position_sign", adPositionSign);
        }
        if (!TextUtils.isEmpty(activityId)) {
            params.put("activity_id", activityId);
        }
        params.put("cycle", String.valueOf(cycle));
        params.put("src_type", String.valueOf(srcType));

        sendRequestWithCallback("/video/get_list", params, LiveVideoResultList.class, callback);
    }

    /**
     * 获取视频详情
     */

    public void getVideoDetail(String vid, ResultCallback<LiveVideoResult> callback) {
        // Sends the video id under "vid" and expects a single LiveVideoResult.
        Map<String, String> params = new HashMap<String, String>();
        params.put("vid", vid);
        sendRequestWithCallback("/video/detail", params, LiveVideoResult.class, callback);
    }

    /**
     * 获取一周最佳视频列表
     */


    public void getBestWeekVideos(int offset, int limit, String uid, ResultCallback<LiveVideoResultList> callback) {
        // uid is put even when null; offset comes before limit, as in getLiveVideoList.
        Map<String, String> params = new HashMap<String, String>();
        params.put(OFFSET, String.valueOf(offset));
        params.put(LIMIT, String.valueOf(limit));
        params.put("uid", uid);
        sendRequestWithCallback("/video/get_best_week_video", params, LiveVideoResultList.class, callback);
    }

    /**
     * 获取热门活动
     */

    public void getHotActivities(ResultCallback<HotActivityResult> callback) {
        // Passes null params; the reply is one HotActivityResult, not a list.
        sendRequestWithCallback("/hot_activity", null, HotActivityResult.class, callback);
    }

    /**
     * 获取图片上传token
     */

    public void getImageUploadToken(String key, ResultCallback<QiNiuResult> callback) {
        // The caller-chosen key is sent as is, and the reply is parsed as a QiNiuResult.
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        sendRequestWithCallback("/upload/get_img_token", params, QiNiuResult.class, callback);
    }

    /**
     * 获取视频上传token
     */
    public void getVideoUploadToken(String key, ResultCallback<QiNiuResult> callback) {
        // Same shape as getImageUploadToken, but on the video token path.
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        sendRequestWithCallback("/upload/get_video_token", params, QiNiuResult.class, callback);
    }

    /**
     * 上传视频数据, 生成云直播视频
     */
    public void saveVideoData(String key, String persistentId, String title, String duration, String imageUrl,
                              String size, String orientation, String active_id,
                              ResultCallback<LiveVideoResult> callback) {
        // All values are strings passed through unchanged. The only optional key is activity_id,
        // which comes from the active_id argument.
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        params.put("persistentId", persistentId);
        params.put("title", title);
        params.put("duration", duration);
        params.put("image_url", imageUrl);
        params.put("size", size);
        // Left out whenever StringUtils.isBlank reports the value blank; otherwise it is sent
        // under "activity_id", not under the parameter's own name.
        if (!StringUtils.isBlank(active_id)) {
            params.put("activity_id", active_id);
        }
        params.put("orientation", orientation);

        sendRequestWithCallback("/upload/save_video_data", params, LiveVideoResult.class, callback);
    }

    /**
     * 获取排行榜
     */
    public void getRankList(int type, int cycle, int limit, int offset,
                            ResultCallback<RankResultList> callback) {
        // type and cycle are ints sent as decimal text, for example type 1 and cycle 2 become "1"
        // and "2".
        Map<String, String> params = new HashMap<String, String>();
        params.put(TYPE, String.valueOf(type));
        params.put("cycle", String.valueOf(cycle));
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/ranking/index", params, RankResultList.class, callback);
    }

    /**
     * 获取猜你喜欢列表
     */
    public void getGuessYouLike(int limit, int offset,
                                ResultCallback<GuessYouLikeResultList> callback) {
        // Sends only paging values; no user id is added here.
        Map<String, String> params = new HashMap<String, String>();
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/recommend/guess_you_like", params, GuessYouLikeResultList.class, callback);
    }

    /**
     * 获取附近朋友列表
     */
    public void getNearbyFriends(int limit, int offset,
                                 ResultCallback<NearFriendResultList> callback) {
        // Same shape as getGuessYouLike on a different path and reply type.
        Map<String, String> params = new HashMap<String, String>();
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/recommend/get_closest", params, NearFriendResultList.class, callback);
    }

    /**
     * 检查用户是否已认证
     */
    public void checkVerifiedAnchor(String uid, ResultCallback<VerifiedAnchorResult> callback) {
        sendRequestWithCallback("/user/check_verified", null, VerifiedAnchorResult.class, callback);
    }

    /**
     * 申请认证
     */
    public void submitVerification(String uid, String fullName, String idCard, String photo1, String photo2, ResultCallback<SimpleResult> callback) {
        // The four identity fields are sent exactly as given, with no checks in this method.
        Map<String, String> params = new HashMap<String, String>();
        params.put("full_name", fullName);
        params.put("id_card", idCard);
        params.put("card_photo1", photo1);
        params.put("card_photo2", photo2);
        sendRequestWithCallback("/user/verified", params, SimpleResult.class, callback);
    }

    /**
     * Paging-only request; limit and offset are sent as decimal text.
     */
    public void getGoddessIndex(int limit, int offset, ResultCallback<GoddessIndexResultList> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/goddess/index", params, GoddessIndexResultList.class, callback);
    }

    /**
     * Same paging shape as getGoddessIndex on the news list path.
     */
    public void getGoddessNews(int limit, int offset, ResultCallback<GoddessNewsResultList> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/goddess/news_list", params, GoddessNewsResultList.class, callback);
    }

    /**
     * Sends the item id under the "id" key.
     */
    public void getGoddessStoryDetail(String id, ResultCallback<GoddessStoryDetailResult> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ID, id);
        sendRequestWithCallback("/goddess/news_detail", params, GoddessStoryDetailResult.class, callback);
    }

    /**
     * 获取评论列表
     */
    public void getCommentList(int limit, int offset, String type, String topId, String pid, ResultCallback<CommentResultList> callback) {
        // All five values are always sent, pid included, unlike addComment, which may leave pid
        // out.
        Map<String, String> params = new HashMap<String, String>();
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        params.put(TYPE, type);
        params.put("top_id", topId);
        params.put(PID, pid);
        sendRequestWithCallback("/comment/get_comment_list", params, CommentResultList.class, callback);
    }

    /**
     * 添加评论
     */
    public void addComment(String type, String topId, String content, String pid, ResultCallback<CommentResult> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(TYPE, type);
        params.put("top_id", topId);
        params.put(CONTENT, content);
        // pid is sent only when StringUtils.toIntSafe parses it to a value above zero, for example
        // "0" is left out and "15" is sent.
        if (StringUtils.toIntSafe(pid) > 0) {
            params.put(PID, pid);
        }
        sendRequestWithCallback("/comment/add", params, CommentResult.class, callback);
    }

    /**
     * 获取主播的相关信息
     */
    public void getAnchorInfo(String uid, String oid, ResultCallback<AnchorInfoResult> callback) {
        // Sends both ids, uid and oid, as they are.
        Map<String, String> params = new HashMap<String, String>();
        params.put(UID, uid);
        params.put(OID, oid);
        sendRequestWithCallback("/anchor/get_anchor_info", params, AnchorInfoResult.class, callback);
    }

    /**
     * 添加一个赞
     */
    public void addUp(int type, String topId, ResultCallback<AddUpResult> callback) {
        // type is an int here, sent as decimal text, while the comment methods take it as a
        // String.
        Map<String, String> params = new HashMap<String, String>();
        params.put(TYPE, String.valueOf(type));
        params.put("top_id", topId);
        sendRequestWithCallback("/up/add", params, AddUpResult.class, callback);
    }

    /**
     * 获取主播云直播视频列表
     */
    public void getCloudVideos(String oid, int limit, int offset, ResultCallback<CloudVideoResultList> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The oid argument is sent under the "uid" key.
        params.put(UID, oid);
        params.put(OFFSET, String.valueOf(offset));
        params.put(LIMIT, String.valueOf(limit));
        sendRequestWithCallback("/video/vlist", params, CloudVideoResultList.class, callback);
    }

    /**
     * 用户的上传相册
     */
    public void getAlbumList(String oid, int limit, int offset, ResultCallback<AlbumListResult> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // As in getCloudVideos, the oid argument goes under "uid".
        params.put("uid", oid);
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/user/album_list", params, AlbumListResult.class, callback);
    }

    /**
     * 更新相册信息
     */
    public void saveAlbum(String key, String title, String desc, ResultCallback<AlbumResult> callback) {
        // desc is sent under the key "description"; the reply is a single AlbumResult.
        Map<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        params.put("title", title);
        params.put("description", desc);
        sendRequestWithCallback("/upload/save_album_data", params, AlbumResult.class, callback);
    }

    /**
     * Sends only the album id under "album_id".
     */
    public void deleteAlbum(String albumId, ResultCallback<SimpleResult> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("album_id", albumId);
        sendRequestWithCallback("/user/del_user_album", params, SimpleResult.class, callback);
    }

    /**
     * Paging-only request on the tag list path.
     */
    public void getTagList(int limit, int offset, ResultCallback<TagResultList> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/tag/tlist", params, TagResultList.class, callback);
    }

    /**
     * 消息图标未读数量接口
     */
    public void getMessageTypes(String uid, ResultCallback<MessageTypeResult> callback) {
        // Reply is one MessageTypeResult holding the unread counts per message type.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        sendRequestWithCallback("/user/message_type", params, MessageTypeResult.class, callback);
    }

    /**
     * 获取消息列表
     */
    public void getMessageList(String uid, String msgType, int limit, int offset, ResultCallback<MessageResultList> callback) {
        // msg_type is passed through as a String; limit and offset are sent as decimal text.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("msg_type", msgType);
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/user/get_user_message_list", params, MessageResultList.class, callback);
    }

    /**
     * 获取充值钻石选项
     */
    public void getRechargeOptions(ResultCallback<RechargeTypeResultList> callback) {
        // Sends an empty map rather than null.
        sendRequestWithCallback("/order/get_price_option", new HashMap<String, String>(), RechargeTypeResultList.class, callback);
    }

    /**
     * 预创建订单
     */
    public void createOrder(String itemId, ResultCallback<OrderResult> callback) {
        // Sends only the chosen item id; the reply is an OrderResult.
        Map<String, String> params = new HashMap<String, String>();
        params.put("item_id", itemId);
        sendRequestWithCallback("/order/create_order", params, OrderResult.class, callback);
    }

    /**
     * 获取微信支付信息
     */
    public void getWxPayInfo(String orderNo, ResultCallback<WxPayInfoResult> callback) {
        // Looks up payment info by order_no.
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_no", orderNo);
        sendRequestWithCallback("/order/get_weixin_order_info", params, WxPayInfoResult.class, callback);
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail(String orderNo, ResultCallback<OrderDetailResult> callback) {
        // Uses the same single order_no key as getWxPayInfo.
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_no", orderNo);
        sendRequestWithCallback("/order/detail", params, OrderDetailResult.class, callback);
    }

    /**
     * 获取付款记录
     */
    public void getOrderRecords(int limit, int offset, ResultCallback<OrderRecordResultList> callback) {
        // Paging-only request; no user id is added here.
        Map<String, String> params = new HashMap<String, String>();
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/order/record", params, OrderRecordResultList.class, callback);
    }

    /**
     * 获取可用的支付类型
     */
    public void getPaymentTypes(ResultCallback<RechargeTypeResultList> callback) {
        // Reuses RechargeTypeResultList as the reply type, the same one getRechargeOptions uses.
        sendRequestWithCallback("/order/get_payment_type", new HashMap<String, String>(), RechargeTypeResultList.class, callback);
    }

    /**
     * 获取礼物
     */
    public void getGiftList(int limit, int offset, ResultCallback<GiftResultList> callback) {
        // First argument goes under "limit" and second under "offset"; LoginCallback.loadGiftList
        // calls this with 0 and 20.
        Map<String, String> params = new HashMap<String, String>();
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        sendRequestWithCallback("/gift/glist", params, GiftResultList.class, callback);
    }

    /**
     * 赠送主播礼物
     */
    public void giveGift(String uid, String giftId, String quantity, ResultCallback<GiveGiftResult> callback) {
        // giftId is sent under "gid", and quantity as the String given, without any numeric check
        // here.
        Map<String, String> params = new HashMap<String, String>();
        params.put(UID, uid);
        params.put("gid", giftId);
        params.put("quantity", quantity);
        sendRequestWithCallback("/gift/give", params, GiveGiftResult.class, callback);
    }

    /**
     * currentVersion is sent as given under "version_code"; os is an int sent as decimal text.
     */
    public void checkUpdateVersion(String currentVersion, int os, ResultCallback<UpdateVersionResult> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("version_code", currentVersion);
        params.put("os", String.valueOf(os));
        sendRequestWithCallback("/version/index", params, UpdateVersionResult.class, callback);
    }

    /**
     * Sends an empty map; the reply is a CheckinResult.
     */
    public void checkin(ResultCallback<CheckinResult> callback) {
        sendRequestWithCallback("/user/user_checkin", new HashMap<String, String>(), CheckinResult.class, callback);
    }

    /**
     * Sends an empty map, like checkin.
     */
    public void getNoticeStatus(ResultCallback<GetNoticeResult> callback) {
        sendRequestWithCallback("/user/get_notice_status", new HashMap<String, String>(), GetNoticeResult.class, callback);
    }

    /**
     * Sends only the video id under "vid".
     */
    public void deleteVideo(String vid, ResultCallback<SimpleResult> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vid", vid);
        sendRequestWithCallback("/video/delete", params, SimpleResult.class, callback);
    }

    /**
     * type is an int sent as decimal text; the other three values are passed through unchanged.
     */
    public void addReport(int type, String reportId, String reportType, String content, ResultCallback<SimpleResult> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(TYPE, String.valueOf(type));
        params.put("report_id", reportId);
        params.put("report_type", reportType);
        params.put(CONTENT, content);
        sendRequestWithCallback("/report/add_report", params, SimpleResult.class, callback);
    }

    /**
     * 关注房间或者用户
     *
     * @param uid 关注者id
     * @param oid 被关注者id
     */
    public void focusUser(String uid, String oid, String offset, String limit, String aid, String type, ResultCallback<SimpleResult> callback) {
        // uid and type are always sent. oid, offset, limit and aid are each added only when
        // StringUtils.toIntSafe gives a value above zero. For example, offset "0" with limit "20"
        // sends limit but no offset.
        Map<String, String> params = new HashMap<String, String>();
        params.put(UID, uid);
        params.put(TYPE, type);
        if (StringUtils.toIntSafe(oid) > 0) {
            params.put(OID, oid);
        }
        if (StringUtils.toIntSafe(offset) > 0) {
            params.put(OFFSET, offset);
        }
        if (StringUtils.toIntSafe(limit) > 0) {
            params.put(LIMIT, limit);
        }
        if (StringUtils.toIntSafe(aid) > 0) {
            params.put(AID, aid);
        }

        sendRequestWithCallback("/alliance/focus_user", params, SimpleResult.class, callback);
    }

    /**
     * 获取用户列表
     */
    public void getUserList(String uid, String oid, String offset, String limit, String type, ResultCallback<UserResultList> callback) {
        // Same optional-key rule as focusUser but without aid. uid and type are always present,
        // and oid, offset and limit only when positive.
        Map<String, String> params = new HashMap<String, String>();
        params.put(UID, uid);
        params.put(TYPE, type);
        if (StringUtils.toIntSafe(oid) > 0) {
            params.put(OID, oid);
        }
        if (StringUtils.toIntSafe(offset) > 0) {
            params.put(OFFSET, offset);
        }
        if (StringUtils.toIntSafe(limit) > 0) {
            params.put(LIMIT, limit);
        }

        sendRequestWithCallback("/user/get_user_list", params, UserResultList.class, callback);
    }

    /**
     * 检查用户昵称是否被占用
     */
    public void checkNick(String uid, String nick, ResultCallback<SimpleResult> callback) {
        // Sends uid and the proposed nick together.
        Map<String, String> params = new HashMap<String, String>();
        params.put(UID, uid);
        params.put("nick", nick);
        sendRequestWithCallback("/user/check_nick", params, SimpleResult.class, callback);
    }

    /**
     * 获取活动列表
     */
    public void getActiveInfoList(String equipment, int offset,
                                  int limit, int activityVideoListLimit,
                                  ResultCallback<ActiveInfoResultList> callback) {
        // The equipment argument is sent under "type". The int values become text through string
        // concatenation, for example offset 10 becomes "10". The literal keys equal the OFFSET and
        // LIMIT constants.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", equipment);
        params.put("offset", "" + offset);
        params.put("limit", "" + limit);
        params.put("activity_video_list_limit", "" + activityVideoListLimit);
        sendRequestWithCallback("/hot_activity/index", params, ActiveInfoResultList.class, callback);

    }

    /**
     * 获取动态列表
     */
    public void getDynamicList(int limit, int offset, int sort,
                               int desc, int cycle,
                               ResultCallback<VideoResultList> callback) {
        // All five ints are always sent as decimal text.
        Map<String, String> params = new HashMap<String, String>();
        params.put(LIMIT, String.valueOf(limit));
        params.put(OFFSET, String.valueOf(offset));
        params.put("sort", String.valueOf(sort));
        params.put("desc", String.valueOf(desc));
        params.put("cycle", String.valueOf(cycle));
        sendRequestWithCallback("/relation/get_dynamic_list", params, VideoResultList.class, callback);
    }

    /**
     * 请求分享接口.
     * (QQ = 1, QQ空间 = 2, 微信 = 3, 微信朋友圈 = 4, 新浪微博 = 5, 其他 = 0)
     */

    public void addShareRecord(int type, String topId, SHARE_MEDIA shareMedia, ResultCallback<Result> callback) {
        // shareMedia must not be null: switching on a null enum throws NullPointerException before
        // any request is built.
        Map<String, String> params = new HashMap<String, String>();
        params.put(TYPE, String.valueOf(type));
        params.put("top_id", topId);
        // Stays 0 for any SHARE_MEDIA value not listed in the switch.
        int share_type = 0;
        switch (shareMedia) {
            case QQ:
                share_type = 1;
                break;
            case QZONE:
                share_type = 2;
                break;
            case WEIXIN:
                share_type = 3;
                break;
            case WEIXIN_CIRCLE:
                share_type = 4;
                break;
            case SINA:
                share_type = 5;
                break;
            default:
                break;
        }
        // For example, WEIXIN_CIRCLE yields "4" and an unlisted platform yields "0".
        params.put("share_type", String.valueOf(share_type));
        // The reply is parsed as the base Result class, since the caller only needs success or
        // failure.
        sendRequestWithCallback("/share_record/add_share_msg", params, Result.class, callback);
    }
}
