/*
 * Holds a single private wToken string and has no accessors.
 */
package cn.belvivo.travel.home;

public class TravelHomeModel {
    private String wToken;

}
