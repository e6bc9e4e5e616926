package cn.belvivo.customer.product.faq;

/**
 * One page of the FAQ banner (FaqBannerAdapter): its picture and the link a tap opens.
 */
public class FAQBannerBean {
    private String picUrl;
    private String jumpUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
