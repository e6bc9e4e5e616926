/*
 * Holds one business line of the smart customer service's configuration, together with the
 * service's robot details and welcome message, through plain accessors.
 * SmartServiceSelectBusinessTypeResponse copies only the type id, name and icon out of it. The
 * nested RobotDto is Serializable and the outer class is not.
 */
package com.belvivo.im.imui.bean.response;

import java.io.Serializable;

/**
 * A business line of the smart customer service's configuration (id, name, icon), with the service's robot and welcome text.
 */
public class SmartServiceSelectBusinessTypeParsetTmpResponse {
    /**
     * The type id, name and icon are the only fields the
     * SmartServiceSelectBusinessTypeResponse(item) constructor copies across.
     */
    private String typeId;
    private String typeName;
    private String typeIcon;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    /**
     * Null until setRobotDTO is called, so callers reading the robot's icon or nick must check for
     * null first.
     */
    private RobotDto robotDTO;
    private String smartWelcomeMsg;

    public RobotDto getRobotDTO() {
        return robotDTO;
    }

    public void setRobotDTO(RobotDto robotDTO) {
        this.robotDTO = robotDTO;
    }

    public String getSmartWelcomeMsg() {
        return smartWelcomeMsg;
    }

    public void setSmartWelcomeMsg(String smartWelcomeMsg) {
        this.smartWelcomeMsg = smartWelcomeMsg;
    }

    /**
     * Robot display data: its icon, nickname and title, stored as plain strings with no checks.
     */
    public static class RobotDto implements Serializable {
        private String robotIcon;
        private String robotNick;
        private String title;

        public String getRobotIcon() {
            return robotIcon;
        }

        public void setRobotIcon(String robotIcon) {
            this.robotIcon = robotIcon;
        }

        public String getRobotNick() {
            return robotNick;
        }

        public void setRobotNick(String robotNick) {
            this.robotNick = robotNick;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

}
