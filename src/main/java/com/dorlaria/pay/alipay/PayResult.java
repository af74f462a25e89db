package com.dorlaria.pay.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the string Alipay's PayTask returns: resultStatus={9000};result={...};memo={...}. The
 * result part may itself hold braces and semicolons, so each value runs to the last closing brace
 * before the next key. A missing part reads as "", so an empty answer has status "".
 */
public class PayResult {

    /**
     * Only these three keys start a value; other text between them joins the value before it.
     */
    private static final Pattern KEY = Pattern.compile("(resultStatus|result|memo)=\\{");

    private String resultStatus = "";

    private String result = "";

    private String memo = "";

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = KEY.matcher(rawResult);
        String key = null;
        int valueStart = 0;
        // Each pass ends the previous key's value at the next key's start, then opens the next
        // value.
        while (true) {
            boolean found = matcher.find();
            if (key != null) {
                // Searches backward from the next key. Example: resultStatus={9000};memo={} ends
                // the first value at the brace before ;memo, giving 9000.
                int end = rawResult.lastIndexOf('}', found ? matcher.start() : rawResult.length());
                // With no closing brace after the value start, the rest of the string is taken.
                put(key, end >= valueStart ? rawResult.substring(valueStart, end) : rawResult.substring(valueStart));
            }
            if (!found) {
                break;
            }
            key = matcher.group(1);
            valueStart = matcher.end();
        }
    }

    /**
     * A key seen twice keeps its last value.
     */
    private void put(String key, String value) {
        switch (key) {
            case "resultStatus":
                resultStatus = value;
                break;
            case "result":
                result = value;
                break;
            default:
                memo = value;
                break;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Parts come out as status, memo, result, not in the order they were read.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
