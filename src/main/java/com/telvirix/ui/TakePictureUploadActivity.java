/*
 * Shows a camera preview where the user takes a photo or picks one from the gallery, then hands
 * the image to the publish screen. CameraHelper owns the camera: it is built in initView, started
 * in onResume and released in onPause, and it reports captured shots to PictureTakenListener. A
 * front/back switch and a torch switch feed onCheckedChanged, and updateFlashState keeps the torch
 * disabled while the front camera is active. The finished bitmap arrives through getBundleInfo,
 * which saves it in app-private storage and opens PublishImageActivity.
 */
package com.telvirix.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.telvirix.R;
import com.telvirix.camera.CameraHelper;
import com.telvirix.util.ImageUtils;

import java.io.File;

public class TakePictureUploadActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ImageView closeButton;
    /** 切换前后camera checkBox */
    private CheckBox cameraSwitch;
    /** 手电筒 checkBox */
    private CheckBox flashLight;
    /** 选择图片按钮 */
    private ImageView selectPicButton;
    /** 拍照按钮 */
    private ImageView takePicButton;
    /** 照相/相册图片 请求码 */
    public static final int REQUEST_PICK_IMAGE = 2;
    /**
     * REQUEST_PICK_IMAGE is the code passed to the gallery picker in onClick.
     */
    public static final int REQUEST_TAKE_PICTURE = 3;

    private CameraHelper cameraHelper;
    /** 是否是前置摄像头 */
    private boolean isFrontCamera = true;

    private SurfaceView preview;

    public static void start(Context context) {
        Intent intent = new Intent(context, TakePictureUploadActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture_upload);
        initView();
    }

    @Override
    protected boolean hasNeedCut() {
        return false;
    }

    /**
     * Method: [initView 初始化按钮及点击事件]<br> 
     */
    private void initView() {
        // Drawable alpha runs from 0 to 255, so 80 leaves the bottom bar's background about 31%
        // opaque.
        this.findViewById(R.id.rl_bottom).getBackground().setAlpha(80);
        closeButton = (ImageView) this.findViewById(R.id.iv_close_record);
        cameraSwitch = (CheckBox) this.findViewById(R.id.checkbox_camera_switch);
        flashLight = (CheckBox) this.findViewById(R.id.checkbox_flash_light);
        takePicButton = (ImageView) this.findViewById(R.id.iv_take_pic);
        selectPicButton = (ImageView) this.findViewById(R.id.iv_select_pic);
        preview = (SurfaceView) findViewById(R.id.surfaceview);

        closeButton.setOnClickListener(this);
        takePicButton.setOnClickListener(this);
        selectPicButton.setOnClickListener(this);
        cameraSwitch.setOnCheckedChangeListener(this);
        flashLight.setOnCheckedChangeListener(this);

        // This call must come after flashLight is found, since it reads that view. It can run
        // before cameraHelper exists because it only touches the switch. isFrontCamera starts
        // true, so the torch is disabled from the start.
        updateFlashState();
        cameraHelper = new CameraHelper(mContext, preview, new PictureTakenListener(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == cameraSwitch) {
            // 点击拍照界面切换前后摄像头按钮
            isFrontCamera = (!isChecked);
            // A checked switch means the back camera, hence the inverse above. updateFlashState
            // runs before switchCamera: when moving to the front camera with the torch on, its
            // setChecked(false) fires onCheckedChanged, which turns the flash off on the camera
            // that is still open.
            updateFlashState();
            cameraHelper.switchCamera();
        } else if (buttonView == flashLight) {
            // 点击拍照界面切手电筒按钮
            cameraHelper.setFlashLight(isChecked);
        }
    }

    /**
     * Method: [updateFlashState 根据摄像头的情况更新手电筒状态] <br>
     */
    @SuppressLint("NewApi")
    private void updateFlashState() {
        // For the front camera the switch is forced off, disabled and dimmed to half alpha. For
        // the back camera it is re-enabled but stays unchecked, so the user must turn the torch on
        // again.
        if (isFrontCamera) {
            flashLight.setChecked(false);
            flashLight.setEnabled(false);
            flashLight.setFocusable(false);
            flashLight.setAlpha(0.5f);
        } else {
            flashLight.setEnabled(true);
            flashLight.setFocusable(true);
            flashLight.setAlpha(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview starts on every resume, paired with releaseCamera on every pause, so the
        // camera is not held while another screen is in front.
        cameraHelper.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraHelper.releaseCamera();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. The three branches below only add this screen's
        // actions.
        super.onClick(v);
        if (v == selectPicButton) {
            // 选择图片
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else if (v == takePicButton) {
            cameraHelper.takePicture();
        } else if (v == closeButton) {
            finish();
        }
    }

    @Override
    protected void getBundleInfo(Bitmap bitmap) {
        // 保存图片后打开发布界面
        ImageUtils.saveBitmapToFile(getFilesDir(), "temp_.png", bitmap);
        // The path is built from the same directory and file name used by the save above, so it
        // points at the file just written. Each new picture overwrites the previous temp_.png.
        String path = getFilesDir() + File.separator + "temp_.png";
        PublishImageActivity.start(mContext, path);
    }

}
