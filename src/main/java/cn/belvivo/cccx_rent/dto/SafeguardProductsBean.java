package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;
import java.util.List;

/**
 * A safeguard (insurance) product of a rental estimate: optionalType 1 is a fixed safeguard, else
 * the user picks its items; prices are in fen.
 */
public class SafeguardProductsBean implements Serializable {
    private String productCode;
    private String productName;
    private String productDesc;
    private int productType;
    private int optionalType;
    private List<ItemsBean> items;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getOptionalType() {
        return optionalType;
    }

    public void setOptionalType(int optionalType) {
        this.optionalType = optionalType;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {
        private String itemCode;
        private String itemName;
        private double itemPrice;
        private int productDescType;
        private boolean selected;

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        /** How many days or units the order holds, the unit's word, and the amount (fen). */
        private int itemCount;
        private String unit;
        private double itemAmount;

        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public double getItemAmount() {
            return itemAmount;
        }

        public void setItemAmount(double itemAmount) {
            this.itemAmount = itemAmount;
        }

        public int getProductDescType() {
            return productDescType;
        }

        public void setProductDescType(int productDescType) {
            this.productDescType = productDescType;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
