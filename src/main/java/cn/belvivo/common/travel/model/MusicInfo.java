/*
 * Serializable record of one music playback item and its player state: track identity and texts,
 * position, volume, status codes, order and driver references, and flags. Nearly every accessor is
 * a plain get or set. getBiz is the one exception: it replaces an unset value with a default.
 * Codes such as source, strategy and status are primitive ints, so an unset code reads as 0.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

public class MusicInfo implements Serializable {

    private String actionType;
    private String artist;
    /**
     * Read through getBiz, which turns 0 into 13, so a caller using the getter never sees 0 here.
     */
    private int biz;
    private String currentPos;
    private String driverNo;
    private String failInfo;
    /**
     * Kept as an int rather than a boolean, so callers compare it against numeric values; it reads
     * 0 when unset.
     */
    private int isCollected; // 是否收藏
    private String jumpUrl;
    private long musicId;
    private String musicName;
    private String orderNo;
    private String pic;
    private String pid;
    private int pidType;
    private int source; // 歌曲来源
    private int status;
    private int strategy; // 播放策略
    /**
     * Named with an is prefix, so its accessors are isUpdateStatus and setUpdateStatus; under the
     * JavaBeans naming rule the property these accessors expose is updateStatus, not
     * isUpdateStatus.
     */
    private boolean isUpdateStatus; // 是否主动更新数据
    private int userTag; // 用户标识
    private int vipStatus;
    private int volume;

    public String getActionType() {
        return actionType;
    }

    public String getArtist() {
        return artist;
    }

    /**
     * Writes the default 13 back into the field when the field is 0, then returns it, so calling
     * this getter changes state. Example: after setBiz(0), getBiz() stores 13 and returns 13;
     * after setBiz(7), it returns 7 unchanged. Because 0 is treated as unset, a caller cannot keep
     * 0 as a real value.
     */
    public int getBiz() {
        if (biz == 0) {
            biz = 13;
        }
        return biz;
    }

    public String getCurrentPos() {
        return currentPos;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public String getFailInfo() {
        return failInfo;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public long getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPic() {
        return pic;
    }

    public String getPid() {
        return pid;
    }

    public int getPidType() {
        return pidType;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public int getStrategy() {
        return strategy;
    }

    public int getUserTag() {
        return userTag;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isUpdateStatus() {
        return isUpdateStatus;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setCurrentPos(String currentPos) {
        this.currentPos = currentPos;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public void setFailInfo(String failInfo) {
        this.failInfo = failInfo;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPidType(int pidType) {
        this.pidType = pidType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    public void setUpdateStatus(boolean updateStatus) {
        isUpdateStatus = updateStatus;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
