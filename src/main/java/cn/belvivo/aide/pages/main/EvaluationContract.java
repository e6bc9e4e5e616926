package cn.belvivo.aide.pages.main;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import cn.belvivo.aide.config.AideConfig;
import cn.belvivo.aide.entity.ActivityInfoEntity;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.entity.CommonConfigEntity;
import cn.belvivo.aide.entity.NearbyDriversEntity;
import cn.belvivo.aide.entity.NoticeListEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.entity.PopActivityEntity;
import cn.belvivo.aide.entity.ReservationConfigEntity;
import cn.belvivo.aide.entity.UnFinishedOrderEntity;
import cn.belvivo.aide.entity.UserCompanyNoEntity;
import cn.belvivo.aide.pages.addaddress.AddAddressFragmentNew;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.utils.AddressUtil;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.base.AppConfig;
import rx.Subscription;

/**
 * The errand home's presenter: it loads what the home shows (the city's banner activity, ads and
 * notices, the hours served and switches, the user's orders under way and company), asks for the
 * cars near the sender every {@link #CARS_INTERVAL} ms while the home shows, opens the address
 * page for the sender or a receiver, and the page of an order in its status.
 */
public class EvaluationContract extends BasePresenter {

    /** How often (ms) the cars near the sender are asked for while the home shows. */
    static final long CARS_INTERVAL = 10_000;

    private final AideHomeFragment view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The cars' request under way, which cancelRequests cuts off (the loop goes on). */
    private Subscription carsRequest;
    private ActivityInfoEntity activityInfo;
    private NoticeListEntity notices;
    private String cityCode;
    private boolean carsQueryOn;

    private final Runnable carsQuery = new Runnable() {
        @Override
        public void run() {
            queryNearbyCars();
            if (carsQueryOn) {
                handler.postDelayed(this, CARS_INTERVAL);
            }
        }
    };

