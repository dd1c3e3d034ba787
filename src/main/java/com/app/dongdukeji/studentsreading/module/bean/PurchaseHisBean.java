/*
 * Gson model of the purchase-history response: a code, a total under price.rt_price and a list of
 * records. All values are strings, which leaves formatting to the screen.
 */
package com.app.dongdukeji.studentsreading.module.bean;

import java.util.List;

/**
 * 消费/返佣记录
 */
public class PurchaseHisBean {
    private String code;
    private PriceBean price;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public PriceBean getPrice() {
        return price;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class PriceBean {
        private String rt_price;

        public String getRt_price() {
            return rt_price;
        }
    }

    /**
     * One record. The rebate screen shows is_status "1" with a plus sign and "2" with a minus, and
     * it appends a non-empty sub_name to the title in parentheses.
     */
    public static class DataBean {
        private String title;
        private String sub_name;
        private String create_time;
        private String is_status;
        private String price;

        public String getTitle() {
            return title;
        }

        public String getSub_name() {
            return sub_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_status() {
            return is_status;
        }

        public String getPrice() {
            return price;
        }
    }
}
