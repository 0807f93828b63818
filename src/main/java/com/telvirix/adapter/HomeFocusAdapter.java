/*
 * Shows followed users as LiveVideoItem rows, with the item view serving as the whole row and each
 * user passed to it through setData. The list is null until setUsers or addUsers runs; addUsers
 * creates the list when needed and appends otherwise.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvirix.model.User;
import com.telvirix.view.LiveVideoItem;

import java.util.ArrayList;

public class HomeFocusAdapter extends BaseAdapter {

	private ArrayList<User> users;

	private Context context;

	public HomeFocusAdapter(Context context) {
		this.context = context;
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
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

	public void setUsers(ArrayList<User> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	public void addUsers(ArrayList<User> users) {
		if (this.users == null) {
			this.users = new ArrayList<User>();
		}
		this.users.addAll(users);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FocusHolder holder;

		if (convertView == null) {
			holder = new FocusHolder();
			// The LiveVideoItem is the row itself and is kept in the holder so recycled rows reach
			// it through the tag.
			holder.item = new LiveVideoItem(context);
			convertView = holder.item;
			convertView.setTag(holder);
		} else {
			holder = (FocusHolder) convertView.getTag();
		}

		User user = getUser(position);
		// A null entry leaves the row showing whatever it last displayed.
		if (user != null) {
			holder.item.setData(user);
		}

		return convertView;
	}

	static class FocusHolder {

		LiveVideoItem item;
	}

}
