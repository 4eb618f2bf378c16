/*
 * Fragment counterpart of the activity base. Each onCreateView inflates the layout, injects views,
 * creates a new HttpRequestModel bound to the host activity and takes the default bus, then runs
 * initView(view) and initData. onDestroyView clears the injected views and unregisters from the
 * bus, so a recreated view goes through the whole setup again.
 */
package com.callalin.flows.commons.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.flows.commons.commonAdapter.ListViewAdapter;
import com.callalin.flows.commons.interfaces.BaseFragmentInterface;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.commons.pullrefresh.PullToRefreshListView;

import org.simple.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import butterknife.ButterKnife;

/**
 * Fragment 基类：填充 getLayoutId() 的布局、注入控件，然后调用 initView(view) 和 initData()。
 * 需要事件的子类自己注册到 bus，onDestroyView 时统一注销。
 */
public abstract class UIBaseFragment extends Fragment implements BaseFragmentInterface, View.OnClickListener {

    protected HttpRequestModel httpRequestModel;
    protected EventBus bus;
    protected ListViewAdapter adapter;
    protected SwipeRefreshLayout swiperefreshlayout;
    protected PullToRefreshListView refreshListView;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, view);
        // A new model is made each time the view is rebuilt, tied to whichever activity hosts the
        // fragment at that moment.
        httpRequestModel = new HttpRequestModel(getActivity());
        bus = EventBus.getDefault();
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the injected references to views of the destroyed hierarchy.
        ButterKnife.reset(this);
        bus.unregister(this);
    }

    /**
     * 上拉列表的“最后更新时间”设为现在
     */
    protected void setLastUpdateTime() {
        // Only valid after the subclass has assigned refreshListView.
        refreshListView.setLastUpdatedLabel(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }
}
