/*
 * Holds a data list and turns view clicks into item clicks that carry a position. bindClick and
 * bindLongClick store the position as a view tag and make the adapter the view's listener. onClick
 * and onLongClick read the tag back and hand it to the registered item listener. Subclasses supply
 * view creation and binding.
 */
package com.telvirix.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvirix.R;
import com.telvirix.listener.OnItemClickListener;
import com.telvirix.listener.OnItemLongClickListener;

import java.util.List;

/**
 * 适用于RecyclerView数据适配器
 */
public abstract class BaseRecyclerAdapter<D, VH extends RecyclerView.ViewHolder> extends
		RecyclerView.Adapter<VH> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Shared with subclasses, which read it for counts and binding; it stays null when the
     * no-argument constructor is used.
     */
    protected List<D> data;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public BaseRecyclerAdapter(List<D> data) {
        this.data = data;
    }

    public BaseRecyclerAdapter() {
    }

    public void bindClick(View view, int position) {
        // The tag must be set before any click arrives, because onClick unboxes it as an Integer.
        view.setTag(R.id.item_click, position);
        view.setOnClickListener(this);
    }

    public void bindLongClick(View view, int position) {
        view.setTag(R.id.item_long_click, position);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag(R.id.item_click);
        if (clickListener != null) clickListener.onItemClick(v, position);
    }

    @Override
    public boolean onLongClick(View v) {
        int position = (Integer) v.getTag(R.id.item_long_click);
        // Without a listener the long click returns false, so the event is not consumed.
        if (longClickListener != null) return longClickListener.onItemLongClick(v, position);
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setData(List<D> data) {
        // Keeps the passed list itself and redraws every row.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public abstract VH onCreateViewHolder(ViewGroup viewGroup, int i);

    @Override
    public abstract void onBindViewHolder(VH vh, int position);
}
