/*
 * Grid layout in which the first item fills a whole row and every other item takes one column, so
 * a header can sit above the grid. Both constructors install the lookup. For example, with a span
 * count of 3, item 0 spans 3 columns and items 1 to 3 share the next row.
 */
package com.telvirix.recycleradapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.telvirix.util.LogUtils;

public class SpanSizeGridLayoutManager
    extends GridLayoutManager
{
    
    public SpanSizeGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout)
    {
        super(context, spanCount, orientation, reverseLayout);
        setSpanSizeLookup(new HeaderSpanSizeLookup());
    }
    
    public SpanSizeGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
        setSpanSizeLookup(new HeaderSpanSizeLookup());
    }
    
    public class HeaderSpanSizeLookup
        extends SpanSizeLookup
    {
        @Override
        public int getSpanSize(int position)
        {
            int spanSize;
            // getSpanCount is read on each call, so a later change to the span count still keeps
            // the header full width.
            if (position == 0)
                spanSize = SpanSizeGridLayoutManager.this.getSpanCount();
            else
            {
                LogUtils.log("myManager", position + "::" + SpanSizeGridLayoutManager.this.getSpanCount());
                spanSize = 1;
            }
            return spanSize;
        }
    }
}
