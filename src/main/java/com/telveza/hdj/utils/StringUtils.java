package com.telveza.hdj.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * True for null and for "". Blank text is not empty here; callers trim first where needed.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True only for one or more ASCII digits, so the text can go to Integer.parseInt (within
     * its range). "3.0", "-1" and "" are not numeric.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }

    /**
     * Rounds half up to two decimals and drops trailing zeros: 12.50 gives "12.5", 12.00 gives
     * "12". null counts as 0.
     */
    public static String decimalFormatPointTwo(BigDecimal value) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * Rounds half up to two decimals and pads with zeros, so the result always holds a "." and
     * two digits after it: 12 gives "12.00", 0.5 gives "0.50". null counts as 0.
     */
    public static String decimalFormatPointTwoBy0(BigDecimal value) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
