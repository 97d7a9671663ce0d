/*
 * Parses the raw Alipay result string and keeps only the resultStatus value.
 */
package com.fenrenix.ld.student.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，原始格式 "resultStatus={9000};memo={..};result={..}"
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each ;-separated part is checked. For resultStatus={9000}, the text between the prefix
        // and the last } is 9000. A null or empty raw result leaves resultStatus null.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Uses the last closing brace in the part, so braces inside the value stay in it.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * @return 9000 成功，8000 处理中，其他为失败（如 6001 用户取消）
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
