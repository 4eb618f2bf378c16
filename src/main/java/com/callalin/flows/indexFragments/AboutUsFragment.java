/*
 * Shows an about screen with a fixed top bar heading, the app's version name, and a phone row that
 * opens the dialer when tapped. The fragment itself is the click listener for that row, and
 * onClick sends the tap to the dialer.
 */
package com.callalin.flows.indexFragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.UIBaseFragment;
import com.callalin.flows.tools.CommonTopView;
import com.callalin.flows.tools.TDevice;

/**
 * 关于我们
 */
public class AboutUsFragment extends UIBaseFragment {


    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.versionNum)
    TextView versionNum;
    @InjectView(R.id.companyPhoneLayout)
    LinearLayout companyPhoneLayout;
    @InjectView(R.id.companyPhone)
    TextView companyPhone;

    /**
     * The title argument is not used, and no arguments are set, because initData supplies the
     * heading itself.
     */
    public static AboutUsFragment getInstance(String title) {
        return new AboutUsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us_layout;
    }

    @Override
    public void initView(View view) {
        // Example: a version name of "1.2" shows as "版本号：V1.2".
        versionNum.setText("版本号：V" + TDevice.getVersionName());
        companyPhoneLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        topBar.setCenterTextViewEnable(true,"关于我们");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.companyPhoneLayout:
                // The phone text is trimmed and becomes a tel: URI. ACTION_DIAL only opens the
                // dialer with the number filled in and does not place the call.
                Uri uris = Uri.parse("tel:" + companyPhone.getText().toString().trim());
                Intent intent = new Intent(Intent.ACTION_DIAL, uris);
                startActivity(intent);
                break;
        }
    }
}
