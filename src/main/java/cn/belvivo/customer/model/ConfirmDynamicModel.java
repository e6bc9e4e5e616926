/*
 * Parameter bundle for a dynamic price request, filled once by an eleven-argument constructor and
 * adjustable afterwards through setters. It carries the original data string, normal and other
 * container keys with a count and position, and the EstimatePriceInfo list. It also holds a
 * from-confirm flag, a list of models to delete, a special service string, a power flag and a skin
 * name. select is the only field the constructor leaves out, so it stays null until setSelect is
 * called.
 */
package cn.belvivo.customer.model;

import cn.belvivo.customer.model.confirm.EstimatePriceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求批价参数
 */
public class ConfirmDynamicModel {
    private String originData;
    private String normalContainerKey;
    private String otherContainerKey;
    private int count;
    private int otherPosition;
    private List<EstimatePriceInfo> list;
    private boolean isFromConfirm;
    private ArrayList<String> deleteModel;
    private String specialService;
    private boolean usePower;
    private String skinName;// 皮肤名字
    /**
     * Boxed, so it can be null; unboxing it into an int while it is still null throws
     * NullPointerException.
     */
    private Integer select;

    /**
     * Keeps the list and deleteModel references as passed rather than copying them, so later
     * changes by the caller are seen here. No argument is checked for null.
     */
    public ConfirmDynamicModel(String originData, String normalContainerKey, String otherContainerKey, int count, int otherPosition,
            List<EstimatePriceInfo> list, boolean isFromConfirm, ArrayList<String> deleteModel, String specialService, boolean usePower,
            String skinName) {
        this.originData = originData;
        this.normalContainerKey = normalContainerKey;
        this.otherContainerKey = otherContainerKey;
        this.count = count;
        this.otherPosition = otherPosition;
        this.list = list;
        this.isFromConfirm = isFromConfirm;
        this.deleteModel = deleteModel;
        this.specialService = specialService;
        this.usePower = usePower;
        this.skinName = skinName;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the same list the instance holds, so edits through it change this model.
     */
    public ArrayList<String> getDeleteModel() {
        return deleteModel;
    }

    public List<EstimatePriceInfo> getList() {
        return list;
    }

    public String getNormalContainerKey() {
        return normalContainerKey;
    }

    public String getOriginData() {
        return originData;
    }

    public String getOtherContainerKey() {
        return otherContainerKey;
    }

    public int getOtherPosition() {
        return otherPosition;
    }

    /**
     * Null unless setSelect was called, because the constructor never assigns select.
     */
    public Integer getSelect() {
        return select;
    }

    public String getSkinName() {
        return skinName;
    }

    public String getSpecialService() {
        return specialService;
    }

    public boolean isFromConfirm() {
        return isFromConfirm;
    }

    public boolean isUsePower() {
        return usePower;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDeleteModel(ArrayList<String> deleteModel) {
        this.deleteModel = deleteModel;
    }

    public void setFromConfirm(boolean fromConfirm) {
        isFromConfirm = fromConfirm;
    }

    public void setList(List<EstimatePriceInfo> list) {
        this.list = list;
    }

    public void setNormalContainerKey(String normalContainerKey) {
        this.normalContainerKey = normalContainerKey;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }

    public void setOtherContainerKey(String otherContainerKey) {
        this.otherContainerKey = otherContainerKey;
    }

    public void setOtherPosition(int otherPosition) {
        this.otherPosition = otherPosition;
    }

    public void setSelect(Integer select) {
        this.select = select;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    public void setSpecialService(String specialService) {
        this.specialService = specialService;
    }

    public void setUsePower(boolean usePower) {
        this.usePower = usePower;
    }
}
