/*
 * Generic BaseAdapter over a list of T. getView gets a row holder from GodViewHolder for the
 * single item layout, lets the subclass bind the item, and returns the holder's row view.
 */
package com.callalin.flows.commons.commonAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：子类只需在 onBindData 里把一行的数据填进 GodViewHolder
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {

    private final int mItemLayoutId;
    /**
     * Held by reference. Callers change the list themselves and then call refresh to redraw.
     */
    private List<T> mData;

    public ListViewAdapter(int itemLayoutId, List<T> data) {
        mItemLayoutId = itemLayoutId;
        mData = data;
    }

    protected abstract void onBindData(GodViewHolder viewHolder, int position, T item);

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested and getItem is never reached.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GodViewHolder viewHolder = GodViewHolder.get(convertView, parent, mItemLayoutId);
        onBindData(viewHolder, position, getItem(position));
        return viewHolder.getConvertView();
    }
}
