/*
 * Runs the anchor verification screen. onCreate asks the server for the user's status through a
 * listener that receives this activity and its package-visible views. Submitting checks the name,
 * the ID number and both picked photos, then uploads the front photo. uploadBackImage and
 * submitVerification are the later steps, meant to run in that order. submitVerification sends
 * frontPhotoUrl and backPhotoUrl, so both must be set before it runs.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.upload.QiniuUploader;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.BottomDialog;

/**
 * 主播认证：显示认证状态；未认证时填写姓名、身份证号，上传身份证正反面照片后提交。
 */
public class VerifiedAnchorActivity extends BaseActivity {
    /**
     * Opened by the protocol row; this class only reads it.
     */
    String forumUrl;
    /**
     * Remote URLs of the uploaded photos; submitVerification sends them as they are.
     */
    String frontPhotoUrl;
    String backPhotoUrl;
    EditText nameInput;
    EditText cardInput;
    View protocolLayout;
    View frameLayout;
    View contentLayout;
    View twoCardLayout;
    View againCheckButton;
    TextView rightTitle;
    private TextView infoText;
    private ImageView frontImage;
    private ImageView backImage;
    /**
     * Remembers which card image opened the picker, so getBundleInfo knows where the picked bitmap
     * belongs.
     */
    private ImageView pickingImage;
    /**
     * Local files of the picked photos; submit is refused while either is null.
     */
    private String frontPath;
    private String backPath;
    private String uid;
    /**
     * Created anew on each submit; uploadBackImage reuses it, so it may only run after a submit.
     */
    private QiniuUploader uploader;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VerifiedAnchorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_anchor);
        setBarTitle("主播认证");
        setBackClick();
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
        infoText = (TextView) findViewById(R.id.tv_verified_info);
        frameLayout = findViewById(R.id.fl_verified);
        contentLayout = findViewById(R.id.ll_verified_content);
        nameInput = (EditText) findViewById(R.id.et_full_name);
        cardInput = (EditText) findViewById(R.id.et_id_card);
        twoCardLayout = findViewById(R.id.ll_two_card);
        frontImage = (ImageView) findViewById(R.id.iv_card_front);
        backImage = (ImageView) findViewById(R.id.iv_card_back);
        againCheckButton = findViewById(R.id.tv_again_check);
        protocolLayout = findViewById(R.id.ll_protocol);
        rightTitle.setOnClickListener(this);
        frontImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        againCheckButton.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);
        uid = SessionController.getInstance(mContext).getUser().getUid();
        showWaitDialog();
        mRequest.checkVerifiedAnchor(uid, new VerifiedAnchorResultListener(this));
    }

    /**
     * Puts the status icon to the left of the info text; 0 in the other slots leaves them without
     * an icon.
     */
    final void setInfoText(int drawableRes, String text) {
        infoText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        infoText.setText(text);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == frontImage || v == backImage) {
            pickingImage = (ImageView) v;
            new BottomDialog(mContext).show();
        } else if (v == againCheckButton) {
            // Re-apply: hides this button, shows the form again and turns the right title into the
            // submit action.
            againCheckButton.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            rightTitle.setVisibility(View.VISIBLE);
            rightTitle.setText("提交");
        } else if (v == protocolLayout) {
            Intent intent = new Intent(mContext, ForumActivity.class);
            intent.putExtra("title", "主播认证协议");
            intent.putExtra("url", forumUrl);
            startActivity(intent);
        } else if (v == rightTitle) {
            // Checks run in order and stop at the first failure: name, then ID number, then both
            // photos. Input made only of whitespace counts as empty.
            if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                ToastUtils.showToast(mContext, "请输入真实姓名", Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(cardInput.getText().toString().trim())) {
                ToastUtils.showToast(mContext, "请输入身份证号", Toast.LENGTH_SHORT);
            } else if (frontPath == null || backPath == null) {
                ToastUtils.showToast(mContext, "请上传身份证正反面照片", Toast.LENGTH_SHORT);
            } else {
                showWaitDialog();
                // Only the front photo is uploaded here, under a key from generateImageKey(uid);
                // the back photo follows through uploadBackImage.
                uploader = new QiniuUploader(mContext, mRequest);
                uploader.upload(frontPath, uploader.generateImageKey(uid), new FrontIdentityUploadListener(this));
            }
        }
    }

    final void uploadBackImage() {
        uploader.upload(backPath, uploader.generateImageKey(uid), new BackIdentityUploadListener(this));
    }

    final void submitVerification() {
        mRequest.submitVerification(uid, nameInput.getText().toString().trim(), cardInput.getText().toString().trim(),
                frontPhotoUrl, backPhotoUrl, new SubmitResultListener(this));
    }

    @Override
    protected void getBundleInfo(Bitmap bitmap) {
        // Any pick not made from the front image is stored as the back photo. Each side writes to
        // the same file name in the app's files folder, so picking again replaces the earlier
        // photo.
        if (pickingImage == frontImage) {
            frontPath = ImageUtils.saveBitmapToFile(getFilesDir(), "identity_front.png", bitmap);
        } else {
            backPath = ImageUtils.saveBitmapToFile(getFilesDir(), "identity_back.png", bitmap);
        }
        pickingImage.setImageBitmap(bitmap);
    }
}
