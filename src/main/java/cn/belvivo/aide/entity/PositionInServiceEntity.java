/*
 * Route coordinates for an order in service, with elapsed minutes, distance and a current
 * timestamp.
 */
package cn.belvivo.aide.entity;

import java.util.ArrayList;

public class PositionInServiceEntity {

   public ArrayList<LngLatPoint> coordinates;
   public int minute;
   public double distance;
   public long currentTime;
}
