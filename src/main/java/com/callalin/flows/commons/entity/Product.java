/*
 * Serializable product record with getters only. PayMoneyActivity copies productId, name,
 * flowAmount and salePrice into an order, and leaves areaName out.
 */
package com.callalin.flows.commons.entity;

import java.io.Serializable;

/**
 * 可购买的流量产品（card/query）
 */
public class Product implements Serializable {
    private String productId;//	String	产品编号
    private String productName;//	String	产品名称
    private String areaName;//	String	使用范围，如 "中国"
    private String flowAmount;//	String	流量(M)
    private String salePrice;//	String	价格(元)

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getFlowAmount() {
        return flowAmount;
    }

    public String getSalePrice() {
        return salePrice;
    }
}
