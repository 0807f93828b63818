/*
 * Click listener for LiveInfoActivity whose handler is empty, so a click on its view takes no
 * action.
 */
package com.telvirix.ui;

import android.view.View;

class LiveInfoNoopClickListener implements View.OnClickListener {
    
    final LiveInfoActivity activity;
    
    LiveInfoNoopClickListener(LiveInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        
    }
}
