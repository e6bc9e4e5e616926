/*
 * Wraps one boolean that is false until set, with a plain getter and a void setter.
 */
package cn.belvivo.cccx_go.dto;

public class IsOpenCityDTO {

    boolean openCity;

    public boolean isOpenCity() {
        return openCity;
    }

    public void setOpenCity(boolean openCity) {
        this.openCity = openCity;
    }
}
