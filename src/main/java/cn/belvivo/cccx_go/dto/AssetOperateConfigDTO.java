/*
 * Carries an amount range, a count limit and the period that limit applies to; the range getters
 * scale stored values down by 100 and a formatter turns the period code into a Chinese label.
 */
package cn.belvivo.cccx_go.dto;

public class AssetOperateConfigDTO {
    double amountLower;

    public double getAmountLower() {
        // Only the getter divides by 100 and the setter stores as given, so setAmountLower(500)
        // then getAmountLower() yields 5.0; feeding a read value back into the setter shrinks it.
        return amountLower/100;
    }

    public void setAmountLower(double amountLower) {
        this.amountLower = amountLower;
    }

    public double getAmountUpper() {
        return amountUpper/100;
    }

    public void setAmountUpper(double amountUpper) {
        this.amountUpper = amountUpper;
    }

    public int getLimitNo() {
        return limitNo;
    }

    public void setLimitNo(int limitNo) {
        this.limitNo = limitNo;
    }

    public String getLimitSpanFormat(){
        String span ="每天";
        // Codes 0, 1 and 2 give the daily, weekly and monthly labels; any other code keeps the
        // daily label set above.
        switch (limitSpan){
            case 0:
                span = "每天";
                break;
            case 1:
                span = "每周";
                break;
            case 2:
                span = "每月";
                break;
        }
        return span;
    }

    public int getLimitSpan() {
        return limitSpan;
    }

    public void setLimitSpan(int limitSpan) {
        this.limitSpan = limitSpan;
    }

    double amountUpper;
    int limitNo;
    int limitSpan;
}
