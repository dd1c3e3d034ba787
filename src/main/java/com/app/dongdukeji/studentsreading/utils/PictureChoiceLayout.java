/*
 * Drives a four-column picture grid and its upload chain for a host activity, which must forward
 * its permission and activity results here. Tapping the trailing add cell checks the image-read
 * permission, asks for it if needed, then opens the system picker. Each picked URI is appended to
 * pictures and reported through PictureChoiceResult. startUpload posts the pictures one at a time,
 * each success in requestCurrencyView triggering the next, and finally reports the server
 * addresses joined by commas.
 */
package com.app.dongdukeji.studentsreading.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dongdukeji.studentsreading.R;
import com.app.dongdukeji.studentsreading.adapter.MyRecycleAdapter;
import com.app.dongdukeji.studentsreading.currency.mvp.CurrencyPresenter;
import com.app.dongdukeji.studentsreading.currency.mvp.CurrencyView;
import com.app.dongdukeji.studentsreading.currency.utils.UrlManage;
import com.app.dongdukeji.studentsreading.currency.utils.UtilsManage;
import com.app.dongdukeji.studentsreading.module.bean.ResultStringBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

/**
 * 选择图片（显示已选图片和“添加”格）并逐张上传
 */
public class PictureChoiceLayout implements CurrencyView {
    /**
     * Serves as both the permission request code and the picker's activity request code, so both
     * result methods test this one value.
     */
    private final int choice = 1;
    private final int upload_image = 2;
    private final Activity activity;
    private final ArrayList<String> pictures = new ArrayList<>();
    /**
     * Server addresses in the same order as pictures; its size is the index of the next picture to
     * upload.
     */
    private final ArrayList<String> uploaded = new ArrayList<>();
    private final CurrencyPresenter presenter = new CurrencyPresenter();
    private final MyRecycleAdapter<String> adapter;
    private PictureChoiceResult choiceResult;
    private int max = 1; // 上限由 onActivityResult 传入

    public interface PictureChoiceResult {
        void resultPictureList(ArrayList<String> lists);

        void resultPictureUpload(String str);
    }

    public PictureChoiceLayout(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        presenter.attachView(this);
        adapter = new MyRecycleAdapter<String>(activity, pictures, R.layout.item_picture_choice, true) {
            @Override
            public int getItemCount() {
                // Adds the add cell while below max. With max 3 and two pictures there are three
                // cells, the last being the add cell; with three pictures there are just the three
                // pictures.
                return pictures.size() < max ? pictures.size() + 1 : pictures.size();
            }

            @Override
            protected void setPositionClick(int position) {
                // Only the add cell reacts; tapping a chosen picture does nothing.
                if (position == pictures.size()) {
                    choose();
                }
            }

            @Override
            protected void initData(MyViewHolder holder, int position) {
                // The add cell clears the image, so a recycled holder does not keep showing an
                // earlier picture.
                boolean add = position == pictures.size();
                holder.setViewVisibility(R.id.item_picture_add, add ? View.VISIBLE : View.GONE);
                ((ImageView) holder.getView(R.id.item_picture)).setImageURI(add ? null : Uri.parse(pictures.get(position)));
            }
        };
        recyclerView.setLayoutManager(new UtilsManage(activity).gridLayoutManager(activity, 4, false));
        recyclerView.setAdapter(adapter);
    }

    public void setChoiceResult(PictureChoiceResult choiceResult) {
        this.choiceResult = choiceResult;
    }

    private void choose() {
        // From API 33, images are read under READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE,
        // so the permission asked follows the running version.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), choice);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, choice);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant reruns choose, which now finds the permission held and opens the picker; a
        // denial does nothing.
        if (requestCode == choice && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            choose();
        }
    }

    public void onActivityResult(int requestCode, Intent data, int max) {
        // max is updated on every call, even for unrelated request codes, and a null data intent,
        // as from a cancelled pick, adds nothing.
        this.max = max;
        if (requestCode == choice && data != null) {
            pictures.add(data.getData().toString());
            adapter.notifyDataSetChanged();
            // Passes the live list, not a copy; setChoiceResult must have been called first.
            choiceResult.resultPictureList(pictures);
        }
    }

    public void startUpload() {
        // Always restarts from the first picture, so a chain stopped by a failure can be rerun as
        // a whole.
        uploaded.clear();
        uploadNext();
    }

    private void uploadNext() {
        if (uploaded.size() == pictures.size()) {
            // With no pictures this reports an empty string at once; with two it reports "a,b"
            // after both replies.
            choiceResult.resultPictureUpload(TextUtils.join(",", uploaded));
            return;
        }
        Uri uri = Uri.parse(pictures.get(uploaded.size()));
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // The whole image is read into memory before try-with-resources closes the stream. The
            // multipart part is named file and takes the URI's last path segment as its file name.
            RequestBody file = RequestBody.create(MediaType.parse("image/*"), Okio.buffer(Okio.source(in)).readByteArray());
            presenter.requestPost(upload_image, new UrlManage().upload_image, new MultipartBody.Builder()
                    .setType(MultipartBody.FORM).addFormDataPart("file", uri.getLastPathSegment(), file).build());
        } catch (IOException e) {
            requestCurrencyViewFailed(upload_image);
        }
    }

    @Override
    public void requestCurrencyView(int requestCode, String msg) {
        ResultStringBean stringBean = new Gson().fromJson(msg, ResultStringBean.class);
        // Any code other than "1" ends the chain without calling resultPictureUpload. requestCode
        // is not checked, since only uploads use this presenter.
        if (stringBean.getCode().equals("1")) {
            uploaded.add(stringBean.getData());
            uploadNext();
        } else {
            requestCurrencyViewFailed(requestCode);
        }
    }

    @Override
    public void requestCurrencyViewFailed(int requestCode) {
        Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
    }
}
