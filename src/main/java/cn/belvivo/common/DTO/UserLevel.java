/*
 * Holds a user's level display data: the level name and two icon URLs, one under a native-prefixed
 * name. Each field has a getter and setter.
 */
package cn.belvivo.common.DTO;

/**
 * 用户等级信息
 */
public class UserLevel {

    private String iconUrl;
    private String levelName;
    private String nativeIconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getNativeIconUrl() {
        return nativeIconUrl;
    }

    public void setNativeIconUrl(String nativeIconUrl) {
        this.nativeIconUrl = nativeIconUrl;
    }
}
