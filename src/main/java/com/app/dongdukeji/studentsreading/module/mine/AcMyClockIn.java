/*
 * Shows the user's sign-in record for the month as a seven-column calendar grid. On start it
 * fetches the month from member_signIn. The response becomes a list of leading null cells, which
 * push the first day under its weekday column, followed by one entry per day. The adapter draws
 * nulls as empty cells and marks days whose status is not "0". A broadcast with action
 * "AcMyClockIn" clears that shared list and fetches again, because each response appends to it.
 * The receiver is registered in initlayoutview and unregistered in onDestroy.
 */
package com.app.dongdukeji.studentsreading.module.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dongdukeji.studentsreading.R;
import com.app.dongdukeji.studentsreading.adapter.MyRecycleAdapter;
import com.app.dongdukeji.studentsreading.currency.base.BaseActivity;
import com.app.dongdukeji.studentsreading.currency.mvp.CurrencyPresenter;
import com.app.dongdukeji.studentsreading.currency.mvp.CurrencyView;
import com.app.dongdukeji.studentsreading.currency.utils.TimeManage;
import com.app.dongdukeji.studentsreading.currency.utils.UtilsManage;
import com.app.dongdukeji.studentsreading.module.app.AcShareResult;
import com.app.dongdukeji.studentsreading.module.bean.ClockinBean;
import com.app.dongdukeji.studentsreading.module.bean.MeInfoBean;
import com.app.dongdukeji.studentsreading.utils.recyclerview.DividerGridItemDecoration;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的打卡
 */
