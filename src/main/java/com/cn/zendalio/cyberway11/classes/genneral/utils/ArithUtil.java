package com.cn.zendalio.cyberway11.classes.genneral.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money sums done in decimal, so that e.g. 0.1 + 0.2 gives 0.3 and not 0.30000000000000004.
 */
public class ArithUtil {

    public static double add(double v1, double v2) {
        return decimal(v1).add(decimal(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return decimal(v1).multiply(decimal(v2)).doubleValue();
    }

    /**
     * The amount with two decimals, rounded half up: 37.5 gives "37.50", 1.005 gives "1.01".
     */
    public static String formate2(double value) {
        return decimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal decimal(double value) {
        return new BigDecimal(Double.toString(value));
    }
}
