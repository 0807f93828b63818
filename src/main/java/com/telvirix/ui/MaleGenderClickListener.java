/*
 * Click handler for the other gender option. It recolors the label, shows its text, stores code 1
 * on the activity and dismisses the popup.
 */
package com.telvirix.ui;

import android.view.View;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.view.PopupDialog;

class MaleGenderClickListener implements View.OnClickListener {

    final UserDataActivity activity;
    final TextView label;
    final PopupDialog dialog;

    MaleGenderClickListener(UserDataActivity activity, TextView label, PopupDialog dialog) {
        this.activity = activity;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        label.setTextColor(activity.getResources().getColor(
                R.color.color_ff497c));
        activity.sexText.setText("男");
        // Counterpart of the 0 stored by FemaleGenderClickListener.
        activity.sex = 1;
        dialog.dismiss();
    }
}
