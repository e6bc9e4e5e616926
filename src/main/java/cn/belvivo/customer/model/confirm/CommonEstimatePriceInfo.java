/*
 * Holds one price-estimate response: a list of channels, each carrying EstimatePriceInfo entries,
 * plus display settings and a raw JSON string in extendInfo. getDetailDTOList flattens the
 * channels into one list. While doing so it stamps each entry with its channel's company name, its
 * channel index as a string group key, and a request flag. getShowList takes such a flat list,
 * keeps "internal" entries as they are, and folds every other entry into one synthesized brand
 * entry per group key. The driver-icon, style and switch getters parse extendInfo afresh on every
 * call instead of caching a result.
 */
package cn.belvivo.customer.model.confirm;

import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.OriginDataAware;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements Serializable, so Java serialization of an instance needs every non-transient field
 * value to be serializable too; ButtonInfo, OperationOption and DynamicShow declare it themselves.
 */
public class CommonEstimatePriceInfo extends OriginDataAware implements Serializable {

    /**
     * getShowList compares getOrderChannelType() against this value; an entry that matches goes
     * straight into the show list, and any other value, null included, is grouped under a brand
     * entry.
     */
    public static final String INTERNAL = "internal";

    /**
     * Values for displayStyle. Only CARD_STYLE is tested here, in isNewCardStyle, so LIST_STYLE
     * and NEW_LIST_STYLE both read as false there, and so does an unset displayStyle, which reads
     * 0.
     */
    public static final int CARD_STYLE = 1;
    public static final int LIST_STYLE = 2;
    public static final int NEW_LIST_STYLE = 3;

    public static final String CONFIRM_ITEM_NORMAL_CONTAINER_ID = "confirm_internal_carcard";

    public static final String CONFIRM_ITEM_OTHER_CONTAINER_ID = "confirm_external_carcard";

    private List<ChannelInfo> channelList;
    /**
     * Raw JSON text that is read by getChooseDriverIcon, isNewStyle and isShowChooseDriver. None
     * of them catches parse errors, so malformed text makes the fastjson exception reach the
     * caller.
     */
    private String extendInfo;
    private List<OperationOption> operationOptionList;
    private String dynamicProtocol;
    private DynamicShow dynamicShowCountDTO;
    private ButtonInfo buttonInfoDTO;
    private int displayStyle;

    /**
     * A boxed Boolean, so that an absent value stays null; the getter turns that null into true.
     */
    private Boolean deviceOnceLogined;
    /**
     * Kept apart from the isMali argument of getDetailDTOList: the no-argument overload passes
     * false and never reads this field.
     */
    private boolean isMaliRequest;
    private ZyExpose zhongYueExposeDTO;
    private String demandEstimateNo;
    private String globalExtInfo;

    public ButtonInfo getButtonInfoDTO() {
        return buttonInfoDTO;
    }

    public List<ChannelInfo> getChannelList() {
        return channelList;
    }

    /**
     * Returns the "driverPrivateDomainIcon" string from extendInfo, or null when the parse gives
     * no object or the key is absent.
     */
    public String getChooseDriverIcon() {
        JSONObject jsonObject = JSON.parseObject(extendInfo);
        if (jsonObject != null) {
            return jsonObject.getString("driverPrivateDomainIcon");
        }
        return null;
    }

    public String getDemandEstimateNo() {
        return demandEstimateNo;
    }

    /**
     * Always passes false, whatever isMaliRequest holds; call the one-argument form to carry the
     * field's value into the entries.
     */
    public List<EstimatePriceInfo> getDetailDTOList() {
        return getDetailDTOList(false);
    }

