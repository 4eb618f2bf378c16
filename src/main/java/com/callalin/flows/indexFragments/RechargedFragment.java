/*
 * Lists purchasable packages in a grid and opens a detail screen for the selected one. initView
 * loads the list only when a device number is stored, and each load replaces flowsDatas and the
 * adapter's data. A grid tap only records the position in the adapter, and the buy button reads
 * that position back to pick the package passed to FlowDetailActivity.
 */
package com.callalin.flows.indexFragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.activitys.FlowDetailActivity;
import com.callalin.flows.commons.adapter.NewFrowsGridViewAdapter;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseFragment;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.entity.Package;
import com.callalin.flows.commons.net.HttpRequestModel;

import java.util.ArrayList;
import java.util.List;

/***
 * 首页---套餐充值
 */
public class RechargedFragment extends UIBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Static, so it is shared by every instance and holds the title of whichever instance ran
     * initView last.
     */
    static String title = "";
    private NewFrowsGridViewAdapter adapter;

    @InjectView(R.id.productList)
    GridView productList;
    @InjectView(R.id.buy)
    Button buy;

    /**
     * Each successful load replaces this list. The adapter's selected index is used to pick an
     * entry from it.
     */
    private ArrayList<Package> flowsDatas = new ArrayList<>();
    private String deviceNo = "";

    /**
     * Puts the title in the arguments bundle, which initView reads back; a fragment created
     * without this has no arguments there.
     */
    public static RechargedFragment getInstance(String title) {
        RechargedFragment sf = new RechargedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_flows;
    }

    @Override
    public void initView(View view) {
        title = getArguments().getString("title");
        buy.setOnClickListener(this);
        // With no stored device number, the list is not requested and the grid stays empty, so buy
        // does nothing.
        deviceNo = UserInfo.getDeviceNo(getActivity());
        if(!TextUtils.isEmpty(deviceNo)){
            getProductList();
        }
    }

    @Override
    public void initData() {
        adapter = new NewFrowsGridViewAdapter(getActivity());
        productList.setOnItemClickListener(this);
        productList.setVerticalScrollBarEnabled(false);
        productList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        // Runs before the view check; before the list has loaded there is nothing to pick.
        if (flowsDatas.isEmpty()) {
            return;
        }
        // Example: after a tap on the third cell, onItemClick stored 2, so this picks
        // flowsDatas.get(2). The package is read for any clicked view, not only buy.
        Package selectedPackage = flowsDatas.get(adapter.getSelectIndex());

        if (v == buy) {

            Intent intent = new Intent(getActivity(), FlowDetailActivity.class);
            intent.putExtra("info", selectedPackage);
            startActivity(intent);

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectIndex(position);
    }

    private void getProductList() {
        // A null or empty reply keeps the previous list and shows an error toast; onfailed shows
        // the server's message.
        httpRequestModel.getQueryPackage(new HttpRequestModel.RequestListCallback<Package>() {
            @Override
            public void onsuccess(List<Package> packages) {
                if(null != packages && packages.size() > 0){
                    flowsDatas.clear();// 重建视图时再次加载，替换而不追加
                    flowsDatas.addAll(packages);
                    adapter.setData(flowsDatas);
                    adapter.notifyDataSetChanged();
                }else{
                    BaseApplication.getInstance().showToast("获取产品列表异常");
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                BaseApplication.getInstance().showToast(msg);
            }
        });
    }

}
