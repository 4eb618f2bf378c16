/*
 * Serializable holder for a card's plan, with begin and end times kept as Date. It has only
 * getters, so its fields are set by deserialization rather than by code here.
 */
package com.callalin.flows.commons.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 号码的套餐信息（card/newInfo），日期格式为 yyyy-MM-dd HH:mm:ss
 */
public class NewCard implements Serializable {
    private String standardName;//	String	套餐名称
    private Date beginTime;//	Date	套餐开始时间
    private Date endTime;//	Date	套餐结束时间
    private String deviceNo;//	String	设备编号
    private String cardNo;//	String	卡号

    public String getStandardName() {
        return standardName;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getCardNo() {
        return cardNo;
    }
}
