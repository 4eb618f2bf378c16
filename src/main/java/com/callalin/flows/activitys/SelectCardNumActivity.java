/*
 * Lets the user pick one of their cards and saves its device number through UserInfo. initView
 * takes the card list from the application's users and the currently saved number, or, with no
 * cards, sends the user to AddCardActivity and finishes; initData binds the list. With the
 * changeCard extra the saved card is marked in the list; without it a tap opens MainActivity.
 * Either way a tap posts refreshFlows on the bus and closes the screen.
 */
package com.callalin.flows.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.callalin.flows.MainActivity;
import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.commonAdapter.GodViewHolder;
import com.callalin.flows.commons.commonAdapter.ListViewAdapter;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.entity.UserCard;
import com.callalin.flows.tools.CommonTopView;

import java.util.List;

/**
 * 选择卡号界面
 */
public class SelectCardNumActivity extends UIBaseActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.cardList)
    ListView cardList;
    @InjectView(R.id.register_commit_button)
    TextView registerCommitButton;
    private ListViewAdapter adapter;
    private List<UserCard> userCards;
    private boolean changeCard = false;
    private String currentCardNum = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_layout;
    }

    @Override
    public void initView() {
        // A launch without this extra counts as first selection rather than a card change.
        changeCard = getIntent().getBooleanExtra("changeCard", false);

        // The list is shown only when users exists and has at least one card; currentCardNum is
        // then the device number already saved.
        if (BaseApplication.getInstance().users != null &&
                BaseApplication.getInstance().users.getUserCardList() != null &&
                BaseApplication.getInstance().users.getUserCardList().size() > 0) {
            userCards = BaseApplication.getInstance().users.getUserCardList();
            currentCardNum = UserInfo.getDeviceNo(this);
        } else {
            if (BaseApplication.getInstance().users == null ||
                    BaseApplication.getInstance().users.getUserCardList() == null ||
                    BaseApplication.getInstance().users.getUserCardList().size() == 0) {
                // isMain true is passed to AddCardActivity, and finish closes this screen behind
                // it.
                Intent intent = new Intent(this, AddCardActivity.class);
                intent.putExtra("isMain", true);
                startActivity(intent);
                finish();
                currentCardNum = UserInfo.getDeviceNo(this);
            }
        }
    }

    @Override
    public void initData() {
        if (changeCard) {
            topBar.setLeftIconEnable(true);
        }else {
            topBar.setLeftIconEnable(true);
        }
        topBar.setCenterTextViewEnable(true,"选择卡号");
        registerCommitButton.setVisibility(View.INVISIBLE);
        adapter = new ListViewAdapter<UserCard>(R.layout.adapter_card_list_item_layout, userCards) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, UserCard item) {
                viewHolder.setText(R.id.cardNum,item.getDeviceNo());
                // The check icon is set only in change mode: visible on the row whose number
                // equals currentCardNum, hidden on all others.
                if (changeCard){
                    if (currentCardNum.equals(item.getDeviceNo())){
                        viewHolder.setImageViewVisibility(R.id.selectIcon, View.VISIBLE);
                    }else {
                        viewHolder.setImageViewVisibility(R.id.selectIcon, View.GONE);
                    }
                }
            }
        };
        cardList.setAdapter(adapter);
        cardList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped card's number is saved before branching, so both paths keep the choice.
        UserInfo.setDeviceNo(this, userCards.get(position).getDeviceNo());
        if (changeCard){
            currentCardNum = userCards.get(position).getDeviceNo();
            // Redraws the rows so the check icon moves to the tapped card.
            adapter.notifyDataSetChanged();
        }else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        bus.post("refreshFlows","refreshFlows");
        finish();
    }
}
