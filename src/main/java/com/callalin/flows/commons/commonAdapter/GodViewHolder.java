/*
 * Each inflated row stores its holder in its own tag, so a holder and its row view belong together
 * one-to-one. get either returns the holder of a recycled row or inflates a new row. Child views
 * are looked up by id on demand and kept in a SparseArray. The setters return the holder so calls
 * can be chained.
 */
package com.callalin.flows.commons.commonAdapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用的行ViewHolder：复用convertView，按id缓存行里的控件
 */
public class GodViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private GodViewHolder(ViewGroup parent, int layoutId) {
        // Passing false for attach keeps the parent's layout params without adding the row to the
        // parent. The list view adds the row itself.
        mConvertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static GodViewHolder get(View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new GodViewHolder(parent, layoutId);
        }
        // Assumes any non-null convertView was created by this class. A view with another tag
        // fails this cast.
        return (GodViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public GodViewHolder setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public GodViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public GodViewHolder setImageViewVisibility(int viewId, int visibility) {
        ImageView imageView = getView(viewId);
        imageView.setVisibility(visibility);
        return this;
    }
}
