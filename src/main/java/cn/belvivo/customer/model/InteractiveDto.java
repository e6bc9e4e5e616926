/*
 * Carries one marketing task: its id, name and status codes, plus a nested InteractiveInfo with a
 * home-page bubble picture and a jump target. Both classes are @Keep, so shrinking keeps their
 * names and members and code that looks them up by name still finds them.
 */
package cn.belvivo.customer.model;

import androidx.annotation.Keep;

@Keep
public class InteractiveDto {

    private InteractiveInfo interactiveInfo;
    /**
     * The three status fields are raw ints, and no constants for their values are defined here.
     */
    private int subTaskCompleteFlag;
    private int subTaskStatus;
    private long taskId;
    private String taskName;
    private int taskStatus;

    public InteractiveInfo getInteractiveInfo() {
        return interactiveInfo;
    }

    public int getSubTaskCompleteFlag() {
        return subTaskCompleteFlag;
    }

    public int getSubTaskStatus() {
        return subTaskStatus;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setInteractiveInfo(InteractiveInfo interactiveInfo) {
        this.interactiveInfo = interactiveInfo;
    }

    public void setSubTaskCompleteFlag(int subTaskCompleteFlag) {
        this.subTaskCompleteFlag = subTaskCompleteFlag;
    }

    public void setSubTaskStatus(int subTaskStatus) {
        this.subTaskStatus = subTaskStatus;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    @Keep
    public static class InteractiveInfo {
        private String homePageBubblePic;
        private String jumpUrl;

        public String getHomePageBubblePic() {
            return homePageBubblePic;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setHomePageBubblePic(String homePageBubblePic) {
            this.homePageBubblePic = homePageBubblePic;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

    }
}
