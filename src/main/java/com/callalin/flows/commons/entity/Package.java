/*
 * Serializable plan record with getters only. Price and size are strings without units, and
 * callers append them, e.g. "10" shown as "10M" and "5" as "5元".
 */
package com.callalin.flows.commons.entity;

import java.io.Serializable;

/**
 * 流量套餐（package/list），套餐充值页的一格
 */
public class Package implements Serializable {
    /**
     * Boxed, so it may be null. PayMoneyActivity turns it into a product id with String.valueOf.
     */
    private Integer id;//	Integer	套餐编号
    private String packageId;//	String	第三方平台的套餐编号，下单时用
    private String packageName;//	String	套餐名称
    private String packageSaleprice;//	String	套餐价格(元)
    private String packageSize;//	String	套餐流量(M)
    private String zone;//	String	运营商类型

    public Integer getId() {
        return id;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageSaleprice() {
        return packageSaleprice;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getZone() {
        return zone;
    }
}
