/*
 * Backs the live room chat list: each ChatItem becomes a row with a name line, an optional content
 * line and an optional gift icon, chosen by its type code. New messages enter through addMessage,
 * which trims old rows from the front once the list passes MAX_MESSAGES and skips gift combos
 * above 10; mergeGiftCombo must run on a new gift first so its combo count is set before that
 * check. The constructor fixes the dp sizes and image options that RemoteImageGetter reads back
 * from this adapter.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.ChatItem;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 聊天消息列表
 */
public class ChatMessageAdapter extends BaseAdapter {
    Context context;

    private static final int MAX_MESSAGES = 200;

    private ArrayList<ChatItem> messages;
    private boolean compact;
    private int padding;


    public void addMessage(ChatItem item) {
        // New messages are appended at the end, so the oldest sit at index 0 and trimming removes
        // from there.
        if (messages.size() > MAX_MESSAGES) {
            for (int i = MAX_MESSAGES; i < messages.size(); i++) {
                messages.remove(0);
            }
        }
        /**
         * 连击大于10
         */
        if (item.giftHitCombo <= 10) {
            // Gift messages past the tenth combo hit are not added, and the list is refreshed only
            // when an item was actually added.
            messages.add(item);
            notifyDataSetChanged();
        }
    }

    public ChatMessageAdapter(Context context, boolean compact) {
        this.context = context;
        this.compact = compact;
        padding = DensityUtils.dpToPx(context, 20);
        if (messages == null) {
            messages = new ArrayList<ChatItem>();
        }
        emojiSize = DensityUtils.dpToPx(context, 38);
        // A missing or failed image URL falls back to the default gift drawable; results are
        // cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4 by
        // dropping alpha.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_gift_chat)
                .showImageOnFail(R.drawable.default_gift_chat)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }


    /**
     * 合并礼品的连击
     */
    public void mergeGiftCombo(ChatItem last) {
        // Only gift messages (type 2) are matched; call this before addMessage(last), because once
        // last is in the list the backward scan would find last itself as the newest match.
        if (last.type == 2) {
            //记得从最近的信息中查找
            for (int size = messages.size(), i = size - 1; i >= 0; i--) {
                ChatItem preMsg = messages.get(i);
                //相同的用户发送相同的礼品，且数量相同，则算是连击
                if (preMsg.type == 2 &&
                        preMsg.userNick.equals(last.userNick) &&
                        preMsg.giftID == last.giftID &&
                        preMsg.quantity == last.quantity) {
                    // The scan stops at the newest matching gift even when it is too old: with
                    // that gift at combo 2 and timestamps 10000 and 12500 the new combo is 3, but
                    // at 10000 and 13500 last keeps its own value.
                    if (last.timestamp - preMsg.timestamp < 3000) {
                        last.giftHitCombo = preMsg.giftHitCombo + 1;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;

        // Inflation, shadows and view lookups run once per new row; recycled rows get the holder
        // back from the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_view, parent, false);
            holder = new ChatViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            //描阴影
            holder.nameView.setShadowLayer(5, 3, 3, Color.parseColor("#ff000000"));
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.contentView.setShadowLayer(5, 3, 3, Color.parseColor("#ff000000"));
            holder.giftView = (ImageView) convertView.findViewById(R.id.img_gift);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }

        // Every branch below sets the visibility of both the content and gift views, since a
        // recycled row may still show them from a message of another type.
        ChatItem item = messages.get(position);

        int type = item.type;

        String userName = item.userNick;

        if (type == -1) {
            holder.contentView.setVisibility(View.GONE);
            //HTML格式的内容
            holder.nameView.setText(Html.fromHtml(item.content));
            holder.giftView.setVisibility(View.GONE);
        }
        /**
         * 进入房间的消息
         */
        else if (type == 4) {
            holder.nameView.setTextColor(Color.parseColor("#ff497c"));
            holder.contentView.setVisibility(View.GONE);
            holder.nameView.setText(userName + " 进入房间");
            holder.giftView.setVisibility(View.GONE);
        } else if (type == 6) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.nameView.setText(item.userNick + ":");
            holder.nameView.setTextColor(Color.WHITE);
            String content = "<font color='#a852d0'>" + (item.mine == 1 ? "我" : "") + "点亮了" + "</font>";
            holder.contentView.setText(Html.fromHtml(content));
            //imgUrl中是图标的资源ID
            holder.giftView.setVisibility(View.VISIBLE);
            int giftDrawableID = StringUtils.toIntSafe(item.imgUrl);
            holder.giftView.setImageResource(giftDrawableID);
            /**
             * 关注主播
             */
        } else if (type == 5) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.nameView.setText(item.userNick + ":");
            holder.nameView.setTextColor(Color.WHITE);
            String content = "<font color='#caf470'>" + (item.mine == 1 ? "我" : "") + "关注了主播" + "</font>";
            holder.contentView.setText(Html.fromHtml(content));
            holder.giftView.setVisibility(View.GONE);
            /**
             * 送礼品的消息
             */
        } else if (type == 2) {
            // Gift rows show only the text for sending plus the gift name; the icon stays hidden
            // here, unlike type 6, which shows a drawable.
            holder.nameView.setTextColor(Color.parseColor("#ff497c"));

            holder.contentView.setTextColor(Color.parseColor("#fff45c"));
            String description = (item.mine == 1 ? "我" : "") + "送出了" + item.giftName;
            holder.contentView.setText(description);
            holder.contentView.setVisibility(View.VISIBLE);

            holder.nameView.setText(item.userNick + ":");

            holder.giftView.setVisibility(View.GONE);
        } else {
            // Any other type, ordinary chat included, shows the nick with a colon followed by the
            // plain content in white.
            holder.nameView.setTextColor(Color.parseColor("#ff497c"));
            holder.contentView.setTextColor(Color.WHITE);
            holder.contentView.setText(item.content);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.nameView.setText(item.userNick + ":");
            holder.giftView.setVisibility(View.GONE);
        }


        TextPaint paint = holder.nameView.getPaint();

        // Reset on every bind, so a recycled row never keeps a bold name from the user's own
        // earlier message.
        paint.setFakeBoldText(item.mine == 1);

        return convertView;
    }

    private final Html.ImageGetter resourceImageGetter = new ResourceImageGetter(this);
    private final Html.ImageGetter remoteImageGetter = new RemoteImageGetter(this);
    DisplayImageOptions imageOptions;

    int emojiSize;

    static final class ChatViewHolder {
        TextView nameView;

        TextView contentView;

        ImageView giftView;
    }
}
