/*
 * Describes a popup with a fill color, a photo and a list of coupons, each coupon having a type,
 * money, discount, two titles and expiry text.
 */
package cn.belvivo.aide.entity;

import java.util.ArrayList;

public class UmpPopActivityEntity {

    public String fillColor;
    public String photo;
    public ArrayList<Coupon> coupons;

    public static class Coupon {

        public int couponType;
        public int money;
        public int discount;
        public String title;
        public String titleTwo;
        public String expireDateDesc;
    }
}
