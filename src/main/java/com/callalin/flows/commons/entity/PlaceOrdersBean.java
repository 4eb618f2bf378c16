/*
 * Carries an order form as public string fields that callers set directly and getOrders copies,
 * one by one, into POST parameters of the same names. It has no setters or checks, so a field the
 * caller leaves unset is still passed along as null.
 */
package com.callalin.flows.commons.entity;

import java.io.Serializable;

public class PlaceOrdersBean implements Serializable {
    public String usersId;//	String	用户编号
    public String areaName;//	"中国"
    public String deviceNo;//	String	设备编号
    public String payMoney;//	String	套餐类型的价格
    public String size;//	String	套餐类型的流量
    public String productName;//	String	套餐类型的名称
    public String zone;//	String	运营商类型
    public String payType;//	String	付款方式
    public String productId;//	String	套餐类型编号
    /**
     * getOrders sends this and productId as two separate parameters, so an order carries both the
     * local product number and this one.
     */
    public String packageId;//	String	查套餐时得到的第三方平台编号

    @Override
    public String toString() {
        return "PlaceOrdersBean{" +
                "usersId='" + usersId + '\'' +
                ", areaName='" + areaName + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", payMoney='" + payMoney + '\'' +
                ", size='" + size + '\'' +
                ", productName='" + productName + '\'' +
                ", zone='" + zone + '\'' +
                ", payType='" + payType + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
