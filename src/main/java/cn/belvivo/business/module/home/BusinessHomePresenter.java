package cn.belvivo.business.module.home;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.List;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import cn.belvivo.business.api.BusinessApi;
import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.response.Airport;
import cn.belvivo.business.dto.response.Drivers;
import cn.belvivo.business.dto.response.NearDriversBean;
import cn.belvivo.business.dto.response.OnGoingOrders;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.business.dto.response.RecomendInfo;
import cn.belvivo.business.dto.response.UpmsSituations;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import rx.Subscription;

/**
 * Presenter of the official-car home: the company's car-use situations, the user's unfinished
 * orders, the city's airport for the drop-off, the free cars and boarding spots near the start,
 * and whether a use time is allowed. Requests of the start (cars, spots) are dropped when the home
 * is hidden.
 */
public class BusinessHomePresenter extends BasePresenter {

    /** The official-car business number. */
    private static final int ORDER_BIZ = 2;

    private final BusinessHomeFragment view;
    private final BusinessApi api = BusinessApis.get();
    private final List<Subscription> startRequests = new ArrayList<>();
    /** The home's car search helper, as the last car search named it. */
    private CarSearchHelper carSearchHelper;

    public BusinessHomePresenter(BusinessHomeFragment view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void querySituations() {
        ApiCall.call(api.querySituations(ORDER_BIZ)).bind(this).subscribe(new BizSubscriber<UpmsSituations>(false) {
            @Override
            protected void onCCSuccess(UpmsSituations situations) {
                if (situations == null) {
                    view.showEmptyError();
                } else {
                    view.onSituationsLoaded(situations);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                view.showEmptyError();
            }
        });
    }

    public void queryOngoingOrders() {
        ApiCall.call(api.queryOngoingOrders(ORDER_BIZ)).bind(this).subscribe(new BizSubscriber<OnGoingOrders>(false) {
            @Override
            protected void onCCSuccess(OnGoingOrders orders) {
                if (orders != null && orders.getMultiOrderItemVOs() != null) {
                    view.onOngoingOrders(orders.getMultiOrderItemVOs());
                }
            }

            @Override
            protected void onFailed(int code, String message) {
            }
        });
    }

    public void queryOrderDetail(String orderNo) {
        ApiCall.call(api.queryOrderDetail(orderNo)).bind(this).subscribe(new BizSubscriber<OrderDetails>(true) {
            @Override
            protected void onCCSuccess(OrderDetails orderDetails) {
                if (orderDetails != null) {
                    view.onOrderDetails(orderDetails);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
            }
        });
    }

    /** The city's first airport becomes the drop-off's end while the user has picked none. */
    public void queryCityConfig(String cityCode) {
        ApiCall.call(api.queryAirports(cityCode)).bind(this).subscribe(new BizSubscriber<List<Airport>>(false) {
            @Override
            protected void onCCSuccess(List<Airport> airports) {
                if (airports != null && !airports.isEmpty()) {
                    view.setAirportIfEmpty(airports.get(0));
                }
            }

            @Override
            protected void onFailed(int code, String message) {
            }
        });
    }

    /** A time the rule refuses is told in a dialog over the hidden wheel, which shows again once it is closed. */
    public void checkUseTime(int ruleId, long time) {
        ApiCall.call(api.checkUseTime(ruleId, time)).bind(this).subscribe(new BizSubscriber<String>(false) {
            @Override
            protected void onCCSuccess(String result) {
            }

            @Override
            protected void onFailed(int code, String message) {
                if (view.getActivity() == null) {
                    return;
                }
                view.pauseTimePicker();
                DialogUtil.show(view.getActivity(), message, "知道了", new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        view.resumeTimePicker();
                    }
                });
            }
        });
    }

    /** The free cars near the start go on the map, with the minutes the nearest needs (0: none near). */
    public void searchNearbyCars(CarSearchHelper helper, AddressInfo start, boolean isLocating) {
        if (helper != null) {
            carSearchHelper = helper;
        }
        if (start == null) {
            return;
        }
        startRequests.add(ApiCall.call(api.queryNearDrivers(start.getLat(), start.getLng(), start.getCityCode(), null)).bind(this)
                .subscribe(new BizSubscriber<Drivers>(false) {
                    @Override
                    protected void onCCSuccess(Drivers drivers) {
                        ArrayList<CaocaoMapElement> elements = new ArrayList<>();
                        NearDriversBean[] near = drivers == null ? null : drivers.getNearByDriverVOs();
                        if (near != null) {
                            for (NearDriversBean driver : near) {
                                elements.add(new CaocaoMapElement(driver.getDriverNo(), driver.getLat(), driver.getLng()));
                            }
                        }
                        view.onNearbyCars(elements, elements.isEmpty() || drivers == null ? 0 : drivers.getTime());
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.showBubbleMessage(message);
                    }
                }));
    }

    /** The boarding spots near the start, for the car search helper to offer on the map (helper: else the last one named). */
    public void queryAddressDetail(AddressInfo start, CarSearchHelper helper) {
        if (helper != null) {
            carSearchHelper = helper;
        }
        if (start == null) {
            return;
        }
        startRequests.add(ApiCall.call(api.queryHotPoints(start.getLat(), start.getLng(), start.getCityCode())).bind(this)
                .subscribe(new BizSubscriber<RecomendInfo>(false) {
                    @Override
                    protected void onCCSuccess(RecomendInfo info) {
                        if (carSearchHelper != null) {
                            carSearchHelper.showHotPoints(info == null ? null : info.getSpots());
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                    }
                }));
    }

    public void cancelRequests() {
        for (Subscription subscription : startRequests) {
            subscription.unsubscribe();
        }
        startRequests.clear();
    }
}
