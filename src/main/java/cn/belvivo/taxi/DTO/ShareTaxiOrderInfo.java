package cn.belvivo.taxi.DTO;

/**
 * What the in-trip page shares of a taxi trip: the title, the page that follows the trip and its
 * description.
 */
public class ShareTaxiOrderInfo {

    private String title;
    private String url;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
