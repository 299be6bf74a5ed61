package com.example.mls.mdsliuyao.core;

import java.util.Map;

// The Alipay result map returned by PayTask.payV2: resultStatus and result.
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
