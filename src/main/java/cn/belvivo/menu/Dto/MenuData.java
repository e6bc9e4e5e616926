package cn.belvivo.menu.Dto;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Side menu configuration as answered by bps/getSidebarConfig and cached as JSON by the presenter.
 * Keep preserves the field names, since the cache is read back by name.
 */
@Keep
public class MenuData {

    private List<Menu> items;

    public List<Menu> getItems() {
        return items;
    }

    public void setItems(List<Menu> items) {
        this.items = items;
    }

    /**
     * One menu entry. A remote entry carries an icon url; the built-in entries have no icon and use
     * nativeResIconId instead. extra is a JSON string whose keys depend on itemCode ("14" coupons,
     * "15" horsepower, "4" balance).
     */
    @Keep
    public static class Menu {
        private String name;
        private String url;
        private String icon;
        private String label;
        private String itemCode;
        private String extra;
        private int order;
        private int nativeResIconId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getNativeResIconId() {
            return nativeResIconId;
        }

        public void setNativeResIconId(int nativeResIconId) {
            this.nativeResIconId = nativeResIconId;
        }
    }
}
