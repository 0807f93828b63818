/*
 * Shows a user profile passed in as a serialized User. When that user matches the session user,
 * every field can be edited and saved. Edits come from popup wheels, a gender picker,
 * ModifyNickActivity results and the base class's image hook, and they are held in this activity's
 * fields until Save. Saving checks the nickname, uploads a locally chosen head image first when
 * needed, then builds a partial User for updateUserInfo. Several fields, as well as saveUser and
 * refreshUser, have package or protected access so the listener classes built here can read and
 * drive them.
 */
package com.telvirix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.model.Tag;
import com.telvirix.model.User;
import com.telvirix.upload.QiniuUploader;
import com.telvirix.util.DateUtils;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.AddressWheelView;
import com.telvirix.view.BottomDialog;
import com.telvirix.view.CircleImageView;
import com.telvirix.view.DateWheelView;
import com.telvirix.view.PopupDialog;
import com.telvirix.view.TagWheelView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 用户资料
 */
public class UserDataActivity extends BaseActivity implements AddressWheelView.AddressChangeListener, DateWheelView.DateChangeListener, TagWheelView.TagSelectionListener {
    /**
     * Separate request codes let onActivityResult tell apart the two launches of
     * ModifyNickActivity.
     */
    private static final int REQUEST_NICK = 0x5;
    private static final int REQUEST_SIGNATURE = 0x6;
    // 头像
    private CircleImageView headImage;
    private TextView nickText;
    private TextView hobbyText1;
    private TextView hobbyText2;
    TextView sexText;
    private TextView birthText;
    private TextView starText;
    private TextView addressText;
    private TextView signText;
    private TextView saveButton;

    private View headLayout;
    private LinearLayout tagLayout;

    private User user;
    private static final String USER_KEY = "user";
    private String nick;
    /**
     * The tag ids start as empty strings, so a user with no tags sends "[,]" on save rather than
     * text containing "null".
     */
    private String tag1Id = "";
    private String tag2Id = "";
    protected String headImagePath;
    private String signature;

    /**
     * province, city and birthday are set only by the wheel callbacks. They stay null in the saved
     * User if the user never changed them.
     */
    private String province;
    private String city;
    private String birthday;

    /**
     * headImageUrl holds either the remote URL loaded from the profile or, after a new picture, a
     * local file path. The save branch tells the two apart by the "http" prefix.
     */
    private String headImageUrl = "";
    private String uid;

    private DateWheelView dateWheel;

    /**
     * This class only reads these lists and arrays; firstTags and secondTags are passed to
     * TagWheelView as they are.
     */
    protected List<Tag> tagList;
    protected List<Tag> tagOptions;
    protected int sex;
    protected Tag[] firstTags;
    protected Tag[] secondTags;

    public static void start(Context context, User user) {
        Intent intent = new Intent(context, UserDataActivity.class);
        intent.putExtra(USER_KEY, user);
        context.startActivity(intent);
    }

    public static void startForResult(final Activity activity, User user, int requestCode) {
        Intent intent = new Intent(activity, UserDataActivity.class);
        intent.putExtra(USER_KEY, user);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        this.user = (User) getIntent().getSerializableExtra(USER_KEY);
        // Without a User extra no view is found or wired, but tags are still requested.
        if (user != null) {
            initView();
        }
        loadTags();
    }


