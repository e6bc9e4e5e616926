/*
 * Pay-way record for intimate pay, adding a user count and a typed list of users to the base
 * fields. It is filled either by setters or by the copy constructor from a base record, which
 * leaves the count at 0 and the list null until they are set.
 */
package belvivo.sdk.payui.dto;

import java.util.List;

public class IntimatePayWayDto extends PayWayBaseDto{

    /**
     * Stored separately from intimateUsers; nothing here keeps it equal to the list size.
     */
    private int intimateNum;

    private List<IntimateUsersBean> intimateUsers;

    public IntimatePayWayDto() {
    }

    public int getIntimateNum() {
        return intimateNum;
    }

    public List<IntimateUsersBean> getIntimateUsers() {
        return intimateUsers;
    }

    public void setIntimateNum(int intimateNum) {
        this.intimateNum = intimateNum;
    }

    public void setIntimateUsers(List<IntimateUsersBean> intimateUsers) {
        this.intimateUsers = intimateUsers;
    }

    @Override
    public String toString() {
        // Leaves out isUsable and the donate and real amount fields.
        return "IntimatePayWayDto{" +
                "selected=" + selected +
                ", intimateNum=" + intimateNum +
                ", intimateUsers=" + intimateUsers +
                ", name='" + name + '\'' +
                ", payWay=" + payWay +
                ", sortIndex=" + sortIndex +
                '}';
    }

    /**
     * Copies only name, payWay, sortIndex and selected; isUsable and the donate and real fields
     * keep their default of 0.
     */
    public IntimatePayWayDto(PayWayBaseDto payWayBaseDto) {
        this.name = payWayBaseDto.name;
        this.payWay = payWayBaseDto.payWay;
        this.sortIndex = payWayBaseDto.sortIndex;
        this.selected = payWayBaseDto.selected;
    }

    /**
     * One payer entry: isAvailable and selected are int flags, and availableAmount is a long,
     * unlike the int amounts in the base record.
     */
    public static class IntimateUsersBean {

        private int isAvailable;
        private long availableAmount;
        private String userNo;
        private int userType;
        private String userName;
        private int selected;

        public long getAvailableAmount() {
            return availableAmount;
        }

        public int getIsAvailable() {
            return isAvailable;
        }

        public int getSelected() {
            return selected;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserNo() {
            return userNo;
        }

        public int getUserType() {
            return userType;
        }

        public void setAvailableAmount(long availableAmount) {
            this.availableAmount = availableAmount;
        }

        public void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        @Override
        public String toString() {
            return "IntimateUsersBean{" +
                    "isAvailable=" + isAvailable +
                    ", availableAmount=" + availableAmount +
                    ", userNo='" + userNo + '\'' +
                    ", userType=" + userType +
                    ", userName='" + userName + '\'' +
                    ", selected=" + selected +
                    '}';
        }
    }
}