public class AcMyClockIn extends BaseActivity<CurrencyPresenter> implements CurrencyView, UtilsManage.UtilsOnClickListener {
    /**
     * Order matters: index 0 is Sunday, so the grid's first column is Sunday. The names are
     * compared with equals against the by_dyt string from the server.
     */
    private String[] weekDays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private ImageView ivBacks;
    private TextView clockinTitle;
    private TextView clockinTime;
    private RecyclerView myRecyclerView;
    private MyRecycleAdapter myRecycleAdapter;
    /**
     * Shared by the adapter and the response handler; null entries are padding cells before the
     * first day.
     */
    private List<ClockinBean.DataBean.MonthBean> dataBeanList = new ArrayList<>();
    private TextView clockinGet;
    private TextView tvShare2;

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
        return R.layout.ac_mine_myclockin;
    }

    @Override
    protected String settitle() {
        return "我的打卡";
    }



    @Override
    protected void initlayoutview() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initView();
        // The starting intent must carry a bundle under UtilsManage.intentName holding a
        // "MeInfoBean" entry, or these lookups throw.
        Bundle bundleExtra = getIntent().getBundleExtra(UtilsManage.intentName);
        MeInfoBean meInfoBeanApp = (MeInfoBean) bundleExtra.getSerializable("MeInfoBean");
        MeInfoBean.DataBean dataBean = meInfoBeanApp.getData();
        clockinTime.setText(TimeManage.getTimeString("yyyy-MM"));
        //使用自定义 MyRecycleAdapter
        myRecycleAdapter = new MyRecycleAdapter<ClockinBean.DataBean.MonthBean>(context, dataBeanList, R.layout.item_myclockin, false) {

            @Override
            protected void setPositionClick(int position) {
            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                // Null entries are the leading blanks and are left without a date or mark.
                ClockinBean.DataBean.MonthBean monthBean = dataBeanList.get(position);
                if (monthBean != null) {
                    String data = monthBean.getTime();
                    // The time must have at least three dash-separated parts; the third one is
                    // shown as the day number.
                    String[] split = data.split("-");
                    holder.setText(R.id.item_clockin_data, split[2]);
                    if (monthBean.getStatus().equals("0")) {
                        // INVISIBLE rather than GONE keeps every cell the same size whether or not
                        // the day was signed.
                        holder.setViewVisibility(R.id.item_clockin_image, View.INVISIBLE);
                    } else {
                        holder.setViewVisibility(R.id.item_clockin_image, View.VISIBLE);
                    }
                }
            }
        };
        // Seven columns line up with the seven weekDays, so padding by weekday index puts day one
        // in the right column.
        myRecyclerView.setLayoutManager(utilsManage.gridLayoutManager(context, 7, false));
        int spacingInPixels = 10;
        // The colour's alpha byte is 00, so anything the decoration paints in it is fully
        // transparent.
        myRecyclerView.addItemDecoration(new DividerGridItemDecoration(context, 0, spacingInPixels, Color.parseColor("#00F0F0F0")));
        myRecyclerView.setAdapter(myRecycleAdapter);
        IntentFilter intentFilter = new IntentFilter("AcMyClockIn");
        // Registered before the first request; onDestroy unregisters it.
        registerReceiver(successReceiver, intentFilter);
        networkRequestSignIn();
    }

    private final int member_signIn = 1;

    private void networkRequestSignIn() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("user_id", sFutils.getUserId());
        getP().requestGet(member_signIn, urlManage.member_signIn, parameters);
    }

    @Override
    public void requestCurrencyView(int requestCode, String msg) {
        switch (requestCode) {
            case member_signIn:
                ClockinBean clockinBean = new Gson().fromJson(msg, ClockinBean.class);
                if (clockinBean.getCode().equals("1")) {
                    ClockinBean.DataBean clockinBeanData = clockinBean.getData();
                    String by_dyt = clockinBeanData.getBy_dyt();
                    // Adds one null for each weekday before the one named in by_dyt. For example,
                    // "Wednesday" yields three blanks, for Sunday, Monday and Tuesday, and the
                    // match stops padding for the rest. A by_dyt that matches no name pads all
                    // seven.
                    boolean needBlank = true;
                    for (String weekDay : weekDays) {
                        if (by_dyt.equals(weekDay)) {
                            //如果相等，就不需要添加空白了
                            needBlank = false;
                        } else {
                            //不相等
                            if (needBlank) {
                                dataBeanList.add(null);
                            }
                        }
                    }
                    List<ClockinBean.DataBean.MonthBean> monthBean = clockinBeanData.getMonth();
                    // Days are appended, not replaced, so the list must be empty before each
                    // response; the broadcast receiver clears it first.
                    dataBeanList.addAll(monthBean);
                    myRecycleAdapter.setList(dataBeanList);
                    String qd_status = clockinBeanData.getQd_status();
                    // qd_status "0" hides the clockin_get view; any other value shows it.
                    clockinGet.setVisibility(qd_status.equals("0") ? View.INVISIBLE : View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void requestCurrencyViewFailed(int requestCode) {

    }

    private void initView() {
        ivBacks = (ImageView) findViewById(R.id.iv_backs);
        clockinTitle = (TextView) findViewById(R.id.clockin_title);
        clockinTime = (TextView) findViewById(R.id.clockin_time);
        myRecyclerView = (RecyclerView) findViewById(R.id.myRecyclerView);
        clockinGet = (TextView) findViewById(R.id.clockin_get);
        tvShare2 = (TextView) findViewById(R.id.tv_share2);
        ivBacks.setOnClickListener(utilsManage.onClickListener(this));
        clockinGet.setOnClickListener(utilsManage.onClickListener(this));
        tvShare2.setOnClickListener(utilsManage.onClickListener(this));
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_backs:
                finish();
                break;
            case R.id.clockin_get:
                break;
            case R.id.tv_share2: //分享页
                // Opens the share result screen with type "1".
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                utilsManage.startIntentAc(AcShareResult.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (successReceiver != null) {
            unregisterReceiver(successReceiver);
        }
    }

    /**
     * 接收跳转返回信息广播
     */
    private BroadcastReceiver successReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing before refetching stops the next response from stacking a second set of
            // blanks and days onto the grid. Setting the adapter again makes the RecyclerView
            // rebuild its cells from the emptied list.
            dataBeanList.clear();
            myRecyclerView.setAdapter(myRecycleAdapter);
            networkRequestSignIn();
        }
    };
}
