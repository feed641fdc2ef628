/*
 * Stand-in for it.sephiroth.android.library.widget.HListView (hlistview), which no registry here
 * serves: a horizontally scrolling row of its adapter's views, built again whenever the adapter
 * reports a change. A tap on an item goes to the OnItemClickListener.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    private final LinearLayout row;
    private ListAdapter mAdapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        row = new LinearLayout(context);
        scrollView.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(observer);
        }
        mAdapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    /**
     * Hands each shown item view back to the adapter to rebind, adding or removing views as the
     * count changes.
     */
    private void fill() {
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < row.getChildCount() ? row.getChildAt(i) : null;
            View view = mAdapter.getView(i, old, row);
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                row.addView(view, i);
            }
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(HListView.this, clicked, position, mAdapter.getItemId(position));
                    }
                }
            });
        }
        if (row.getChildCount() > count) {
            row.removeViews(count, row.getChildCount() - count);
        }
    }
}
