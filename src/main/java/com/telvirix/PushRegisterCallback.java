/*
 * Push registration callback that keeps the app reference; onRegistered does nothing with the id.
 */
package com.telvirix;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {

    PushRegisterCallback(DamiTVAPP damiTVAPP) {
        this.app = damiTVAPP;
    }

    final DamiTVAPP app;

    @Override
    public void onRegistered(final String registrationId) {


    }
}
