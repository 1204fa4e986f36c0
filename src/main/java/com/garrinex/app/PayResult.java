package com.garrinex.app;

import android.text.TextUtils;

import java.util.Map;

/**
 * What Alipay's PayTask.payV2 answers, read by name: resultStatus ("9000" paid, "8000" processing,
 * "4000" failed, "6001" cancelled, ...) and result (the signed answer).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
