package com.telvirix.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Serves the cancel button: runs the builder's cancel listener, then closes either the fragment or
 * just the dialog.
 */
class DialogConfirmClickListener implements View.OnClickListener {
    final YSXDialogFragment fragment;
    final boolean dismissFragment;
    final Dialog dialog;

    DialogConfirmClickListener(YSXDialogFragment fragment, boolean dismissFragment, Dialog dialog) {
        this.fragment = fragment;
        this.dismissFragment = dismissFragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The builder listener runs before the dismiss, so it can still use the dialog's views.
        this.fragment.builder.cancelListener.onClick(view);
        if (this.dismissFragment) {
            this.fragment.dismiss();
            return;
        }
        this.dialog.dismiss();
    }
}
