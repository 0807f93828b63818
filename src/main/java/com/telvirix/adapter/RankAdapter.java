/*
 * Shows a ranked list of users whose row layout depends on rankType: type 1 shows a rank number
 * line, while types 2 and 3 show a money amount with a coin or ticket label. Positions 0 to 2 also
 * get a medal icon, and tapping a row's avatar opens a profile through RankItemClickListener. The
 * adapter is also an OnClickListener that handles three top-rank avatar ids using its first,
 * second and third rank user fields. Rows appear only after setUsers.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.telvirix.ui.AnotherUserCenterActivity;
import com.telvirix.ui.MyUserCenterActivity;
import com.telvirix.util.ImageUtils;
import com.telvirix.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RankAdapter extends BaseAdapter implements View.OnClickListener {

	Context context;

	private List<User> users;

	/**
	 * In getView, 1 selects the rank-number variant, 2 the coin variant and 3 the ticket variant
	 * of the money area.
	 */
	private int rankType = -1;

	/**
	 * Users behind the three top-rank avatar ids handled in onClick.
	 */
	private User firstRankUser;
	private User secondRankUser;
	private User thirdRankUser;

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	public RankAdapter(Context context, int rankType) {
		this.context = context;
		this.rankType = rankType;
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	public User getUser(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setUsers(List<User> users) {
		this.users = users;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		RankViewHolder holder = null;

		// The holder is stored under the R.layout.item_rank key rather than the plain tag, so a
		// recycled view without that keyed tag is inflated afresh instead of being cast.
		if (convertView != null) {
			holder = (RankViewHolder) convertView.getTag(R.layout.item_rank);
		}
		if (convertView == null || holder == null) {
			// Inflating against parent with attachToRoot false keeps the row XML's layout params
			// without adding the view to the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rank,
					parent, false);
			holder = new RankViewHolder();
			holder.headImage = (CircleImageView) convertView
					.findViewById(R.id.civ_user_head);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.rankSortText = (TextView) convertView.findViewById(R.id.tv_top_sort);
			holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
			holder.moneyTypeText = (TextView) convertView.findViewById(R.id.tv_money_type);
			holder.signatureText = (TextView) convertView.findViewById(R.id.tv_signature);
			holder.rankNumberText = (TextView) convertView.findViewById(R.id.tv_rank_number);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.rankIcon = (ImageView) convertView.findViewById(R.id.iv_user_rank);
			holder.moneyLayout = (LinearLayout) convertView.findViewById(R.id.ll_money);
			convertView.setTag(R.layout.item_rank, holder);

		}
		User user = getUser(position);

		// A null entry in the list skips all binding and returns the view as it is.
		if (user != null) {
			// A fresh listener per bind, so a recycled avatar opens the current row's user.
			holder.headImage.setOnClickListener(new RankItemClickListener(this, user));
			if(rankType==1){
				holder.moneyLayout.setVisibility(View.GONE);
				holder.rankNumberText.setVisibility(View.VISIBLE);
				String text=context.getResources().getString(R.string.str_rank_num);
				// Fills str_rank_num with position + 1, so the third row gets 3.
				holder.rankNumberText.setText(String.format(text, position+1));
			}else{
				holder.moneyLayout.setVisibility(View.VISIBLE);
				holder.rankNumberText.setVisibility(View.GONE);
				// Type 2 shows the user's coin value and type 3 the coupon value, each with its
				// own unit label from resources.
				if(rankType==2){
					holder.moneyText.setText(user.getCoin());
					holder.moneyTypeText.setText(context.getResources().getString(R.string.str_dami_coin));
				}else if(rankType==3){
					holder.moneyText.setText(user.getCoupon());
					holder.moneyTypeText.setText(context.getResources().getString(R.string.str_dami_ticket));
				}
			}

            // Only positions 0, 1 and 2 get a medal, mapped to find_rank_1, _2 and _3; from
            // position 3 on the icon is INVISIBLE, which still keeps its layout space.
            if(position>2){
                holder.rankIcon.setVisibility(View.INVISIBLE);
            }else{
                holder.rankIcon.setVisibility(View.VISIBLE);
                if(position==0){
                    holder.rankIcon.setImageResource(R.drawable.find_rank_1);
                }else if(position==1){
                    holder.rankIcon.setImageResource(R.drawable.find_rank_2);
                }else if(position==2){
                    holder.rankIcon.setImageResource(R.drawable.find_rank_3);
                }
            }
            holder.signatureText.setText(user.getSignature());
			holder.nameText.setText(user.getNick());
			// Rank text is 1-based, so position 4 reads 5.
			holder.rankSortText.setText(String.valueOf(position + 1));
			ImageLoader.getInstance().displayImage(user.getHead_image_url(),
					holder.headImage, ImageUtils.getHeadDisplayOptions());
			// Calling equals on the constant handles a null sex, which falls to the women icon.
			if ("1".equals(user.getSex())) {
				holder.sexIcon.setImageResource(R.drawable.sex_man);
			} else {
				holder.sexIcon.setImageResource(R.drawable.sex_women);
			}

		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only the three top-rank avatar ids are handled; any other view goes to the empty
		// default.
		switch (v.getId()) {
		case R.id.iv_user_head_top1:
			String id = firstRankUser.getUid();
			if (SessionController.getInstance(context).isCurrentUserId(firstRankUser.getUid())) {
				MyUserCenterActivity.start(context);
			} else {
				AnotherUserCenterActivity.start(context, firstRankUser);
			}
			break;
		case R.id.iv_user_head_top2:
			if (SessionController.getInstance(context).isCurrentUserId(secondRankUser.getUid())) {
				MyUserCenterActivity.start(context);
			} else {
				AnotherUserCenterActivity.start(context, secondRankUser);
			}
			break;
		case R.id.iv_user_head_top3:
			if (SessionController.getInstance(context).isCurrentUserId(thirdRankUser.getUid())) {
				MyUserCenterActivity.start(context);
			} else {
				AnotherUserCenterActivity.start(context, thirdRankUser);
			}
			break;
		default:
			break;
		}

	}

	static class RankViewHolder {

		private CircleImageView headImage;
		private TextView nameText;
		private TextView rankSortText;
		private TextView moneyText;
        private TextView moneyTypeText;
        private TextView signatureText;
		private TextView rankNumberText;
		private ImageView sexIcon;
        private ImageView rankIcon;
        private LinearLayout moneyLayout;
	}
}
