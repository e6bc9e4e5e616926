/*
 * Groups rating tags under a score code. The tags list holds the selectable labels, each with its
 * own id, parent id, score code and text, and ScoreCode names the two score values, 1 for good and
 * 2 for bad.
 */
package cn.belvivo.valet.model.api;

import java.util.List;

//评价标签

public class ApiRateInfo {
    private int scoreCode;
    private List<RateTagInfo> tags;


    public int getScoreCode() {
        return scoreCode;
    }

    public List<RateTagInfo> getTags() {
        return tags;
    }

    public void setScoreCode(int scoreCode) {
        this.scoreCode = scoreCode;
    }

    public void setTags(List<RateTagInfo> tags) {
        this.tags = tags;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ApiRateInfo, and creating
     * one outside this class needs an ApiRateInfo instance.
     */
    public class RateTagInfo {
        private long id;
        private long parentId;
        private int scoreCode;
        private String msg;

        public long getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }

        public long getParentId() {
            return parentId;
        }

        public int getScoreCode() {

            return scoreCode;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setParentId(long parentId) {
            this.parentId = parentId;
        }

        public void setScoreCode(int scoreCode) {
            this.scoreCode = scoreCode;
        }
    }

    public interface ScoreCode {
        int GOOD_RATE = 1;
        int BAD_RATE = 2;
    }

}
