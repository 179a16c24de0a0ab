/*
 * Formats and rounds numbers to two decimals, half up, through BigDecimal, and checks whether text
 * is a plain decimal.
 */
package com.torleren.sjsapp.utils;

import java.math.BigDecimal;

public class MathUtils {

    /**
     * 保留两位小数的金额文本，如 "1234.50"
     */
    public static String showNumber(String number) {
        // The text is trimmed first. Non-numeric text throws NumberFormatException, and "2.345"
        // becomes "2.35".
        return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 是否为可读的金额文本，如 "12"、"12.5"、".5"；空文本或单独的 "." 不是
     */
    public static boolean isNumber(String number) {
        return number.trim().matches("\\d+\\.?\\d*|\\.\\d+");
    }

    public static String showNumber(double number) {
        // valueOf goes through the double's shortest decimal form, so 2.675 gives "2.68".
        return BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 四舍五入到两位小数
     */
    public static double scaleNumber(double number) {
        return BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
