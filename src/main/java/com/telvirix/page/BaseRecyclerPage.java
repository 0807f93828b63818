/*
 * Page whose content is a vertical RecyclerView inflated from the recyclerview layout, with
 * refresh and load-more both enabled.
 */
package com.telvirix.page;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvirix.R;
import com.telvirix.presenter.BasePresenter;

public class BaseRecyclerPage extends BasePage {
    /**
     * Assigned in createContentView during the super constructor; because the field has no
     * initializer, that value survives the rest of construction.
     */
    public RecyclerView recyclerView;

    public BaseRecyclerPage(Context context) {
        super(context);
    }

    @Override
    public View createContentView(Context context) {
        View view = View.inflate(context, R.layout.recyclerview, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getFlags() {
        return REFRESH_FLAG | LOADING_FLAG;
    }

}
