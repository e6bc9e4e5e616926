/*
 * Describes one trip item: an int type code, display fields such as name, icon and content, an
 * unread count, share info and a disable flag read from a string. The public constants list the
 * type codes, which run 1 to 11 and then 14 to 16. Three static getters return CALL_TYPE, H5_TYPE
 * and UPDATE_ADDRESS_TYPE. setType does not check its argument against these constants, so any int
 * is kept.
 */
package cn.belvivo.vip.DTO;

import cn.belvivo.common.travel.model.ShareInfo;

public class TripItem {
    public static final int H5_TYPE = 1;
    public static final int SHARE_TYPE = 2;
    public static final int CALL_TYPE = 3;
    public static final int UPDATE_ADDRESS_TYPE = 4;
    public static final int CARBONCENTER = 5;
    public static final int OTHER = 6;
    public static final int CHARGE = 7;
    public static final int INVITATION = 8;
    public static final int SEND_MESSAGE = 9;
    public static final int CALL_PHONE = 10;
    public static final int CUSTOMER_SERVICE = 11;
    public static final int SELECT_ROUTE = 14;
    public static final int NOT_ABOARD = 15;
    public static final int COUPON_PACKAGE = 16;

    private int type;
    private String icon;
    private String disable;
    private  boolean startAnim;
    private String otherInfo;
    private String version;

    public String getContent() {
        return content;
    }

    public String getDisable() {
        return disable;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public int getType() {
        return type;
    }

    public long getUnReadMsg() {
        return unReadMsg;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Static, so it can be called without an instance. It returns 3 and follows CALL_TYPE if that
     * constant changes.
     */
    public static int getCallType() {
        return TripItem.CALL_TYPE;
    }

    /**
     * True only when disable is exactly "0"; null, "1", " 0" or any other string gives false.
     * Calling equals on the literal keeps a null field from throwing.
     */
    public boolean isDisable() {
        return "0".equals(disable);
    }

    public boolean isStartAnim() {
        return startAnim;
    }

    public static int getH5Type() {
        return TripItem.H5_TYPE;
    }

    public static int getUpdateAddressType(){
        return TripItem.UPDATE_ADDRESS_TYPE;
    }

    private String content;

    private String name;
    /**
     * The unread count is a long that starts at 0, and setUnReadMsg stores negative values as
     * well.
     */
    private long unReadMsg;
    private ShareInfo shareInfo;

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnReadMsg(long unReadMsg) {
        this.unReadMsg = unReadMsg;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * The parameter name differs from the field, but the value goes straight into startAnim.
     */
    public void setStartAnim(boolean isOutNew) {
        this.startAnim = isOutNew;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
