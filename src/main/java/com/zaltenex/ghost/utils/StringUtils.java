package com.zaltenex.ghost.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    /** 7位以上连续数字(电话, QQ号), 或写出微信/QQ/手机号字样 */
    private static final Pattern CONTACT = Pattern.compile(
            "\\d{7,}|微信|vx|wx|weixin|qq|扣扣|手机号|电话", Pattern.CASE_INSENSITIVE);

    public static boolean containsContactInfo(String text) {
        return text != null && CONTACT.matcher(text.replaceAll("[\\s-]", "")).find();
    }
}
