package cn.belvivo.cccx_rent.pages.city;

/**
 * The rental's city search and its presenter: the page asks the presenter for the cities and is
 * handed them through the presenter's callback.
 */
public interface RentCityContract {
    interface CityView {
    }
}