    /**
     * Method: [initView 初始化控件]<br>
     */
    private void initView() {
        setBarTitle("资料");
        setBackClick();
        // 提交按钮
        saveButton = (TextView) findViewById(R.id.tv_right_title);
        saveButton.setText("保存");
        // 头像
        headImage = (CircleImageView) findViewById(R.id.iv_user_head);
        headImage.setBorderWidth(DensityUtils.dip2px(mContext, 2));
        headImage.setBorderColor(Color.WHITE);
        headImage.setHaveBorder(true);
        // 昵称
        nickText = (TextView) findViewById(R.id.tv_nick);
        // 喜好标签
        tagLayout = (LinearLayout) findViewById(R.id.ll_tag);
        hobbyText1 = (TextView) findViewById(R.id.tv_hobby);
        hobbyText2 = (TextView) findViewById(R.id.tv_hobby2);
        // 性别
        sexText = (TextView) findViewById(R.id.tv_sex);
        // 生日
        birthText = (TextView) findViewById(R.id.tv_birth);
        // 星座
        starText = (TextView) findViewById(R.id.tv_star);
        // 地址
        addressText = (TextView) findViewById(R.id.tv_address);
        // 签名
        signText = (TextView) findViewById(R.id.tv_sign);

        headLayout = (View) findViewById(R.id.rl_head);

        // This local user is the session user and shadows the field, while this.user is the
        // profile on display. uid is taken from the session user and later drives uploads and
        // refreshUser.
        User user = SessionController.getInstance(mContext).getUser();
        uid = user.getUid();

        // 判断是否是当前用户
        if (StringUtils.toIntSafe(this.user.getUid()) == StringUtils.toIntSafe(user.getUid())) {
            // Edit listeners are attached only when both uids, each converted with toIntSafe, are
            // equal. Otherwise no field responds to taps and Save is hidden.
            headLayout.setOnClickListener(this);
            birthText.setOnClickListener(this);
            addressText.setOnClickListener(this);
            sexText.setOnClickListener(this);
            tagLayout.setOnClickListener(this);
            nickText.setOnClickListener(this);
            saveButton.setOnClickListener(this);
            signText.setOnClickListener(this);
        } else {
            saveButton.setVisibility(View.GONE);
        }

        // 标签(兴趣)
        ArrayList<Tag> tags = this.user.getTag_list();
        // Tags are shown only when exactly two come back. Any other count leaves both labels and
        // both ids at their defaults.
        if (tags != null && tags.size() == 2) {
            tag1Id = tags.get(0).getId();
            tag2Id = tags.get(1).getId();
            hobbyText1.setText(tags.get(0).getName());
            hobbyText2.setText(tags.get(1).getName());
        }

        // 用户昵称
        nickText.setText(this.user.getNick());
        // 星座
        starText.setText(this.user.getCxname());
        // 性别
        sex = StringUtils.toIntSafe(this.user.getSex());
        // Only 1 shows 男. Any other value, including 0, shows 女, and the same int is sent back on
        // save.
        sexText.setText(sex == 1 ? "男" : "女");
        // 生日
        long birthTimeStamp = StringUtils.toLongSafe(this.user.getBirthday());
        // The stored birthday string is parsed as a long and shown formatted as yyyy-MM-dd.
        String birthTime = DateUtils.formatTimestamp(birthTimeStamp, "yyyy-MM-dd");
        birthText.setText(birthTime);
        // 地址
        addressText.setText(SessionController.getInstance(mContext).getRegionName(this.user));
        // 个性签名
        signature = this.user.getSignature();
        signText.setText(TextUtils.isEmpty(signature) ? getResources().getString(R.string.str_empty_signature) : signature);
        // 头像
        headImageUrl = this.user.getHead_image_url();
        ImageLoader.getInstance().displayImage(headImageUrl, headImage, ImageUtils.getHeadDisplayOptions());
    }

    private void loadTags() {
        // The tag request uses the arguments 0 and 20, and its reply goes to TagListListener.
        mRequest.getTagList(0, 20, new TagListListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == headLayout) {
            // 设置头像
            new BottomDialog(mContext).show();
        } else if (v == birthText) {
            // dateWheel is kept in a field because onDateChanged later calls getConstellation on
            // it.
            dateWheel = new DateWheelView(mContext);
            dateWheel.setScrollListener(this);
            dateWheel.initDate();
            PopupDialog dialog = new PopupDialog(mContext, dateWheel);
            dialog.show();
        } else if (v == addressText) {
            AddressWheelView addressWheel = new AddressWheelView(mContext);
            addressWheel.setScrollListener(this);
            // The wheel preselects the province and city from the loaded profile, not any choice
            // made earlier on this screen.
            addressWheel.setAddress(user.getProvince(), user.getCity());
            PopupDialog dialogView = new PopupDialog(mContext, addressWheel);
            dialogView.show();
        } else if (v == sexText) {
            View sexView = LayoutInflater.from(mContext).inflate(R.layout.view_sex, null);
            final PopupDialog dialogView = new PopupDialog(mContext, sexView);
            dialogView.show();

            TextView man = (TextView) sexView.findViewById(R.id.tv_man);
            TextView woman = (TextView) sexView.findViewById(R.id.tv_woman);
            TextView cancel = (TextView) sexView.findViewById(R.id.tv_canel);
            // Each option's listener receives its own view and the popup dialog.
            man.setOnClickListener(new MaleGenderClickListener(this, man, dialogView));
            woman.setOnClickListener(new FemaleGenderClickListener(this, woman, dialogView));
            cancel.setOnClickListener(new DialogDismissClickListener(this, cancel, dialogView));
        } else if (v == tagLayout) {
            TagWheelView tagWheel = new TagWheelView(mContext);
            tagWheel.setScrollListener(this);
            tagWheel.setTags(firstTags, secondTags);
            PopupDialog dialog = new PopupDialog(mContext, tagWheel);
            dialog.show();
        } else if (v == nickText) {
            // The trimmed nickname currently shown is passed in, and the edited value returns
            // under REQUEST_NICK.
            ModifyNickActivity.start(this, nickText.getText().toString().trim(), REQUEST_NICK);
        } else if (v == signText) {
            ModifyNickActivity.start(this, signature, REQUEST_SIGNATURE);
        } else if (v == saveButton) {
            // 保存
            nick = nickText.getText().toString().trim();
            // An empty nickname stops the save before any dialog is shown or request is made.
            if (TextUtils.isEmpty(nick)) {
                ToastUtils.showToast(mContext, "昵称不能为空", Toast.LENGTH_LONG);
            } else if (TextUtils.isEmpty(headImageUrl)) {
                // 没有选择头像
                showWaitDialog();
                saveUser();
            } else {
                showWaitDialog();
                // A value starting with "http" is the unchanged remote image, so no upload is
                // needed. Anything else is the local path set by getBundleInfo, which must be
                // uploaded first; UploadCallbackListener takes over from there.
                if (headImageUrl.startsWith("http")) {
                    saveUser();
                } else {
                    // 保存头像并保存用户信息
                    QiniuUploader uploader = new QiniuUploader(mContext, mRequest);
                    // The upload key is derived by QiniuUploader from the session uid and the
                    // local file path.
                    String key = uploader.generateKey(uid, headImageUrl);
                    uploader.upload(headImageUrl, key, new UploadCallbackListener(this));
                }
            }
        }
    }

