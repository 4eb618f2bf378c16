/*
 * Serializable holder for one message record that getMessage in the request model fills from JSON
 * through Gson, which matches JSON keys to these field names; noticeTime stays raw text and is not
 * parsed as a date.
 */
package com.callalin.flows.commons.entity;

import java.io.Serializable;

public class GetMessge implements Serializable {

    private String deviceNo;//    设备编号
    private String noticeTime;//    通知时间
    private String rmsg;
    private String title;//    标题


    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRmsg() {
        return rmsg;
    }

    public void setRmsg(String rmsg) {
        this.rmsg = rmsg;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }
}
