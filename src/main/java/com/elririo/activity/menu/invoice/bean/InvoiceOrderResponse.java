package com.elririo.activity.menu.invoice.bean;

import java.util.ArrayList;

/**
 * 订单列表接口的回包：data 为订单列表。
 */
public class InvoiceOrderResponse {

    private ArrayList<InvoiceOrderBean> data;

    public ArrayList<InvoiceOrderBean> getData() {
        return data;
    }
}
