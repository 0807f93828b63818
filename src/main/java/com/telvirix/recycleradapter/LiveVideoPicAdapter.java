/*
 * Shows a feed of picture and video items and sends taps to the matching screen. rebuildVideoList
 * copies the type-2 items into videoUsers and maps each list position to its index among them; it
 * runs in the constructor and after each setUsers or appendUsers. The adapter registers itself as
 * its own item listener, so taps on the three bound views of a row arrive in onItemClick with that
 * row's position.
 */
package com.telvirix.recycleradapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvirix.R;
import com.telvirix.listener.BaseViewHolder;
import com.telvirix.listener.OnItemClickListener;
import com.telvirix.model.User;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.PlayVideoActivity;
import com.telvirix.util.StringUtils;
import com.telvirix.view.LiveVideoPicItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoPicAdapter extends BaseRecyclerAdapter<User, RecyclerView.ViewHolder> implements OnItemClickListener {
    private Context context;
    private List<User> videoUsers = new ArrayList<User>();
    /**
     * Keyed by position in data and valued by index in videoUsers; only type-2 positions are
     * looked up.
     */
    private Map<Integer, Integer> positionMap = new HashMap<Integer, Integer>();
    private DisplayImageOptions displayOptions;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        LiveVideoPicItem view = (LiveVideoPicItem) vh.itemView;
        // Three views per row carry the same position, so tapping any of them opens the same item.
        view.bind(data.get(i), i);
        bindClick(view.commentCountText, i);
        bindClick(view.ratioFrame, i);
        bindClick(view.shareCountText, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LiveVideoPicItem item = new LiveVideoPicItem(parent.getContext());
        // Kept for onItemClick, which starts activities with it.
        context = parent.getContext();
        return new BaseViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public LiveVideoPicAdapter(List<User> list) {
        super(list);
        rebuildVideoList();
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_video_nor).showImageOnFail(
                R.drawable.ic_video_nor).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Because of this self-registration, any later setOnItemClickListener call replaces the
        // routing below.
        setOnItemClickListener(this);
    }

    public void setUsers(ArrayList<User> users) {
        data = users;
        rebuildVideoList();
        notifyDataSetChanged();
    }

    public void appendUsers(ArrayList<User> users)
    {
        // Adds into the current list object, then rebuilds videoUsers and the map.
        data.addAll(users);
        rebuildVideoList();
        notifyDataSetChanged();
    }

    // Collects the type 2 items and maps each list position to its index among them
    private void rebuildVideoList()
    {
        if (data != null) {
            // Only videoUsers is cleared; positionMap entries are overwritten, and since
            // onItemClick consults it only for type-2 items, leftover keys from other positions
            // are not read.
            videoUsers.clear();
            int videoIndex = 0;
            for (int index = 0; index < data.size(); index++) {
                User user = data.get(index);
                if (StringUtils.toIntSafe(user.getItem_type()) == 2) {
                    videoUsers.add(user);
                    // Example: item types 1, 2, 1, 2 give videoUsers of data[1] and data[3] and
                    // map 1 to 0 and 3 to 1.
                    positionMap.put(index, videoIndex);
                    videoIndex++;
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        User user = data.get(position);
        if (StringUtils.toIntSafe(user.getItem_type()) == 2) {
            // Tapping position 3 in that example starts the list player at index 1 with the whole
            // videoUsers list.
            Integer videoPosition = positionMap.get(position);
            PlayVideoActivity.startWithList(context, videoUsers, user, videoPosition.intValue());
        } else {
            // Other types open the live room when the user is live, and single-video playback
            // otherwise.
            if (user.isLive())
                LiveClientActivity.start(context, user);
            else
                PlayVideoActivity.startWithVideo(context, user);
        }
    }
}
