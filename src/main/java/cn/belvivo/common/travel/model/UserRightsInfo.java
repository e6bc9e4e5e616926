/*
 * Carries a user's rights display data: an icon and title, wait, overtime and reward texts, a long
 * ttl, a scene type, a time display type, an identity type and an optional nested level object.
 * Every field is read and written through plain accessors, with no checks on the int values. Per
 * the field note, otherInfo is meaningful when sceneType is 5, the value SCENE_TYPE_SUPER_LEVEL
 * names.
 */
package cn.belvivo.common.travel.model;

/**
 * @Description:  用户权益信息
 * @type: UserRightsInfo
 */
public class UserRightsInfo {
    //用户等级icon
    private String icon;
    //用户标签名
    private String title;

    private String waitDes;

    /**
     * Stored as a long with no unit applied in this class; it is 0 when unset.
     */
    private long   ttl;
    private String overTimeDes;

    private String bookOrderOverTime;

    private String rewardDes;

    /**
     * Defaults to 0 when unset, which does not match SCENE_TYPE_SUPER_LEVEL.
     */
    private int sceneType;
    /** 时间显示类型 1,正常;2,超时;3,惩罚; */
    private int timeShowType;
    /** 身份类型 0为非会员 1为普通乘客，2为银卡，3为黄卡,4 为黑卡 9 超级用户 */
    private int identityType;

    /**sceneType=5时其他信息有值，需要显示对应的用户权益*/
    private OtherInfo otherInfo;
    /**
     * An unset value reads as 0, which the identity note lists as non-member, so a missing field
     * cannot be told apart from a real non-member.
     */
    public int getIdentityType() {
        return identityType;
    }

    public int getSceneType() {
        return sceneType;
    }

    /**
     * Compare getSceneType() with this constant before reading getOtherInfo(), because otherInfo
     * stays null unless setOtherInfo was called.
     */
    public static final int SCENE_TYPE_SUPER_LEVEL = 5;

    public String getBookOrderOverTime() {
        return bookOrderOverTime;
    }

    public OtherInfo getOtherInfo() {
        return otherInfo;
    }

    public static class OtherInfo{
        //等级在sortNum的值
        private String mileageLevelName;
        private int    mileageLevelSortNum;

        public String getMileageLevelName() {
            return mileageLevelName;
        }

        public int getMileageLevelSortNum() {
            return mileageLevelSortNum;
        }

        public void setMileageLevelName(String mileageLevelName) {
            this.mileageLevelName = mileageLevelName;
        }

        public void setMileageLevelSortNum(int mileageLevelSortNum) {
            this.mileageLevelSortNum = mileageLevelSortNum;
        }
    }



    public String getIcon() {
        return icon;
    }

    /**
     * Returns 0 when unset, which is outside the documented values 1 to 3.
     */
    public int getTimeShowType() {
        return timeShowType;
    }

    public String getTitle() {
        return title;
    }

    public long getTtl() {
        return ttl;
    }

    public String getOverTimeDes() {
        return overTimeDes;
    }

    public String getRewardDes() {
        return rewardDes;
    }

    public String getWaitDes() {
        return waitDes;
    }

    public void setBookOrderOverTime(String bookOrderOverTime) {
        this.bookOrderOverTime = bookOrderOverTime;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTimeShowType(int timeShowType) {
        this.timeShowType = timeShowType;
    }

    public void setOtherInfo(OtherInfo otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setOverTimeDes(String overTimeDes) {
        this.overTimeDes = overTimeDes;
    }
    public void setRewardDes(String rewardDes) {
        this.rewardDes = rewardDes;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public void setWaitDes(String waitDes) {
        this.waitDes = waitDes;
    }


}
