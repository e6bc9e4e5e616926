/*
 * Builds a lock screen order view from a lock screen response by copying fields out of three
 * parts: the order detail, the optional lock screen theme block and the optional dynamic config.
 * The order detail is read first and without checks, so both the argument and its order detail
 * must be non-null. Start, end and first midway points become location objects, and the theme
 * block supplies titles, content maps, scene, security and award data. Any optional part that is
 * null is skipped, and the matching fields keep whatever the new LockOrderInfo holds by default.
 */
package cn.belvivo.common.travel.model.adapter;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.LockScreenInfo;
import cn.belvivo.common.travel.model.order.LockOrderInfo;
import cn.belvivo.common.travel.model.order.OrderExtendInfo;
import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.module.service.lock.LockSafeFunctionItem;
import cn.belvivo.common.travel.module.service.lock.LockScreenAwardDTO;
import cn.belvivo.common.travel.module.service.lock.LockScreenDynamicConfig;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

/**
 *
 * 锁屏信息转换
 */
public class LockInfoAdapter implements ModelAdapter<LockScreenInfo, LockOrderInfo> {
    @Override
    public LockOrderInfo convert(LockScreenInfo lockScreenInfo) {
        LockOrderInfo lockOrderInfo = new LockOrderInfo();
        VipOrder orderData = lockScreenInfo.getOrderDetailResponseDTO();
        // Order number and driver number are turned into text by string concatenation.
        lockOrderInfo.setOrderNo(orderData.getOrderNo() + "");
        lockOrderInfo.setBiz(orderData.getBizId());
        lockOrderInfo.setDemandNo(orderData.getDemandNo());
        lockOrderInfo.setUseTime(orderData.getUseTime());
        lockOrderInfo.setOrderType(orderData.getOrderType());
        lockOrderInfo.setOrderStatus(orderData.getOrderStatus());
        lockOrderInfo.setCostCity(orderData.getCostCity());
        lockOrderInfo.setDispatchType(orderData.getDispatchType());
        lockOrderInfo.setArrivedSeconds(orderData.getArrivedSeconds());
        lockOrderInfo.setStartBillTime(orderData.getStartBillTime());
        // Color and brand are joined with a middle dot, and the type follows the brand with no
        // separator: color White, brand B and type T give White·BT.
        lockOrderInfo.setCarInfo(orderData.getCarColor() + "·" + orderData.getCarBrand() + orderData.getCarType());
        lockOrderInfo.setCarNumber(orderData.getCarNumber());
        lockOrderInfo.setDriverNo(orderData.getDriverNo() + "");
        lockOrderInfo.setCarIcon(orderData.getCarIcon());
        // The whole midway list is passed through unchanged; only its first element becomes a
        // location below.
        lockOrderInfo.setCustomerMidwayDTOS(orderData.getCustomerMidwayDTOS());
        // A location is built only when both coordinates are non-zero, so a zero in either one
        // leaves it unset; the end location uses the same test.
        if (orderData.getOrderStartLg() != 0 && orderData.getOrderStartLt() != 0) {
            LockOrderInfo.OrderLocation startLocation=new LockOrderInfo.OrderLocation();
            startLocation.setLat(orderData.getOrderStartLt());
            startLocation.setLng(orderData.getOrderStartLg());
            startLocation.setCityCode(orderData.getStartCityCode());
            startLocation.setName(orderData.getStartLoc());
            lockOrderInfo.setStartLocation(startLocation);
        }
        if (orderData.getOrderEndLg() != 0 && orderData.getOrderEndLt() != 0) {
            LockOrderInfo.OrderLocation endLocation=new LockOrderInfo.OrderLocation();
            endLocation.setLat(orderData.getOrderEndLt());
            endLocation.setLng(orderData.getOrderEndLg());
            endLocation.setCityCode(orderData.getEndCityCode());
            endLocation.setName(orderData.getEndLoc());
            lockOrderInfo.setEndLocation(endLocation);
        }
        // With several midway points, only index 0 is mapped to the way location; the others stay
        // reachable only through the list set above.
        if (!CollectionUtils.isEmpty(orderData.getCustomerMidwayDTOS())) {
            OrderMidwayInfo orderMidwayInfo = orderData.getCustomerMidwayDTOS().get(0);
            LockOrderInfo.OrderLocation wayLocation=new LockOrderInfo.OrderLocation();
            wayLocation.setLat(orderMidwayInfo.getLt());
            wayLocation.setLng(orderMidwayInfo.getLg());
            wayLocation.setCityCode(orderMidwayInfo.getCityCode());
            wayLocation.setName(orderMidwayInfo.getLoc());
            lockOrderInfo.setWayLocation(wayLocation);
        }
        OrderExtendInfo orderExtendInfo = orderData.getExtInfo();
        // Hide-end and map path type are set only when extension info exists.
        if (orderExtendInfo != null) {
            lockOrderInfo.setHideEndLocation(orderExtendInfo.isHideEndLocation());
            lockOrderInfo.setMapPathType(orderExtendInfo.getMapPathType());
        }
        LockScreenInfo.Lock lockScreenInfoDTO = lockScreenInfo.getLockScreenInfoDTO();
        if (lockScreenInfoDTO != null) {
            lockOrderInfo.setThemeBg(lockScreenInfoDTO.getBgUrl());
            lockOrderInfo.setThemeIcon(lockScreenInfoDTO.getIconUrl());
            lockOrderInfo.setThemeMainTitle(lockScreenInfoDTO.getMainTitle());
            lockOrderInfo.setThemeMainMap(lockScreenInfoDTO.getMainReminderContentMap());
            lockOrderInfo.setThemeSubTitle(lockScreenInfoDTO.getSubTitle());
            lockOrderInfo.setThemeSubMap(lockScreenInfoDTO.getSubReminderContentMap());
            lockOrderInfo.setCopyWritingType(lockScreenInfoDTO.getCopyWritingType());
            lockOrderInfo.setLockTheme(lockScreenInfoDTO.getLockScene());
            // A null or empty scene is stored as an empty string, so whenever the lock block is
            // present the theme is never null after this step.
            if (!TextUtils.isEmpty(lockScreenInfoDTO.getLockScene())) {
                lockOrderInfo.setLockTheme(lockScreenInfoDTO.getLockScene());
            } else {
                lockOrderInfo.setLockTheme("");
            }
            List<LockSafeFunctionItem> securityCapabilityList = lockScreenInfoDTO.getSecurityCapabilityList();
            // The security list and the award are copied only when non-null, so a missing one
            // leaves the field as it was instead of writing null.
            if (securityCapabilityList != null) {
                lockOrderInfo.setSecurityCapabilityList(securityCapabilityList);
            }
            LockScreenAwardDTO lockScreenAwardDTO = lockScreenInfoDTO.getLockScreenAwardDTO();
            if (null != lockScreenAwardDTO) {
                lockOrderInfo.setLockScreenAwardDTO(lockScreenAwardDTO);
            }
        }
        LockScreenDynamicConfig dynamicLockScreenConfigResponseDTO = lockScreenInfo.getDynamicLockScreenConfigResponseDTO();
        // The dynamic config is likewise set only when present.
        if (dynamicLockScreenConfigResponseDTO != null) {
            lockOrderInfo.setLockScreenDynamicConfig(dynamicLockScreenConfigResponseDTO);
        }
        return lockOrderInfo;
    }
}
