/*
 * Mutable holder of order-status display values: text fields, flags, sizes and indexes that
 * callers fill through setters and read through getters, with no logic or validation between them.
 */
package cn.belvivo.zy.cancel.dialog;

public class OrderStatusInfo {
    private String code;
    private String title;
    private boolean enabled;
    /**
     * The boxed Float and Long fields stay null until set, unlike the primitive int and boolean
     * fields, which default to 0 and false; unboxing a null one into a primitive throws
     * NullPointerException.
     */
    private Float ratio;
    private Long timestamp;
    private String token;
    private int count;
    private int sortIndex;
    private int height;
    private String tag;
    /**
     * Stored as given; nothing here rejects zero or negative page sizes, so any such check belongs
     * to the code that reads it.
     */
    private int pageSize;
    private String remark;

    public Float getRatio() {
        return ratio;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getRemark() {
        return remark;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getHeight() {
        return height;
    }

    public String getTag() {
        return tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setRatio(Float ratio) {
        this.ratio = ratio;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
