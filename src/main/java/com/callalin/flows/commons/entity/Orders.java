/*
 * Serializable data class passed between screens as an Intent extra. It holds the order's own
 * fields and the seven payment parameters that PayMoneyActivity copies into a PayReq. Every field
 * except payStatus is read-only from outside, and toString prints all fields.
 */
package com.callalin.flows.commons.entity;

import java.io.Serializable;

/**
 * 订单。下单、订单列表、详情、去支付和取消订单的返回都是它；去支付(goPay)的返回还带着微信支付的请求参数
 */
public class Orders implements Serializable {
    private String orderId;//	String	订单编号
    private String usersId;//	String	用户编号
    private String deviceNo;//	String	设备编号
    private String productName;//	String	套餐类型的名称
    private String size;//	String	套餐类型的流量(M)
    private String payMoney;//	String	套餐类型的价格(元)
    private String productId;//	String	套餐类型编号
    private String packageId;//	String	第三方平台的套餐编号
    private String zone;//	String	运营商类型
    private String areaName;//	String	"中国"
    private String payType;//	String	付款方式
    /**
     * Defaults to 0, the pending code, when it has never been set.
     */
    private int payStatus;//	int	-1 取消，0 待支付，1 支付中，2 支付成功，3 支付失败，4 退款中，5 已退款，6 退款失败，7 充值成功，8 充值失败，9 充值中
    /**
     * Both timestamps stay plain strings in the pattern shown. Nothing in this class parses them.
     */
    private String gmtCreate;//	String	创建时间 yyyy-MM-dd HH:mm:ss
    private String gmtUpdate;//	String	更新时间 yyyy-MM-dd HH:mm:ss
    private String appId;//	String	微信支付：应用id
    private String partnerId;//	String	微信支付：商户号
    private String prepayId;//	String	微信支付：预支付交易会话id
    private String packageValue;//	String	微信支付：扩展字段
    private String nonceStr;//	String	微信支付：随机字符串
    private String timeStamp;//	String	微信支付：时间戳
    private String sign;//	String	微信支付：签名

    public String getOrderId() {
        return orderId;
    }

    public String getUsersId() {
        return usersId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getSize() {
        return size;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getProductId() {
        return productId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getZone() {
        return zone;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getPayStatus() {
        return payStatus;
    }

    /**
     * The only setter. It changes the status of this instance only, not the order on the server.
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtUpdate() {
        return gmtUpdate;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    /**
     * The output includes the payment fields such as prepayId, nonceStr and sign in full, so
     * anything that logs this object writes them out.
     */
    @Override
    public String toString() {
        return "Orders{" +
                "orderId='" + orderId + '\'' +
                ", usersId='" + usersId + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", productName='" + productName + '\'' +
                ", size='" + size + '\'' +
                ", payMoney='" + payMoney + '\'' +
                ", productId='" + productId + '\'' +
                ", packageId='" + packageId + '\'' +
                ", zone='" + zone + '\'' +
                ", areaName='" + areaName + '\'' +
                ", payType='" + payType + '\'' +
                ", payStatus=" + payStatus +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", gmtUpdate='" + gmtUpdate + '\'' +
                ", appId='" + appId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
