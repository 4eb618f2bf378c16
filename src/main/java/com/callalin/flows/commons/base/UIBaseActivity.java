/*
 * Fixes the setup order for every screen: layout, view injection, AppManager registration, screen
 * width, a new HttpRequestModel, event-bus registration, and only then initView followed by
 * initData. Both subclass hooks can therefore use injected views, httpRequestModel and bus.
 * onDestroy undoes the bus and AppManager registrations. The empty onClick and onRefresh let a
 * subclass override only the one it needs.
 */
package com.callalin.flows.commons.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.callalin.flows.commons.commonAdapter.ListViewAdapter;
import com.callalin.flows.commons.interfaces.BaseViewInterface;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.commons.pullrefresh.PullToRefreshListView;
import com.callalin.flows.tools.AppManager;

import org.simple.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import butterknife.ButterKnife;

/**
 * 页面基类：填充 getLayoutId() 的布局、注入控件、注册事件总线，然后调用 initView() 和 initData()
 */
public abstract class UIBaseActivity extends AppCompatActivity implements BaseViewInterface,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    protected HttpRequestModel httpRequestModel;
    protected EventBus bus;
    /**
     * 屏幕宽度(px)，用于对话框的宽度
     */
    protected int mWidth;
    protected ListViewAdapter adapter;
    protected SwipeRefreshLayout swiperefreshlayout;
    protected PullToRefreshListView refreshListView;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, because injection looks views up in the layout that was just
        // set.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        mWidth = getResources().getDisplayMetrics().widthPixels;
        httpRequestModel = new HttpRequestModel(this);
        bus = EventBus.getDefault();
        // Every subclass is registered here, which keeps the unregister in onDestroy balanced.
        bus.register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        bus.unregister(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * 上拉列表的“最后更新时间”设为现在
     */
    protected void setLastUpdateTime() {
        // Only valid after the subclass has assigned refreshListView. The label is built from the
        // current time with minute precision.
        refreshListView.setLastUpdatedLabel(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
    }
}
