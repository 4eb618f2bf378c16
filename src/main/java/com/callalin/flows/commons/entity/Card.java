package com.callalin.flows.commons.entity;

import java.io.Serializable;

/**
 * 号码的详细信息（card/info）
 */
public class Card implements Serializable {
    private String standardName;//	String	套餐名称
    private int status;//	int	状态，1 为正常
    private String mobile;//	String	号码
    private String authMobile;//	String	绑定的手机号
    private String cardNo;//	String	卡号
    private int operatorCode;//	int	运营商：1 移动，2 联通，3 电信

    public String getStandardName() {
        return standardName;
    }

    public int getStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAuthMobile() {
        return authMobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getOperatorCode() {
        return operatorCode;
    }
}
