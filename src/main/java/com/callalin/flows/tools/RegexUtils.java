/*
 * Returns true as soon as any character falls in the basic CJK ideograph range, because it uses
 * find rather than a full match.
 */
package com.callalin.flows.tools;

import java.util.regex.Pattern;

/**
 * 描述：正则校验
 */
public class RegexUtils {

    /**
     * 文本中是否含有汉字
     */
    public static boolean checkChinese(String str) {
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }
}
