package cn.belvivo.customer.product.faq;

import java.util.List;

/**
 * The home's FAQ block as CustomerFAQView shows it: its title, whether the "all questions" link
 * shows ("1") and where it leads, and the banner pages.
 */
public class FAQBean {
    private String title;
    private String showAll;
    private String allUrl;
    private List<FAQBannerBean> bannerList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowAll() {
        return showAll;
    }

    public void setShowAll(String showAll) {
        this.showAll = showAll;
    }

    public String getAllUrl() {
        return allUrl;
    }

    public void setAllUrl(String allUrl) {
        this.allUrl = allUrl;
    }

    public List<FAQBannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<FAQBannerBean> bannerList) {
        this.bannerList = bannerList;
    }
}
