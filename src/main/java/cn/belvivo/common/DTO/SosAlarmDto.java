/*
 * Mutable holder for three integer status codes, with getters, setters and a toString that prints
 * all three.
 */
package cn.belvivo.common.DTO;

public class SosAlarmDto {

    /**
     * Package-private, so classes in the same package can read and write these without the
     * accessors.
     */
    int emerStatus;
    int tapeAuthStatus;
    int tapeStatus;

    public int getEmerStatus() {
        return emerStatus;
    }

    public int getTapeAuthStatus() {
        return tapeAuthStatus;
    }

    public int getTapeStatus() {
        return tapeStatus;
    }

    public void setEmerStatus(int emerStatus) {
        this.emerStatus = emerStatus;
    }

    public void setTapeAuthStatus(int tapeAuthStatus) {
        this.tapeAuthStatus = tapeAuthStatus;
    }

    public void setTapeStatus(int tapeStatus) {
        this.tapeStatus = tapeStatus;
    }

    @Override
    public String toString() {
        return "SosAlarmDto{" +
                "emerStatus=" + emerStatus +
                ", tapeAuthStatus=" + tapeAuthStatus +
                ", tapeStatus=" + tapeStatus +
                '}';
    }
}
