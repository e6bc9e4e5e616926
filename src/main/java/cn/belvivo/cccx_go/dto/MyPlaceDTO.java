package cn.belvivo.cccx_go.dto;

/**
 * The user's places (我的足迹): of a place's merchant, only its rankings are read here (by the
 * search results' locations).
 */
public class MyPlaceDTO {

    public static class ListBean {

        public static class MerchantInfoBean {

            /** A ranking the merchant is on: its name and the merchant's place in it (from 1). */
            public static class RanksBean {
                String rankName;
                int rankNo;

                public String getRankName() {
                    return rankName;
                }

                public void setRankName(String rankName) {
                    this.rankName = rankName;
                }

                public int getRankNo() {
                    return rankNo;
                }

                public void setRankNo(int rankNo) {
                    this.rankNo = rankNo;
                }
            }
        }
    }
}
