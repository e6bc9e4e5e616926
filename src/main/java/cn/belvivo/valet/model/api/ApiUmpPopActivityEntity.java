/*
 * Pop-up activity data in public fields: an image, a fill colour and coupons, each with titles,
 * type, expiry and limit text, amount and discount.
 */
package cn.belvivo.valet.model.api;

import java.util.ArrayList;

public class ApiUmpPopActivityEntity {
    public String photo;
    public String fillColor;
    public ArrayList<Coupon> coupons;
    public static class Coupon {
        public String title;
        public String titleTwo;
        public int couponType;
        public String expireDateDesc;
        public String limitCopyWriter;
        public int money;
        public int discount;
    }
}
