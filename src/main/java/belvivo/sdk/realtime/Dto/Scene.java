/*
 * Describes one marketing flow parsed from a JSON array: its activity id, its classTwo value and
 * an optional stay time. PageManager uses classTwo as the key that must match a page flag, and
 * uses the stay time to delay the flow's request.
 */
package belvivo.sdk.realtime.Dto;

/**
 * 流程
 */

public class Scene {


    private String activityId;
    private String classTwo;
    private StayDto otherContent;

    public String getActivityId() {
        return activityId;
    }

    public String getClassTwo() {
        return classTwo;
    }

    public StayDto getOtherContent() {
        return otherContent;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setClassTwo(String classTwo) {
        this.classTwo = classTwo;
    }

    public void setOtherContent(StayDto otherContent) {
        this.otherContent = otherContent;
    }


    public static class StayDto {

        /**
         * Seconds; PageManager multiplies it by 1000. Zero or a negative value means no timer is
         * scheduled for the scene.
         */
        private int stayTime;

        public int getStayTime() {
            return stayTime;
        }

        public void setStayTime(int stayTime) {
            this.stayTime = stayTime;
        }
    }
}
