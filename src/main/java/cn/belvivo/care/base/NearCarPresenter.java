/*
 * Requests nearby cars for a pickup address and passes the result to the confirm screen.
 * requestNearByCars clears any pending request, builds a NearCarRequest and hands it to the
 * NearCarManager. The manager's answer arrives in carsResponse, which forwards it to
 * view.showArriveTime.
 */
package cn.belvivo.care.base;

import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.nearcar.NearCarManager;
import cn.belvivo.common.travel.model.CustomerDrivers;
import cn.belvivo.common.travel.model.NearCarRequest;

import java.util.ArrayList;

public class NearCarPresenter extends CareBase {

    private NearCarManager nearCarManager;
    private ConfirmFragment2 view;
    private CarePriceRepository repository;

    /**
     * On success estPrice goes to the view as the arrive time. On failure the view gets -1 in
     * place of a time.
     */
    private NearCarManager.CarsResponse carsResponse = new NearCarManager.CarsResponse() {
        @Override
        public void showNearCars(ArrayList<CaocaoMapElement> arrayList, int estPrice, CustomerDrivers customerDrivers, boolean b, NearCarRequest nearCarRequest) {
            view.showArriveTime(estPrice);
        }

        @Override
        public void onFailed(NearCarRequest nearCarRequest, int i, String s) {
            view.showArriveTime(-1);
        }
    };

    public NearCarPresenter(ConfirmFragment2 view) {
        this.view = view;
        repository = new CarePriceRepository();
        nearCarManager = new NearCarManager();
        nearCarManager.setCarsResponse(carsResponse);
    }

    @Override
    public void start() {

    }

    void requestNearByCars(AddressInfo addressInfo, String serviceType, String orderFeatures) {
        cancelNearByCars();
        // Scene is 1 only when both orderFeatures and serviceType are empty (null or ""). For
        // example, serviceType "5" with null features gives 2.
        int userScene = TextUtils.isEmpty(orderFeatures) && TextUtils.isEmpty(serviceType) ? 1 : 2;
        NearCarRequest request = NearCarRequest.build()
                .setLt(addressInfo.getLat())
                .setLg(addressInfo.getLng())
                .setCityCode(addressInfo.getCityCode())
                .setOrderType(1)
                .setScene(1)
                .setUseScene(userScene)
                .setOrderFeatures(orderFeatures)
                .setBizServiceType(serviceType)
                .setSceneOrigins("[6]")
                .setBiz(1);
        nearCarManager.getNearCars(request, true);

    }

    /**
     * requestNearByCars also calls this first, so every new request begins by clearing the
     * manager's current one.
     */
    void cancelNearByCars() {
        if (nearCarManager != null) {
            nearCarManager.clearRequest();
        }
    }
}
