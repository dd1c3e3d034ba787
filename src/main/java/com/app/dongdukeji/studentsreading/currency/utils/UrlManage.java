/*
 * Endpoint fields copy the static baseUrl when an instance is created, so changing baseUrl affects
 * only instances made afterwards.
 */
package com.app.dongdukeji.studentsreading.currency.utils;

/**
 * 接口地址
 */
public class UrlManage {
    /** 服务器地址：运行或测试可在打开页面前改指别处 */
    public static String baseUrl = "http://127.0.0.1:8080/";
    public final String upload_image = baseUrl + "upload/image";
    public final String member_opinion = baseUrl + "member/opinion";
    public final String member_signIn = baseUrl + "member/signIn";
    public final String member_purchaseHistory = baseUrl + "member/purchaseHistory";
}
