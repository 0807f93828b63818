/*
 * Handles the reply carrying the XMPP chat configuration. On success it starts the fragment's chat
 * thread, stores any returned configuration in the application singleton, then starts the XMPP
 * heartbeats. On failure it shows the server message.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.DamiTVAPP;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.XmppConfigResult;
import com.telvirix.model.XMPPConfigureInfo;
import com.telvirix.util.ToastUtils;

class XmppConfigCallback implements ResultCallback<XmppConfigResult> {
    final LiveFragment fragment;

    XmppConfigCallback(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(XmppConfigResult result) {
        if (result.isSuccess()) {
            fragment.startChatThread();

            XMPPConfigureInfo cconfig = result.getResult_data();
            // A null payload leaves any configuration stored earlier in place.
            if (cconfig != null)
                DamiTVAPP.getInstance().setXmppConfig(cconfig);

            fragment.startXMPPHeatBeats(false);

        } else {
            ToastUtils.showToast(fragment.context, result.getMsg(fragment.context), Toast.LENGTH_LONG);
        }
    }
}
