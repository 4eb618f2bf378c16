/*
 * Grid adapter over Package items that tracks one selected position. Replacing the data or
 * changing the selection calls notifyDataSetChanged, so every visible cell is rebound and
 * recoloured. getView reuses convertView and sets text, colours and background on every bind, so a
 * recycled cell never keeps an old highlight.
 */
package com.callalin.flows.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalin.flows.R;
import com.callalin.flows.commons.entity.Package;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐充值页的套餐格子：名称、流量、价格，选中的一格高亮
 */
public class NewFrowsGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Package> mData = new ArrayList<>();
    /**
     * Starts at 0, so the first package is highlighted by default. setData does not reset it, and
     * an index past the end simply highlights no cell.
     */
    private int mSelectIndex = 0;

    public NewFrowsGridViewAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Package> data) {
        // Keeps the caller's list itself, so later changes to that list appear on the next notify.
        mData = data;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Package getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.widgets_grid_package_item, parent, false);
        }
        Package item = getItem(position);
        boolean selected = position == mSelectIndex;
        TextView name = (TextView) convertView.findViewById(R.id.widgets_package_name);
        TextView size = (TextView) convertView.findViewById(R.id.widgets_package_size);
        TextView price = (TextView) convertView.findViewById(R.id.widgets_package_price);
        name.setText(item.getPackageName());
        size.setText(item.getPackageSize() + "M");
        price.setText(item.getPackageSaleprice() + "元");
        // Both branches set a colour on every bind. Otherwise a recycled cell that was once
        // selected would keep white text.
        int textColor = selected ? 0xFFFFFFFF : 0xFF333333;
        name.setTextColor(textColor);
        size.setTextColor(textColor);
        // The price is red when unselected and white on the highlighted background.
        price.setTextColor(selected ? 0xFFFFFFFF : 0xFFE53935);
        convertView.setBackgroundResource(selected ? R.drawable.widgets_grid_item_selected
                : R.drawable.widgets_grid_item_normal);
        return convertView;
    }
}
