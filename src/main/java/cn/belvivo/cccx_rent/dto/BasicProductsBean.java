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

        /** The item's price (fen) for a day, a unit or a capacity unit. */
        private double itemPrice;
        /** The price before the package's discount (fen), and the amount it gives. */
        private double originalPrice;
        private double originalAmount;
        private int itemCount;
        private String unit;
        /** A metered item's quantity (fuel, power) and its unit; 0 when counted in units. */
        private double capacity;
        private String capacityUnit;
        private List<SubItemsBean> subItems;

        public double getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public double getOriginalAmount() {
            return originalAmount;
        }

        public void setOriginalAmount(double originalAmount) {
            this.originalAmount = originalAmount;
        }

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

        public double getCapacity() {
            return capacity;
        }

        public void setCapacity(double capacity) {
            this.capacity = capacity;
        }

        public String getCapacityUnit() {
            return capacityUnit;
        }

        public void setCapacityUnit(String capacityUnit) {
            this.capacityUnit = capacityUnit;
        }

        public List<SubItemsBean> getSubItems() {
            return subItems;
        }

        public void setSubItems(List<SubItemsBean> subItems) {
            this.subItems = subItems;
        }

        /** A part of the item's amount: its name, how it was reckoned and its amount (fen). */
        public static class SubItemsBean implements Serializable {
            private String name;
            private String originalFormula;
            private double originalAmount;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOriginalFormula() {
                return originalFormula;
            }

            public void setOriginalFormula(String originalFormula) {
                this.originalFormula = originalFormula;
            }

            public double getOriginalAmount() {
                return originalAmount;
            }

            public void setOriginalAmount(double originalAmount) {
                this.originalAmount = originalAmount;
            }
        }
    }
}
