package cn.belvivo.common.travel.module.service.lock;

import java.io.Serializable;

/**
 * 锁屏安全能力项: one entry of the "securityCapabilityList" that the lock page lists in its
 * horizontal safety-function row. It comes from the lock-info response and from the -1521 TCP
 * push (parsed by name with fastjson), and travels inside LockOrderInfo as an intent extra.
 */
public class LockSafeFunctionItem implements Serializable {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
