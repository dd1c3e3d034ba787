/*
 * Serializable so it can travel in a Bundle to the clock-in page; DataBean declares no fields.
 */
package com.app.dongdukeji.studentsreading.module.bean;

import java.io.Serializable;

/**
 * 我的信息
 */
public class MeInfoBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
    }
}
