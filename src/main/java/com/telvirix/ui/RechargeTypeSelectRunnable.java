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
        // With nothing selected, the first type is used; with an empty list nothing is selected.
        if (type == null) {
            if (types.isEmpty()) {
                return;
            }
            type = (RechargeType) types.get(0);
        }

        callback.activity.onRechargeTypeSelected(type);
    }
}
