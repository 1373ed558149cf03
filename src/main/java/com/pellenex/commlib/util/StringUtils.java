package com.pellenex.commlib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Text checks and number formats.
 */
public class StringUtils {

    /**
     * True for null and "". Whitespace counts as text.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * An amount of money with two decimals: 20 gives "20.00", 0.105 gives "0.11".
     */
    public static String formatMoney(double money) {
        return new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A number with at most two decimals and no trailing zeros: 20.0 gives "20", 0.5 gives "0.5".
     */
    public static String formatNumber(double number) {
        return new DecimalFormat("0.##").format(number);
    }
}
