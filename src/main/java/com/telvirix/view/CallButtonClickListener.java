package com.telvirix.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Call button of the customer service sheet: opens the dialler with the number and closes the
 * sheet.
 */
class CallButtonClickListener implements View.OnClickListener {

    final CustomerServiceDialog dialog;
    final String phone;

    CallButtonClickListener(CustomerServiceDialog dialog, String phone) {
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only opens the dialler with the number filled in. It does not place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is needed because the dialog's context might not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialog.getContext().startActivity(intent);
        dialog.dismiss();
    }
}
