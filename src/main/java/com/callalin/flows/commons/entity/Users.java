/*
 * Serializable user record with getters only, apart from the card list, which can be replaced
 * after loading. usersId is boxed, so it may be null. toString includes the mobile number and
 * prints each UserCard through that class's own toString.
 */
package com.callalin.flows.commons.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息，登录、注册和获取用户信息时由 Gson 填充，字段名即 JSON 的键
 */
public class Users implements Serializable {
    private Integer usersId;//	Integer	用户id
    private String image;//	String	头像地址
    private String name;//	String	昵称
    private String userName;//	String	用户名
    private String mobile;//	String	手机号
    private List<UserCard> userCardList;//	用户绑定的物联卡

    public Integer getUsersId() {
        return usersId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public List<UserCard> getUserCardList() {
        return userCardList;
    }

    /**
     * Replaces the list reference itself, so holders of the previous list do not see the change.
     */
    public void setUserCardList(List<UserCard> userCardList) {
        this.userCardList = userCardList;
    }

    @Override
    public String toString() {
        return "Users{" +
                "usersId=" + usersId +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", userName='" + userName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", userCardList=" + userCardList +
                '}';
    }
}
