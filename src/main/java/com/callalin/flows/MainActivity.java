/*
 * Runs the app's main screen: a four-tab bar whose entries pair titles, icons and fragments by
 * index, plus background work started from the lifecycle hooks. A worker thread fetches a login
 * URL and hands the result to mHandler on the main thread, which logs it. The same handler drives
 * push alias registration: setAlias queues a message, the handler calls JPush, and mAliasCallback
 * saves the alias or queues the message again. Back must be pressed twice within two seconds to
 * exit.
 */
package com.callalin.flows;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.entity.TabEntity;
import com.callalin.flows.commons.net.URIConstant;
import com.callalin.flows.commons.tabs.CommonTabLayout;
import com.callalin.flows.commons.tabs.listener.CustomTabEntity;
import com.callalin.flows.commons.tabs.listener.OnTabSelectListener;
import com.callalin.flows.commons.weChatPay.Util;
import com.callalin.flows.indexFragments.AboutUsFragment;
import com.callalin.flows.indexFragments.CardManagerFragment;
import com.callalin.flows.indexFragments.IndexFragment;
import com.callalin.flows.indexFragments.MyInfoFragment;
import com.callalin.flows.tools.AppManager;
import com.callalin.flows.tools.L;
import com.callalin.flows.tools.Utils;
import com.callalin.flows.tools.updateApp.UpdateManager;

import java.util.ArrayList;
import java.util.Set;

public class MainActivity extends UIBaseActivity {
    @InjectView(R.id.tabs)
    CommonTabLayout tabs;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles, unselected icons and selected icons are read with the same index in initView, so all
     * three arrays need the same length as mFragments, four here.
     */
    private String[] mTitles = { "首页", "卡片管理", "关于我们", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.tab_home_unselect, R.mipmap.tab_speech_unselect,
            R.mipmap.tab_contact_unselect, R.mipmap.tab_more_unselect};
    private int[] mIconSelectIds = {
            R.mipmap.tab_home_select, R.mipmap.tab_speech_select,
            R.mipmap.tab_contact_select, R.mipmap.tab_more_select};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    public UpdateManager updateManager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        loginMifi();
        mFragments.add(IndexFragment.getInstance("首 页"));
        mFragments.add(CardManagerFragment.getInstance("卡片管理"));
        mFragments.add(AboutUsFragment.getInstance("关于我们"));
        mFragments.add(MyInfoFragment.getInstance("我 的"));
        // Builds one tab entity per title; mTabEntities and mFragments are then passed to the tab
        // layout together, matched by position.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tabs.setTabData(mTabEntities,this,R.id.contentLayout,mFragments);

        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabs.setCurrentTab(0);
    }

    @Override
    public void initData() {
        updateManager = new UpdateManager(this, false,0);
        updateManager.checkUpdate();
        // The stored alias is reloaded, and setAlias only acts when it is empty, so registration
        // repeats on each initData until a successful callback saves an alias.
        alias = UserInfo.getAlias(this);
        if(TextUtils.isEmpty(alias)){
            setAlias(alias);
        }
    }

    private long clickTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // clickTime starts at 0, so the first press always shows the toast. Example: presses
            // at 10,000 ms and 11,500 ms differ by 1,500, under 2,000, so the app exits; a second
            // press at 12,500 ms would instead restart the window.
            if (System.currentTimeMillis() - clickTime < 2000) {
                AppManager.getAppManager().AppExit(this);
                System.exit(0);
            } else {
                clickTime = System.currentTimeMillis();
                BaseApplication.getInstance().showToast("再按一次退出应用");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private static final int MSG_SET_ALIAS = 1001;
    private String alias="";

    private void setAlias(String alias){
        if (TextUtils.isEmpty(alias)){
            // The parameter is replaced by the user's mobile number, which becomes the push alias
            // only when it passes the tag/alias format check; otherwise nothing is sent.
            alias = UserInfo.getUserMobileNum(this);
            if (Utils.isValidTagAndAlias(alias)) {
                L.e("my_tag","mHandler===========alias==============" + alias);
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
            }
        }
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                // On code 0 the alias is saved, which makes later initData calls skip
                // registration.
                case 0:
                    L.e("my_tag",code + "===code========alias==============" + alias);
                    if(!TextUtils.isEmpty(alias))
                        UserInfo.setAlias(MainActivity.this,alias);
                    break;
                case 6002:
                    // For 6002 the same alias is resent after 60,000 ms when a network is
                    // connected; any other code is only logged.
                    if (Utils.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        L.e("No network");
                    }
                    break;
                default:
                    L.e("Failed with errorCode = " + code);
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so handleMessage runs there even for messages posted from networkTask.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case 10:
                    // Only the login result is logged; control then falls into the empty default.
                    String result = (String)msg.obj;
                    L.e("====login=========" + result);
                default:
            }
        }
    };


    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the thread started by loginMifi, so the blocking HTTP call stays off the
            // main thread; the result reaches the UI only through a message with what = 10.
            String result = Util.httpGetResult(URIConstant.loginMifi());
            Message msg = new Message();
            msg.what = 10;
            msg.obj = result;
            mHandler.sendMessage(msg);

        }
    };


    private void loginMifi() {
        new Thread(networkTask).start();
    }




}
