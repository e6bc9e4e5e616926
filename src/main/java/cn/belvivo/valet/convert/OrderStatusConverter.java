/*
 * Translates server order status codes, which step by tens, into the UI's status numbers.
 */
package cn.belvivo.valet.convert;

public class OrderStatusConverter {

    // Maps a server order status to the UI order status; unknown values pass through.
    public static int toUiOrderStatus(int orderStatus) {
        switch (orderStatus) {
            case 0:
                return 0;
            case 10:
                return 1;
            case 20:
                return 2;
            case 30:
                return 3;
            case 40:
                // Status 40 shares UI status 3 with status 30, so the two cannot be told apart
                // afterwards.
                return 3;
            case 50:
                return 8;
            case 60:
                return 4;
            case 70:
                return 7;
            case 80:
                return 9;
            case 90:
                return 5;
            case 100:
                return 6;
        }
        // For example, 35 comes back as 35 and may clash with a mapped UI value.
        return orderStatus;
    }
}
