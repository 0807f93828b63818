/*
 * Cancel handler for the update dialog. A click calls setEnabled(false) on the main callback held
 * by the version-check callback.
 */
package com.telvirix.ui;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {

    final UpdateVersionCallback owner;

    UpdateCancelListener(UpdateVersionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.setEnabled(false);
    }
}
