package com.telvirix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.Message;
import com.telvirix.util.DateUtils;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.view.CircleImageView;
import com.telvirix.view.TextViewStretch;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

    private boolean useRemoteImages = false;
    private ArrayList<Message> messages;

    public MessageAdapter() {

    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void addMessages(ArrayList<Message> messages) {
        // Throws if setMessages was never called, because messages stays null until then.
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public void setUseRemoteImages(boolean useRemoteImages) {
        this.useRemoteImages = useRemoteImages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder = null;

        if (convertView == null) {
            holder = new MessageViewHolder();

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message, null);

            holder.headImage = (CircleImageView) convertView.findViewById(R.id.iv_res);
            holder.tipImage = (ImageView) convertView.findViewById(R.id.iv_message_tip);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_message_title);
            holder.contentText = (TextViewStretch) convertView.findViewById(R.id.tv_content);
            // The attribute is fixed when the view is created; toggling useRemoteImages later does
            // not reach rows already inflated.
            holder.contentText.setTextViewAttribute(useRemoteImages);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_add_time);
            convertView.setTag(holder);
        } else
            holder = (MessageViewHolder) convertView.getTag();

        final Message message = getItem(position);
        
        // The remote-image mode shows msg_type 9 with the built-in system logo and loads a URL for
        // the rest; local mode uses the message's own resource.
        if (useRemoteImages) {
            if (StringUtils.toIntSafe(message.getMsg_type()) == 9)
                holder.headImage.setImageResource(R.drawable.ic_sys_msg_logo);
            else
                ImageLoader.getInstance().displayImage(message.getHead_image_url(), holder.headImage, ImageUtils.getHeadDisplayOptions());
        } else {
            holder.headImage.setImageResource(message.getRes());
        }
        holder.contentText.setText(message.getFrom_nick() + message.getContent());
        holder.timeText.setText(DateUtils.formatTimestamp(StringUtils.toLongSafe(message.getAdd_time()), "yyyy-MM-dd HH:mm"));

        if (StringUtils.toIntSafe(message.getMsg_type()) == 2) {
            holder.titleText.setText("关注通知");
            // Hidden for type 2, but no branch makes it visible again, so a recycled row keeps it
            // hidden for other types.
            holder.contentText.setVisibility(View.GONE);
        } else if (StringUtils.toIntSafe(message.getMsg_type()) == 9) {
            holder.titleText.setText("系统消息");
        } else if (StringUtils.toIntSafe(message.getMsg_type()) == 1) {
            holder.titleText.setText("邀请消息");
        }

        // The unread dot shows only for status 0, in local mode, and not for system messages.
        if (StringUtils.toIntSafe(message.getStatus()) == 0 && !useRemoteImages && StringUtils.toIntSafe(message.getMsg_type()) != 9)
            holder.tipImage.setVisibility(View.VISIBLE);
        else
            holder.tipImage.setVisibility(View.GONE);

        // Only local mode sets a listener; remote-mode rows recycled from local ones keep the old
        // listener.
        if (!useRemoteImages)
            convertView.setOnClickListener(new MessageItemClickListener(this, position, parent));

        return convertView;
    }

    static class MessageViewHolder {
        private CircleImageView headImage;
        private ImageView tipImage;
        private TextView titleText;
        private TextViewStretch contentText;
        private TextView timeText;
    }
}
