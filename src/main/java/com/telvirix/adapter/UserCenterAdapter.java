/*
 * Builds the single operation panel of the user center, showing coin, video and album counts and
 * the anchor verification status for one user. The user comes from setUser or, when none is set,
 * from SessionController. Each panel entry gets a click listener that holds this adapter, and the
 * video and album listeners also hold the user's uid.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.telvirix.util.StringUtils;

public class UserCenterAdapter extends BaseAdapter {
    Context context;
    private User user;

    public UserCenterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The panel is always exactly one row.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setUser(User user) {
        this.user = user;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The panel is inflated fresh on each call and convertView is ignored, so no holder is
        // kept.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_user_center_operate, null);

        TextView moneyCountText = (TextView) view.findViewById(R.id.tv_money_count);
        TextView videoCountText = (TextView) view.findViewById(R.id.tv_video_count);
        TextView albumCountText = (TextView) view.findViewById(R.id.tv_album_count);
        TextView checkStatusText = (TextView) view.findViewById(R.id.tv_check_status);

        // The session-user fallback is stored in the field, so later redraws keep that user until
        // setUser replaces it.
        user = user == null ? SessionController.getInstance(context).getUser() : user;
        final String uid = user.getUid();

        moneyCountText.setText(user.getCoin());
        videoCountText.setText(user.getV_count());
        albumCountText.setText(user.getA_count());

        // Verified-anchor codes 0, 1, 2 and 9 each pick a status label, and any other value leaves
        // the text as inflated from the layout.
        int type = StringUtils.toIntSafe(user.getVerified_anchor());

        if (0 == type)
            checkStatusText.setText("( 待审核 )");
        else if (1 == type)
            checkStatusText.setText("( 已认证 )");
        else if (2 == type)
            checkStatusText.setText("( 审核拒绝 )");
        else if (9 == type)
            checkStatusText.setText("( 未认证 )");

        view.findViewById(R.id.rl_purse).setOnClickListener(new WeChatPayClickListener(this)); // 钱包
        view.findViewById(R.id.rl_video).setOnClickListener(new CloudVideoClickListener(this, uid)); //云端视频
        view.findViewById(R.id.rl_album).setOnClickListener(new CloudAlbumClickListener(this, uid)); // 云端相册

        view.findViewById(R.id.tv_bangbang).setOnClickListener(new BangBangClickListener(this));
        view.findViewById(R.id.rl_verified_anchor).setOnClickListener(new VerifiedAnchorClickListener(this)); // 主播认证

        view.findViewById(R.id.tv_fb).setOnClickListener(new FeedbackClickListener(this)); //意见反馈
        view.findViewById(R.id.tv_setting).setOnClickListener(new SettingClickListener(this)); //设置

        return view;
    }
}
