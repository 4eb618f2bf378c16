/*
 * Builds the address strings the app calls: account, card, product and order endpoints on a remote
 * server, and goform commands on a local hotspot device. Both base addresses are read once, when
 * the class is first loaded, from the system properties "flows.server" and "flows.mifi", with
 * fixed defaults if they are unset, so setting a property after that has no effect. Each getter
 * appends a fixed path to one base and returns the same text on every call. Server paths use https
 * and device paths use plain http. Getters whose result ends in "=" expect the caller to append
 * the value, and nothing here encodes it.
 */
package com.callalin.flows.commons.net;

/**
 * Holds only static members, so no instance is needed. Callers use the getters rather than joining
 * paths themselves, which keeps every route tied to one of the two base constants.
 */
public class URIConstant {

    // 主要的接口
    // 基本路径
    public static final String BASE_URI = "https://" + System.getProperty("flows.server", "203.0.113.10:8080") + "/";
    // 主机(MiFi)的地址
    public static final String MIFI_URI = "http://" + System.getProperty("flows.mifi", "192.168.100.1") + "/";

    // 注册
    public static String getRegisterURI(){
        return URIConstant.BASE_URI + "llb/user/add";
    }

    // 登录
    public static String getLoginURI(){ return URIConstant.BASE_URI + "llb/user/login"; }

    // 修改密码
    public static String getChangePwdURI(){ return URIConstant.BASE_URI + "llb/user/changePass"; }

    // 获取用户信息
    public static  String getUserInfoURI(){ return URIConstant.BASE_URI + "llb/user/info"; }

    // 修改用户信息
    public static  String updateUserURI(){ return URIConstant.BASE_URI + "llb/user/updateUser"; }

    // 更新用户头像
    public static  String updateLogoURI(){ return URIConstant.BASE_URI + "llb/user/updateUserWithPic"; }

    // 检测版本
    public static  String getVersionURI(){ return URIConstant.BASE_URI + "llb/user/getVersion"; }

    // 增加用户账户卡号
    public static  String getAddCardURI(){ return URIConstant.BASE_URI + "llb/userCard/add"; }

    // 修改用户卡号
    public static  String getUpdateUserCardURI(){ return URIConstant.BASE_URI + "llb/userCard/updateUserCard"; }

    // 删除用户卡号
    public static  String getDeleteCardURI(){ return URIConstant.BASE_URI + "llb/userCard/delete"; }

    // 查询产品
    public static  String getQueryProductURI(){ return URIConstant.BASE_URI + "llb/card/query"; }

    // 获取产品包的详情
    public static  String getQueryPackageURI(){ return URIConstant.BASE_URI + "llb/package/list"; }

    // 保存产品
    public static  String getSaveProductURI(){ return URIConstant.BASE_URI + "llb/orders/save"; }

    // 订单产品列表
    public static  String getOrdersListURI(){ return URIConstant.BASE_URI + "llb/orders/list"; }

    // 订单产品列表的具体详情
    public static  String getOrdersDetailURI(){ return URIConstant.BASE_URI + "llb/orders/detail"; }

    // 去支付
    public static  String goPayURI(){ return URIConstant.BASE_URI + "llb/orders/goPay"; }

    // 取消订单
    public static  String cancelPayURI(){ return URIConstant.BASE_URI + "llb/orders/cancel"; }

    // 获取主机的流量信息
    public static  String getFlowURI(){ return URIConstant.BASE_URI + "llb/userCard/getFlow"; }

    // 查询号码的具体信息，包括：套餐、归属地...
    public static  String getPackageURI(){ return URIConstant.BASE_URI + "llb/card/newInfo"; }

    // 获取号码的详细信息
    public static  String getCardInfoURI(){ return URIConstant.BASE_URI + "llb/card/info"; }

    // 查询短信
    public static  String getMessageURI(){ return URIConstant.BASE_URI + "llb/userCard/getMessage"; }

    // 主要的接口
    // 获取主机信号强度
    public static  String getSignalURI(){ return MIFI_URI + "goform/goform_get_cmd_process?multi_data=0&cmd=rssi"; }

    // 获取主机无线的名字
    public static  String getWifiNameURI(){ return MIFI_URI + "goform/goform_get_cmd_process?multi_data=1&cmd=SSID1"; }

    // 修改主机无线的名字
    public static  String getModifyWifiNameURI(){ return MIFI_URI + "goform/goform_set_cmd_process?goformId=ALK_SET_SSID&ssid="; }

    // 获取主机无线的密码
    public static  String getPasswordURI(){ return MIFI_URI + "goform/goform_get_cmd_process?multi_data=0&cmd=WPAPSK1"; }

    // 设置主机无线的密码
    public static  String setPasswordURI(){ return MIFI_URI + "goform/goform_set_cmd_process?goformId=ALK_CHANGE_PASSWORD&passphrase="; }

    // 获取当前主机流量信息
    public static  String getCurrentFlowsURI(){ return MIFI_URI + "goform/goform_get_cmd_process?multi_data=0&cmd=flux_month_total"; }

    // 获取主机支持连接的最大人数
    public static  String getMaxNumURI(){ return MIFI_URI + "goform/goform_get_cmd_process?multi_data=0&cmd=MAX_Access_num"; }

    // 设置主机支持连接的最大人数
    public static  String setMaxNumURI(){ return MIFI_URI + "goform/goform_set_cmd_process?goformId=ALK_SET_MAX_ACCESS_NUM&MAX_Access_num="; }

    // 登录主机
    public static  String loginMifi(){ return MIFI_URI + "goform/goform_set_cmd_process?goformId=ALK_LOGIN"; }

    // 退出登录
    public static  String loginOutMifi(){ return MIFI_URI + "goform/goform_set_cmd_process?goformId=ALK_LOGOUT"; }


}
