/*
 * Builds its rows in code inside a vertical LinearLayout and pins itself to the bottom through
 * ListBottomDialog.placeAtBottom. Every row uses this dialog as its click listener. onClick first
 * dismisses, then dispatches by identity for the head row and by label text for the rest. Camera
 * and gallery are started on the hosting activity, so their results arrive in that activity's
 * onActivityResult.
 */
package com.telvirix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;

import java.io.File;

/**
 * 选择图片来源的底部弹框：拍照（请求码 4，存到 photoUri）、从相册选择（请求码 2）；
 * type 0 时多一项"使用头像"，点击交给 setOnItemClickListener 的监听。
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

    /**
     * Static, so it outlives the dialog; each new photo overwrites it with that capture's target
     * file across all instances.
     */
    public static Uri photoUri;

    private final Activity activity;
    private final LinearLayout content;
    private TextView headItem;
    private View.OnClickListener itemClickListener;

    public BottomDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        activity = (Activity) context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        addItem("拍照", 0);
        addItem("从相册选择", 1);
        addItem("取消", 2);
        setContentView(content);
        ListBottomDialog.placeAtBottom(this);
    }

    private TextView addItem(String text, int index) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextColor(0xFF333333);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        // 14dp of vertical padding, converted with truncation: at density 3 this is 42px.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(this);
        // The index sets the row's place; the cancel row, added at 2, moves to 3 once setType
        // inserts the head row before it.
        content.addView(item, index);
        return item;
    }

    public void setType(int type) {
        // The null check makes repeated setType(0) calls add the row only once; other types add
        // nothing and do not remove it.
        if (type == 0 && headItem == null) {
            headItem = addItem("使用头像", 2);
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        String text = ((TextView) v).getText().toString();
        // The head row is matched by identity, not text, and reaches the listener only if one is
        // set. The cancel row matches no branch, so it only dismisses.
        if (v == headItem) {
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
        } else if ("拍照".equals(text)) {
            // A timestamped name in the external storage root gives each shot its own file, and
            // EXTRA_OUTPUT has the camera write there.
            File file = new File(Environment.getExternalStorageDirectory(), "photo_" + System.currentTimeMillis() + ".jpg");
            photoUri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            activity.startActivityForResult(intent, 4);
        } else if ("从相册选择".equals(text)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 2);
        }
    }
}
