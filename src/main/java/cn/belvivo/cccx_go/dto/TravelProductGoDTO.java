package cn.belvivo.cccx_go.dto;

/**
 * A travel product sold around a place (the travel-around list and the place detail): its name, its
 * price and the list price (null: none), and the H5 page that sells it.
 */
public class TravelProductGoDTO {
    private String productName;
    private long price;
    private Long originalPrice;
    private String productUrl;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public Long getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Long originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }
}
