package cn.belvivo.business.dto.response;

import java.io.Serializable;
import java.util.List;

/**
 * A use-car situation of the user's company (UpmsSituations' situations), with whether the user may use it and its rule.
 */
public class SituationsBean implements Serializable {
    private int id;
    private String name;
    private String description;
    private boolean hasPermission;
    private CustomerRuleBean customerRule;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public CustomerRuleBean getCustomerRule() {
        return customerRule;
    }

    public void setCustomerRule(CustomerRuleBean customerRule) {
        this.customerRule = customerRule;
    }

    /**
     * The rule of a use-car situation: the CustomerRuleBean the other pages read, with the places a
     * call must start near.
     */
    public static class CustomerRuleBean extends cn.belvivo.business.dto.response.CustomerRuleBean {
        private List<CompanyAddressLimitsBean> companyAddressLimits;

        public List<CompanyAddressLimitsBean> getCompanyAddressLimits() {
            return companyAddressLimits;
        }

        public void setCompanyAddressLimits(List<CompanyAddressLimitsBean> companyAddressLimits) {
            this.companyAddressLimits = companyAddressLimits;
        }

        /** A place (lt, lg) and the radius in metres around it a start must lie within. */
        public static class CompanyAddressLimitsBean implements Serializable {
            private double lt;
            private double lg;
            private double radius;

            public double getLt() {
                return lt;
            }

            public void setLt(double lt) {
                this.lt = lt;
            }

            public double getLg() {
                return lg;
            }

            public void setLg(double lg) {
                this.lg = lg;
            }

            public double getRadius() {
                return radius;
            }

            public void setRadius(double radius) {
                this.radius = radius;
            }
        }
    }
}