    /**
     * Method: [saveUser 保存用户]<br>
     */
    final void saveUser() {
        // A null or empty signature is sent as ""; otherwise it is trimmed.
        String sign = TextUtils.isEmpty(signature) ? "" : signature.trim();
        // 保存到服务器
        User userToSave = new User();
        userToSave.setNick(nick);
        // This sends headImagePath rather than headImageUrl, and headImagePath is never assigned
        // inside this class.
        userToSave.setHead_image_url(headImagePath);
        // 1为男
        userToSave.setSex(String.valueOf(sex));
        userToSave.setBirthday(birthday);
        userToSave.setProvince(province);
        userToSave.setCity(city);
        userToSave.setSignature(sign);

        StringBuffer tags = new StringBuffer();
        // With tag1Id "3" and tag2Id "7" the string becomes "[3,7]".
        tags.append("[").append(tag1Id).append(",").append(tag2Id).append("]");
        userToSave.setTag(tags.toString());
        mRequest.updateUserInfo(userToSave, new UserInfoSaveListener(this));
    }

    /**
     * 刷新user
     */
    final void refreshUser() {
        // The detail request uses the session user's uid, not the uid of this.user.
        mRequest.getUserDetail(uid, new UserSaveListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; a cancelled editor that returns no Intent leaves the fields as they are.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_NICK) {
            // Both editors return their text under "name". The nickname only updates the label,
            // and Save reads it back from that label.
            String nick = data.getStringExtra("name");
            nickText.setText(nick);
        } else if (requestCode == REQUEST_SIGNATURE) {
            String signature = data.getStringExtra("name");
            // An empty result shows the placeholder and clears this.signature.
            this.signature = signature;
            if (TextUtils.isEmpty(signature)) {
                signText.setText(getResources().getString(R.string.str_empty_signature));
            } else {
                signText.setText(this.signature);
            }

        }
    }

    @Override
    protected void getBundleInfo(Bitmap bitmap) {
        // 保存头像图片并显示
        ImageUtils.saveBitmapToFile(getFilesDir(), "user_head_.png", bitmap);
        // The same directory and file name as the save above make headImageUrl a non-http path, so
        // the next Save uploads it. Each new picture overwrites the previous file.
        headImageUrl = getFilesDir() + File.separator + "user_head_.png";
        headImage.setImageBitmap(bitmap);
    }

    public interface WheelScrollListener {
        void onWheelScrolled();
    }

    @Override
    public void onAddressChanged(String province, String provinceName, String city, String cityName) {
        this.province = province;
        this.city = city;
        // The codes are kept for saving, while the names are shown joined with no separator.
        addressText.setText(provinceName + cityName);
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so the wheel's 1-based month is reduced by one. The
        // time-of-day fields keep the current time from getInstance.
        calendar.set(year, month - 1, day);
        long timeInMillis = calendar.getTimeInMillis();
        // The milliseconds are divided by 1000, so birthday is stored as a count of seconds in
        // string form.
        birthday = String.valueOf(timeInMillis / 1000);
        LogUtils.debug("xx", "birthday=" + birthday);
        // Month and day are zero-padded, so year 1990, month 5, day 3 shows as "1990-05-03".
        StringBuffer date = new StringBuffer("");
        date.append(year).append("-").append(String.format("%02d", month)).append("-").append(String.format("%02d", day));
        birthText.setText(date.toString());

        // The wheel's 1-based month is passed unchanged to getConstellation.
        String consName = dateWheel.getConstellation(month, day);
        starText.setText(consName);
    }

    @Override
    public void onTagSelected(String id, String tag) {
        // The first wheel sets the first tag. onTagChanged below sets the second, and saveUser
        // sends the two in that order.
        this.tag1Id = id;
        hobbyText1.setText(tag);
    }

    @Override
    public void onTagChanged(String id, String tag) {
        // Only the second tag slot changes here; the first keeps its value.
        tag2Id = id;
        hobbyText2.setText(tag);
    }
}
