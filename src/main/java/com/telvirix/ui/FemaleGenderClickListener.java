/*
 * Click handler for one gender option in a popup. It recolors the option label, writes both the
 * displayed text and the numeric code into the activity, and dismisses the dialog.
 */
package com.telvirix.ui;

import android.view.View;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.view.PopupDialog;

class FemaleGenderClickListener implements View.OnClickListener {

    final UserDataActivity activity;
    final TextView label;
    final PopupDialog dialog;

    FemaleGenderClickListener(UserDataActivity activity, TextView label, PopupDialog dialog) {
        this.activity = activity;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        label.setTextColor(activity.getResources().getColor(
                R.color.color_ff497c));
        activity.sexText.setText("女");
        // Pairs with the value 1 that MaleGenderClickListener stores, so the text and the code
        // must change together.
        activity.sex = 0;
        dialog.dismiss();
    }
}
