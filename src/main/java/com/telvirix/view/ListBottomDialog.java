package com.telvirix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telvirix.R;

/**
 * Bottom sheet listing choices; a tap on one hands its position to the item click listener.
 */
public class ListBottomDialog extends Dialog {

    /**
     * This stays null until setOnItemClickListener is called.
     */
    OnItemClickListener itemClickListener;

    public ListBottomDialog(Context context, String[] items) {
        super(context, R.style.MyDialogStyleBottom);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new ListBottomDialogItemClickListener(this));
        setContentView(listView);
        placeAtBottom(this);
    }

    /** Full width at the bottom of the screen, closed by a touch outside (BottomDialog's too). */
    static void placeAtBottom(Dialog dialog) {
        // A touch outside the sheet cancels it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Bottom gravity with MATCH_PARENT width makes the sheet span the screen's foot. The copy
        // takes effect only once it is set back on the window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {

        /**
         * position indexes the items array given to the constructor.
         */
        void onItemClick(int position);
    }
}
