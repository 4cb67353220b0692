/*
 * The constructor splits the reply on ';' and keeps only the resultStatus and memo values, so
 * other keys such as result are dropped. valueOf does the unwrapping.
 */
package com.eldanex.guagua.model;

/**
 * Reply of an Alipay payment, in the form resultStatus={9000};memo={...};result={...}. A field
 * that is missing stays null.
 */
public final class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(String rawResult) {
        // A null reply leaves both fields null.
        if (rawResult == null) {
            return;
        }
        for (String param : rawResult.split(";")) {
            // Parts are matched by their leading key; a part that starts with neither key is
            // skipped.
            if (param.startsWith("resultStatus")) {
                resultStatus = valueOf(param, "resultStatus");
            } else if (param.startsWith("memo")) {
                memo = valueOf(param, "memo");
            }
        }
    }

    /** The text between key={ and the last }. */
    private static String valueOf(String param, String key) {
        String prefix = key + "={";
        // The last '}' ends the value, so braces inside it are kept.
        int end = param.lastIndexOf("}");
        // "resultStatus={9000}": the prefix is 14 long and the last } is at 18, so the value is
        // substring(14, 18) = "9000"; "memo={}" gives "", and "memo={" with no } gives null.
        if (!param.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return param.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
