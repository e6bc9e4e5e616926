/*
 * Reports whether adsorption is on; without one, the controller assumes true.
 */
package cn.belvivo.autodrive.recommend;

public interface AdsorbSwitch {
    boolean isAdsorb();
}
