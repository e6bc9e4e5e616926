package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * The merchant list's menus (go/getMerchantCategory): the categories, the business districts, the distances, the sorts and
 * the service filters, each tag a code and a name, the first three with their second-level tags.
 */
public class MerchantListCategoryDTO {
    private List<CategoryTagsBean> categoryTags;
    private List<BusinessDistrictsBean> businessDistricts;
    private List<DistanceTagsBean> distanceTags;
    private List<SortTagsBean> sortTags;
    private List<FilterTagsBean> filterTags;

    public List<CategoryTagsBean> getCategoryTags() {
        return categoryTags;
    }

    public void setCategoryTags(List<CategoryTagsBean> categoryTags) {
        this.categoryTags = categoryTags;
    }

    public List<BusinessDistrictsBean> getBusinessDistricts() {
        return businessDistricts;
    }

    public void setBusinessDistricts(List<BusinessDistrictsBean> businessDistricts) {
        this.businessDistricts = businessDistricts;
    }

    public List<DistanceTagsBean> getDistanceTags() {
        return distanceTags;
    }

    public void setDistanceTags(List<DistanceTagsBean> distanceTags) {
        this.distanceTags = distanceTags;
    }

    public List<SortTagsBean> getSortTags() {
        return sortTags;
    }

    public void setSortTags(List<SortTagsBean> sortTags) {
        this.sortTags = sortTags;
    }

    public List<FilterTagsBean> getFilterTags() {
        return filterTags;
    }

    public void setFilterTags(List<FilterTagsBean> filterTags) {
        this.filterTags = filterTags;
    }

    /**
     * A category and its sub-categories.
     */
    public static class CategoryTagsBean {
        private String code;
        private String desc;
        private List<SecondTagsBeanX> secondTags;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<SecondTagsBeanX> getSecondTags() {
            return secondTags;
        }

        public void setSecondTags(List<SecondTagsBeanX> secondTags) {
            this.secondTags = secondTags;
        }

        /**
         * A second-level tag: its code and its name.
         */
        public static class SecondTagsBeanX {
            private String code;
            private String desc;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }

    /**
     * A district and its business districts.
     */
    public static class BusinessDistrictsBean {
        private String code;
        private String desc;
        private List<SecondTagsBean> secondTags;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<SecondTagsBean> getSecondTags() {
            return secondTags;
        }

        public void setSecondTags(List<SecondTagsBean> secondTags) {
            this.secondTags = secondTags;
        }

        /**
         * A second-level tag: its code and its name.
         */
        public static class SecondTagsBean {
            private String code;
            private String desc;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }

    /**
     * A distance from the user.
     */
    public static class DistanceTagsBean {
        private String code;
        private String desc;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * A sort order.
     */
    public static class SortTagsBean {
        private String code;
        private String desc;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * A group of service filters.
     */
    public static class FilterTagsBean {
        private String code;
        private String desc;
        private List<SecondTagsBeanXX> secondTags;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<SecondTagsBeanXX> getSecondTags() {
            return secondTags;
        }

        public void setSecondTags(List<SecondTagsBeanXX> secondTags) {
            this.secondTags = secondTags;
        }

        /**
         * A second-level tag: its code and its name.
         */
        public static class SecondTagsBeanXX {
            private String code;
            private String desc;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
