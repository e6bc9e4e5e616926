/*
 * Wraps one boolean that is false until set. The setter returns the object for chaining.
 */
package cn.belvivo.cccx_go.dto;

public class IsFirstOperateDto {

    private boolean isFirstOperate;

    public boolean isFirstOperate() {
        return isFirstOperate;
    }

    public IsFirstOperateDto setFirstOperate(boolean firstOperate) {
        isFirstOperate = firstOperate;
        return this;
    }
}
