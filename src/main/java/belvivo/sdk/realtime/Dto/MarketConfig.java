package belvivo.sdk.realtime.Dto;

public class MarketConfig {

    /**
     * Defaults apply until a setter overrides them; init reads this config once.
     */
    private int bizLine = 1;   //业务线

    private int channelType = 1; //末端渠道类型

    private String baseCap;  //底金

    private String classTwo = "APP_LAUNCH_REWARD"; //营销类型

    /**
     * Untouched defaults are sent as is with every request.
     */
    private int userType = 2;

    private int participateScene = 32; //参与场景

    public String getBaseCap() {
        return baseCap;
    }

    public int getBizLine() {
        return bizLine;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getClassTwo() {
        return classTwo;
    }

    public int getParticipateScene() {
        return participateScene;
    }

    public int getUserType() {
        return userType;
    }

    public void setBaseCap(String baseCap) {
        this.baseCap = baseCap;
    }

    public void setBizLine(int bizLine) {
        this.bizLine = bizLine;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setClassTwo(String classTwo) {
        this.classTwo = classTwo;
    }

    public void setParticipateScene(int participateScene) {
        this.participateScene = participateScene;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
