/*
 * Wraps String.replaceAll, so regex is a regular-expression pattern and a null sourceStr throws.
 */
package com.lanveren.drtrustscaleconnect.utils;

public class ReplaceUtilJava {

    public static String replaceAllStr(String sourceStr, String regex, String replacement) {
        return sourceStr.replaceAll(regex, replacement);
    }
}
