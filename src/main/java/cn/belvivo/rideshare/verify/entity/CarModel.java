package cn.belvivo.rideshare.verify.entity;

import java.io.Serializable;

/**
 * A model of a car brand: its id and name.
 */
public class CarModel implements Serializable {
    private long id;
    private String mode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
