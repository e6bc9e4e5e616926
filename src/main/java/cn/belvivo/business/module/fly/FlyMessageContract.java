package cn.belvivo.business.module.fly;

import java.util.List;

import cn.belvivo.business.dto.response.FlyInfo;

/**
 * The flight page: the flights of the number and day the user entered.
 */
public interface FlyMessageContract {

    interface FlyMessageView {
        void showFlights(List<FlyInfo> flights);
    }
}
