package cn.belvivo.rideshare.driver.entity;

import androidx.annotation.Keep;

/**
 * One line of a verification result (VerifyResultListInfo): what was checked, whether it passed,
 * and the explanation.
 */
@Keep
public class VerifyResult {
    private String title;
    private String desc;
    private boolean checkResult;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isCheckResult() {
        return checkResult;
    }
}
