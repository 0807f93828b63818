/*
 * Base screen class. onCreate sets up the shared ApiClient, mContext and the application, and
 * reports app start to the push agent. Each lifecycle step logs a "circleLife" event tagged with
 * the class name. The class also provides a back-arrow hook, one reusable wait dialog, and an
 * image flow in onActivityResult. That flow takes a picked or captured image, optionally crops it,
 * and passes the final Bitmap to getBundleInfo. Subclasses must call super.onCreate before using
 * mRequest or mContext, and super.onClick to keep the back arrow working.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.http.ApiClient;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.view.BottomDialog;
import com.telvirix.view.WaitDialog;
import com.umeng.message.PushAgent;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected String mTag;
    public Context mContext;
    public ApiClient mRequest;
    private WaitDialog waitDialog;
    protected int defaultNetworkThreadPoolSize() {
        return 3;
    }

    protected boolean hasFileUploaded() {

        return false;
    }

    /**
     * Defaults to true, so picked and captured images go through the crop step. Overriding this to
     * false makes the image go straight to getBundleInfo.
     */
    protected boolean hasNeedCut() {
        return true;
    }

    private static final String TAG = BaseActivity.class.getSimpleName();
    private ImageView mBackImg;
    /**
     * Request code for login. The image flow uses 2 for pick, 4 for capture and 3 for crop.
     */
    private static final int LOGIN_CODE = 245;
    public DamiTVAPP application;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = ApiClient.getInstance(this);
        mContext = this;
        application = (DamiTVAPP) getApplication();
        PushAgent.getInstance(this).onAppStart();
        mTag = getClass().getSimpleName();
        LogUtils.logEvent("circleLife",mTag+"oncreate");
    }
    @Override
    protected void onDestroy() {
        LogUtils.logEvent("circleLife",mTag+"ondestory");

        super.onDestroy();
    }

        @Override
    protected void onStart() {
        super.onStart();
        // Sets the request tag to this screen's class name each time the screen starts.
        mRequest.setRequestTag(getClass().getSimpleName());
        LogUtils.logEvent("circleLife",mTag+"onStart");
    }


    @Override
    protected void onStop() {
        super.onStop();
        mRequest.bindContext(this);
        LogUtils.logEvent("circleLife",mTag+"onStop");
    }

    public void setBarTitle(String title) {
        ((TextView) findViewById(R.id.tv_mid_title)).setText(title);
    }

    /**
     * Call only after setContentView, because this looks up iv_back in the current layout.
     */
    public void setBackClick() {
        mBackImg = (ImageView) findViewById(R.id.iv_back);
        mBackImg.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logInfo(TAG, "onActivityResult code = " + requestCode);
        boolean cutFlag = hasNeedCut();
        // Any result other than RESULT_OK, such as a cancel, is reported as onLoginRefresh(false).
        if (requestCode == LOGIN_CODE) {
            if (resultCode == RESULT_OK) {
                onLoginRefresh(true);
            } else {
                onLoginRefresh(false);
            }

        } else if (requestCode == 2) {
            // image picked from a content Uri
            if (data != null) {
                // This pick branch does not check resultCode; a cancelled pick arrives with null
                // data or a null Uri and is ignored.
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                if (!cutFlag) {
                    Bitmap bitmap = ImageUtils.loadBitmapFromUri(this, uri);
                    if (bitmap != null) {
                        getBundleInfo(bitmap);
                    }
                    return;
                } else {
                    Intent cropIntent = ImageUtils.createCropIntent(mContext, uri);
                    // The crop result comes back under request code 3 and is handled in the last
                    // branch.
                    startActivityForResult(cropIntent, 3);
                }
            }
        } else if (requestCode == 4
                && resultCode == RESULT_OK) {
            // image captured into BottomDialog's Uri
            if (!cutFlag) {
                // Capture reads the static BottomDialog.photoUri and runs only when the result is
                // RESULT_OK.
                Bitmap bitmap = ImageUtils.loadBitmapFromUri(this, BottomDialog.photoUri);
                if (bitmap != null) {
                    getBundleInfo(bitmap);
                }
                return;
            } else {
                Intent cropIntent = ImageUtils.createCropIntent(mContext, BottomDialog.photoUri);
                startActivityForResult(cropIntent, 3);
            }

        } else if (requestCode == 3 && data != null) {
            // cropped bitmap returned in the "data" extra
            Bundle extras = data.getExtras();
            if (extras != null) {
                // The crop activity returns its Bitmap in the "data" extra; nothing is delivered
                // when that extra is missing.
                Bitmap bitmap = extras.getParcelable("data");
                if (bitmap != null) {
                    getBundleInfo(bitmap);
                }
            }

        }
        // The early returns in the null-Uri and no-crop paths skip this call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty by default; subclasses override it to receive the final image.
     */
    protected void getBundleInfo(Bitmap bitmap) {

    }

    public void onLoginRefresh(boolean isSuccess) {

    }

    @Override
    public void onClick(View v) {
        if (v == mBackImg) {
            onBackPressed();
        }

    }

    public void showWaitDialog() {
        // Skipped while the activity is finishing, because a dialog shown at that point may have
        // no usable window.
        if (!this.isFinishing()) {
            LogUtils.logInfo(TAG, "showWaitDialog");
            if (waitDialog == null) {
                waitDialog = new WaitDialog(this);
            }
            if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
        }

    }

    public void hideWaitDialog() {
        LogUtils.logInfo(TAG, "hideWaitDialog");
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            // Cleared after dismissal, so the next showWaitDialog builds a new dialog.
            waitDialog = null;
        }
    }

}