    public EvaluationContract(AideHomeFragment view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    /** The banner activity loaded last, null when the city has none. */
    public ActivityInfoEntity getActivityInfo() {
        return activityInfo;
    }

    private String city() {
        return TextUtils.isEmpty(cityCode) ? AppConfig.getCityCode() : cityCode;
    }

    /** Shows again what was loaded before the home's view was rebuilt. */
    public void loadInitialData() {
        view.refreshBannerImage();
        if (notices != null && notices.taglines != null && !notices.taglines.isEmpty()) {
            view.showNotices(notices);
        }
    }

    public void queryActivityInfo() {
        OrderServer.queryActivityInfo(city()).bind(this).subscribe(new ApiCallback<ActivityInfoEntity>() {
            @Override
            protected void onCCSuccess(ActivityInfoEntity info) {
                activityInfo = info == null || TextUtils.isEmpty(info.photo) ? null : info;
                view.refreshBannerImage();
            }
        });
    }

    public void queryAds() {
        OrderServer.queryAds(city()).bind(this).subscribe(new ApiCallback<List<AdInfo>>() {
            @Override
            protected void onCCSuccess(List<AdInfo> ads) {
                view.showAds(ads == null ? new ArrayList<AdInfo>() : ads);
            }
        });
    }

    public void queryNotices() {
        OrderServer.queryNotices(city()).bind(this).subscribe(new ApiCallback<NoticeListEntity>() {
            @Override
            protected void onCCSuccess(NoticeListEntity result) {
                notices = result;
                if (result != null && result.taglines != null && !result.taglines.isEmpty()) {
                    view.showNotices(result);
                }
            }
        });
    }

    /** The hours the city serves errands (the confirm page's time picker). */
    public void queryCityConfig() {
        OrderServer.queryReservationConfig(city()).bind(this).subscribe(new ApiCallback<ReservationConfigEntity>() {
            @Override
            protected void onCCSuccess(ReservationConfigEntity config) {
                AideConfig.reservationConfig = config;
            }
        });
    }

    /** The popup activities of the errand pages in the city. */
    public void queryHomeConfig() {
        OrderServer.queryPopActivity(city()).bind(this).subscribe(new ApiCallback<PopActivityEntity>() {
            @Override
            protected void onCCSuccess(PopActivityEntity result) {
                AideConfig.popActivity = result == null ? new PopActivityEntity() : result;
            }
        });
    }

    /** The errands' switches (smart address recognition, the guide image of several receivers). */
    public void queryServiceInfo() {
        OrderServer.queryCommonConfig(city()).bind(this).subscribe(new ApiCallback<CommonConfigEntity>() {
            @Override
            protected void onCCSuccess(CommonConfigEntity config) {
                AideConfig.config = config;
            }
        });
    }

    /** Whether the signed-in user may let the company pay (a company number). */
    public void queryUserInfo() {
        if (!LoginManager.isLogin()) {
            AideConfig.companyPayEnabled = false;
            return;
        }
        OrderServer.queryUserCompany().bind(this).subscribe(new ApiCallback<UserCompanyNoEntity>() {
            @Override
            protected void onCCSuccess(UserCompanyNoEntity result) {
                AideConfig.companyPayEnabled = result != null && !TextUtils.isEmpty(result.getCompanyNo());
            }
        });
    }

    /** The order list button's red dot: the signed-in user has errands under way. */
    public void queryOrderCount() {
        if (!LoginManager.isLogin()) {
            view.hideRedDot();
            return;
        }
        OrderServer.queryUnfinishedOrders().bind(this).subscribe(new ApiCallback<UnFinishedOrderEntity>() {
            @Override
            protected void onCCSuccess(UnFinishedOrderEntity result) {
                if (result != null && result.totalUnFinishedNum > 0) {
                    view.showRedDot();
                } else {
                    view.hideRedDot();
                }
            }
        });
    }

    /**
     * Whether the user has an errand under way; with just one, the home (while it shows) opens
     * that order's page.
     */
    public void queryOngoingOrder() {
        if (!LoginManager.isLogin()) {
            AideConfig.hasActiveOrder = false;
            return;
        }
        OrderServer.queryUnfinishedOrders().bind(this).subscribe(new ApiCallback<UnFinishedOrderEntity>() {
            @Override
            protected void onCCSuccess(UnFinishedOrderEntity result) {
                AideConfig.hasActiveOrder = result != null && result.totalUnFinishedNum > 0;
                if (result != null && result.unFinishedOrders != null && result.unFinishedOrders.size() == 1) {
                    UnFinishedOrderEntity.Order order = result.unFinishedOrders.get(0);
                    openOrderPage(order.orderNo, order.status);
                }
            }
        });
    }

    /**
     * The order's detail decides its page (the status given is the one the message or page told,
     * the detail's is the current one); the home opens it while it shows.
     */
    public void queryOrderStatus(String orderNo, int status) {
        if (TextUtils.isEmpty(orderNo) || !LoginManager.isLogin()) {
            return;
        }
        OrderServer.queryOrderDetail(orderNo).bind(this).subscribe(new ApiCallback<OrderDetailEntity>() {
            @Override
            protected void onCCSuccess(OrderDetailEntity detail) {
                if (detail != null) {
                    openOrderPage(detail.orderNo, detail.status);
                }
            }
        });
    }

    private void openOrderPage(String orderNo, int status) {
        if (!view.isVisibleToUser) {
            return;
        }
        BaseFragment page = AddressUtil.getFragmentByStatus(orderNo, status);
        if (page != null) {
            view.start(page);
        }
    }

    public void selectSenderAddress(AddressItemEntity sender) {
        view.hideRouteLines();
        view.startForResult(AddAddressFragmentNew.newInstance(sender, AideHomeFragment.TYPE_SENDER),
                AideHomeFragment.TYPE_SENDER);
    }

    public void selectReceiverAddress(AddressItemEntity receiver) {
        view.hideRouteLines();
        view.startForResult(AddAddressFragmentNew.newInstance(receiver, AideHomeFragment.TYPE_RECEIVER),
                AideHomeFragment.TYPE_RECEIVER);
    }

    /** A new city: its hours, notices and activities are loaded again. */
    public void onCityChanged(String cityCode) {
        this.cityCode = cityCode;
        queryCityConfig();
        queryNotices();
        queryActivityInfo();
    }

    public void startNearbyCarsQuery() {
        handler.removeCallbacks(carsQuery);
        carsQueryOn = true;
        handler.post(carsQuery);
    }

    public void stopNearbyCarsQuery() {
        carsQueryOn = false;
        handler.removeCallbacks(carsQuery);
    }

    private void queryNearbyCars() {
        AddressItemEntity sender = view.getSenderEntity();
        if (sender == null || sender.lat == 0.0 || sender.lng == 0.0) {
            return;
        }
        String city = TextUtils.isEmpty(sender.cityCode) ? city() : sender.cityCode;
        cancelRequests();
        carsRequest = OrderServer.queryNearbyDrivers(city, sender.lng, sender.lat).bind(this).subscribe(new ApiCallback<NearbyDriversEntity>() {
            @Override
            protected void onCCSuccess(NearbyDriversEntity result) {
                ArrayList<CaocaoMapElement> elements = new ArrayList<>();
                if (result != null && result.driverGeoItemVOS != null) {
                    for (NearbyDriversEntity.Driver driver : result.driverGeoItemVOS) {
                        elements.add(new CaocaoMapElement(String.valueOf(driver.driverNo), (float) driver.direction, driver.lat, driver.lng));
                    }
                }
                view.onNearbyCarsLoaded(elements.isEmpty() || result == null ? 0 : result.waitMinute, elements);
            }
        });
    }

    /** Cuts off the cars' request under way (the loop goes on). */
    public void cancelRequests() {
        if (carsRequest != null) {
            carsRequest.unsubscribe();
            carsRequest = null;
        }
    }

    /** The user's order is gone (signed out, reset): no order is under way. */
    public void resetOrderState() {
        AideConfig.hasActiveOrder = false;
    }

    @Override
    public void onDestroy() {
        stopNearbyCarsQuery();
        cancelRequests();
        super.onDestroy();
    }
}
