/*
 * Gson model of the sign-in calendar response. The field names match the JSON keys, and every
 * value, flags included, is kept as a string.
 */
package com.app.dongdukeji.studentsreading.module.bean;

import java.util.List;

/**
 * 打卡日历
 */
public class ClockinBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String by_dyt;
        private String qd_status;
        private List<MonthBean> month;

        public String getBy_dyt() {
            return by_dyt;
        }

        public String getQd_status() {
            return qd_status;
        }

        public List<MonthBean> getMonth() {
            return month;
        }

        /**
         * One day entry; the clock-in screen marks the days whose status is "1", as MineTest
         * checks.
         */
        public static class MonthBean {
            private String time;
            private String status;

            public String getTime() {
                return time;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
