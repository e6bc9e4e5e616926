/*
 * Holds one page of a follow list: a cursor id, a has-next flag, an owner flag, the page number
 * and size, and the follower entries. Each Follower extends SearchResultDTO.UserList, so it
 * carries that type's flat user fields and follow helpers, and adds a Stat with a fan count and a
 * nested User. User turns its four-state followStatus into the two-value follow type the API
 * needs, a button drawable and a label.
 */
package cn.belvivo.cccx_go.dto;

import android.content.Context;
import android.text.TextUtils;

import cn.belvivo.cccx_go.R;

import java.util.List;

public class UserFollowDTO {

    String cursorId;
    boolean hasNext;
    boolean isOwner;
    List<Follower> list;
    int pageNum;
    int pageSize;

    public String getCursorId() {
        return cursorId;
    }

    public void setCursorId(String cursorId) {
        this.cursorId = cursorId;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public List<Follower> getList() {
        return list;
    }

    public void setList(List<Follower> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 关注列表
     */
    public static class Follower extends SearchResultDTO.UserList{
        /**
         * A Follower thus holds two follow states: the inherited isFollowed and user.followStatus.
         * The inherited getFollowType, getFollowDrawable and getFollowText read only isFollowed,
         * while the User versions read only followStatus, so callers must pick the source they
         * mean.
         */
        Stat stat ;
        User user;

        public Stat getStat() {
            return stat;
        }

        public void setStat(Stat stat) {
            this.stat = stat;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }

    /**
     * 详细关注信息
     */
    public static class User {

        /**
         * 用户ID
         */
        String uid;
        /**
         * 用户昵称
         */
        String nickName;
        /**
         *用户头像
         */
        String headPhoto;
        /**
         * 关注是否互相关注
         */
        boolean followEachOther;
        /**
         * 关注状态，0：未关注，1：已关注，2：无关系，3：互相关注
         */
        int followStatus;

        /**
         * 用户头像标签
         */
        int extraAuthType;

        /**
         * 字符用户id
         */
        String zuid;

        public int getExtraAuthType() {
            return extraAuthType;
        }

        public void setExtraAuthType(int extraAuthType) {
            this.extraAuthType = extraAuthType;
        }

        /**
         * Null and empty both come back as "".
         */
        public String getZuid() {
            return TextUtils.isEmpty(zuid)?"":zuid;
        }

        public void setZuid(String zuid) {
            this.zuid = zuid;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        /**
         * Statuses 1 (followed) and 3 (mutual) map to 2. Status 0, status 2 and any value outside
         * 0 to 3 keep the default 1. For example, followStatus 3 gives 2 and followStatus 2 gives
         * 1.
         */
        public int getFollowType() {
            int type = 1; // 0：未关注，1：已关注，2：无关系，3：互相关注
            // 接口需要的关注状态 1 未关注 2 已关注
            switch (followStatus){
                case 1:
                case 3:
                    type = 2;
                    break;
            }
            return type;
        }

        public int getFollowDrawable() {
            // Green is the default, so statuses outside 0 to 3 also get green. Cases 0 and 2 set
            // the same value again, and only 1 and 3 switch to gray.
            int drawable = R.drawable.shape_search_result_follow_green;
            // 0：未关注，1：已关注，2：无关系，3：互相关注
            switch (followStatus){
                case 0:
                case 2:
                    drawable = R.drawable.shape_search_result_follow_green;
                    break;
                case 1:
                case 3:
                    drawable = R.drawable.shape_search_result_follow_gray;
                    break;

            }
            return drawable;
        }

        public String getFollowText(Context context) {
            // context is used before the switch, so it must not be null. The not-followed text is
            // the default, which also covers statuses outside 0 to 3. Status 1 gives the followed
            // text and status 3 the mutual-follow text.
            String text = context.getString(R.string.go_search_result_follow_not);

            switch (followStatus){
                case 0:
                    text = context.getString(R.string.go_search_result_follow_not);
                    break;
                case 1:
                    text = context.getString(R.string.go_search_result_followed);
                    break;
                case 2:
                    text = context.getString(R.string.go_search_result_follow_not);
                    break;
                case 3:
                    text = context.getString(R.string.go_search_result_follow_each_other);
                    break;

            }

            return text;
        }

        /**
         * This flag is separate from followStatus; none of the follow helpers above read it, so a
         * mutual follow shows only when followStatus is 3.
         */
        public boolean isFollowEachOther() {
            return followEachOther;
        }

        public void setFollowEachOther(boolean followEachOther) {
            this.followEachOther = followEachOther;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
    /**
     * Holds the follower's fan count, as in the sample fans : 1. It is an int, so it reads 0 when
     * absent.
     */
    public static class Stat {
        /**
         * fans : 1
         */

        int fans;

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }
    }
}
