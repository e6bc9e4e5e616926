/*
 * A single coordinate with minutes and distance: one point instead of a list.
 */
package cn.belvivo.aide.entity;

public class PositionTakingEntity {

    public LngLatPoint coordinate;
    public int minute;
    public double distance;

}
