/*
 * Shows the user's commission total and record list, and links to the promotion code, team,
 * withdrawal and rule screens. initlayoutview sets up the list adapter, then requests
 * member_purchaseHistory with type "3". The response rebuilds the shared list, writes the
 * formatted total into the header and toggles the empty-state view.
 */
package com.app.dongdukeji.studentsreading.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dongdukeji.studentsreading.R;
import com.app.dongdukeji.studentsreading.adapter.MyRecycleAdapter;
import com.app.dongdukeji.studentsreading.currency.base.BaseActivity;
import com.app.dongdukeji.studentsreading.currency.mvp.CurrencyPresenter;
import com.app.dongdukeji.studentsreading.currency.mvp.CurrencyView;
import com.app.dongdukeji.studentsreading.currency.utils.TextStyleUtils;
import com.app.dongdukeji.studentsreading.currency.utils.UtilsManage;
import com.app.dongdukeji.studentsreading.module.app.TextViewActivity;
import com.app.dongdukeji.studentsreading.module.bean.PurchaseHisBean;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的返佣金 推广返佣
 */
public class AcMyRakeBack extends BaseActivity<CurrencyPresenter> implements CurrencyView, UtilsManage.UtilsOnClickListener {

    private ImageView ivBacks;
    private ImageView ivErweima;
    private TextView rakebackNumber;
    private TextView rakebackTeam;
    private TextView rakebackWithdrawal;
    private RecyclerView myRecyclerView;
    private MyRecycleAdapter myRecycleAdapter;
    /**
     * Shared by the adapter and the response handler; it is cleared on every response before new
     * rows are added.
     */
    private List<PurchaseHisBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Empty-state view, shown only when the list has no rows.
     */
    private LinearLayout picture;

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_mine_myrakeback;
    }

    @Override
    protected String settitle() {
        return "推广返佣";
    }


    @Override
    protected void initlayoutview() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initView();
        myRecycleAdapter = new MyRecycleAdapter<PurchaseHisBean.DataBean>(context, dataBeanList, R.layout.item_mine_mygold, false) {
            @Override
            protected void setPositionClick(int position) {

            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                PurchaseHisBean.DataBean data = dataBeanList.get(position);
                // With no sub_name the row shows only the title; otherwise sub_name follows in
                // full-width brackets, so title "A" with sub_name "B" gives "A（B）".
                if (TextUtils.isEmpty(data.getSub_name())) {
                    holder.setText(R.id.mygold_title, data.getTitle());
                } else {
                    holder.setText(R.id.mygold_title, data.getTitle() + "（" + data.getSub_name() + "）");
                }
                holder.setText(R.id.mygold_time, data.getCreate_time());
                String status = data.getIs_status();
                // is_status "1" prefixes the price with "+"; every other value gets "-".
                holder.setText(R.id.mygold_num, status.equals("1") ? "+" + data.getPrice() : "-" + data.getPrice());
            }
        };
        myRecyclerView.setLayoutManager(utilsManage.linearLayoutManager(context, RecyclerView.VERTICAL, true));
        myRecyclerView.setAdapter(myRecycleAdapter);
        networkRequestPurchaseHistory();
    }

    /**
     * Request code echoed back to requestCurrencyView; the switch below handles only this one.
     */
    private final int purchaseHistory = 1;

    private void networkRequestPurchaseHistory() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("user_id", sFutils.getUserId());
        parameters.put("type", "3");
        getP().requestGet(purchaseHistory, urlManage.member_purchaseHistory, parameters);
    }

    @Override
    public void requestCurrencyView(int requestCode, String msg) {
        switch (requestCode) {
            case purchaseHistory:
                PurchaseHisBean purchaseHisBean = new Gson().fromJson(msg, PurchaseHisBean.class);
                // The list is cleared before the code check. A response with a code other than "1"
                // therefore leaves the list empty and the empty-state view showing, while the
                // header keeps its previous text.
                dataBeanList.clear();
                if (purchaseHisBean.getCode().equals("1")) {
                    // The total is rt_price passed through insertComma, placed after the label and
                    // the ¥ sign.
                    String format = "返佣总额：¥" + utilsManage.insertComma(purchaseHisBean.getPrice().getRt_price());
                    TextStyleUtils styleUtils = new TextStyleUtils();
                    // The range 0 to 5 covers exactly the five-character label "返佣总额：", so the ¥
                    // sign and the amount fall outside the size-16 span.
                    styleUtils.setAbsoluteSizeSpan(rakebackNumber, format, 16, 0, 5);
                    dataBeanList.addAll(purchaseHisBean.getData());
                }
                // Runs whether or not the code was "1", so the adapter always receives the rebuilt
                // list.
                myRecycleAdapter.setList(dataBeanList);
                picture.setVisibility(dataBeanList.size() > 0 ? View.GONE : View.VISIBLE);
                break;

        }
    }

    @Override
    public void requestCurrencyViewFailed(int requestCode) {

    }

    private void initView() {
        ivBacks = (ImageView) findViewById(R.id.iv_backs);
        ivErweima = (ImageView) findViewById(R.id.iv_erweima);
        rakebackNumber = (TextView) findViewById(R.id.rakeback_number);
        rakebackTeam = (TextView) findViewById(R.id.rakeback_team);
        rakebackWithdrawal = (TextView) findViewById(R.id.rakeback_withdrawal);
        myRecyclerView = (RecyclerView) findViewById(R.id.myRecyclerView);
        picture = (LinearLayout) findViewById(R.id.picture);
        ivBacks.setOnClickListener(utilsManage.onClickListener(this));
        ivErweima.setOnClickListener(utilsManage.onClickListener(this));
        rakebackTeam.setOnClickListener(utilsManage.onClickListener(this));
        rakebackWithdrawal.setOnClickListener(utilsManage.onClickListener(this));
        // The rule link has no field; its clicks reach click through the same wrapper, and the
        // handler routes them by view id.
        findViewById(R.id.rakeback_rule).setOnClickListener(utilsManage.onClickListener(this));
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_backs:
                finish();
                break;
            case R.id.iv_erweima: //推广码的二维码页面
                utilsManage.startIntentAc(AcPromotionCode.class);
                break;
            case R.id.rakeback_team: //我的团队页面
                utilsManage.startIntentAc(AcMyTeam.class);
                break;
            case R.id.rakeback_withdrawal: //提现页面
                utilsManage.startIntentAc(AcWithdrawal.class);
                break;
            // Opens the shared text page with type "返佣规则"; the braces limit the local bundle to
            // this case.
            case R.id.rakeback_rule: {//返佣规则
                Bundle bundle = new Bundle();
                bundle.putString("type", "返佣规则");
                utilsManage.startIntentAc(TextViewActivity.class, bundle);
                break;
            }
        }
    }
}
