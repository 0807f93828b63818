package com.telvirix.util;

import android.content.Context;
import android.widget.CompoundButton;

import com.telvirix.R;

/**
 * Text colour of the choice buttons: pink when checked, grey when not.
 */
public class CheckBoxStyler {

    /**
     * Nothing else resets the colour, so callers must apply the unchecked style whenever a button
     * is cleared.
     */
    public static void setCheckedStyle(Context context, CompoundButton button) {
        button.setTextColor(context.getResources().getColor(R.color.color_ff497c));
    }

    public static void setUncheckedStyle(Context context, CompoundButton button) {
        button.setTextColor(context.getResources().getColor(R.color.color_fous));
    }
}
