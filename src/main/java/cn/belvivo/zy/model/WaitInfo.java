/*
 * Holds wait-fee state: whether the fee is on, its integer amount, tip text, and an ExtInfo with
 * titles and a deadline timestamp, all set and read directly without checks.
 */
package cn.belvivo.zy.model;

public class WaitInfo {

    private boolean waitFeeOpen;
    /**
     * Integer amount whose unit is not fixed here; it reads 0 when unset.
     */
    private int waitFee;
    /**
     * Stays null until set, so callers must check it before reading titles or the deadline.
     */
    private ExtInfo extInfo;
    private String waitFeeTips;

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public int getWaitFee() {
        return waitFee;
    }

    public String getWaitFeeTips() {
        return waitFeeTips;
    }

    public boolean isWaitFeeOpen() {
        return waitFeeOpen;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.extInfo = extInfo;
    }

    public void setWaitFee(int waitFee) {
        this.waitFee = waitFee;
    }

    public void setWaitFeeOpen(boolean waitFeeOpen) {
        this.waitFeeOpen = waitFeeOpen;
    }

    public void setWaitFeeTips(String waitFeeTips) {
        this.waitFeeTips = waitFeeTips;
    }

    public static class ExtInfo {

        private String mainTitle;
        private String subTitle;
        /**
         * 截止时间戳
         */
        private long deadlineMills;

        public long getDeadlineMills() {
            return deadlineMills;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setDeadlineMills(long deadlineMills) {
            this.deadlineMills = deadlineMills;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
