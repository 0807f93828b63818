/*
 * Shows a dialog pinned to the bottom of the screen with a customer service phone number and a
 * call button, and the constructor sets all of it up.
 */
package com.telvirix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.util.StringUtils;

public class CustomerServiceDialog extends Dialog{

	public CustomerServiceDialog(Context context, final String phone) {
		super(context, R.style.MyDialogStyleBottom);
		// With a null or blank phone the constructor returns right after the theme is set, so no
		// layout, call button or window attributes are applied.
		if (StringUtils.isBlank(phone)) {
			return;
		}
		setContentView(R.layout.customer_service_view);
		final TextView tv_phone = (TextView) findViewById(R.id.tv_customer_service_phone);
		tv_phone.setText(getContext().getString(R.string.customer_service_phone, phone));
		findViewById(R.id.btn_call).setOnClickListener(new CallButtonClickListener(this, phone));
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		// Window alpha 0.8 makes the whole dialog, content included, 80% opaque.
		lp.alpha = 0.8f;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

}
