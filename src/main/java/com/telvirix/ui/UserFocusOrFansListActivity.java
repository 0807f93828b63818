/*
 * Shows a paged list of the users a given uid follows, or of that uid's fans, chosen by the
 * isFocus extra. initView sets up the refreshable list with FocusUserAdapter, installs
 * PullRefreshListener and starts the first refresh. loadList asks for the page given by page, and
 * UserListCallback either replaces the adapter's rows for page 0 or appends them. page and users
 * are package-visible so the refresh listener can work with them, and hasFullPage tells whether
 * the last page came back full. Tapping a row opens the session user's own centre or another
 * user's centre.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.adapter.FocusUserAdapter;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResultList;
import com.telvirix.model.User;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.RefreshableListView;

import java.util.ArrayList;

/**
 * Class: 粉丝或关注列表
 */
public class UserFocusOrFansListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String NEWS_ID_KEY = "newsID";
    private static final String IS_FOCUS_KEY = "is_focus";
    private static final String UID_KEY = "uid";
    private ImageView backButton;
    private TextView rightTitle;

    RefreshableListView listView;
    private FocusUserAdapter adapter;
    private boolean isFocus;
    /** 用户id */
    private String uid;

    /**
     * page starts at 0 and is read by loadList and UserListCallback. Page 0 replaces the rows, and
     * any other page appends.
     */
    int page;
    /**
     * users holds only the most recently received page, not the whole list.
     */
    public ArrayList<User> users;

    /**
     * The same size is sent with each request and compared in hasFullPage.
     */
    private int pageSize = 20;

    public static void start(Context context, String uid, boolean isFocus) {
        Intent intent = new Intent(context, UserFocusOrFansListActivity.class);
        intent.putExtra(IS_FOCUS_KEY, isFocus);
        intent.putExtra(UID_KEY, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_focus_or_fans);
        Intent intent = getIntent();
        // When the extra is absent this defaults to false, which means the fans list.
        this.isFocus = intent.getBooleanExtra(IS_FOCUS_KEY, false);
        this.uid = intent.getStringExtra(UID_KEY);
        initView();
    }

    /**
     * Method: [initView 初始化上方导航 listview]<br>
     */
    private void initView() {
        // 初始化上方导航布局
        // 返回
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        if (isFocus) {
            setBarTitle("关注");
        } else {
            setBarTitle(getString(R.string.fans));
        }
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
        rightTitle.setVisibility(View.GONE);

        listView = (RefreshableListView) findViewById(R.id.expandable_listview);
        listView.setOnItemClickListener(this);
        ((ListView)listView.getRefreshableView()).setDividerHeight(DensityUtils.dip2px(mContext, 0.5f));

        // 初始化listview
        listView.setupWithScrollLoad();
        // The adapter also receives isFocus and the shared request object.
        adapter = new FocusUserAdapter(mContext, mRequest, isFocus);
        listView.setAdapter(adapter);
        // 设置刷新监听器
        listView.setOnRefreshListener(new PullRefreshListener(this));
        // 初始化数据
        listView.startRefreshTimeout();
    }

    /**
     * Method: [loadList 加载关注与粉丝列表]<br>
     */
    final void loadList() {
        // Both requests share one callback type; only the endpoint differs.
        if (isFocus) {
            mRequest.getFollowList(uid, page, pageSize, new UserListCallback());
        } else {
            mRequest.getFansList(uid, page, pageSize, new UserListCallback());
        }
    }

    /**
     * Method: [finishRefresh 刷新完毕]<br>
     */
    final void finishRefresh() {
        listView.finishRefresh();
    }

    /**
     * Method: [hasFullPage 是否有完整的一页]<br>
     */
    final boolean hasFullPage() {
        // 20 returned rows give true, and 13 give false. An empty page leaves users holding the
        // previous page, so the answer still describes that earlier page.
        return users != null && users.size() == pageSize;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backButton) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        User user = adapter.getItem(position);
        String userId = user.getUid();
        // The tapped user's uid is checked against the session: a match opens the user's own
        // centre, anything else opens the other-user centre with the full User.
        if (SessionController.getInstance(mContext).isCurrentUserId(userId)) {
            MyUserCenterActivity.start(mContext);
        } else {
            AnotherUserCenterActivity.start(mContext, user);
        }
    }

    private class UserListCallback implements ResultCallback<UserResultList> {
        @Override
        public void onResult(UserResultList userList) {
            // The refresh indicator stops before the outcome is checked, so it ends on success, on
            // an empty page and on failure alike. A failed request shows the server message as a
            // toast.
            finishRefresh();
            if (userList.isSuccess()) {
                // An empty page marks the list as having no more data and keeps the current rows
                // and users unchanged.
                if (userList.isEmpty()) {
                    // 没有下一页
                    listView.setHasMoreData(false);
                } else {
                    // The result data is cast to an ArrayList of User and kept as the latest page.
                    users = (ArrayList<User>) userList.getResult_data();
                    if (page == 0) {
                        // 首页
                        adapter.setUsers(users);
                    } else {
                        adapter.addUsers(users);
                    }
                }
            } else {
                // 请求用户列表失败
                ToastUtils.showToast(mContext, userList.getMsg(mContext), Toast.LENGTH_LONG);
            }
        }
    }

}
