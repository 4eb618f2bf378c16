/*
 * Holds the latest-version reply: the version string, the update notes, the install package
 * download URL and a message count, exposed only through getters.
 */
package com.callalin.flows.commons.entity;

import java.io.Serializable;

/**
 * 最新版本信息（user/getVersion）
 */
public class Version implements Serializable {
    private String versionNum;//	String	版本号，如 "v1.6"
    private String content;//	String	更新说明
    private String url;//	String	安装包的下载路径
    private Integer messageCount;//	Integer	消息数

    public String getVersionNum() {
        return versionNum;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public Integer getMessageCount() {
        return messageCount;
    }
}
