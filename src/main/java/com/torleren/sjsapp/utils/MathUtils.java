package com.torleren.sjsapp.utils;

import java.math.BigDecimal;

public class MathUtils {

    /**
     * 保留两位小数的金额文本，如 "1234.50"
     */
    public static String showNumber(String number) {
        return new BigDecimal(number.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String showNumber(double number) {
        return BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 四舍五入到两位小数
     */
    public static double scaleNumber(double number) {
        return BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
