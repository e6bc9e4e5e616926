package cn.belvivo.personal.dto;

/**
 * One preset avatar of uic/getAvatarList: its picture and the code sent back as photoCode when the
 * user picks it. selected is only the picker's own state.
 */
public class PhotoInfo {
    private String avatarCode;
    private String avatarUrl;
    private boolean selected;

    public String getAvatarCode() {
        return avatarCode;
    }

    public void setAvatarCode(String avatarCode) {
        this.avatarCode = avatarCode;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
