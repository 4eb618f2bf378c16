/*
 * Serializable link between a user and a device card, built by Gson from the replies to the add,
 * update and delete card calls of the request model. It may also hold a nested NewCard with the
 * card's own details.
 */
package com.callalin.flows.commons.entity;

import java.io.Serializable;

public class UserCard implements Serializable {
    /**
     * Nested card details; Gson leaves this null when the reply has no matching object.
     */
    private NewCard card;

    public NewCard getCard() {
        return card;
    }

    public void setCard(NewCard card) {
        this.card = card;
    }

    private Integer userCardId;//	Integer	物联卡服务关联用户主键
    private Integer usersId;//	Integer	会员编号
    private String deviceNo;//	String	物联卡编号
    private Integer customerId;//	Integer	供应商编号
    public Integer getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(Integer userCardId) {
        this.userCardId = userCardId;
    }

    public Integer getUsersId() {
        return usersId;
    }

    public void setUsersId(Integer usersId) {
        this.usersId = usersId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        // Trims surrounding spaces, so " abc " is stored as "abc", and lets null through rather
        // than throwing. Gson writes fields directly and skips this setter, so values parsed from
        // JSON are not trimmed.
        this.deviceNo = deviceNo == null ? null : deviceNo.trim();
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    @Override
    public String toString() {
        return "UserCard{" +
                "userCardId=" + userCardId +
                ", usersId=" + usersId +
                ", deviceNo='" + deviceNo + '\'' +
                ", customerId=" + customerId +
                '}';
    }
}
