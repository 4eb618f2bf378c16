/*
 * Shows one purchasable Package, received in the intent extra "info", and forwards that package to
 * PayMoneyActivity when the commit button is tapped. initView reads the extra into bean. initData
 * then uses bean to set the title, description and price, and must run after initView for that to
 * work.
 */
package com.callalin.flows.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.entity.Package;
import com.callalin.flows.tools.CommonTopView;

public class FlowDetailActivity extends UIBaseActivity {
    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.commit)
    Button commit;
    @InjectView(R.id.flowValue)
    TextView flowValue;
    @InjectView(R.id.flowDetail)
    TextView flowDetail;
    @InjectView(R.id.flowValueText)
    TextView flowValueText;
    @InjectView(R.id.flowPriceText)
    TextView flowPriceText;
    private Package bean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_layout;
    }

    @Override
    public void initView() {
        // getSerializableExtra returns null when the extra is absent. In that case initData skips
        // filling the views.
        bean = (Package) getIntent().getSerializableExtra("info");
    }

    @Override
    public void initData() {
        topBar.setLeftIconEnable(true);
        // The activity itself is the click listener, and onClick tells buttons apart by view id.
        commit.setOnClickListener(this);

        if (bean != null) {
            topBar.setCenterTextViewEnable(true, bean.getPackageName());
            flowDetail.setText(bean.getPackageName());
            // The sale price is joined with a yuan suffix, so a price of 30 shows as "30元".
            flowPriceText.setText(bean.getPackageSaleprice() + "元");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                Intent intent = new Intent(FlowDetailActivity.this, PayMoneyActivity.class);
                // The same bean is forwarded under the same "info" key. It is still forwarded when
                // it is null.
                intent.putExtra("info", bean);
                startActivity(intent);
                break;
        }
    }
}
