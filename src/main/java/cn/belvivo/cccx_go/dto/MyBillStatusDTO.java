/*
 * Carries two boolean flags, transferStatus and withDrawStatus. Each is false until set and has a
 * plain getter and a void setter.
 */
package cn.belvivo.cccx_go.dto;

public class MyBillStatusDTO {

    /**
     * Package-private, so classes in this package can also read and write these fields directly.
     */
    boolean transferStatus ;
    boolean withDrawStatus;

    public boolean isTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(boolean transferStatus) {
        this.transferStatus = transferStatus;
    }

    public boolean isWithDrawStatus() {
        return withDrawStatus;
    }

    public void setWithDrawStatus(boolean withDrawStatus) {
        this.withDrawStatus = withDrawStatus;
    }
}
