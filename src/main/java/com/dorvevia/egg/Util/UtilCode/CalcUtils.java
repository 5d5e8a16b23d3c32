package com.dorvevia.egg.Util.UtilCode;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles (through their decimal string form).
 */
public class CalcUtils {

    /**
     * v1 - v2 without binary rounding noise, e.g. sub(0.3, 0.1) is 0.2.
     */
    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
