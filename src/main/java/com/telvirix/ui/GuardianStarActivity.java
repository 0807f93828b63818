/*
 * Shows a ranked list of users. On create it requests the user list for the logged-in user with
 * type "2" and displays the reply through a RankAdapter. Pull refresh goes to a
 * GuardianStarRefreshListener that holds this activity.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.adapter.RankAdapter;
import com.telvirix.model.User;
import com.telvirix.view.RefreshableListView;

public class GuardianStarActivity extends BaseActivity {
    private TextView rightTitle;
    RefreshableListView listView;
    RankAdapter adapter;
    private ImageView backButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuardianStarActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        initViews();
        // The list is loaded once when the screen opens; later reloads go through the refresh
        // listener.
        loadStars();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        setBarTitle(getString(R.string.guardian_star));
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
        rightTitle.setVisibility(View.GONE);
        listView = (RefreshableListView) findViewById(R.id.listview);
        listView.getRefreshableView().setDivider(null);
        adapter = new RankAdapter(mContext, 2);
        // The adapter is set on the inner list view rather than through the refreshable wrapper.
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnRefreshListener(new GuardianStarRefreshListener(this));
    }

    private void loadStars() {
        // The user returned by loadUser is used without a null check, so this screen needs a
        // stored user.
        User user = DamiTVAPP.getInstance().loadUser();
        // The three filter arguments are null and the type is "2"; the reply goes to a
        // GuardianStarCallback holding this activity.
        mRequest.getUserList(user.getUid(), null, null, null, "2", new GuardianStarCallback(this));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            finish();
        }
    }


}
