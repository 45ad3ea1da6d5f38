/*
 * Wraps the key-value map a pay call returns: getResultStatus reads its "resultStatus" entry, null
 * when absent, and toString prints the whole map.
 */
package com.torteren.secondmoveliveproject.utils;

import java.util.Map;

/** Alipay's answer to payV2: resultStatus "9000" when paid. */
public class PayResult {
    private final Map<String, String> raw;

    public PayResult(Map<String, String> rawResult) {
        raw = rawResult;
    }

    public String getResultStatus() {
        return raw.get("resultStatus");
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
