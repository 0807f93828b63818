/*
 * Recycler page whose presenter is a FindPresenter bound to this page.
 */
package com.telvirix.page;

import android.content.Context;

import com.telvirix.presenter.BasePresenter;
import com.telvirix.presenter.FindPresenter;

public class FindPage extends BaseRecyclerPage {
    public FindPage(Context context) {
        super(context);
    }

    /**
     * Called from the BasePage constructor, so the presenter receives this page before FindPage's
     * own constructor body runs.
     */
    @Override
    public BasePresenter createPresenter() {
        return new FindPresenter(this);
    }
}
