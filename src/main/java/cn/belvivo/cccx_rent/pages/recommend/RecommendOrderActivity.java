package cn.belvivo.cccx_rent.pages.recommend;

import cn.belvivo.cccx_rent.pages.car.OrderCarActivity;

/**
 * The recommended car's page (/rent/recommend/order), opened from the rental home's
 * recommendations with the car model (key_car_order_info) and the place and time asked for
 * (key_order_car_param): the car list for them.
 */
public class RecommendOrderActivity extends OrderCarActivity {
}