    /**
     * Builds a new list on each call, but its elements are the same EstimatePriceInfo objects held
     * by channelList, and they are changed in place. Each call therefore overwrites brand name,
     * group key and flag on the shared objects. A null or empty channelList yields an empty list.
     */
    public List<EstimatePriceInfo> getDetailDTOList(boolean isMali) {
        List<EstimatePriceInfo> estimatePriceInfos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(channelList)) {
            for (int i = 0; i < channelList.size(); i++) {
                ChannelInfo channelInfo = channelList.get(i);
                List<EstimatePriceInfo> list = channelInfo.getServiceTypeList();
                if (!CollectionUtils.isEmpty(list)) {
                    for (EstimatePriceInfo estimatePriceInfo : list) {
                        // Overwrites any brand name the entry already carried with its channel's
                        // company name; getShowList later copies this onto the brand entry.
                        estimatePriceInfo.setBrandName(channelInfo.getChannelCompanyName());
                        // The group key is the channel's position in channelList, so entries of
                        // the first channel get "0" and those of the third get "2". getShowList
                        // groups non-internal entries by this key, so one channel becomes one
                        // brand entry.
                        estimatePriceInfo.setChannelGroupType(i + "");
                        estimatePriceInfo.setMaliRequest(isMali);
                    }
                    // Appends after stamping, so the result keeps channel order and, within a
                    // channel, the order of its service type list.
                    estimatePriceInfos.addAll(list);
                }
            }
        }
        return estimatePriceInfos;
    }

    /**
     * Never returns null: a missing value counts as true.
     */
    public Boolean getDeviceOnceLogined() {
        return deviceOnceLogined == null ? true : deviceOnceLogined;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public String getDynamicProtocol() {
        return dynamicProtocol;
    }

    public DynamicShow getDynamicShowCountDTO() {
        return dynamicShowCountDTO;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getGlobalExtInfo() {
        return globalExtInfo;
    }

    public List<OperationOption> getOperationOptionList() {
        return operationOptionList;
    }

    public boolean isMaliRequest() {
        return isMaliRequest;
    }

    public boolean isNewCardStyle() {
        return displayStyle == CARD_STYLE;
    }

    /**
     * True only when extendInfo parses to an object whose "specialCarStyle" string equals "1". A
     * missing key gives null, which TextUtils.equals treats as not equal.
     */
    public boolean isNewStyle() {
        JSONObject jsonObject = JSON.parseObject(extendInfo);
        return jsonObject != null && TextUtils.equals("1", jsonObject.getString("specialCarStyle"));
    }

    /**
     * fastjson's getBooleanValue yields false when the key is missing, so a missing flag and an
     * unparsable-to-null extendInfo both give false.
     */
    public boolean isShowChooseDriver() {
        JSONObject jsonObject = JSON.parseObject(extendInfo);
        if (jsonObject != null) {
            return jsonObject.getBooleanValue("driverPrivateDomainCitySwitchFlag");
        }
        return false;
    }

    public void setButtonInfoDTO(ButtonInfo buttonInfoDTO) {
        this.buttonInfoDTO = buttonInfoDTO;
    }

    public void setChannelList(List<ChannelInfo> channelList) {
        this.channelList = channelList;
    }

    public void setDemandEstimateNo(String demandEstimateNo) {
        this.demandEstimateNo = demandEstimateNo;
    }

    public void setDeviceOnceLogined(Boolean deviceOnceLogined) {
        this.deviceOnceLogined = deviceOnceLogined;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setDynamicProtocol(String dynamicProtocol) {
        this.dynamicProtocol = dynamicProtocol;
    }

    public void setDynamicShowCountDTO(DynamicShow dynamicShowCountDTO) {
        this.dynamicShowCountDTO = dynamicShowCountDTO;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setGlobalExtInfo(String globalExtInfo) {
        this.globalExtInfo = globalExtInfo;
    }

    public void setMaliRequest(boolean maliRequest) {
        isMaliRequest = maliRequest;
    }

    public void setOperationOptionList(List<OperationOption> operationOptionList) {
        this.operationOptionList = operationOptionList;
    }

    public void setZhongYueExposeDTO(ZyExpose zhongYueExposeDTO) {
        this.zhongYueExposeDTO = zhongYueExposeDTO;
    }

    public ZyExpose getZhongYueExposeDTO() {
        return zhongYueExposeDTO;
    }

    /**
     * 获取显示的车辆类型列表<br>
     * 1. 自营直接加入列表<br>
     * 2. 合作方按channelGroupType分组, 每组生成一个品牌条目
     */
    public List<EstimatePriceInfo> getShowList(List<EstimatePriceInfo> realDetailDTOList) {
        // Filled step by step, so the catch below returns whatever had been added before a
        // failure, not an empty list.
        List<EstimatePriceInfo> estimatePriceInfoList = new ArrayList<EstimatePriceInfo>();

        try {
            // A HashMap, so brand entries come out in hash order of their group keys, not in
            // channel order; a null group key is allowed and gathers all entries that lack one.
            Map<String, List<EstimatePriceInfo>> thirdPartyRegroupMap = new HashMap<String, List<EstimatePriceInfo>>();
            if (!CollectionUtils.isEmpty(realDetailDTOList)) {
                // Set when any internal entry is seen, and then handed only to the first brand
                // entry, because it is cleared after that entry is built.
                boolean isShowService = false;
                for (Iterator<EstimatePriceInfo> iterator = realDetailDTOList.iterator(); iterator.hasNext(); ) {
                    EstimatePriceInfo info = iterator.next();
                    // INTERNAL.equals(...) is false for null, so an entry without an order channel
                    // type is treated as a partner entry.
                    String thridSource = info.getOrderChannelType();
                    if (INTERNAL.equals(thridSource)) {
                        estimatePriceInfoList.add(info);
                        isShowService = true;
                    } else {
                        // Usually the channel index written by getDetailDTOList; a list built
                        // another way must set this key for the grouping to work.
                        String channelGroupType = info.getChannelGroupType();
                        if (thirdPartyRegroupMap.containsKey(channelGroupType)) {
                            List<EstimatePriceInfo> tempList = thirdPartyRegroupMap.get(channelGroupType);
                            tempList.add(info);
                            thirdPartyRegroupMap.put(channelGroupType, tempList);
                        } else {
                            List<EstimatePriceInfo> tempList = new ArrayList<EstimatePriceInfo>();
                            tempList.add(info);
                            thirdPartyRegroupMap.put(channelGroupType, tempList);
                        }
                    }
                }


                boolean isFirst = true;
                Set<Map.Entry<String, List<EstimatePriceInfo>>> entrys = thirdPartyRegroupMap.entrySet();
                for (Iterator<Map.Entry<String, List<EstimatePriceInfo>>> iterator = entrys.iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, List<EstimatePriceInfo>> entry = iterator.next();
                    List<EstimatePriceInfo> tempList = entry.getValue();
                    if (!CollectionUtils.isEmpty(tempList)) {
                        // The synthesized entry takes its brand name and vehicle icon from the
                        // group's first member, and holds the group list itself as its sub list.
                        // With keys "0" → [B1, B2] and "1" → [C1], it makes two brand entries with
                        // sub lists of two and of one.
                        EstimatePriceInfo info = new EstimatePriceInfo();
                        info.setBrandName(tempList.get(0).getBrandName());
                        info.setSubEstimateList(tempList);
                        info.setBrandItem(true);
                        // Only the first brand entry in map iteration order gets true here. With
                        // internal A and groups "0" and "1", the result is [A, brand, brand]: the
                        // first brand entry has first and show-more set, the second has neither.
                        info.setFirstBrand(isFirst);
                        info.setShowMoreService(isShowService);
                        info.setVehicleIconUrl(tempList.get(0).getVehicleIconUrl());
                        isFirst = false;
                        estimatePriceInfoList.add(info);
                        isShowService = false;
                    }
                }
            }

        } catch (Exception e) {
            // Any exception is only printed, and the partly built list is still returned.
            e.printStackTrace();
        }

        return estimatePriceInfoList;
    }

    public static class ButtonInfo implements Serializable {
        private String bgUrl;
        private String content;

        public String getBgUrl() {
            return bgUrl;
        }

        public String getContent() {
            return content;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * One selectable option. selected is an int, and it reads 0 when the data never set it.
     */
    public static class OperationOption implements Serializable {
        private String optionCode;
        private String optionName;
        private int selected;

        public String getOptionCode() {
            return optionCode;
        }

        public String getOptionName() {
            return optionName;
        }

        public int getSelected() {
            return selected;
        }

        public void setOptionCode(String optionCode) {
            this.optionCode = optionCode;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
