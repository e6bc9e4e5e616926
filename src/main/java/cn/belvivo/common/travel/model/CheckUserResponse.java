/*
 * Holds a result list and a long validateTime, with each CheckResultsBean pairing an identityNo
 * string with an int pass value; nothing is checked or derived.
 */
package cn.belvivo.common.travel.model;

import java.util.List;

public class CheckUserResponse {


    /**
     * Null until set, so a caller iterating it needs a null check; an empty list and a missing one
     * stay distinct.
     */
    private List<CheckResultsBean> checkResults;
    private long validateTime;

    public List<CheckResultsBean> getCheckResults() {
        return checkResults;
    }

    public long getValidateTime() {
        return validateTime;
    }

    public void setCheckResults(List<CheckResultsBean> checkResults) {
        this.checkResults = checkResults;
    }

    public void setValidateTime(long validateTime) {
        this.validateTime = validateTime;
    }

    public static class CheckResultsBean {

        private String identityNo;
        private int pass;

        public String getIdentityNo() {
            return identityNo;
        }

        public int getPass() {
            return pass;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }
    }

}
