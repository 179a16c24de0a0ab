/*
 * Checks phone numbers and masks phones, ID numbers and names through one helper that keeps a head
 * and a tail and stars the rest.
 */
package com.torleren.sjsapp.utils;

public class StringUtils {

    /**
     * 11 位大陆手机号
     */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 13812345678 -> 138****5678
     */
    public static String hidePhone(String phone) {
        return mask(phone, 3, 4);
    }

    /**
     * 身份证号只显示前 3 位和后 4 位
     */
    public static String hideId(String id) {
        return mask(id, 3, 4);
    }

    /**
     * 姓名只显示最后一个字：张三丰 -> **丰
     */
    public static String hideName(String name) {
        return mask(name, 0, 1);
    }

    private static String mask(String text, int head, int tail) {
        // Text no longer than head plus tail is returned unchanged; for example, a 7-character ID
        // is not masked.
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.substring(0, head));
        // One star is added for each hidden character, so an 18-character ID gets 11 stars.
        for (int i = head + tail; i < text.length(); i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - tail)).toString();
    }
}
