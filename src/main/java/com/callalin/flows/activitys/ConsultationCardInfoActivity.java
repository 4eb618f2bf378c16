/*
 * Shows a data card's package name, status, validity dates, card number, numbers and carrier on a
 * read-only screen. initData stores the device number in deviceNo, and a request is sent only when
 * that number is non-empty. getPackage's success callback fills the views through
 * initValue(NewCard). getCardInfo, with initValue(Card), is a second path that fills the same
 * views from a Card. Both requests use the shared deviceNo field, so initData must run before
 * either of them.
 */
package com.callalin.flows.activitys;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.entity.Card;
import com.callalin.flows.commons.entity.NewCard;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.tools.CommonTopView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ConsultationCardInfoActivity extends UIBaseActivity {
    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.taocan)
    TextView taocan;
    @InjectView(R.id.status)
    TextView status;
    @InjectView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @InjectView(R.id.tv_end_time)
    TextView tvEndTime;
    @InjectView(R.id.cardNo)
    TextView cardNo;
    @InjectView(R.id.mobile)
    TextView mobile;
    @InjectView(R.id.authMobile)
    TextView authMobile;
    @InjectView(R.id.operators)
    TextView operators;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zixun_info_detail_layout;
    }

    @Override
    public void initView() {
        topBar.setLeftIconEnable(true);
        // The left icon and a fixed centre title are all the top bar needs, because the card data
        // arrives later through the request callbacks.
        topBar.setCenterTextViewEnable(true, "咨询卡片信息");
    }

    /**
     * Holds an empty string until initData reads the stored device number. Both requests send this
     * value.
     */
    private String deviceNo = "";

    @Override
    public void initData() {
        deviceNo = UserInfo.getDeviceNo(this);
        // With no stored device number, no request is made and every view keeps its layout text.
        if (!TextUtils.isEmpty(deviceNo)) {
            getPackage();
        }
    }

    private void getCardInfo() {
        // On success a null card shows a generic data-error toast and leaves the views untouched.
        // On failure the server's message is shown, and errorCode is ignored.
        httpRequestModel.getCardInfo(deviceNo, new HttpRequestModel.RequestClassCallback<Card>() {
            @Override
            public void onsuccess(Card card) {
                if (card != null) {
                    initValue(card);
                } else {
                    BaseApplication.getInstance().showToast("获取数据异常");
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                BaseApplication.getInstance().showToast(msg);
            }
        });
    }

    private void getPackage() {
        // Handles replies the same way as getCardInfo, but with a NewCard, so the NewCard overload
        // of initValue is chosen.
        httpRequestModel.getPackage(deviceNo, new HttpRequestModel.RequestClassCallback<NewCard>() {
            @Override
            public void onsuccess(NewCard card) {
                if (card != null) {
                    initValue(card);
                } else {
                    BaseApplication.getInstance().showToast("获取数据异常");
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                BaseApplication.getInstance().showToast(msg);
            }
        });
    }

    private void initValue(Card card) {
        taocan.setText(card.getStandardName());
        // Only status code 1 counts as normal. Any other value, 0 or 2 for example, shows the
        // abnormal text.
        if (card.getStatus() == 1) {
            status.setText("正  常");
        } else {
            status.setText("不正常");
        }

        mobile.setText(card.getMobile());
        authMobile.setText(card.getAuthMobile());
        cardNo.setText(card.getCardNo());
        // Operator codes 1, 2 and 3 map to three carrier labels. Any other code sets nothing, so
        // the operators view keeps whatever text it already had.
        if (card.getOperatorCode() == 1) {
            operators.setText("移  动");
        } else if (card.getOperatorCode() == 2) {
            operators.setText("联  通");
        } else if (card.getOperatorCode() == 3) {
            operators.setText("电  信");
        }

    }

    /**
     * Unlike the Card overload, status always shows normal and the carrier is always the same
     * fixed label, whatever the card holds. The dates are formatted as a four-digit year, then a
     * two-digit month and a two-digit day, joined by hyphens.
     */
    private void initValue(NewCard card) {
        taocan.setText(card.getStandardName());
        status.setText("正  常");
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Each null field is skipped, so its view keeps its layout text rather than showing an
        // empty value.
        if (card.getBeginTime() != null) {
            tvBeginTime.setText(formatter.format(card.getBeginTime()));
        }
        if (card.getEndTime() != null) {
            tvEndTime.setText(formatter.format(card.getEndTime()));
        }
        if (card.getDeviceNo() != null) {
            // The mobile view shows the card's device number here, not a separate mobile field.
            mobile.setText(card.getDeviceNo());
        }
        // The authorised number comes from the locally stored user mobile rather than from the
        // card. It is read once for the null check and again for the text.
        if (UserInfo.getUserMobileNum(this) != null) {
            authMobile.setText(UserInfo.getUserMobileNum(this));
        }
        if (card.getCardNo() != null) {
            cardNo.setText(card.getCardNo());
        }
        operators.setText("电  信");
    }
}
