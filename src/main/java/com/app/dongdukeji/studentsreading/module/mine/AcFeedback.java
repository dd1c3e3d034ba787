/*
 * Collects feedback text plus optional pictures and posts them to the member_opinion endpoint.
 * PictureChoiceLayout handles picture picking: it reports the chosen list through
 * resultPictureList and, after startUpload, reports the uploaded result through
 * resultPictureUpload, which then sends the post. Both the text watcher and the picture callback
 * set the submit button's enabled state, and both base it only on whether the text is non-empty.
 * Activity and permission results are forwarded to the picture helper, so it must be built in
 * initlayoutview before either can arrive.
 */
package com.app.dongdukeji.studentsreading.module.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dongdukeji.studentsreading.R;
import com.app.dongdukeji.studentsreading.currency.base.BaseActivity;
import com.app.dongdukeji.studentsreading.currency.mvp.CurrencyPresenter;
import com.app.dongdukeji.studentsreading.currency.mvp.CurrencyView;
import com.app.dongdukeji.studentsreading.currency.utils.UtilsManage;
import com.app.dongdukeji.studentsreading.module.bean.ResultStringBean;
import com.app.dongdukeji.studentsreading.utils.PictureChoiceLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class AcFeedback extends BaseActivity<CurrencyPresenter> implements CurrencyView, UtilsManage.UtilsOnClickListener {
    private RecyclerView myRecyclerView;
    private EditText articleEdit;
    private TextView tvSubmit;
    private PictureChoiceLayout pictureChoiceLayout;
    /**
     * Holds a copy of the helper's current picture selection; its size decides whether submit
     * uploads pictures first or posts straight away.
     */
    private ArrayList<String> imageLists = new ArrayList<>();
    /**
     * Sent as the img parameter; only resultPictureUpload changes it, so a post made without
     * pictures sends this initial value.
     */
    private String imageStr = "";

    @Override
    protected CurrencyPresenter createP() {
        return new CurrencyPresenter();
    }

    @Override
    protected boolean hidetitle() {
        return false;
    }

    @NonNull
    @Override
    public int setxmlview() {
        return R.layout.ac_mine_feedback;
    }

    @Override
    protected String settitle() {
        return "意见反馈";
    }


    @Override
    protected void initlayoutview() {
        initView();
        // Built after initView because it needs the RecyclerView to show the picked pictures.
        pictureChoiceLayout = new PictureChoiceLayout(this, myRecyclerView);
        pictureChoiceLayout.setChoiceResult(new PictureChoiceLayout.PictureChoiceResult() {
            @Override
            public void resultPictureList(ArrayList<String> lists) {
                imageLists.clear();
                imageLists.addAll(lists);
                // Picking pictures re-runs the same empty-text check as the watcher, so changing
                // pictures alone cannot enable submit while the text is empty.
                if (!TextUtils.isEmpty(articleEdit.getText().toString())) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setBackgroundResource(R.drawable.btn_select_y);
                } else {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setBackgroundResource(R.drawable.btn_select_n);
                }
            }

            @Override
            public void resultPictureUpload(String str) {
                imageStr = str;
                // When pictures are selected, the post is sent only from here once the upload
                // reports back, so img carries the uploaded result.
                networkRequestMemberOpinion();
            }
        });
        articleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns at 1000 or more characters but does not cut the text.
                if (s.length() >= 1000) {
                    showToast("意见反馈最多1000字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setBackgroundResource(R.drawable.btn_select_y);
                } else {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setBackgroundResource(R.drawable.btn_select_n);
                }
            }
        });
    }

    /**
     * Request code echoed back to requestCurrencyView; it is the only request this screen makes.
     */
    private final int member_opinion = 1;

    private void networkRequestMemberOpinion() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("user_id", sFutils.getUserId());
        parameters.put("title", articleEdit.getText().toString());
        parameters.put("img", imageStr);
        getP().requestPost(member_opinion, urlManage.member_opinion, parameters);
    }

    @Override
    public void requestCurrencyView(int requestCode, String msg) {
        // The server's info message is shown whatever the code is. Only code "1" closes the
        // screen, so a rejected submit leaves the text and pictures in place for another try.
        ResultStringBean stringBean = new Gson().fromJson(msg, ResultStringBean.class);
        showToast(stringBean.getInfo());
        if (stringBean.getCode().equals("1")) {
            finish();
        }
    }

    @Override
    public void requestCurrencyViewFailed(int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 3 is passed through to the helper unchanged.
        pictureChoiceLayout.onActivityResult(requestCode, data, 3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pictureChoiceLayout.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView() {
        articleEdit = (EditText) findViewById(R.id.article_edit);
        myRecyclerView = (RecyclerView) findViewById(R.id.myRecyclerView);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(utilsManage.onClickListener(this));
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.tv_submit) {
            // With pictures selected, the post waits for the upload callback; with none, it goes
            // out at once.
            if (imageLists.size() > 0) {
                pictureChoiceLayout.startUpload();
            } else {
                networkRequestMemberOpinion();
            }
        }
    }

}
