/*
 * Click handler for a popup option that only restores the label's highlight color and closes the
 * dialog. Unlike the gender options, it leaves the activity's stored values untouched.
 */
package com.telvirix.ui;

import android.view.View;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.view.PopupDialog;

class DialogDismissClickListener implements View.OnClickListener {

    final UserDataActivity activity;
    final TextView label;
    final PopupDialog dialog;

    DialogDismissClickListener(UserDataActivity activity, TextView label, PopupDialog dialog) {
        this.activity = activity;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        label.setTextColor(activity.getResources().getColor(
                R.color.color_ff497c));
        dialog.dismiss();
    }
}
