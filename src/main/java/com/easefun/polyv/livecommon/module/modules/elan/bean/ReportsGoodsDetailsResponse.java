package com.easefun.polyv.livecommon.module.modules.elan.bean;

/**
 * 活动报名数据明细的回包：data 为商品（活动报告）详情。
 */
public class ReportsGoodsDetailsResponse {

    private ReportsGoodsBean data;

    public ReportsGoodsBean getData() {
        return data;
    }
}
