/*
 * A loading dialog in the loading_dialog style that shows the loading_activity layout on a
 * transparent background (colour 0). Touches outside do not dismiss it.
 */
package com.telvirix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telvirix.R;

public class WaitDialog extends Dialog {
	public WaitDialog(Context context) {
		super(context, R.style.loading_dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_activity, null,false);
        v.setBackgroundColor(0);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(v);
	}
}
