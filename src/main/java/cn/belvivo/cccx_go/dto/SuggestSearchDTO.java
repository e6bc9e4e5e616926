/*
 * Holds search suggestions as a list of Result pairs. Each pair has the plain term and a copy with
 * the matched part wrapped in em tags, as the sample above shows.
 */
package cn.belvivo.cccx_go.dto;

import java.util.List;

public class SuggestSearchDTO {


    /**
     * highLightResultTerm : <em>北</em>京
     * resultTerm : 北京
     */

    List<Result> resultTerms;

    public List<Result> getResultTerms() {
        return resultTerms;
    }

    public void setResultTerms(List<Result> resultTerms) {
        this.resultTerms = resultTerms;
    }

    public static class Result {
        /**
         * Per the sample, this string holds em markup, so showing it as plain text would show the
         * tags; resultTerm holds the same term without markup.
         */
        String highLightResultTerm;
        String resultTerm;

        public String getHighLightResultTerm() {
            return highLightResultTerm;
        }

        public void setHighLightResultTerm(String highLightResultTerm) {
            this.highLightResultTerm = highLightResultTerm;
        }

        public String getResultTerm() {
            return resultTerm;
        }

        public void setResultTerm(String resultTerm) {
            this.resultTerm = resultTerm;
        }
    }
}
