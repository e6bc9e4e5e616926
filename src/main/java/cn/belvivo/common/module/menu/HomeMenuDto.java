package cn.belvivo.common.module.menu;

/**
 * One business entry of the home menu (queryBiz): name, icon, the route it opens and its place in
 * the list.
 */
public class HomeMenuDto {

    private String functionName;
    private String subTitle;
    /**
     * Icon URL from the server.
     */
    private String icon;
    /**
     * Local icon of the built-in default entries.
     */
    private int iconRes;
    private String urlPath;
    private int bizNo;
    /**
     * Sort key, ascending.
     */
    private int order;
    private int position;
    private ExtInfo extInfo;

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public int getBizNo() {
        return bizNo;
    }

    public void setBizNo(int bizNo) {
        this.bizNo = bizNo;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * Extra settings of an entry: the intro page shown before the business home on first use.
     */
    public static class ExtInfo {

        private String valuePageUrl;

        public String getValuePageUrl() {
            return valuePageUrl;
        }

        public void setValuePageUrl(String valuePageUrl) {
            this.valuePageUrl = valuePageUrl;
        }
    }
}
