/*
 * Gson model of a code/info/data reply; after an image upload, code "1" means success and data
 * holds the stored address.
 */
package com.app.dongdukeji.studentsreading.module.bean;

/**
 * 通用结果：data 为字符串（如上传图片的地址）
 */
public class ResultStringBean {
    private String code;
    private String info;
    private String data;

    public String getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public String getData() {
        return data;
    }
}
