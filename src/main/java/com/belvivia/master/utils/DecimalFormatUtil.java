package com.belvivia.master.utils;

import java.text.DecimalFormat;

/**
 * Prices with two decimals, e.g. 398 gives "398.00".
 */
public class DecimalFormatUtil {
    public static DecimalFormat getInstance() {
        return new DecimalFormat("0.00");
    }
}
