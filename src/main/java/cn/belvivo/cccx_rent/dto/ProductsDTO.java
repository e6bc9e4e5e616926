/*
 * Describes one product and its line items. The outer class holds the product code, name, type,
 * optional-type code and item list, while the nested ItemsBean holds each item's pricing, quantity
 * and capacity data. ItemsBean.getItemDetailStr builds a display string from its own fields,
 * dividing the stored price by 100 before PriceFormatter formats it. getUnit replaces a unit that
 * NullUtil.em reports as empty with an empty string, and that string is what gets appended.
 */
package cn.belvivo.cccx_rent.dto;

import belvivo.sdk.basis.tool.utils.NullUtil;

import cn.belvivo.cccx_rent.utils.PriceFormatter;

import java.util.List;

public class ProductsDTO {

    /**
     * Null until setItems is called; the getter returns this same list object, so callers share it
     * with the DTO.
     */
    private List<ItemsBean> items;
    private int optionalType;
    private String productCode;
    private String productName;
    private int productType;


    /**
     * Public static and not final, so it is one value shared by every ProductsDTO, any code can
     * reassign it, and it is not part of any instance's data.
     */
    public static int charter_money = 1;    //包车


    public List<ItemsBean> getItems() {
        return items;
    }

    public int getOptionalType() {
        return optionalType;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
        return productType;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setOptionalType(int optionalType) {
        this.optionalType = optionalType;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * Static nested class, so items can be created without an outer ProductsDTO instance; prices
     * and amounts are doubles except itemDiffPrice, which is an int.
     */
    public static class ItemsBean {

        private double capacity;
        private String capacityUnit;
        private double discountAmount;
        private boolean enjoyDiscount;
        private double itemAmount;
        private String itemCode;
        private int itemCount;
        private int itemDiffPrice;
        private String itemName;
        private double itemPrice;
        private int itemType;
        private double originalAmount;
        private double originalPrice;
        private String unit; //单位

        public double getCapacity() {
            return capacity;
        }

        public String getCapacityUnit() {
            return capacityUnit;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public double getItemAmount() {
            return itemAmount;
        }

        public String getItemCode() {
            return itemCode;
        }

        public int getItemCount() {
            return itemCount;
        }

        /**
         * 价格+数量的详细信息
         */
        public String getItemDetailStr() {
            // Capacity wins over count: an item with capacity above zero always takes this branch,
            // even if itemCount is also above 1. Example: itemPrice 1250 and capacity 2.5 give "¥"
            // + formatAmount(12.5) + "x" + formatNumber(2.5, 2), followed by the capacity unit, or
            // by nothing when that unit is empty.
            if (getCapacity() > 0) {
                // The division is on a double, so 1250 becomes 12.5 rather than being truncated to
                // 12.
                return "¥" + PriceFormatter.formatAmount(getItemPrice()/100) + "x" + PriceFormatter.formatNumber(getCapacity(),2)
                        + (NullUtil.em(getCapacityUnit()) ? "" : getCapacityUnit());
            } else if (getItemCount() > 1) {
                // Reached only when capacity is zero or negative and the count is above 1;
                // getUnit, not the raw field, supplies the suffix, so an empty unit adds nothing.
                // Example: itemPrice 800 and itemCount 3 give "¥" + formatAmount(8.0) + "x3" +
                // unit.
                return "¥" + PriceFormatter.formatAmount(getItemPrice() /100) + "x" + getItemCount() + getUnit();
            } else {
                // An item without capacity and with a count of 0 or 1 gets no detail text at all.
                return "";
            }
        }

        public int getItemDiffPrice() {
            return itemDiffPrice;
        }

        public String getItemName() {
            return itemName;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public int getItemType() {
            return itemType;
        }

        public double getOriginalAmount() {
            return originalAmount;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        /**
         * Any unit that NullUtil.em reports as empty comes back as an empty string, which
         * getItemDetailStr relies on when appending it.
         */
        public String getUnit() {
            return NullUtil.em(unit) ? "" : unit;
        }

        public boolean isEnjoyDiscount() {
            return enjoyDiscount;
        }

        public void setCapacity(double capacity) {
            this.capacity = capacity;
        }

        public void setCapacityUnit(String capacityUnit) {
            this.capacityUnit = capacityUnit;
        }

        public void setDiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setEnjoyDiscount(boolean enjoyDiscount) {
            this.enjoyDiscount = enjoyDiscount;
        }

        public void setItemAmount(double itemAmount) {
            this.itemAmount = itemAmount;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public void setItemDiffPrice(int itemDiffPrice) {
            this.itemDiffPrice = itemDiffPrice;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setOriginalAmount(double originalAmount) {
            this.originalAmount = originalAmount;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * Interface fields are implicitly public static final, so OPTIONAL_NOT and OPTIONAL are
     * compile-time int constants.
     */
    public interface OptionalType {
        int OPTIONAL_NOT = 1;    //非可选
        int OPTIONAL = 2;        //可选
    }
}
