/*
 * Mutable holder for title, desc and statusDisplayDesc strings plus two int codes, with getters
 * and setters only. This class gives the int codes no meaning.
 */
package cn.belvivo.common.DTO;

public class TravelGuardInfo {

    private String title;
    private String desc;
    /**
     * Both int codes default to 0 when unset, so a caller cannot tell an unset value from an
     * explicit 0.
     */
    private int notGuardedSafeScene;
    private int displayStatus;
    private String statusDisplayDesc;

    public String getDesc() {
        return desc;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public int getNotGuardedSafeScene() {
        return notGuardedSafeScene;
    }

    public String getStatusDisplayDesc() {
        return statusDisplayDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setNotGuardedSafeScene(int notGuardedSafeScene) {
        this.notGuardedSafeScene = notGuardedSafeScene;
    }

    public void setStatusDisplayDesc(String statusDisplayDesc) {
        this.statusDisplayDesc = statusDisplayDesc;
    }

    public void setTitle(String title) { this.title = title;}
}
