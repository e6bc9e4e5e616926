package cn.belvivo.cccx_rent.pages.verify;

/**
 * The driving licence's photo for the rental's check (/rent/authentication/driver_card), opened by
 * the status page with the licence as read (key_driver_data): as {@link RentIdCardActivity}, with
 * the licence's front and submitCardAuth's certType 2.
 */
public class RentDriverCardActivity extends RentIdCardActivity {
    @Override
    protected boolean isDriverCard() {
        return true;
    }
}
