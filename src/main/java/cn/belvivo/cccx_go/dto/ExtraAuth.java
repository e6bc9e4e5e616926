package cn.belvivo.cccx_go.dto;

/**
 * A user's extra identity on the Go pages: type 0 an ordinary user, 1 a creator, 2 a merchant; the
 * line that describes it and the page that applies for or shows it.
 */
public class ExtraAuth {

    private int type;
    private String description;
    private String forwardURL;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getForwardURL() {
        return forwardURL;
    }

    public void setForwardURL(String forwardURL) {
        this.forwardURL = forwardURL;
    }
}
