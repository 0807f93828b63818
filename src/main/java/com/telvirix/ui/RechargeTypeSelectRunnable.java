package com.telvirix.ui;

import com.telvirix.model.RechargeType;

import java.util.ArrayList;

class RechargeTypeSelectRunnable implements Runnable {

    final ArrayList types;
    final RechargeTypeCallback callback;

    RechargeTypeSelectRunnable(RechargeTypeCallback callback, ArrayList types) {
        this.callback = callback;
        this.types = types;
    }

    @Override
    public void run() {
        RechargeType type = (RechargeType) callback.activity.paymentAdapter.getSelectedTag();
        // With nothing selected, the first type is used; an empty list throws here.
        if (type == null) {
            type = (RechargeType) types.get(0);
        }

        callback.activity.onRechargeTypeSelected(type);
    }
}
