/*
 * Holds a list of ranking entries, each with a rank code, a rank name, a background image, a
 * forward URL and a merchant count. Every field is a plain value with a getter and setter, and no
 * field has a default beyond Java's own.
 */
package cn.belvivo.cccx_go.dto;

import java.util.List;

public class TodayRankDto {
    private List<RankListBean> rankList;

    public List<RankListBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankListBean> rankList) {
        this.rankList = rankList;
    }

    public static class RankListBean {

        /**
         * forwardUrl, backgroundImage and the other strings stay null when absent, so callers must
         * check them before use.
         */
        private String forwardUrl;
        /**
         * merchantNum is a primitive int, so it reads 0, not null, when the key is absent; callers
         * cannot tell a missing count from zero.
         */
        private int merchantNum;
        private String rankName;
        private String backgroundImage;
        private String rankCode;

        public String getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public int getMerchantNum() {
            return merchantNum;
        }

        public void setMerchantNum(int merchantNum) {
            this.merchantNum = merchantNum;
        }

        public String getRankName() {
            return rankName;
        }

        public void setRankName(String rankName) {
            this.rankName = rankName;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public String getRankCode() {
            return rankCode;
        }

        public void setRankCode(String rankCode) {
            this.rankCode = rankCode;
        }
    }
}
