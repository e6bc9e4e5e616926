/*
 * Carries the counts behind home page violation-bill notices, read from JSON through Gson's
 * @SerializedName keys. All four values are plain ints with no logic linking them, so a missing
 * key reads as 0 and each count must be checked on its own.
 */
package cn.belvivo.cccx_rent.dto;

import com.google.gson.annotations.SerializedName;

/**
 * @ClassName: HomePageTips
 */
public class HomePageTips {

    /**
     * Treat this value as a flag: its comment limits it to 0 or 1, so test for non-zero rather
     * than showing the number.
     */
    @SerializedName("acBillNum")
    private int acBillNum;//是否有待处理的违章账单，0或者1，只表示有还是没有
    @SerializedName("vioBillNum")
    private int vioBillNum;//有违章时展示的违章账单数
    @SerializedName("needOperVioNum")
    private int needOperVioNum;//待处理违章账单的个数
    @SerializedName("rejectVioNum")
    private int rejectVioNum;//异议的账单个数

    public int getAcBillNum() {
        return acBillNum;
    }

    public void setAcBillNum(int acBillNum) {
        this.acBillNum = acBillNum;
    }

    public int getVioBillNum() {
        return vioBillNum;
    }

    public void setVioBillNum(int vioBillNum) {
        this.vioBillNum = vioBillNum;
    }

    public int getNeedOperVioNum() {
        return needOperVioNum;
    }

    public void setNeedOperVioNum(int needOperVioNum) {
        this.needOperVioNum = needOperVioNum;
    }

    public int getRejectVioNum() {
        return rejectVioNum;
    }

    public void setRejectVioNum(int rejectVioNum) {
        this.rejectVioNum = rejectVioNum;
    }
}
