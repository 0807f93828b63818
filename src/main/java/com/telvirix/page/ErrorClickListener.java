/*
 * Click listener for a page's error view that keeps a reference to that page.
 */
package com.telvirix.page;

import android.view.View;

class ErrorClickListener implements View.OnClickListener{

    final BasePage page;

    ErrorClickListener(BasePage page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {

    }
}
