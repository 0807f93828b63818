package com.umeng.message;

import android.content.Context;

/**
 * Plain stand-in for the Umeng push SDK (a push service; not served by any registry). No device token
 * can be had here, so enable() registers with an empty id and no push ever arrives.
 */
public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onRegistered(UmengRegistrar.getRegistrationId(null));
        }
    }

    public void setDebugMode(boolean debug) {
    }

    public void setPushCheck(boolean check) {
    }

    public void onAppStart() {
    }
}
