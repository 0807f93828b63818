/*
 * Fills a list with a single placeholder row whose message depends on a state. STATE_NETWORK_ERROR
 * shows the network-error text, STATE_EMPTY shows the default no-data string, and any other value
 * leaves the text blank. setState swaps the state and rebinds the row.
 */
package com.telvirix.recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvirix.R;
import com.telvirix.listener.NoDataViewHolder;

public class NoDataAdapter
    extends BaseRecyclerAdapter<Integer, RecyclerView.ViewHolder>
{
    public static final int STATE_EMPTY = 0;
    
    public static final int STATE_NETWORK_ERROR = 1;
    
    private int state;
    
    private Context context;
    
    public NoDataAdapter(Context context, int state)
    {
        super();
        this.state = state;
        this.context = context;
    }
    
    public void setState(int state)
    {
        this.state = state;
        notifyDataSetChanged();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        NoDataViewHolder vh = (NoDataViewHolder)holder;
        if (state == STATE_NETWORK_ERROR)
        {
            vh.noDataText.setText( "网络不给力, 再刷新一下吧");
        }
        else if (state == STATE_EMPTY)
        {
            vh.noDataText.setText(R.string.default_no_data);
        }
        else
        {
            // Unknown states clear the text so a recycled row does not keep an old message.
            vh.noDataText.setText("");
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = View.inflate(parent.getContext(),
            R.layout.item_no_data,
            null);
        return new NoDataViewHolder(view);
    }
    
    @Override
    public int getItemCount()
    {
        // Always exactly one row, whatever the state.
        return 1;
    }
}
