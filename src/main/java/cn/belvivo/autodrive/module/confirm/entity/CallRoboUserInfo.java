/*
 * Plain holder of two strings with a getter and a setter each. Unlike most of its sibling entities
 * it carries no @Keep annotation.
 */
package cn.belvivo.autodrive.module.confirm.entity;

public class CallRoboUserInfo {
    private String secUserIdCard;
    private String secUserName;
    public String getSecUserIdCard() {
        return secUserIdCard;
    }
    public String getSecUserName() {
        return secUserName;
    }
    public void setSecUserIdCard(String secUserIdCard) {
        this.secUserIdCard = secUserIdCard;
    }
    public void setSecUserName(String secUserName) {
        this.secUserName = secUserName;
    }
}
