/*
 * Shows the user's bound cards and lets them add or unbind one. The list userCards is filled from
 * the cached user or a server fetch, and userCards itself is handed to the cached user. Tapping a
 * card first checks that it is neither the last nor the current one. It then remembers the card's
 * position and opens a confirmation dialog whose buttons come back to onClick, where confirming
 * calls deleteCard. Cards added elsewhere arrive through the "addCard" event.
 */
package com.callalin.flows.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.callalin.flows.R;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.base.UIBaseActivity;
import com.callalin.flows.commons.commonAdapter.GodViewHolder;
import com.callalin.flows.commons.commonAdapter.ListViewAdapter;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.commons.entity.UserCard;
import com.callalin.flows.commons.entity.Users;
import com.callalin.flows.commons.net.HttpRequestModel;
import com.callalin.flows.tools.CommonTopView;
import com.callalin.flows.tools.DialogCreator;
import com.callalin.flows.tools.L;
import com.callalin.flows.tools.Utils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class ChangeCardNumActivity extends UIBaseActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.topBar)
    CommonTopView topBar;
    @InjectView(R.id.cardList)
    ListView cardList;
    @InjectView(R.id.register_commit_button)
    TextView registerCommitButton;
    private ListViewAdapter adapter;
    private List<UserCard> userCards = new ArrayList<>();
    private Dialog dialog = null;
    /**
     * Index of the last tapped card, -1 until onItemClick runs; the dialog's confirm button
     * deletes userCards.get(position), so it must be set before the dialog opens.
     */
    private int position=-1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_layout;
    }

    @Override
    public void initView() {
        topBar.setLeftIconEnable(true);
        topBar.setCenterTextViewEnable(true, "更换修改卡号");
        adapter = new ListViewAdapter<UserCard>(R.layout.adapter_card_list_item_layout, userCards) {
            @Override
            protected void onBindData(GodViewHolder viewHolder, int position, UserCard item) {
                viewHolder.setText(R.id.cardNum, item.getDeviceNo());
                viewHolder.setVisibility(R.id.removeCard, 1);
            }
        };

        // Rows are drawn from userCards, so changes to that list show after notifyDataSetChanged.
        cardList.setAdapter(adapter);
        cardList.setOnItemClickListener(this);
        registerCommitButton.setOnClickListener(this);
        // The cached user list is used when present; otherwise it is fetched from the server. Either
        // way the cached user then keeps this screen's list, so deletions and additions stay in it.
        if(BaseApplication.getInstance().users != null){
            userCards.clear();
            userCards.addAll(BaseApplication.getInstance().users.getUserCardList());
            BaseApplication.getInstance().users.setUserCardList(userCards);
            adapter.notifyDataSetChanged();
        }else {
            getUserInfoData(this);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // cancel_btn and commit_btn belong to the delete dialog, which was built with this
            // activity as its click listener.
            case R.id.cancel_btn:
                if(dialog != null){
                    dialog.dismiss();
                }
                break;
            case R.id.commit_btn:
                if(dialog != null){
                    dialog.dismiss();
                    // Deletion uses the id of the card remembered by onItemClick; the list itself
                    // changes only once the server confirms.
                    deleteCardNum(String.valueOf( userCards.get(position).getUserCardId()));
                }
                break;
            case R.id.register_commit_button:
                startActivity(new Intent(ChangeCardNumActivity.this,AddCardActivity.class));
                break;
        }
    }

    private void getUserInfoData(final Context context) {
        final String userName = UserInfo.getUserMobileNum(context);

        L.e("=======userName========" + userName);

        httpRequestModel.getUserInfo(userName, new HttpRequestModel.RequestClassCallback<Users>() {
            @Override
            public void onsuccess(Users users) {
                if (null != users) {
                    // Fetched cards are appended to userCards; when the user has no cards, nothing
                    // is cached or stored locally.
                    if (users.getUserCardList() != null) {
                        userCards.addAll(users.getUserCardList());
                    }
                    if (userCards != null && userCards.size() > 0) {
                        // userCards itself, not the fetched list, is handed to the cached user.
                        // The user's id, image, names and mobile are persisted after passing
                        // through Utils.isNULL.
                        users.setUserCardList(userCards);
                        BaseApplication.getInstance().users = users;
                        adapter.notifyDataSetChanged();
                        UserInfo.setUserId(context,users.getUsersId());
                        UserInfo.setImage(context,Utils.isNULL(users.getImage()));
                        UserInfo.setNickName(context,Utils.isNULL(users.getName()));
                        UserInfo.setUserName(context,Utils.isNULL(users.getUserName()));
                        UserInfo.setUserMobileNum(context,Utils.isNULL(users.getMobile()));
                    }

                } else {
                    BaseApplication.getInstance().showToast("获取用户数据失败");
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void deleteCardNum(String userCardId){
        String mobileNum = UserInfo.getUserMobileNum(this);
        String userId = String.valueOf(UserInfo.getUserId(this));
        // Nothing is sent when the stored mobile number or the user id string is empty; the mobile
        // number is checked here but not sent.
        if (TextUtils.isEmpty(mobileNum)||TextUtils.isEmpty(userId)){
            return;
        }
        httpRequestModel.deleteCard(userCardId, new HttpRequestModel.RequestClassCallback<UserCard>() {
            @Override
            public void onsuccess(UserCard obj) {
                if(obj != null){
                    // The returned card is matched by id, comparing nulls safely, and only the
                    // first match is removed. If no row matches, the list stays unchanged and no
                    // toast appears.
                    for(int i=0;i<userCards.size();i++){
                        Integer cardId = userCards.get(i).getUserCardId();
                        if(cardId == null ? obj.getUserCardId() == null : cardId.equals(obj.getUserCardId())){
                            userCards.remove(i);
                            adapter.notifyDataSetChanged();
                            BaseApplication.getInstance().showToast("成功删除卡号");
                            return;
                        }
                    }
                }else {
                    BaseApplication.getInstance().showToast("删除卡号异常");
                }
            }

            @Override
            public void onfailed(String errorCode, String msg) {
                BaseApplication.getInstance().showToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With one card or none, the tap only shows a toast and nothing is unbound.
        if (userCards != null && userCards.size() <= 1){
            BaseApplication.getInstance().showToast("您只有一张卡，无法解绑");
            return;
        }

        UserCard userCard = userCards.get(position);
        this.position = position;
        // Example: with cards A (id 5) and B (id 7), and A as the current device, tapping B opens
        // the confirm dialog. Tapping A routes to SelectCardNumActivity with changeCard true. A
        // non-current card with a null or non-positive id does nothing.
        if (userCard.getUserCardId() != null && userCard.getUserCardId() > 0
                && !UserInfo.getDeviceNo(this).equals(userCard.getDeviceNo())) {
            dialog();
        }else if(UserInfo.getDeviceNo(this).equals(userCard.getDeviceNo())){
            BaseApplication.getInstance().showToast("请先切换其他卡号才能删除此卡号");
            Intent intent = new Intent(this,SelectCardNumActivity.class);
            intent.putExtra("changeCard",true);
            startActivity(intent);
        }


    }

    private void dialog(){
        dialog =  DialogCreator.createDeleteDialog(this,"您确定要解除该账号？",this);
        // Sized to 80% of mWidth, so 720 pixels when mWidth is 900.
        dialog.getWindow().setLayout((int) (0.8 * mWidth), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Receives cards posted by AddCardActivity under the "addCard" tag and appends them to the
     * shown list.
     */
    @Subscriber(tag = "addCard")
    private void addCardSuccess(UserCard obj) {
        userCards.add(obj);
        adapter.notifyDataSetChanged();
        // No user is cached when the fetched list was empty.
        if (BaseApplication.getInstance().users != null) {
            L.e("BaseApplication.getInstance().users.getUserCardList()==" + BaseApplication.getInstance().users.getUserCardList().toString());
        }

    }
}
