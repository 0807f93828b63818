/*
 * Lets the user add a description to a picked image and publish it. The image path comes in the
 * Intent, and a bitmap decoded at reduced size is shown as the cover. Publishing shows a wait
 * dialog and uploads the file under a key built from the signed-in user's uid. publish saves the
 * album record with that key and the typed description.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.model.AlbumInfo;
import com.telvirix.upload.QiniuUploader;

public class PublishImageActivity extends BaseActivity {

    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_BITMAP = "bitmap";

    private Bitmap bitmap;
    private String imagePath;

    private EditText contentInput;
    private ImageView coverImage;
    private TextView publishButton;
    private ImageView backButton;

    public static void start(Context ctx, String imagePath) {
        Intent intent = new Intent(ctx, PublishImageActivity.class);
        intent.putExtra(EXTRA_PATH, imagePath);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_image);

        imagePath = getIntent().getStringExtra(EXTRA_PATH);
        // The bitmap is decoded from the given path, scaled down to about the screen size. An
        // unreadable path gives a null bitmap, and the cover is then left empty.
        bitmap = decodeSampled(imagePath);
        initViews();
    }

    /**
     * The first decode reads only the bounds. The sample size doubles while halving once more
     * still leaves both sides at least the screen size. For example, a 4320x7680 image on a
     * 1080x1920 screen goes 1 → 2 → 4 and stops there, because 540 is below 1080; it is decoded at
     * 1080x1920.
     */
    private Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        int maxHeight = getResources().getDisplayMetrics().heightPixels;
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth
                && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        contentInput = (EditText) findViewById(R.id.et_content);
        coverImage = (ImageView) findViewById(R.id.iv_live_cover);

        publishButton = (TextView) findViewById(R.id.tv_publish);

        coverImage.setImageBitmap(bitmap);
        publishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            finish();
        } else if (v == publishButton) {
            // The wait dialog is shown before the upload starts.
            showWaitDialog();
            QiniuUploader qiniuUploader = new QiniuUploader(mContext,
                    mRequest);
            // The upload key is derived from the current session user's uid, so a signed-in user
            // is needed here.
            String key = qiniuUploader.generateImageKey(SessionController
                    .getInstance(mContext).getUser().getUid());
            qiniuUploader.upload(imagePath, key, new PublishImageCallback(this));
        }
    }

    /**
     * Saves the album with the upload key and the trimmed description; the third argument is sent
     * empty.
     */
    void publish(String key, String name) {
        AlbumInfo albumInfo = new AlbumInfo();
        albumInfo.setImage_url(name);
        String desc = contentInput.getText().toString().trim();
        mRequest.saveAlbum(key, desc, "", new PublishImageUploadCallback(this));
    }
}
