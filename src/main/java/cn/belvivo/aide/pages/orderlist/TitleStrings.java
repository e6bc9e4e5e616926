package cn.belvivo.aide.pages.orderlist;

/**
 * The order list's section titles: the errands (trip orders) and their insurance orders.
 */
final class TitleStrings {

    static final String titleTrip = "帮忙取送订单";
    static final String titleInsurance = "保价订单";

    private TitleStrings() {
    }
}
