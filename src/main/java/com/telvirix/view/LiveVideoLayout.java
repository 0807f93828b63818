/*
 * Horizontal strip that lists User videos from an activity block and opens the matching player
 * when one is tapped. setAdData copies the activity title into the tips text and passes its video
 * list to setData. setData switches between the empty text and a RecyclerView backed by a fresh
 * adapter. Item taps come back through onItemClick, and taps on the forward area go to whatever
 * listener setOnMyClickListener registered.
 */
package com.telvirix.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.listener.OnItemClickListener;
import com.telvirix.model.ActiveInfo;
import com.telvirix.model.User;
import com.telvirix.recycleradapter.LiveVideoColumnAdapter;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.PlayVideoActivity;

import java.util.List;

public class LiveVideoLayout extends FrameLayout implements View.OnClickListener,
        OnItemClickListener {
    private RecyclerView recyclerView;
    private TextView emptyText;
    private List<User> videoList;
    private LiveVideoColumnAdapter adapter;
    private Context context;
    private TextView tipsText;
    private View.OnClickListener myClickListener;
    private String title;
    private String subtitle;

    public LiveVideoLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {

        LayoutInflater.from(context).inflate(R.layout.best_week_live_video_layout,
                this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyText = (TextView) findViewById(R.id.tv_none);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        ((LinearLayout) findViewById(R.id.ll_forward)).setOnClickListener(this);
    }

    public void setData(List<User> videoList) {
        this.videoList = videoList;
        // A null or empty list shows the empty text and hides the RecyclerView as INVISIBLE; the
        // previous adapter stays attached but unseen. Any other list gets a new adapter on every
        // call.
        if (videoList == null || videoList.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
            adapter = new LiveVideoColumnAdapter(videoList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }

    }

    public void setAdData(ActiveInfo activeInfo) {
        tipsText.setText(activeInfo.title);
        this.title = activeInfo.title;
        List<User> list = activeInfo.activity_video_list;
        setData(list);
    }


    @Override
    public void onItemClick(View view, int position) {
        // position indexes the list handed to the adapter, which is the same list stored in
        // videoList.
        User user = videoList.get(position);
        // Live users open the live client; all others open the recorded-video player.
        if (user.isLive()) {
            LiveClientActivity.start(context, user);
        } else {
            PlayVideoActivity.startWithVideo(context, user);
        }
    }

    public void setOnMyClickListener(OnClickListener listener) {
        this.myClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no registered listener, taps on the forward area do nothing.
        if (myClickListener != null) {
            myClickListener.onClick(view);
        }

    }
}
