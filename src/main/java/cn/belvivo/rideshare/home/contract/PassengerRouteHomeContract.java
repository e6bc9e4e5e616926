package cn.belvivo.rideshare.home.contract;

/**
 * The passenger route home's city check: whether ride-share runs in the chosen city.
 */
public interface PassengerRouteHomeContract {

    interface View {
        /**
         * success: the check answered; visible: the city is open (the home shows its content),
         * else the answer's text is shown as the error (title) with no message.
         */
        void onDataLoaded(boolean success, boolean visible, String errorTitle, String errorMsg);
    }
}
