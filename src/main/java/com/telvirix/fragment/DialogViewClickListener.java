/*
 * Serves a dialog click: it forwards to the builder's confirm listener, then dismisses either the
 * whole dialog fragment or only the dialog, as chosen at construction.
 */
package com.telvirix.fragment;

import android.app.Dialog;
import android.view.View;

class DialogViewClickListener implements View.OnClickListener {
    final YSXDialogFragment fragment;
    final boolean dismissFragment;
    final Dialog dialog;
    final View targetView;

    DialogViewClickListener(YSXDialogFragment fragment, View targetView, boolean dismissFragment, Dialog dialog) {
        this.fragment = fragment;
        this.targetView = targetView;
        this.dismissFragment = dismissFragment;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        YSXDialogFragment.Builder builder = this.fragment.builder;
        View.OnClickListener listener = builder.confirmListener;
        View clickedView;
        // When a target view was given, the confirm listener receives it instead of the tapped
        // view; with null the tapped view is passed.
        if (this.targetView != null) {
            clickedView = this.targetView;
        } else {
            clickedView = view;
        }
        // The listener runs before either dismissal, so it is called while the dialog is still
        // showing.
        listener.onClick(clickedView);
        if (this.dismissFragment) {
            this.fragment.dismiss();
            return;
        }
        this.dialog.dismiss();
    }
}
