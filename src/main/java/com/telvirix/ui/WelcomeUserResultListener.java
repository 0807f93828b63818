/*
 * Receives a user result for the welcome screen and takes no action on it.
 */
package com.telvirix.ui;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;

class WelcomeUserResultListener implements ResultCallback<UserResult> {

    final WelcomeActivity activity;

    WelcomeUserResultListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserResult result) {

    }
}
