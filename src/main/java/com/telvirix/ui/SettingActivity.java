/*
 * Builds the settings screen. initViews wires each row, loadData fills in the bound phone, the
 * notice status and the 2G/3G playback switch, and taps go through onClick while switch changes go
 * through onCheckedChanged. Permission to play on 2G/3G is stored in local preferences under
 * "3gcanplayvideo". The message-notice choice is sent to the server through updateUserInfo.
 * Switching account wipes the stored session and user data, then restarts at the welcome screen in
 * a fresh task.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.telvirix.util.PreferencesUtils;
import com.telvirix.util.ShareHelper;
import com.telvirix.util.ToastUtils;

/**
 * Class: 设置
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ImageView backButton;
    private TextView rightTitle;
    /** 邀请好友 */
    private TextView inviteFriends;
    /** 清除缓存 */
    private TextView emptyCache;
    /** 绑定手机 */
    private LinearLayout boundPhoneLayout;
    /** 绑定的手机号 */
    private TextView boundPhone;
    /** 修改密码 */
    private TextView modifyPassword;
    /** 切换账号 */
    private TextView switchAccount;
    /** 消息推送选择框 */
    CheckBox msgCheck;
    /** 是否允许在2g/3g网络下播放视频 */
    private CheckBox canPlayBy3g;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // 初始化按钮和事件
        initViews();
        // 初始化数据
        loadData();
    }

    /**
     * Method: [initViews 初始化按钮和事件]<br>
     */
    private void initViews() {
        // 初始化上方导航栏
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        setBarTitle(getString(R.string.setting));
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
        rightTitle.setVisibility(View.GONE);
        // 邀请好友
        inviteFriends = (TextView) findViewById(R.id.tv_invite_friends);
        // 清除缓存
        emptyCache = (TextView) findViewById(R.id.tv_empty_cache);
        // 绑定手机
        boundPhoneLayout = (LinearLayout) findViewById(R.id.ll_bound_phone);
        // 已绑定的手机号
        boundPhone = (TextView) findViewById(R.id.tv_bound_phone);
        // 修改密码
        modifyPassword = (TextView) findViewById(R.id.tv_modify_password);
        // 切换账号
        switchAccount = (TextView) findViewById(R.id.tv_switch_account);
        // 消息推送
        msgCheck = (CheckBox) findViewById(R.id.cb_msg);
        // 是否启用3g播放视频功能
        canPlayBy3g = (CheckBox) findViewById(R.id.can_play_by_3g);

        // 添加点击事件
        inviteFriends.setOnClickListener(this);
        emptyCache.setOnClickListener(this);
        boundPhoneLayout.setOnClickListener(this);
        modifyPassword.setOnClickListener(this);
        switchAccount.setOnClickListener(this);
        // msgCheck uses a click listener rather than a checked-change listener, so only user taps
        // send an update; calls to setChecked from code do not.
        msgCheck.setOnClickListener(this);
        // This listener is registered before loadData restores the saved value. Restoring true
        // therefore fires onCheckedChanged, which writes the same value back. Restoring false onto
        // an unchecked box fires nothing.
        canPlayBy3g.setOnCheckedChangeListener(this);
    }

    /**
     * Method: [loadData 初始化数据]<br>
     */
    private void loadData() {
        // 绑定的手机
        User user = DamiTVAPP.getInstance().loadUser();
        // The phone suffix is added only when a user is stored and has a mobile number; otherwise
        // the label keeps its layout text.
        if (user != null &&  user.getMobile() != null) {
            boundPhone.setText(getString(R.string.bound_phone) + " (" + user.getMobile() + ")");
        }

        // The notice status comes back asynchronously to NoticeResultListener. The 2G/3G switch
        // below defaults to off when no value has been saved.
        mRequest.getNoticeStatus(new NoticeResultListener(this));

        // 是否启用3g播放视频功能
        canPlayBy3g.setChecked(PreferencesUtils.getBooleanValueOrDefault(SettingActivity.this,"3gcanplayvideo", false));
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // 返回
            finish();
        } else if (v == inviteFriends) {
            // 邀请好友
            ShareHelper.shareUrl(SettingActivity.this, getResources().getString(R.string.invite_share_info_title), getResources().getString(R.string.invite_share_info_content));
        } else if (v == emptyCache) {
            //  清除缓存
            ImageLoader.getInstance().clearMemoryCache();
            // Both the memory cache and the disk cache of the shared ImageLoader are emptied
            // before the confirmation toast appears.
            ImageLoader.getInstance().clearDiskCache();
            ToastUtils.showToastByResId(mContext, R.string.cache_cleared, Toast.LENGTH_SHORT);
        } else if (v == boundPhoneLayout) {
            // 绑定手机
        } else if (v == modifyPassword) {
            // 修改密码
            RegisterActivity.launch(mContext, 2);
        } else if (v == switchAccount) {
            // 切换账号
            logout();
            // 重新登录
            Intent intent = new Intent(mContext, WelcomeActivity.class);
            // NEW_TASK together with CLEAR_TASK discards every activity in the task, so Back
            // cannot return to screens of the logged-out user. The finish() call then ends this
            // screen too.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (v == msgCheck) {
            // 保存是否接受消息
            User user = new User();
            // 是否接受消息，1 = 接受消息，0 = 不接受消息
            String isCheck = msgCheck.isChecked() ? "1" : "0";
            // Only the notice flag is set on this fresh User, and the other fields keep their
            // defaults when it is passed to updateUserInfo.
            user.setGet_notice(isCheck);
            mRequest.updateUserInfo(user, new CompleteInfoResultListener(this));
        } else {
            // Views not matched above fall through to BaseActivity's click handling.
            super.onClick(v);
        }
    }

    /**
     * Method: [logout 退出登录]<br> 
     */
    private void logout() {
        // 是否是首次使用
        PreferencesUtils.putBooleanValue(mContext, "isFirst", true);
        // The session controller and the app's saved user are both cleared, so neither place can
        // still hand out the old account.
        SessionController.getInstance(mContext).setUser(null);
        DamiTVAPP.getInstance().saveUser(null);
        // 清除之前登录用户的信息
        SharedPreferences preferences = getSharedPreferences("user_pref", MODE_PRIVATE);
        // 清除保存的帐号
        SharedPreferences.Editor editor = preferences.edit();
        // clear followed by commit removes every entry in "user_pref" and writes at once, before
        // the welcome screen is started.
        editor.clear();
        editor.commit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == canPlayBy3g) {
            // 是否允许在2g/3g网络下播放视频
            PreferencesUtils.putBooleanValue(this,"3gcanplayvideo", isChecked);
            if (!isChecked) {
                // Turning playback off also sets the 3G tips flag to true through
                // PreferencesUtils. Turning it on leaves that flag as it is.
                PreferencesUtils.setShow3gTips(mContext, true);
            }
        }
    }
}
