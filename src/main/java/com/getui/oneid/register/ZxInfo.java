/*
 * Holds one zx JSON payload with its creation time and cost, and detects change by comparing the
 * payload's JSON text.
 */
package com.getui.oneid.register;

import java.util.Objects;

import org.json.JSONObject;

public final class ZxInfo {

    public final JSONObject info;
    public final long createTime;
    public final long costTime;

    public ZxInfo(JSONObject info, long costTime) {
        this.info = info;
        this.createTime = System.currentTimeMillis();
        this.costTime = costTime;
    }

    /**
     * The same instance counts as unchanged and a null old as changed; otherwise the two toString
     * results are compared.
     */
    public boolean isChangedFrom(ZxInfo old) {
        if (this == old) {
            return false;
        }
        if (old == null) {
            return true;
        }
        String newInfo = toString();
        String oldInfo = old.toString();
        return !Objects.equals(newInfo, oldInfo);
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
