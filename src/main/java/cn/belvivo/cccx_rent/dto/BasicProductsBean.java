package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;
import java.util.List;

/** A basic fee product of a rental estimate (the rent itself, services): its items' amounts in fen. */
public class BasicProductsBean implements Serializable {
    private String productName;
    private int productType;
    private List<ItemsBean> items;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {
        private String itemName;
        private double itemAmount;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public double getItemAmount() {
            return itemAmount;
        }

        public void setItemAmount(double itemAmount) {
            this.itemAmount = itemAmount;
        }
    }
}
