/*
 * Holds a condition key, lead tip text and a list of per-service-type customize options, each with
 * a code, two display names, normal and selected icon URLs and an int selected flag. Everything is
 * Serializable with plain accessors, and the option list is declared as ArrayList rather than
 * List.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceCustomizeDetail implements Serializable {


    private String conditionKey;
    private String leadTips;
    /**
     * Null until set; the getter returns this same list, so changes made through it are seen here.
     */
    private ArrayList<ServiceTypeCustomizes> serviceTypecustomizesList;

    public String getConditionKey() {
        return conditionKey;
    }

    public String getLeadTips() {
        return leadTips;
    }

    public ArrayList<ServiceTypeCustomizes> getServiceTypecustomizesList() {
        return serviceTypecustomizesList;
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }

    public void setLeadTips(String leadTips) {
        this.leadTips = leadTips;
    }

    public void setServiceTypecustomizesList(ArrayList<ServiceTypeCustomizes> serviceTypecustomizesList) {
        this.serviceTypecustomizesList = serviceTypecustomizesList;
    }

    /**
     * An inner, non-static class, so each instance holds a reference to a ServiceCustomizeDetail
     * and must be created through one, as in detail.new ServiceTypeCustomizes(); Java
     * serialization also writes that enclosing object.
     */
    public class ServiceTypeCustomizes implements Serializable {
        private String code;
        private String iconUrl;
        /**
         * An int rather than a boolean; this class gives no meaning to its values.
         */
        private int selected;
        private String selectedIconUrl;
        private String shortName;
        private String showName;

        public String getCode() {
            return code;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getSelected() {
            return selected;
        }

        public String getSelectedIconUrl() {
            return selectedIconUrl;
        }

        public String getShortName() {
            return shortName;
        }

        public String getShowName() {
            return showName;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public void setSelectedIconUrl(String selectedIconUrl) {
            this.selectedIconUrl = selectedIconUrl;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }
    }
}
