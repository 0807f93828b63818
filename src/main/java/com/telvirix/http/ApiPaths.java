package com.telvirix.http;

/**
 * Server endpoint paths, added after AppConfig.apiHost when a request is sent.
 */
public class ApiPaths {
    public static final String CHECK_VERIFIED_PATH = "/user/check_verified";
    public static final String VERIFIED_PATH = "/user/verified";
    public static final String TAG_LIST_PATH = "/tag/tlist";
    public static final String ENTRY_HOUSE_INFO_PATH = "/anchor/entry_house_info";
    public static final String HOUSE_INFO_PATH = "/anchor/get_house_info";
    public static final String ANCHOR_FOCUS_LIST_PATH = "/anchor/get_focus_list";
    public static final String FOLLOW_USER_VIDEO_LIST_PATH = "/video/follow_user_vlist";
    public static final String VIDEO_LIST_PATH = "/video/get_list";
    public static final String VIDEO_DETAIL_PATH = "/video/detail";
    public static final String USER_VIDEO_LIST_PATH = "/video/vlist";
    public static final String LIVE_LIST_PATH = "/anchor/get_live_list";
    public static final String GUESS_YOU_LIKE_PATH = "/recommend/guess_you_like";
    public static final String CLOSEST_RECOMMEND_PATH = "/recommend/get_closest";
    public static final String GODDESS_INDEX_PATH = "/goddess/index";
    public static final String GODDESS_NEWS_LIST_PATH = "/goddess/news_list";
    public static final String COMMENT_LIST_PATH = "/comment/get_comment_list";
    public static final String ADD_UP_PATH = "/up/add";
    public static final String COMMENT_ADD_PATH = "/comment/add";
    public static final String MESSAGE_TYPE_PATH = "/user/message_type";
    public static final String ADD_REPORT_PATH = "/report/add_report";
    public static final String USER_MESSAGE_LIST_PATH = "/user/get_user_message_list";
    public static final String PRICE_OPTION_PATH = "/order/get_price_option";
    public static final String CREATE_ORDER_PATH = "/order/create_order";
    public static final String WEIXIN_ORDER_INFO_PATH = "/order/get_weixin_order_info";
    public static final String ORDER_DETAIL_PATH = "/order/detail";
    public static final String ORDER_RECORD_PATH = "/order/record";

    public static final String CHECK_MOB_REGISTER_PATH = "/user/check_mob_register";
    public static final String ANCHOR_ALBUM_LIST_PATH = "/anchor/get_album_list";
    public static final String FOCUS_ALLIANCE_USER_PATH = "/alliance/focus_user";
    public static final String USER_LIST_PATH = "/user/get_user_list";
    public static final String CHECK_NICK_PATH = "/user/check_nick";
    public static final String HOT_ACTIVITY_INDEX_PATH = "/hot_activity/index";
    public static final String PAYMENT_TYPE_PATH = "/order/get_payment_type";
    public static final String GIFT_LIST_PATH = "/gift/glist";
    public static final String GIVE_GIFT_PATH = "/gift/give";
    public static final String VERSION_INDEX_PATH = "/version/index";
    public static final String USER_CHECKIN_PATH = "/user/user_checkin";
    public static final String NOTICE_STATUS_PATH = "/user/get_notice_status";
    public static final String DELETE_VIDEO_PATH = "/video/delete";
    public static final String DYNAMIC_LIST_PATH = "/relation/get_dynamic_list";
    public static final String ADD_SHARE_MSG_PATH = "/share_record/add_share_msg";
    public static final String UPDATE_ANCHOR_HOUSE_PATH = "/anchor/update_anchor_house";
    public static final String ANCHOR_HOUSE_PATH = "/anchor/get_anchor_house";
    public static final String FOCUS_USER_VIDEO_PATH = "/video/get_focus_user_video";
    public static final String AD_PAGE_PATH = "/advertising/get_ad_page";
    public static final String SQUARE_VIDEO_PATH = "/video/get_square_video";
    public static final String BEST_WEEK_VIDEO_PATH = "/video/get_best_week_video";
    public static final String HOT_ACTIVITY_PATH = "/hot_activity";
    public static final String QINIU_TOKEN_PATH = "/video/qiniu_token";
    public static final String CHUNK_PATH = "/video/get_chunk";
    public static final String RANKING_INDEX_PATH = "/ranking/index";
    public static final String SAVE_USER_INFO_PATH = "/user/save_user_info";
    public static final String RECOMMEND_TAG_PATH = "/tag/get_recomment_tag";
    public static final String WITH_FOCUS_PATH = "/common/with_focus";
    public static final String GODDESS_NEWS_DETAIL_PATH = "/goddess/news_detail";
    public static final String COMMENT_CLIST_PATH = "/comment/clist";
    public static final String ANCHOR_INFO_PATH = "/anchor/get_anchor_info";
    public static final String CLOUD_VIDEO_PATH = "/video/get_cloud_video";
    public static final String SEND_SMS_PATH = "/send_sms/send";
    public static final String CHECK_SMS_CODE_PATH = "/send_sms/check_code";
    public static final String CHECK_SMS_CODE_AND_SAVE_PATH = "/send_sms/check_code_and_save";
    public static final String LOGIN_PATH = "/user/login";
    public static final String SIMPLE_USER_INFO_PATH = "/user/simple_info";
    public static final String DETAIL_USER_INFO_PATH = "/user/detail_info";
    public static final String FOLLOW_LIST_PATH = "/user/follow_list";
    public static final String FANS_LIST_PATH = "/user/fansi_list";
    public static final String AD_CATEGORY_PATH = "/advertising/get_ad_cate";
    public static final String AD_LIST_PATH = "/advertising/get_ad_list";
    public static final String UPDATE_USER_INFO_PATH = "/user/update_info";
    public static final String FOCUS_STATE_PATH = "/user/focus_state";
    public static final String ADD_FOLLOW_PATH = "/user/add_follow";
    public static final String CANCEL_FOLLOW_PATH = "/user/cancle_follow";
    public static final String LAST_HOUSE_INFO_PATH = "/anchor/get_last_house_info";
    public static final String UPDATE_HOUSE_INFO_PATH = "/anchor/update_house_info";
    public static final String PUSH_TOKEN_PATH = "/anchor/get_push_token";
    public static final String START_LIVE_PATH = "/anchor/start_live";
    public static final String END_LIVE_PATH = "/anchor/end_live";

    public static final String IMG_TOKEN_PATH = "/upload/get_img_token";
    public static final String VIDEO_TOKEN_PATH = "/upload/get_video_token";
    public static final String SAVE_VIDEO_DATA_PATH = "/upload/save_video_data";

    public static final String ALBUM_LIST_PATH = "/user/album_list";
    public static final String SAVE_ALBUM_DATA_PATH = "/upload/save_album_data";
    public static final String DELETE_ALBUM_PATH = "/user/del_user_album";

}
