/*
 * Lets the signed-in user edit avatar, nickname, sex, birthday, area and signature, then sends the
 * changes to the server. onCreate loads the session user and wires the views and two popups, and
 * fillData copies the user's values into the widgets. The wheel and radio callbacks keep their
 * picks in fields that the confirm button and saveUserInfo read later. A new avatar flows from the
 * gallery pick (request 1) through the system crop (request 3) into headImagePath. On save, that
 * file is uploaded before the profile update; with no new avatar the update is sent directly.
 */
package com.telvirix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.adapter.HobbyTagAdapter;
import com.telvirix.model.User;
import com.telvirix.upload.QiniuUploader;
import com.telvirix.util.DateUtils;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.util.ValidateUtils;
import com.telvirix.view.AddressWheelView;
import com.telvirix.view.CircleImageView;
import com.telvirix.view.DateWheelView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;

/**
 * 编辑修改用户资料
 */
public class EditUserInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
        AddressWheelView.AddressChangeListener, DateWheelView.DateChangeListener {
    /**
     * Bundle keys written by startForResult and read back in onCreate.
     */
    private static final String EXTRA_USER_INFO = "info";
    private static final String EXTRA_AREA = "area";
    private LinearLayout rootLayout;
    private ImageView backButton;
    private TextView saveButton;

    //avatar
    private CircleImageView avatarView;

    //nick
    private EditText nickEdit;

    //hobby
    private LinearLayout hobbyLabelLayout;
    private Button firstLabelButton;
    private Button secondLabelButton;

    //sex
    private RadioGroup sexGroup;
    private RadioButton manRadio;
    private RadioButton womanRadio;

    //birthay
    private LinearLayout birthdayLayout;
    private TextView birthdayText;
    private ImageButton birthdayButton;

    //area
    private LinearLayout areaLayout;
    private TextView areaText;
    private ImageButton areaButton;

    //signature
    private EditText signatureEdit;

    /**
     * Drop-down list of hobby tags, anchored under the label row; its width is fixed once in
     * initHobbyPopup.
     */
    private PopupWindow hobbyPopup;
    private ListView hobbyList;
    /**
     * Two adapters so the first and second label can each keep their own list state;
     * showHobbyPopup swaps which one the shared list shows.
     */
    private HobbyTagAdapter hobbyAdapter, hobbyAdapterAlt;
    /**
     * Shared by both popups, so any dismissal clears the selected look of both label buttons.
     */
    private PopupDismissListener dismissListener;

    /**
     * Both wheels live in the single datePopup; whichever one is visible decides what the confirm
     * button applies.
     */
    private DateWheelView dateWheel;
    private AddressWheelView addressWheel;
    private TextView birthConfirmButton;
    private PopupWindow datePopup;

    private String uid;
    private User user;
    private String area;
    /**
     * Latest address wheel picks, filled by onAddressChanged; only city and county reach the area
     * text on confirm.
     */
    private String province, city, district, county;

    /**
     * 1 for man, 0 for woman, set only by onCheckedChanged; it holds 0 until a radio button is
     * checked.
     */
    private int sex;
    /**
     * Local file of the cropped avatar; it stays null until a crop result arrives, and
     * saveUserInfo uploads it only when set.
     */
    private String headImagePath;

    /**
     * Current date wheel pick, with a 1-based month; seeded from the stored birthday in fillData
     * and updated by onDateChanged.
     */
    private int birthYear, birthMonth, birthDay;
    /**
     * Holds either the yyyy-MM-dd text set in fillData or, after the date wheel is confirmed, the
     * picked date as seconds since the epoch; on save it is sent only if it parses to a positive
     * number.
     */
    private String birthday;
    private SessionController userManager;

    /**
     * 启动本Activity
     */
    public static void start(Context con) {
        // Starts without extras, so onCreate reads a null area and leaves the area text as laid
        // out.
        Intent intent = new Intent(con, EditUserInfoActivity.class);
        con.startActivity(intent);
    }

    /**
     * 启动本Activity并等待返回结果
     */
    public static void startForResult(Activity context, User user, String area, int requestCode) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_USER_INFO, user);
        bundle.putString(EXTRA_AREA, area);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_user_info);

        Intent intent = getIntent();
        user = (User) intent.getSerializableExtra(EXTRA_USER_INFO);
        area = intent.getStringExtra(EXTRA_AREA);
        userManager = SessionController.getInstance(mContext);
        // The session user replaces the one read from the extra, so uid and every value fillData
        // shows come from the session; only area still comes from the intent.
        user = userManager.getUser();
        uid = user.getUid();
        // initViews must run first because it registers the radio group listener, which lets the
        // setChecked calls in fillData also set the sex field.
        initViews();
        fillData();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        saveButton = (TextView) findViewById(R.id.tv_save);
        rootLayout = (LinearLayout) findViewById(R.id.layout);
        avatarView = (CircleImageView) findViewById(R.id.cv_user_icon);
        avatarView.setHaveBorder(true);
        avatarView.setBorderColor(getResources().getColor(R.color.half_of_write));
        avatarView.setBorderWidth(DensityUtils.dip2px(mContext, 2f));
        nickEdit = (EditText) findViewById(R.id.et_user_name);
        hobbyLabelLayout = (LinearLayout) findViewById(R.id.ll_label);
        firstLabelButton = (Button) findViewById(R.id.btn_first_personal_label);
        secondLabelButton = (Button) findViewById(R.id.btn_second_personal_label);
        sexGroup = (RadioGroup) findViewById(R.id.rg_sex_selector);
        manRadio = (RadioButton) findViewById(R.id.rb_man);
        womanRadio = (RadioButton) findViewById(R.id.rb_woman);
        birthdayLayout = (LinearLayout) findViewById(R.id.ll_birthday);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);
        birthdayButton = (ImageButton) findViewById(R.id.ibtn_birthday);
        areaLayout = (LinearLayout) findViewById(R.id.ll_area);
        areaText = (TextView) findViewById(R.id.et_user_area);
        areaButton = (ImageButton) findViewById(R.id.ibtn_area);
        signatureEdit = (EditText) findViewById(R.id.et_signature);

        // All of these clicks go to onClick, which tells the views apart by identity.
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        firstLabelButton.setOnClickListener(this);
        secondLabelButton.setOnClickListener(this);
        sexGroup.setOnCheckedChangeListener(this);
        birthdayButton.setOnClickListener(this);
        areaButton.setOnClickListener(this);

        // Both popups are built once here and reused every time they are shown.
        initHobbyPopup();
        initBirthPopup();
    }

    private void fillData() {
        // With no avatar URL the bundled default head image is shown instead of loading one.
        if (!TextUtils.isEmpty(user.getHead_image_url())) {
            ImageLoader.getInstance().displayImage(user.getHead_image_url(), avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_head);
        }
        // A sex of 0 checks the woman button and any other value checks man; since the group
        // listener is already set, this also fills the sex field.
        if (StringUtils.toIntSafe(user.getSex()) == 0) {
            manRadio.setChecked(false);
            womanRadio.setChecked(true);
        } else {
            manRadio.setChecked(true);
            womanRadio.setChecked(false);
        }
        nickEdit.setText(user.getNick());
        // A stored birthday that parses to a positive number is formatted and split to seed the
        // wheel; for example, 1995-03-07 gives year 1995, month 3 and day 7.
        long time = StringUtils.toLongSafe(user.getBirthday());
        if (time > 0) {
            birthday = DateUtils.formatTimestamp(time, "yyyy-MM-dd");
            birthdayText.setText(birthday);
            String[] birth = birthday.split("-");
            birthYear = StringUtils.toIntSafe(birth[0]);
            birthMonth = StringUtils.toIntSafe(birth[1]);
            birthDay = StringUtils.toIntSafe(birth[2]);
        } else {
            // With no stored birthday only a fixed default date is displayed; the wheel fields
            // stay 0 and the birthday field stays unset.
            birthdayText.setText(DateUtils.formatTimestamp(631123200L, "yyyy-MM-dd"));
        }
        if (!TextUtils.isEmpty(area)) {
            areaText.setText(area);
        }
        signatureEdit.setText(user.getSignature());
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first, and the soft keyboard is hidden after every
        // branch.
        super.onClick(v);
        if (v == backButton) {
            finish();
        } else if (v == saveButton) {
            saveUserInfo();
        } else if (v == avatarView) {
            pickImage();
        } else if (v == firstLabelButton) {
            showHobbyPopup(true);
            // Marks the tapped label as selected while its popup is open; the dismiss listener
            // clears the mark.
            firstLabelButton.setSelected(true);
        } else if (v == secondLabelButton) {
            showHobbyPopup(true);
            secondLabelButton.setSelected(true);
        } else if (v == birthdayButton) {
            // Reloads the stored birthday from the app-level user before the date wheel opens.
            birthday = DamiTVAPP.getInstance().loadUser().getBirthday();
            showBirthOrAreaPopup(true);
        } else if (v == areaButton) {
            showBirthOrAreaPopup(false);
        } else if (v == birthConfirmButton) {
            // The shared popup shows one wheel at a time, so the visible wheel decides what gets
            // confirmed.
            if (dateWheel.getVisibility() == View.VISIBLE) {
                Calendar cal = Calendar.getInstance();
                // Calendar months are 0-based while the wheel's months are 1-based, hence the
                // minus one; the time of day stays that of the current moment.
                cal.set(birthYear, birthMonth - 1, birthDay);
                // Stored in seconds: 1995, 3, 7 becomes that date's epoch milliseconds divided by
                // 1000, and the text shows 1995-03-07 with a zero-padded month and day.
                birthday = String.valueOf(cal.getTime().getTime() / 1000);
                StringBuffer sb = new StringBuffer("");
                sb.append(birthYear).append("-").append(String.format("%02d", birthMonth)).append("-").append(String.format("%02d", birthDay));
                birthdayText.setText(sb.toString());
            } else if (addressWheel.getVisibility() == View.VISIBLE) {
                // Only city and county are joined for display; province and district are stored
                // but not shown.
                areaText.setText(city + county);
            }
            if (datePopup != null && datePopup.isShowing()) {
                datePopup.dismiss();
            }
        }
        DensityUtils.hideSoftInput(this);
    }

    private void initHobbyPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.list_hobby_tab, null);
        hobbyList = (ListView) view.findViewById(R.id.lv_hobby);
        hobbyList.setSelector(R.color.color_ff497c);
        hobbyAdapter = new HobbyTagAdapter(mContext);
        hobbyAdapterAlt = new HobbyTagAdapter(mContext);
        hobbyList.setAdapter(hobbyAdapter);
        dismissListener = new PopupDismissListener();
        hobbyList.setOnItemClickListener(this);
        // The popup is the screen width less 50dp in pixels; if DensityUtils gives 150px for 50dp,
        // a 1080px screen yields 930px.
        int w = this.getWindowManager().getDefaultDisplay().getWidth();
        int dp = DensityUtils.dip2px(mContext, 50);
        w -= dp;
        hobbyPopup = new PopupWindow(view, w, LayoutParams.WRAP_CONTENT);
        hobbyPopup.setOnDismissListener(dismissListener);
        hobbyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        hobbyPopup.setFocusable(true);
        hobbyPopup.setOutsideTouchable(false);
    }

    private void initBirthPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_birth_or_area, null);
        dateWheel = (DateWheelView) view.findViewById(R.id.view_wheel_date);
        dateWheel.setScrollListener(this);
        addressWheel = (AddressWheelView) view.findViewById(R.id.view_wheel_address);
        addressWheel.setScrollListener(this);
        birthConfirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        birthConfirmButton.setOnClickListener(this);
        // A full-screen popup; only its two wheels and its confirm button are used here.
        datePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        datePopup.setOnDismissListener(dismissListener);
        datePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePopup.setFocusable(true);
        datePopup.setOutsideTouchable(false);
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1 sends the picked image to startCrop through onActivityResult.
        startActivityForResult(intent, 1);
    }

    private void showHobbyPopup(boolean isFirstLabel) {
        if (isFirstLabel) {
            // The flag picks which adapter the shared list shows before the list drops down under
            // the label row.
            hobbyList.setAdapter(hobbyAdapter);
            hobbyAdapter.notifyDataSetChanged();
        } else {
            hobbyList.setAdapter(hobbyAdapterAlt);
            hobbyAdapterAlt.notifyDataSetChanged();
        }
        hobbyPopup.showAsDropDown(hobbyLabelLayout);
    }

    private void showBirthOrAreaPopup(boolean isBirth) {
        if (isBirth) {
            dateWheel.setVisibility(View.VISIBLE);
            addressWheel.setVisibility(View.GONE);
            LogUtils.log("test", "time == " + DateUtils.parseDate(birthday) + ", mBirth = " + birthday);
            // Seeds the wheel from the current picks, which are 0 when no birthday was stored.
            dateWheel.setDate(birthYear, birthMonth, birthDay);
        } else {
            // The address wheel is refreshed before it becomes visible.
            addressWheel.refresh();
            dateWheel.setVisibility(View.GONE);
            addressWheel.setVisibility(View.VISIBLE);
        }
        datePopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
    }

    private void saveUserInfo() {
        // Checks run in order, and each failure shows a toast and returns before the wait dialog,
        // so nothing is sent: empty nick, nick byte length outside 4 to 16 (3 fails, 16 passes),
        // the name rule, then a signature over 92 bytes.
        String nick = nickEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.showToastByResId(mContext, R.string.nick_not_empty, Toast.LENGTH_LONG);
            return;
        }
        int nickLength = StringUtils.getByteLength(nick);
        if (nickLength < 4 || nickLength > 16) {
            ToastUtils.showToastByResId(mContext, R.string.nick_length_check_err, Toast.LENGTH_LONG);
            return;
        }
        if (!ValidateUtils.isValidName(nick)) {
            ToastUtils.showToastByResId(mContext, R.string.nick_wrongful, Toast.LENGTH_LONG);
            return;
        }
        final String signature = signatureEdit.getText().toString().trim();
        if (StringUtils.getByteLength(signature) > 92) {
            ToastUtils.showToastByResId(mContext, R.string.character_not_more_than_92, Toast.LENGTH_LONG);
            return;
        }
        showWaitDialog();

        // Only uid, nick, sex, signature and, when set, birthday go on this fresh User; nothing
        // else is copied from the loaded one.
        User updateUser = new User();
        updateUser.setUid(uid);
        updateUser.setNick(nick);
        updateUser.setSex(String.valueOf(sex));
        updateUser.setSignature(signature);
        if (StringUtils.toLongSafe(birthday) > 0) {
            updateUser.setBirthday(birthday);
        }

        LogUtils.log("test", "mHeadImagePath = " + headImagePath);
        // A non-empty path means a new cropped avatar is waiting to be uploaded.
        File bitmapFile = TextUtils.isEmpty(headImagePath) ? null : new File(headImagePath);

        if (bitmapFile != null) {
            // The new avatar is uploaded first; its listener saves the user with the uploaded URL.
            QiniuUploader uploader = new QiniuUploader(mContext, mRequest);
            uploader.upload(headImagePath, uploader.generateKey(uid, headImagePath), new AvatarUploadListener(this, updateUser));
        } else {
            updateUser(updateUser);
        }
    }

    /**
     * The one place that sends the update, reached directly from saveUserInfo when there is no new
     * avatar; it is package-visible so the upload listener can also reach it.
     */
    final void updateUser(User updateUser) {
        //调用服务接口，保存用户信息
        mRequest.updateUserInfo(updateUser, new EditUserInfoCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the gallery pick and request 3 is the crop; a null data Intent is ignored
        // for both.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    startCrop(data.getData());
                }
                break;
            case 3:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // With return-data set, the crop hands back the bitmap itself under
                        // "data". It is saved under a timestamped name in internal storage, and
                        // that path becomes headImagePath for the next save.
                        Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                        headImagePath = ImageUtils.saveBitmapToFile(getFilesDir(), "user_icon_" + System.currentTimeMillis() + ".png", bitmap);
                        String uri = Uri.fromFile(new File(headImagePath)).toString();
                        ImageUtils.getImageLoader().displayImage(uri, avatarView);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void startCrop(Uri uri) {
        final String CROP_ACTION = "com.android.camera.action.CROP";
        final int IMAGE_SIZE = 300;
        // Asks the system crop activity for a square 1:1 crop returned inline, under request code
        // 3.
        Intent intent = new Intent(CROP_ACTION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        Bitmap bitmap = null;
        try {
            // The full image is decoded only to read its width. A width over 300px, such as
            // 1200px, asks for 300x300 output; at 300px or less the crop activity chooses the
            // output size.
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            // decodeStream returns null when the data can't be decoded
            if (bitmap != null && bitmap.getWidth() > 300) {
                intent.putExtra("outputX", IMAGE_SIZE);
                intent.putExtra("outputY", IMAGE_SIZE);
            }
        } catch (FileNotFoundException e) {
            // If the stream cannot be opened, the 300x300 size is still requested.
            intent.putExtra("outputX", IMAGE_SIZE);
            intent.putExtra("outputY", IMAGE_SIZE);
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                // The probe bitmap is only needed for its width, so it is freed as soon as it is
                // read.
                bitmap.recycle();
            }
        }
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the man button, including -1 for a cleared group, maps to 0.
        if (checkedId == R.id.rb_man) {
            sex = 1;
        } else {
            sex = 0;
        }
    }

    @Override
    public void onAddressChanged(String province, String city, String district, String county) {
        // Kept until the confirm button is pressed while the address wheel is visible.
        this.province = province;
        this.city = city;
        this.district = district;
        this.county = county;
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        // The month stays 1-based here; onClick subtracts one when building the Calendar.
        birthYear = year;
        birthMonth = month;
        birthDay = day;
    }

    private class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            firstLabelButton.setSelected(false);
            secondLabelButton.setSelected(false);
        }
    }
}
