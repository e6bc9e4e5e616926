/*
 * Flattens a list of OrderedEstimateInfo, each carrying its own list of per-service estimates,
 * into one TogetherEstimateModel per service entry, then regroups those models by orderChannelName
 * into TogetherModel objects. changeList produces the flat list and changeDoubleList takes such a
 * list as its input. The two treat empty input differently: changeList returns null,
 * changeDoubleList returns an empty list, so callers must handle both. Channel-level values are
 * repeated on every model built from the same OrderedEstimateInfo, while service-level values come
 * from each entry.
 */
package cn.belvivo.customer.model;

import cn.belvivo.common.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TogetherEstimateModel implements Serializable {

    /**
     * Public channel identifier constants; neither conversion method reads them, and changeList
     * copies orderChannel from its input without comparing it to these.
     */
    public static final String CARPOOL_ORDER_CHANNEL = "zhuancheCarpoolV1";
    public static final String VIP_ORDER_CHANNEL = "zhuancheRealTimeV1";
    public static final String ZY_ORDER_CHANNEL = "zhongyueRealTimeV1";
    public static final String INTERNAL = "internal";

    /**
     * Set only on the first model built from each OrderedEstimateInfo, so in a flat list a
     * non-null title marks where a new channel's entries begin.
     */
    private String title;
    private String serviceName;
    /**
     * changeList sets this to true only when the source entry's selected value is exactly 1.
     */
    private boolean isSelected;
    /**
     * changeList sets this to true on every model it builds; the default false only shows on
     * models made another way.
     */
    private boolean isEnable;
    /**
     * Prices are copied unchanged from the source entry as longs; nothing here derives one from
     * another, so discountDiff is not computed from the other prices.
     */
    private long carPoolDiscountEstimatePrice;
    private long discountEstimatePrice;
    private long discountDiff;
    private int serviceType;
    private String orderChannel;
    /**
     * orderSequence comes from the parent OrderedEstimateInfo and is the same for all of its
     * models, while sequence comes from each service entry; nothing in this class sorts by either.
     */
    private int orderSequence;
    private int sequence;
    private String estimateId;
    private long carPoolEstimatePrice;
    private long estimatePrice;
    private String orderChannelName;
    private String carModelName;
    private String brandIconUrl;
    private String vehicleIconUrl;
    private String orderChannelType;
    private int bizType;

    private EstimateExtInfo extInfo;

    /**
     * Leaves every field at its Java default (null, 0, false); changeList starts from this and
     * fills fields through setters.
     */
    public TogetherEstimateModel() {}

    /**
     * 按 orderChannelName 分组，保持原有顺序
     */
    public static ArrayList<TogetherModel> changeDoubleList(ArrayList<TogetherEstimateModel> list) {
        // Returned unchanged when the input is empty, so this method gives an empty list where
        // changeList gives null.
        ArrayList<TogetherModel> togetherModelList = new ArrayList<>();
        if (CollectionUtils.isEmpty(list)) {
            return togetherModelList;
        }
        // LinkedHashMap keeps keys in first-insertion order, which is how groups keep the input
        // order. Entries with the same name merge even when not adjacent: names A, B, A give group
        // A with items 1 and 3, then group B with item 2. A null name is a valid key and forms its
        // own group.
        LinkedHashMap<String, List<TogetherEstimateModel>> linkedHashMap = new LinkedHashMap<>();
        for (TogetherEstimateModel togetherEstimateModel : list) {
            // A missing key starts a new list that is put into the map; an existing list is
            // appended in place, so each group keeps its items in input order.
            List<TogetherEstimateModel> models = linkedHashMap.get(togetherEstimateModel.getOrderChannelName());
            if (models == null) {
                models = new ArrayList<>();
                models.add(togetherEstimateModel);
                linkedHashMap.put(togetherEstimateModel.getOrderChannelName(), models);
            } else {
                models.add(togetherEstimateModel);
            }
        }
        // Each map entry becomes one TogetherModel; the list from the map is handed over directly,
        // so the groups share the input's model objects rather than copies.
        Iterator<Map.Entry<String, List<TogetherEstimateModel>>> iterator = linkedHashMap
                .entrySet()
                .iterator();
        while (iterator.hasNext()) {
            TogetherModel togetherModel = new TogetherModel();
            Map.Entry<String, List<TogetherEstimateModel>> next = iterator.next();
            togetherModel.setModels(next.getValue());
            togetherModel.setOrderChannelName(next.getKey());
            togetherModelList.add(togetherModel);
        }
        return togetherModelList;
    }

    /**
     * 报价转换成list
     */
    public static ArrayList<TogetherEstimateModel> changeList(ArrayList<OrderedEstimateInfo> value, boolean flag) {
        // An empty input returns null, not an empty list.
        if (CollectionUtils.isEmpty(value)) {
            return null;
        }
        ArrayList<TogetherEstimateModel> models = new ArrayList<>();
        // Each info adds one model per entry in its service list, so two infos with 2 and 1
        // entries give 3 models, titled at positions 0 and 2.
        for (OrderedEstimateInfo info : value) {
            // Title and name are read from the same getter, so a titled model's title equals its
            // orderChannelName.
            String orderChannelTitle = info.getOrderChannelName();
            String orderChannel = info.getOrderChannel();
            String estimateId = info.getEstimateId();
            String orderChannelName = info.getOrderChannelName();
            int sequence = info.getSequence();
            List<OrderedServiceTypeAndEstimates> orderedServiceTypeAndEstimates = info.getOrderedServiceTypeAndEstimates();
            // One info with an empty service list makes the whole call return null, dropping the
            // models already built for earlier infos.
            if (CollectionUtils.isEmpty(orderedServiceTypeAndEstimates)) {
                return null;
            }
            for (int i = 0, len = orderedServiceTypeAndEstimates.size(); i < len; i++) {
                OrderedServiceTypeAndEstimates orderedServiceTypeAndEstimate = orderedServiceTypeAndEstimates.get(i);
                TogetherEstimateModel model = new TogetherEstimateModel();
                // Only index 0 gets a title; later models from the same info keep a null title.
                if (i == 0) {
                    model.setTitle(orderChannelTitle);
                }
                model.setOrderChannelName(orderChannelName);
                model.setOrderChannel(orderChannel);
                model.setServiceName(orderedServiceTypeAndEstimate.getServiceTypeName());
                // Any selected value other than 1, such as 0 or 2, becomes false.
                model.setSelected(orderedServiceTypeAndEstimate.getSelected() == 1);
                model.setCarPoolDiscountEstimatePrice(orderedServiceTypeAndEstimate.getCarPoolDiscountEstimatePrice());
                model.setDiscountEstimatePrice(orderedServiceTypeAndEstimate.getDiscountEstimatePrice());
                model.setDiscountDiff(orderedServiceTypeAndEstimate.getDiscountDiff());
                model.setServiceType(orderedServiceTypeAndEstimate.getServiceType());
                model.setEnable(true);
                // The parent info's sequence goes into orderSequence, the entry's own sequence
                // into sequence.
                model.setOrderSequence(sequence);
                model.setSequence(orderedServiceTypeAndEstimate.getSequence());


                // estimateId, orderChannelType and bizType come from the parent info, so every
                // model from one info shares them.
                model.setEstimateId(estimateId);
                model.setCarPoolEstimatePrice(orderedServiceTypeAndEstimate.getCarPoolEstimatePrice());
                model.setEstimatePrice(orderedServiceTypeAndEstimate.getEstimatePrice());
                model.setCarModelName(orderedServiceTypeAndEstimate.getCarModelName());
                model.setVehicleIconUrl(orderedServiceTypeAndEstimate.getVehicleIconUrl());
                model.setBrandIconUrl(orderedServiceTypeAndEstimate.getBrandIconUrl());
                model.setOrderChannelType(info.getOrderChannelType());
                model.setBizType(info.getBizType());
                model.setExtInfo(orderedServiceTypeAndEstimate.getExtInfo());
                models.add(model);
            }

        }
        return models;
    }

    public int getBizType() {
        return bizType;
    }

    public String getBrandIconUrl() {
        return brandIconUrl;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public long getCarPoolDiscountEstimatePrice() {
        return carPoolDiscountEstimatePrice;
    }

    public long getCarPoolEstimatePrice() {
        return carPoolEstimatePrice;
    }

    public long getDiscountDiff() {
        return discountDiff;
    }

    public long getDiscountEstimatePrice() {
        return discountEstimatePrice;
    }

    public String getEstimateId() {
        return estimateId;
    }

    public long getEstimatePrice() {
        return estimatePrice;
    }

    public EstimateExtInfo getExtInfo() {
        return extInfo;
    }

    public String getOrderChannel() {
        return orderChannel;
    }

    public String getOrderChannelName() {
        return orderChannelName;
    }

    public String getOrderChannelType() {
        return orderChannelType;
    }

    public int getOrderSequence() {
        return orderSequence;
    }

    public int getSequence() {
        return sequence;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getTitle() {
        return title;
    }

    public String getVehicleIconUrl() {
        return vehicleIconUrl;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setBrandIconUrl(String brandIconUrl) {
        this.brandIconUrl = brandIconUrl;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    /**
     * Some setters return this for chaining and others return void, so a chain can only continue
     * through the returning ones; changing a return type breaks any caller that chains through it.
     */
    public TogetherEstimateModel setCarPoolDiscountEstimatePrice(long carPoolDiscountEstimatePrice) {
        this.carPoolDiscountEstimatePrice = carPoolDiscountEstimatePrice;
        return this;
    }

    public void setCarPoolEstimatePrice(long carPoolEstimatePrice) {
        this.carPoolEstimatePrice = carPoolEstimatePrice;
    }

    public TogetherEstimateModel setDiscountDiff(long discountDiff) {
        this.discountDiff = discountDiff;
        return this;
    }

    public TogetherEstimateModel setDiscountEstimatePrice(long discountEstimatePrice) {
        this.discountEstimatePrice = discountEstimatePrice;
        return this;
    }

    public TogetherEstimateModel setEnable(boolean enable) {
        isEnable = enable;
        return this;
    }

    public TogetherEstimateModel setEstimateId(String estimateId) {
        this.estimateId = estimateId;
        return this;
    }

    public void setEstimatePrice(long estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public void setExtInfo(EstimateExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setOrderChannelName(String orderChannelName) {
        this.orderChannelName = orderChannelName;
    }

    public void setOrderChannelType(String orderChannelType) {
        this.orderChannelType = orderChannelType;
    }

    public TogetherEstimateModel setOrderSequence(int orderSequence) {
        this.orderSequence = orderSequence;
        return this;
    }

    public TogetherEstimateModel setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public TogetherEstimateModel setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public TogetherEstimateModel setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public TogetherEstimateModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setVehicleIconUrl(String vehicleIconUrl) {
        this.vehicleIconUrl = vehicleIconUrl;
    }


    /**
     * Assigns all 21 fields in declaration order. Several adjacent parameters share a type, such
     * as the long prices and the Strings, so swapped arguments still compile; callers must match
     * the order exactly.
     */
    public TogetherEstimateModel(String title, String serviceName, boolean isSelected, boolean isEnable, long carPoolDiscountEstimatePrice, long discountEstimatePrice, long discountDiff, int serviceType, String orderChannel, int orderSequence, int sequence, String estimateId, long carPoolEstimatePrice, long estimatePrice, String orderChannelName, String carModelName, String brandIconUrl, String vehicleIconUrl, String orderChannelType, int bizType, EstimateExtInfo extInfo) {
        this.title = title;
        this.serviceName = serviceName;
        this.isSelected = isSelected;
        this.isEnable = isEnable;
        this.carPoolDiscountEstimatePrice = carPoolDiscountEstimatePrice;
        this.discountEstimatePrice = discountEstimatePrice;
        this.discountDiff = discountDiff;
        this.serviceType = serviceType;
        this.orderChannel = orderChannel;
        this.orderSequence = orderSequence;
        this.sequence = sequence;
        this.estimateId = estimateId;
        this.carPoolEstimatePrice = carPoolEstimatePrice;
        this.estimatePrice = estimatePrice;
        this.orderChannelName = orderChannelName;
        this.carModelName = carModelName;
        this.brandIconUrl = brandIconUrl;
        this.vehicleIconUrl = vehicleIconUrl;
        this.orderChannelType = orderChannelType;
        this.bizType = bizType;
        this.extInfo = extInfo;
    }
}
