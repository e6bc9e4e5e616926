/*
 * Describes one car service type: its numeric code, name, label and icon data, tab category,
 * default and ZhongYue flags, car pool configs and whether the booking page can be entered.
 * Several int flags are exposed as booleans by comparing them with 1, and the static
 * getServiceTypeWithTab picks the service code for a tab out of a list.
 */
package cn.belvivo.customer.model;

import cn.belvivo.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class ServiceType implements Serializable {
    //判断是否中约的状态
    public final static int ZHONG_YUE_STATUS = 1;
    //新能源
    public static final int TAB_CODE_NEW_ENERGY = 1;
    //舒适
    public static final int TAB_CODE_COMFORTABLE = 2;
    //豪华
    public static final int TAB_CODE_LUXURIOUS = 3;
    //商务
    public static final int TAB_CODE_BUSINESS = 4;
    //拼车
    public static final int TAB_CODE_CAR_POOL = 5;
    //一起约车
    public static final int TAB_CODE_TOGETHER = 6;

    //类型代码
    private int serviceType;
    //类型名称
    private String name;
    /**
     * Plain text returned by getLabel; the icon for this type is kept apart in labelUrl.
     */
    private String label;
    //类型icon
    private String labelUrl;
    //类型icon宽
    private int labelUrlW;
    //类型icon高
    private int labelUrlH;
    //车型icon
    private String carIconUrl;
    //选项卡状态未选择状态时的icon
    private String defaultLabelUrl;
    //是否呼叫中约
    private int isCallZhongYue;
    //车型导流页文字
    private String chooseTips;
    //是否是默认选中state 0.否，1.是
    private int isDefault;
    //服務分類
    private int tabCode;
    //是否显示中约
    private int isShowZhongYue;
    //是否默认中约 0.否，1.是
    private int isDefaultSelectZhongYue;
    /**
     * Null until set; nothing else in this class reads it, it only passes through its accessors.
     */
    private List<CarPoolConfig> carPoolConfigDTOList;
    // 是否可进入预约页
    private boolean canJumpBookOrder;

    public boolean isCanJumpBookOrder() {
        return canJumpBookOrder;
    }

    public void setCanJumpBookOrder(boolean canJumpBookOrder) {
        this.canJumpBookOrder = canJumpBookOrder;
    }

    /**
     * Needed alongside the two-argument constructor, since declaring that one removes Java's
     * implicit no-arg constructor.
     */
    public ServiceType() {
    }

    /**
     * Sets only the code and name; every other int stays 0, so isDefaultSelect and the three
     * ZhongYue getters all return false, and canJumpBookOrder is false.
     */
    public ServiceType(int serviceType, String name) {
        this.serviceType = serviceType;
        this.name = name;
    }

    public String getCarIconUrl() {
        return carIconUrl;
    }

    public void setCarIconUrl(String carIconUrl) {
        this.carIconUrl = carIconUrl;
    }

    public String getChooseTips() {
        return chooseTips;
    }

    public void setChooseTips(String chooseTips) {
        this.chooseTips = chooseTips;
    }

    public String getDefaultLabelUrl() {
        return defaultLabelUrl;
    }

    //是否选中状态
    public boolean isDefaultSelect() {
        // Only exactly 1 counts as selected; 0, 2 or a negative value all give false, while
        // getIsDefault returns the raw number.
        return isDefault == 1;
    }

    public boolean getIsCallZhongYue() {
        // ZHONG_YUE_STATUS is 1, so a stored 1 gives true and any other number, including the
        // unset 0, gives false; the two getters below follow the same rule.
        return isCallZhongYue == ZHONG_YUE_STATUS;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public boolean getIsDefaultSelectZhongYue() {
        return isDefaultSelectZhongYue == ZHONG_YUE_STATUS;
    }

    public boolean getIsShowZhongYue() {
        return isShowZhongYue == ZHONG_YUE_STATUS;
    }

    public String getLabel() {
        return label;
    }

    public void setDefaultLabelUrl(String defaultLabelUrl) {
        this.defaultLabelUrl = defaultLabelUrl;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public void setLabelUrlW(int labelUrlW) {
        this.labelUrlW = labelUrlW;
    }

    public void setLabelUrlH(int labelUrlH) {
        this.labelUrlH = labelUrlH;
    }

    public int getLabelUrlW() {
        return labelUrlW;
    }

    public int getLabelUrlH() {
        return labelUrlH;
    }

    public String getName() {
        return name;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getTabCode() {
        return tabCode;
    }

    public void setIsCallZhongYue(int isCallZhongYue) {
        this.isCallZhongYue = isCallZhongYue;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsDefaultSelectZhongYue(int isDefaultSelectZhongYue) {
        this.isDefaultSelectZhongYue = isDefaultSelectZhongYue;
    }

    public void setIsShowZhongYue(int isShowZhongYue) {
        this.isShowZhongYue = isShowZhongYue;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setTabCode(int tabCode) {
        this.tabCode = tabCode;
    }

    public List<CarPoolConfig> getCarPoolConfigDTOList() {
        return carPoolConfigDTOList;
    }

    public void setCarPoolConfigDTOList(List<CarPoolConfig> carPoolConfigDTOList) {
        this.carPoolConfigDTOList = carPoolConfigDTOList;
    }

    /**
     * Returns the service code of the first entry whose tabCode equals the given one, skipping
     * null entries; when CollectionUtils.isEmpty reports the list empty, or nothing matches, it
     * returns 0. For example, with entries (tab 2, code 5) and (tab 2, code 7), tab 2 returns 5
     * and tab 3 returns 0. Because 0 is also the default code, a match whose code is 0 looks the
     * same as no match.
     */
    public static int getServiceTypeWithTab(int tabCode, List<ServiceType> serviceTypeList) {
        if (CollectionUtils.isEmpty(serviceTypeList)) {
            return 0;
        }
        int serviceType = 0;
        for (ServiceType type : serviceTypeList) {
            if (type != null && type.getTabCode() == tabCode) {
                serviceType = type.getServiceType();
                break;
            }
        }
        return serviceType;

    }
}
