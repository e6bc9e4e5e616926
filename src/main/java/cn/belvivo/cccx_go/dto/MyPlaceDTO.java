package cn.belvivo.cccx_go.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's places (我的足迹): a page of them and, of a place's merchant, its rankings (read by
 * the search results' locations).
 */
public class MyPlaceDTO {

    // The footprint lists' page of places and whether more follow
    List<ListBean> list;
    boolean hasMore;

    public List<ListBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public static class ListBean {

        // A place of the lists: its name, address and phone
        String name;
        String address;
        String tel;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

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
