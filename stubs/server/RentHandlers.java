// Stand-in for the app's own backend: the car rental's calls.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The rental's settings of a city (the cities it serves, {@link ServerState#rentCities}), the cars its
 * stores rent out ({@link ServerState#rentCars}), the user's orders and identity check.
 */
final class RentHandlers {

    private RentHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("rent/queryBaseAggregation/1.0", RentHandlers::baseAggregation);
        routes.put("rent/queryRecommendCircles/1.0", RentHandlers::recommendCircles);
        routes.put("rent/queryOrderAggregation/1.0", RentHandlers::orderAggregation);
        routes.put("rent/queryUserAuthInfo/1.0", RentHandlers::userAuthInfo);
        routes.put("rent/submitCardAuth/1.0", RentHandlers::submitCardAuth);
        // The file store the card pages upload their photos to
        routes.put("upload", RentHandlers::upload);
        routes.put("rent/queryOrderCarList/1.0", RentHandlers::orderCarList);
        routes.put("rent/getViolationList/1.0", RentHandlers::violationList);
        routes.put("rent/costEstimate/1.0", RentHandlers::costEstimate);
        routes.put("rent/submitOrder/1.0", RentHandlers::submitOrder);
        routes.put("rent/queryOrderCoupons/1.0", RentHandlers::orderCoupons);
        routes.put("rent/getOrderDetail/1.0", RentHandlers::orderDetail);
        routes.put("rent/getPaymentList/1.0", RentHandlers::paymentList);
        routes.put("rent/payBill/1.0", RentHandlers::payBill);
        routes.put("rent/getViolationDetail/1.0", RentHandlers::violationDetail);
        routes.put("rent/getViolationData/1.0", RentHandlers::violationData);
        routes.put("rent/uploadClaims/1.0", RentHandlers::uploadClaims);
        routes.put("rent/getViolationOrder/1.0", RentHandlers::billDetail);
        routes.put("rent/getDamageOrder/1.0", RentHandlers::billDetail);
        // A returned car's settlement
        routes.put("rent/settle/1.0", RentHandlers::settle);
        // A reserved order's bills and cancel fee
        routes.put("rent/queryPayBill/1.0", RentHandlers::queryPayBill);
        routes.put("rent/queryCancelFee/1.0", RentHandlers::cancelFee);
        // A car in use returned later or earlier
        routes.put("rent/delayReturn/1.0", RentHandlers::delayReturn);
        routes.put("rent/submitDelay/1.0", RentHandlers::submitDelay);
        routes.put("rent/advanceReturn/1.0", RentHandlers::advanceReturn);
        routes.put("rent/cancelOrder/1.0", RentHandlers::cancelOrder);
        // The address search's history
        routes.put("rent/listUserSearchPoi/1.0", RentHandlers::listUserSearchPoi);
        routes.put("rent/saveAddress/1.0", RentHandlers::saveAddress);
        // The car brought to the user's door
        routes.put("rent/queryCurrentPosition/1.0", RentHandlers::currentPosition);
        // The store's price calendar
        routes.put("rent/listDailyfees/1.0", RentHandlers::dailyFees);
        // The test drive's car models
        routes.put("rent/queryCarModelList/1.0", RentHandlers::carModelList);
        // The address and store pickers
        routes.put("rent/queryStoreList/1.0", RentHandlers::storeList);
        routes.put("rent/queryNearbyAddress/1.0", RentHandlers::nearbyAddress);
    }

    /**
     * rent/queryBaseAggregation/1.0 (form: cityCode, adCode): a served city's {hasOpenCity: true,
     * configInfo, cityConfig, bizConfigs: [{bizType, bizTypeDesc, bizPath, seqNo}]}; any other city's
     * {hasOpenCity: false, unopenPosition: {cityList: the served cities}}.
     */
    static Object baseAggregation(Map<String, String> form, ServerState state) {
        JSONObject data = new JSONObject(true);
        List<ServerState.RentBiz> businesses = state.rentCities.get(form.get("cityCode"));
        if (businesses == null) {
            JSONArray cities = new JSONArray();
            for (String code : state.rentCities.keySet()) {
                JSONObject city = new JSONObject(true);
                city.put("cityCode", code);
                cities.add(city);
            }
            JSONObject unopen = new JSONObject(true);
            unopen.put("cityList", cities);
            data.put("hasOpenCity", false);
            data.put("unopenPosition", unopen);
            return data;
        }
        JSONArray configs = new JSONArray();
        for (ServerState.RentBiz biz : businesses) {
            JSONObject item = new JSONObject(true);
            item.put("bizType", biz.bizType);
            item.put("bizTypeDesc", biz.name);
            item.put("bizPath", biz.path);
            item.put("seqNo", configs.size());
            configs.add(item);
        }
        JSONObject configInfo = new JSONObject(true);
        configInfo.put("pickAddTime", 30);
        JSONObject service = new JSONObject(true);
        service.put("hasOnDoor", false);
        service.put("hasOnStore", true);
        service.put("defaultServiceType", 2);
        JSONObject cityConfig = new JSONObject(true);
        cityConfig.put("businessStartTime", "08:00");
        cityConfig.put("businessEndTime", "22:00");
        cityConfig.put("supportService", service);
        data.put("hasOpenCity", true);
        data.put("configInfo", configInfo);
        data.put("cityConfig", cityConfig);
        data.put("bizConfigs", configs);
        return data;
    }

    /**
     * rent/queryRecommendCircles/1.0 (form: cityCode, pickType, lat, lng, rentStartTime, rentEndTime):
     * the city's car models {list: [{carModelCode, carModelName, seats, averagePrice}], minPrice: the
     * lowest daily price, minPriceTime: the rental's start}; a city without cars has an empty list.
     */
    static Object recommendCircles(Map<String, String> form, ServerState state) {
        JSONArray list = new JSONArray();
        long minPrice = 0;
        for (ServerState.RentCar car : state.rentCars.getOrDefault(form.get("cityCode"), Collections.emptyList())) {
            JSONObject item = new JSONObject(true);
            item.put("carModelCode", car.code);
            item.put("carModelName", car.name);
            item.put("seats", car.seats);
            item.put("averagePrice", car.dailyPrice);
            list.add(item);
            minPrice = minPrice == 0 ? car.dailyPrice : Math.min(minPrice, car.dailyPrice);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("minPrice", minPrice);
        data.put("minPriceTime", Long.parseLong(form.getOrDefault("rentStartTime", "0")));
        return data;
    }

    /**
     * rent/queryOrderAggregation/1.0 (form: orderStatus "1,2", token): the user's orders in those
     * states {incompleteOrder: {orderList}, needOperateNum: {acBillNum, vioBillNum, needOperVioNum,
     * rejectVioNum}} (the stand-in holds no bills or violations: all 0).
     */
    static Object orderAggregation(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        List<String> wanted = Arrays.asList(form.getOrDefault("orderStatus", "").split(","));
        JSONArray orders = new JSONArray();
        for (JSONObject order : state.rentOrders.getOrDefault(phone, Collections.emptyList())) {
            if (wanted.contains(String.valueOf(order.getIntValue("orderStatus")))) {
                orders.add(order);
            }
        }
        JSONObject incomplete = new JSONObject(true);
        incomplete.put("orderList", orders);
        JSONObject counts = new JSONObject(true);
        counts.put("acBillNum", 0);
        counts.put("vioBillNum", 0);
        counts.put("needOperVioNum", 0);
        counts.put("rejectVioNum", 0);
        JSONObject data = new JSONObject(true);
        data.put("incompleteOrder", incomplete);
        data.put("needOperateNum", counts);
        return data;
    }

    static final long DAY_MS = 24 * 3600 * 1000L;

    /**
     * rent/queryOrderCarList/1.0 (form: cityCode, rentStartTime, rentEndTime, lat, lng, ...): the
     * city's car models {carModelStoreFee: [{carModelInfo: {carModelCode, carModelName, seats,
     * averagePrice, status}, storeFeeInfos}], nonStockType: 0}; each model is offered at each of the
     * city's stores, nearest to (lat, lng) first, {storeCode, storeName, storeAddress, lat, lng,
     * distance (m), dailyPrice, totalAmount: the daily price for each day begun, status 1}; a model
     * no store offers is full (status 0).
     */
    static Object orderCarList(Map<String, String> form, ServerState state) {
        String city = form.get("cityCode");
        long start = Long.parseLong(form.getOrDefault("rentStartTime", "0"));
        long end = Long.parseLong(form.getOrDefault("rentEndTime", "0"));
        long days = Math.max(1, (end - start + DAY_MS - 1) / DAY_MS);
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lng", "0"));
        List<ServerState.RentStore> stores = new java.util.ArrayList<>(state.rentStores.getOrDefault(city, Collections.emptyList()));
        stores.sort(java.util.Comparator.comparingDouble(store -> distance(lat, lng, store.lat, store.lng)));
        JSONArray models = new JSONArray();
        for (ServerState.RentCar car : state.rentCars.getOrDefault(city, Collections.emptyList())) {
            JSONObject info = new JSONObject(true);
            info.put("carModelCode", car.code);
            info.put("carModelName", car.name);
            info.put("seats", car.seats);
            info.put("averagePrice", car.dailyPrice);
            info.put("status", stores.isEmpty() ? 0 : 1);
            JSONArray fees = new JSONArray();
            for (ServerState.RentStore store : stores) {
                JSONObject fee = new JSONObject(true);
                fee.put("storeCode", store.code);
                fee.put("storeName", store.name);
                fee.put("storeAddress", store.address);
                fee.put("lat", store.lat);
                fee.put("lng", store.lng);
                fee.put("distance", Math.round(distance(lat, lng, store.lat, store.lng)));
                fee.put("dailyPrice", car.dailyPrice);
                fee.put("totalAmount", car.dailyPrice * days);
                fee.put("status", 1);
                fees.add(fee);
            }
            JSONObject model = new JSONObject(true);
            model.put("carModelInfo", info);
            model.put("storeFeeInfos", fees);
            models.add(model);
        }
        JSONObject data = new JSONObject(true);
        data.put("carModelStoreFee", models);
        data.put("nonStockType", 0);
        return data;
    }

    /**
     * rent/getViolationList/1.0 (form: pageNo from 1, pageSize, token): that page of the user's
     * violations {list, hasNext: whether later pages hold more}.
     */
    static Object violationList(Map<String, String> form, ServerState state) {
        List<JSONObject> all = state.rentViolations.getOrDefault(SessionHandlers.userOf(form, state), Collections.emptyList());
        int pageNo = Math.max(1, Integer.parseInt(form.getOrDefault("pageNo", "1")));
        int pageSize = Math.max(1, Integer.parseInt(form.getOrDefault("pageSize", "20")));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(new java.util.ArrayList<>(all.subList(from, to))));
        data.put("hasNext", to < all.size());
        return data;
    }

    /** The distance in metres between two places (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The answer's code when an identity number is not a valid one. */
    static final int BAD_CERT_NO = 30001;
    /** Weights of an identity number's first 17 digits, and the check character by the sum's remainder (GB 11643). */
    private static final int[] CERT_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CERT_CHECKS = "10X98765432";

    /**
     * rent/queryUserAuthInfo/1.0 (form: relationCode, token): the user's identity check
     * {idCardAuthInfo: {name, certNo, authStep: {step, status}}}; a user who hasn't started has none.
     */
    static Object userAuthInfo(Map<String, String> form, ServerState state) {
        JSONObject idCard = state.rentIdCards.get(SessionHandlers.userOf(form, state));
        JSONObject data = new JSONObject(true);
        if (idCard != null) {
            data.put("idCardAuthInfo", idCard);
        }
        JSONObject driverCard = state.rentDriverCards.get(SessionHandlers.userOf(form, state));
        if (driverCard != null) {
            data.put("driversLicenseAuthInfo", driverCard);
        }
        return data;
    }

    /**
     * rent/submitCardAuth/1.0 (form: certNo, certType, name, authType, token): an 18-character identity
     * number whose check character fits (GB 11643) and a name pass at once {relationCode, auditStatus:
     * 30} and the user's check is kept as passed (step 1, status 3); another number is refused.
     */
    static Object submitCardAuth(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String certNo = form.getOrDefault("certNo", "").toUpperCase();
        String name = form.getOrDefault("name", "");
        if (name.isEmpty() || !validCertNo(certNo)) {
            throw new Handler.Refusal(BAD_CERT_NO, "身份证号码有误，请核对");
        }
        if ("1".equals(form.get("authType"))) {
            return submitCardPhotos(form, state, phone, certNo, name);
        }
        JSONObject authStep = new JSONObject(true);
        authStep.put("step", 1);
        authStep.put("status", 3);
        JSONObject idCard = new JSONObject(true);
        idCard.put("name", name);
        idCard.put("certNo", certNo);
        idCard.put("certType", 1);
        idCard.put("authStep", authStep);
        state.rentIdCards.put(phone, idCard);
        JSONObject data = new JSONObject(true);
        data.put("relationCode", "R" + phone);
        data.put("auditStatus", 30);
        return data;
    }

    /** The answer's code when a card's photo is not one the file store took. */
    static final int NO_CARD_PHOTO = 30002;

    /**
     * A card checked by its photos (authType 1): certType 1 the identity card (frontFileId and
     * backFileId), 2 the driving licence (frontFileId; its number is the holder's identity number), each
     * photo a file the store took, else refused. The card is kept as sent and waiting for the check
     * (step 2, status 1) with its photos {relationCode, auditStatus: 10}.
     */
    private static Object submitCardPhotos(Map<String, String> form, ServerState state, String phone, String certNo,
                                           String name) {
        boolean driverCard = "2".equals(form.get("certType"));
        List<String> fileIds = driverCard ? Collections.singletonList(form.get("frontFileId"))
                : Arrays.asList(form.get("frontFileId"), form.get("backFileId"));
        JSONArray fileInfos = new JSONArray();
        for (String fileId : fileIds) {
            JSONObject file = fileId == null ? null : state.uploadedFiles.get(fileId);
            if (file == null) {
                throw new Handler.Refusal(NO_CARD_PHOTO, "请上传证件照片");
            }
            JSONObject info = new JSONObject(true);
            info.put("seqNo", fileInfos.size() + 1);
            info.put("fileId", fileId);
            info.put("fileURL", file.getString("url"));
            info.put("fileType", fileInfos.size() + 1);
            fileInfos.add(info);
        }
        JSONObject authStep = new JSONObject(true);
        authStep.put("step", 2);
        authStep.put("status", 1);
        JSONObject card = new JSONObject(true);
        card.put("name", name);
        card.put("certNo", certNo);
        card.put("certType", driverCard ? 2 : 1);
        card.put("fileInfos", fileInfos);
        card.put("authStep", authStep);
        (driverCard ? state.rentDriverCards : state.rentIdCards).put(phone, card);
        JSONObject data = new JSONObject(true);
        data.put("relationCode", "R" + phone);
        data.put("auditStatus", 10);
        return data;
    }

    /**
     * upload (multipart: bizType, file; the user's token): the file store keeps a signed-in user's
     * non-empty file under a new id [{fileId, url}]; anything else is refused.
     */
    static Object upload(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String file = form.getOrDefault("file", "");
        String[] parts = file.split(":");
        if (phone == null || parts.length < 3 || "0".equals(parts[2])) {
            throw new Handler.Refusal(NO_CARD_PHOTO, "上传失败");
        }
        String fileId = "F" + (state.uploadedFiles.size() + 1);
        JSONObject stored = new JSONObject(true);
        stored.put("fileId", fileId);
        stored.put("url", "http://127.0.0.1/files/" + fileId + "/" + parts[1]);
        stored.put("bizType", form.get("bizType"));
        stored.put("size", Long.parseLong(parts[2]));
        state.uploadedFiles.put(fileId, stored);
        JSONObject answer = new JSONObject(true);
        answer.put("fileId", fileId);
        answer.put("url", stored.getString("url"));
        return Collections.singletonList(answer);
    }

    static boolean validCertNo(String certNo) {
        if (!certNo.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (certNo.charAt(i) - '0') * CERT_WEIGHTS[i];
        }
        return CERT_CHECKS.charAt(sum % 11) == certNo.charAt(17);
    }

    /** The basic safeguard every rental has, per day begun (fen). */
    static final long SAFEGUARD_DAILY = 2000;
    /** The refusal's code when the amount the page ordered for is no longer the price (the page estimates again). */
    static final int PRICE_CHANGED = 3029;
    /** The refusal's code when the driver named has not passed the identity check (the page opens the check). */
    static final int NOT_VERIFIED = 3015;

    /** The car model of the city with the code, or a refusal. */
    private static ServerState.RentCar rentCar(Map<String, String> form, ServerState state) {
        for (ServerState.RentCar car : state.rentCars.getOrDefault(form.get("cityCode"), Collections.emptyList())) {
            if (car.code.equals(form.get("carModelCode"))) {
                return car;
            }
        }
        throw new Handler.Refusal(4809, "车型已无库存");
    }

    /** The store of the city with the code, or a refusal. */
    private static ServerState.RentStore rentStore(Map<String, String> form, ServerState state) {
        for (ServerState.RentStore store : state.rentStores.getOrDefault(form.get("cityCode"), Collections.emptyList())) {
            if (store.code.equals(form.get("storeCode"))) {
                return store;
            }
        }
        throw new Handler.Refusal(4809, "门店已无库存");
    }

    private static long rentDays(Map<String, String> form) {
        long start = Long.parseLong(form.getOrDefault("rentStartTime", "0"));
        long end = Long.parseLong(form.getOrDefault("rentEndTime", "0"));
        return Math.max(1, (end - start + DAY_MS - 1) / DAY_MS);
    }

    /**
     * rent/costEstimate/1.0 (form: cityCode, carModelCode, storeCode, pickType, rentStartTime,
     * rentEndTime, couponId, ruleCode, token): the rental's cost {products: [the rent, the model's daily
     * price for each day begun], safeguardProducts: [the basic safeguard, fixed (optionalType 1),
     * SAFEGUARD_DAILY a day], deposit, discount: {} (the stand-in holds no coupons or offers),
     * freeCancelTime: an hour before the start, noticeInfo: [], userRelationList: the user as driver
     * once the identity check passed, else none}.
     */
    static Object costEstimate(Map<String, String> form, ServerState state) {
        ServerState.RentCar car = rentCar(form, state);
        rentStore(form, state);
        long days = rentDays(form);
        JSONObject rent = new JSONObject(true);
        rent.put("itemName", "车辆租金");
        rent.put("itemAmount", car.dailyPrice * days);
        JSONObject basic = new JSONObject(true);
        basic.put("productName", "基础费用");
        basic.put("productType", 1);
        basic.put("items", new JSONArray(Arrays.<Object>asList(rent)));
        JSONObject safeguardItem = new JSONObject(true);
        safeguardItem.put("itemCode", "SG-BASIC");
        safeguardItem.put("itemName", "基础保障");
        safeguardItem.put("itemPrice", SAFEGUARD_DAILY * days);
        JSONObject safeguard = new JSONObject(true);
        safeguard.put("productCode", "SG");
        safeguard.put("productName", "基础保障");
        safeguard.put("productDesc", "车损、三者险");
        safeguard.put("optionalType", 1);
        safeguard.put("items", new JSONArray(Arrays.<Object>asList(safeguardItem)));
        JSONObject deposit = new JSONObject(true);
        deposit.put("rentDepositAmount", RENT_DEPOSIT);
        deposit.put("violationDepositAmount", VIOLATION_DEPOSIT);
        deposit.put("antScore", "650");
        JSONArray relations = new JSONArray();
        String phone = SessionHandlers.userOf(form, state);
        JSONObject idCard = state.rentIdCards.get(phone);
        if (idCard != null) {
            JSONObject relation = new JSONObject(true);
            relation.put("relationName", idCard.getString("name"));
            relation.put("relationCode", "R" + phone);
            relation.put("relationPhone", phone);
            relation.put("idAuthStep", idCard.get("authStep"));
            relations.add(relation);
        }
        JSONObject data = new JSONObject(true);
        data.put("products", new JSONArray(Arrays.<Object>asList(basic)));
        data.put("safeguardProducts", new JSONArray(Arrays.<Object>asList(safeguard)));
        data.put("deposit", deposit);
        data.put("discount", new JSONObject());
        data.put("freeCancelTime", Long.parseLong(form.getOrDefault("rentStartTime", "0")) - 3600 * 1000L);
        data.put("noticeInfo", new JSONArray());
        data.put("userRelationList", relations);
        return data;
    }

    /**
     * rent/submitOrder/1.0 (form: the estimate's, relationCode, productItems, amount, token): a driver
     * whose identity check passed ordering for the price the estimate gives (the rent and the basic
     * safeguard) gets the order {orderCode, billCode}, kept among the user's orders waiting for pay
     * (orderStatus 1, {orderCode, orderStatus, pickCarTime, pickCarAddress, car: {carModelName},
     * storeCode, rentEndTime, amount}); another driver is refused (NOT_VERIFIED), another amount too
     * (PRICE_CHANGED).
     */
    static Object submitOrder(Map<String, String> form, ServerState state) {
        ServerState.RentCar car = rentCar(form, state);
        ServerState.RentStore store = rentStore(form, state);
        String phone = SessionHandlers.userOf(form, state);
        if (state.rentIdCards.get(phone) == null || !("R" + phone).equals(form.get("relationCode"))) {
            throw new Handler.Refusal(NOT_VERIFIED, "请先完成驾驶人认证");
        }
        long days = rentDays(form);
        long price = (car.dailyPrice + SAFEGUARD_DAILY) * days;
        if (price != Long.parseLong(form.getOrDefault("amount", "-1"))) {
            throw new Handler.Refusal(PRICE_CHANGED, "订单价格已变化，请重新确认");
        }
        List<JSONObject> orders = state.rentOrders.computeIfAbsent(phone, key -> new java.util.ArrayList<>());
        long orderCode = 7100000001L + orders.size();
        JSONObject carInfo = new JSONObject(true);
        carInfo.put("carModelName", car.name);
        JSONObject order = new JSONObject(true);
        order.put("orderCode", String.valueOf(orderCode));
        order.put("orderStatus", 1);
        order.put("pickCarTime", Long.parseLong(form.getOrDefault("rentStartTime", "0")));
        order.put("pickCarAddress", store.address);
        order.put("car", carInfo);
        order.put("storeCode", store.code);
        order.put("rentEndTime", Long.parseLong(form.getOrDefault("rentEndTime", "0")));
        order.put("amount", price);
        order.put("carModelCode", car.code);
        order.put("storeName", store.name);
        order.put("dailyPrice", car.dailyPrice);
        order.put("days", days);
        order.put("createTime", state.now());
        orders.add(order);
        JSONObject data = new JSONObject(true);
        data.put("orderCode", orderCode);
        data.put("billCode", "B" + orderCode);
        return data;
    }

    /** rent/queryOrderCoupons/1.0: the user's coupons for the order; the stand-in holds none ([]). */
    static Object orderCoupons(Map<String, String> form, ServerState state) {
        return new JSONArray();
    }

    /** The deposits an order holds until the car is back (fen): the car's and the traffic violations'. */
    static final long RENT_DEPOSIT = 300000;
    static final long VIOLATION_DEPOSIT = 200000;

    /**
     * rent/getOrderDetail/1.0 (form: orderCode, token): the user's order as {@link #submitOrder} keeps
     * it {orderInfo: {useCarUserName: the checked driver, orderCode, orderStatus, orderCreateTime,
     * orderCancelTime, pickCarInfo: {storeName, storeCode, pickAddress, estimatePickTime}, returnCarInfo:
     * {the same store, estimateReturnTime}, contactPhone: the store's phone ({@link
     * ServerState#rentStorePhones}) for pick-up and return}, carModelInfo: {carModelCode, carModelName},
     * chargeInfo: {baseFee: [the rent], safeguardFee: [the basic safeguard], discount: {}, orderAmount:
     * {orderTotalAmount, prePayAmount: the amount while unpaid, paidAmount}}, depositDetail: {assureType 3
     * (paid online), depositInfo: [car, violations], status 1 (unpaid) until the order is paid}}; an
     * order of another user or none is refused.
     */
    static Object orderDetail(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONObject order = null;
        for (JSONObject each : state.rentOrders.getOrDefault(phone, Collections.emptyList())) {
            if (each.getString("orderCode").equals(form.get("orderCode"))) {
                order = each;
            }
        }
        if (order == null) {
            throw new Handler.Refusal(4810, "订单不存在");
        }
        int status = order.getIntValue("orderStatus");
        boolean paid = status != 1 && status != 99;
        JSONObject pick = new JSONObject(true);
        pick.put("storeName", order.getString("storeName"));
        pick.put("storeCode", order.getString("storeCode"));
        pick.put("pickAddress", order.getString("pickCarAddress"));
        pick.put("estimatePickTime", order.getLongValue("pickCarTime"));
        pick.put("pickCarType", 2);
        JSONObject back = new JSONObject(true);
        back.put("storeName", order.getString("storeName"));
        back.put("storeCode", order.getString("storeCode"));
        back.put("returnAddress", order.getString("pickCarAddress"));
        back.put("estimateReturnTime", order.getLongValue("rentEndTime"));
        back.put("returnCarType", 2);
        JSONObject idCard = state.rentIdCards.get(phone);
        JSONObject info = new JSONObject(true);
        info.put("useCarUserName", idCard == null ? "" : idCard.getString("name"));
        info.put("orderCode", order.getString("orderCode"));
        info.put("orderStatus", status);
        info.put("orderCreateTime", order.getLongValue("createTime"));
        info.put("orderCancelTime", order.getLongValue("cancelTime"));
        info.put("pickCarInfo", pick);
        info.put("returnCarInfo", back);
        JSONObject phones = new JSONObject(true);
        phones.put("pickStorePhone", state.rentStorePhones.get(order.getString("storeCode")));
        phones.put("returnStorePhone", state.rentStorePhones.get(order.getString("storeCode")));
        info.put("contactPhone", phones);
        JSONObject car = new JSONObject(true);
        car.put("carModelCode", order.getString("carModelCode"));
        car.put("carModelName", order.getJSONObject("car").getString("carModelName"));
        long days = order.getLongValue("days");
        JSONObject rentItem = new JSONObject(true);
        rentItem.put("itemName", "车辆租金");
        rentItem.put("originalPrice", order.getLongValue("dailyPrice"));
        rentItem.put("itemCount", days);
        rentItem.put("unit", "天");
        rentItem.put("originalAmount", order.getLongValue("dailyPrice") * days);
        JSONObject rent = new JSONObject(true);
        rent.put("productName", "基础费用");
        rent.put("productType", 1);
        rent.put("items", new JSONArray(Arrays.<Object>asList(rentItem)));
        JSONObject safeguardItem = new JSONObject(true);
        safeguardItem.put("itemName", "基础保障");
        safeguardItem.put("itemPrice", SAFEGUARD_DAILY);
        safeguardItem.put("itemCount", days);
        safeguardItem.put("unit", "天");
        safeguardItem.put("itemAmount", SAFEGUARD_DAILY * days);
        JSONObject safeguard = new JSONObject(true);
        safeguard.put("productName", "基础保障");
        safeguard.put("items", new JSONArray(Arrays.<Object>asList(safeguardItem)));
        JSONObject amount = new JSONObject(true);
        amount.put("orderTotalAmount", order.getLongValue("amount"));
        amount.put("prePayAmount", order.getLongValue("amount"));
        amount.put("paidAmount", paid ? order.getLongValue("amount") : 0);
        JSONObject charge = new JSONObject(true);
        charge.put("baseFee", new JSONArray(Arrays.<Object>asList(rent)));
        charge.put("safeguardFee", new JSONArray(Arrays.<Object>asList(safeguard)));
        charge.put("discount", new JSONObject());
        charge.put("orderAmount", amount);
        JSONArray deposits = new JSONArray();
        for (int itemType = 1; itemType <= 2; itemType++) {
            JSONObject deposit = new JSONObject(true);
            deposit.put("type", 3);
            deposit.put("status", paid ? 2 : 1);
            deposit.put("depositAmount", itemType == 1 ? RENT_DEPOSIT : VIOLATION_DEPOSIT);
            deposit.put("depositItemType", itemType);
            deposits.add(deposit);
        }
        JSONObject deposit = new JSONObject(true);
        deposit.put("assureType", 3);
        deposit.put("depositTotalAmount", RENT_DEPOSIT + VIOLATION_DEPOSIT);
        deposit.put("depositInfo", deposits);
        JSONObject data = new JSONObject(true);
        data.put("orderInfo", info);
        data.put("carModelInfo", car);
        data.put("chargeInfo", charge);
        data.put("depositDetail", deposit);
        return data;
    }

    // The user's bills and their payment

    /** The answer's code when the bill is not one the user has to pay (paid meanwhile, or not the user's). */
    static final int BILL_CHANGED = 5602;

    /**
     * rent/getPaymentList/1.0 (form: pageNo from 1, pageSize, payStatus 1 to pay or 2 paid, token): that
     * page of the user's bills with the status {list: [{orderInfo}], hasNext}.
     */
    static Object paymentList(Map<String, String> form, ServerState state) {
        int payStatus = Integer.parseInt(form.getOrDefault("payStatus", "1"));
        List<JSONObject> all = new java.util.ArrayList<>();
        for (JSONObject bill : state.rentBills.getOrDefault(SessionHandlers.userOf(form, state), Collections.emptyList())) {
            if (bill.getIntValue("payStatus") == payStatus) {
                all.add(bill);
            }
        }
        int pageNo = Math.max(1, Integer.parseInt(form.getOrDefault("pageNo", "1")));
        int pageSize = Math.max(1, Integer.parseInt(form.getOrDefault("pageSize", "20")));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JSONArray list = new JSONArray();
        for (JSONObject bill : all.subList(from, to)) {
            JSONObject row = new JSONObject(true);
            row.put("orderInfo", bill.getJSONObject("orderInfo"));
            list.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("hasNext", to < all.size());
        return data;
    }

    /**
     * rent/payBill/1.0 (form: billCode, orderCode, billType, token): the user's bill to pay with these
     * codes and type goes to the cashier {billCode, cashierBillNo, payToken, is0BillPaySuccess: false}
     * and stays to pay until the cashier's payment; a bill of nothing to pay is paid at once
     * (is0BillPaySuccess); another bill is refused (5602).
     */
    static Object payBill(Map<String, String> form, ServerState state) {
        for (JSONObject bill : state.rentBills.getOrDefault(SessionHandlers.userOf(form, state), Collections.emptyList())) {
            JSONObject info = bill.getJSONObject("orderInfo");
            if (info.getString("billCode").equals(form.get("billCode")) && info.getString("orderCode").equals(form.get("orderCode"))
                    && String.valueOf(info.getIntValue("payType")).equals(form.get("billType")) && bill.getIntValue("payStatus") == 1) {
                JSONObject data = new JSONObject(true);
                data.put("billCode", info.getString("billCode"));
                if (info.getLongValue("amount") == 0) {
                    bill.put("payStatus", 2);
                    data.put("is0BillPaySuccess", true);
                } else {
                    data.put("cashierBillNo", "RB" + info.getString("billCode"));
                    data.put("payToken", "RT" + info.getString("billCode") + "-" + info.getLongValue("amount"));
                    data.put("is0BillPaySuccess", false);
                }
                return data;
            }
        }
        throw new Handler.Refusal(BILL_CHANGED, "账单状态已变更，请刷新");
    }

    /** The user's violation of the order with the codes (form: orderCode, violationDetailCode); none: refused (4810). */
    private static JSONObject violation(Map<String, String> form, ServerState state) {
        for (JSONObject violation : state.rentViolations.getOrDefault(SessionHandlers.userOf(form, state), Collections.emptyList())) {
            if (violation.getString("orderCode").equals(form.get("orderCode"))
                    && violation.getString("violationDetailCode").equals(form.get("violationDetailCode"))) {
                return violation;
            }
        }
        throw new Handler.Refusal(4810, "违章记录不存在");
    }

    /**
     * rent/getViolationDetail/1.0 (form: orderCode, violationDetailCode, token): the user's violation as
     * {@link ServerState#rentViolations} keeps it {violationDetailCode, processStatus (1 papers to send,
     * 2 reviewed, 3 handled, 4 refused), processStatusDesc, processType (1 the user keeps the papers),
     * processDeadLineTime, reviewRejectReason, violation: {cityName, time, address, actionDesc, fee,
     * score}, orderInfo: {orderCode, plateNo, carModelName, carCode, pickTime, returnTime, pickAddress,
     * returnAddress}, claimsPictures: [{fileId, fileUrl}]}.
     */
    static Object violationDetail(Map<String, String> form, ServerState state) {
        JSONObject violation = violation(form, state);
        JSONObject data = new JSONObject(true);
        data.put("violationDetailCode", violation.getString("violationDetailCode"));
        data.put("processStatus", violation.getIntValue("processStatus"));
        data.put("processStatusDesc", violation.getString("processStatusDesc"));
        data.put("processType", violation.getIntValue("processType"));
        data.put("processDeadLineTime", violation.getLongValue("processDeadLineTime"));
        data.put("reviewRejectReason", violation.getString("reviewRejectReason"));
        JSONObject info = new JSONObject(true);
        for (String key : Arrays.asList("cityName", "time", "address", "actionDesc", "fee", "score")) {
            info.put(key, violation.get(key));
        }
        data.put("violation", info);
        JSONObject order = new JSONObject(true);
        for (String key : Arrays.asList("orderCode", "plateNo", "carModelName", "carCode", "pickTime", "returnTime",
                "pickAddress", "returnAddress")) {
            order.put(key, violation.get(key));
        }
        data.put("orderInfo", order);
        data.put("claimsPictures", violation.containsKey("claimsPictures") ? violation.get("claimsPictures") : new JSONArray());
        return data;
    }

    /**
     * rent/getViolationData/1.0 (form: carCode, token): the papers of the car of one of the user's
     * violations {list: [{carFileUrl}]}, from {@link ServerState#rentCarPapers}.
     */
    static Object violationData(Map<String, String> form, ServerState state) {
        JSONArray list = new JSONArray();
        for (String url : state.rentCarPapers.getOrDefault(form.get("carCode"), Collections.emptyList())) {
            JSONObject paper = new JSONObject(true);
            paper.put("carFileUrl", url);
            list.add(paper);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /**
     * rent/uploadClaims/1.0 (form: orderCode, violationDetailCode, claimsCodes: file ids, comma
     * separated, token): the claim's photos of a violation whose papers are to be sent (1, or 4
     * refused) are kept and it goes to review (2); another is refused (4811).
     */
    static Object uploadClaims(Map<String, String> form, ServerState state) {
        JSONObject violation = violation(form, state);
        int status = violation.getIntValue("processStatus");
        String codes = form.getOrDefault("claimsCodes", "");
        if ((status != 1 && status != 4) || codes.isEmpty()) {
            throw new Handler.Refusal(4811, "当前状态不可提交资料");
        }
        JSONArray pictures = new JSONArray();
        for (String fileId : codes.split(",")) {
            JSONObject picture = new JSONObject(true);
            picture.put("fileId", fileId);
            pictures.add(picture);
        }
        violation.put("claimsPictures", pictures);
        violation.put("processStatus", 2);
        return new JSONObject();
    }

    /**
     * rent/getViolationOrder/1.0 and rent/getDamageOrder/1.0 (form: orderCode, billCode, token): the
     * user's bill {orderInfo: the bill's orderInfo with its payStatus (and payedTime once paid),
     * violationList (a violation bill's), damageInfo (a damage bill's)} as {@link ServerState#rentBills}
     * keeps it; another bill is refused (5602).
     */
    static Object billDetail(Map<String, String> form, ServerState state) {
        for (JSONObject bill : state.rentBills.getOrDefault(SessionHandlers.userOf(form, state), Collections.emptyList())) {
            JSONObject info = bill.getJSONObject("orderInfo");
            if (info.getString("billCode").equals(form.get("billCode")) && info.getString("orderCode").equals(form.get("orderCode"))) {
                JSONObject orderInfo = new JSONObject(true);
                orderInfo.putAll(info);
                orderInfo.put("payStatus", bill.getIntValue("payStatus"));
                orderInfo.put("payedTime", bill.get("payedTime"));
                JSONObject data = new JSONObject(true);
                data.put("orderInfo", orderInfo);
                data.put("violationList", bill.get("violationList"));
                data.put("damageInfo", bill.get("damageInfo"));
                return data;
            }
        }
        throw new Handler.Refusal(BILL_CHANGED, "账单不存在");
    }

    // A returned car's settlement

    /** The answer's code when the order's settlement is not the one asked (settled meanwhile, or another amount). */
    static final int SETTLE_CHANGED = 5503;

    /**
     * rent/settle/1.0 (form: settleType, amount, orderCode, token): the user's returned car's order
     * waiting for its settlement (orderStatus 2, settle: {settleType 1 the user pays more, 2 the user
     * gets some back, amount (fen)}, as the store put it at the return) settled with that type and
     * amount: money back or nothing to pay settles it at once {settleSuccess, settleSuccessMsg} and the
     * order is settled (orderStatus 5); an amount to pay goes to the cashier {settleSuccess: false,
     * cashierBillNo, payToken} and the order waits for it. Another type or amount, or an order not
     * waiting, is refused (5503); an order not the user's (4810).
     */
    static Object settle(Map<String, String> form, ServerState state) {
        JSONObject order = null;
        for (JSONObject each : state.rentOrders.getOrDefault(SessionHandlers.userOf(form, state), Collections.emptyList())) {
            if (each.getString("orderCode").equals(form.get("orderCode"))) {
                order = each;
            }
        }
        if (order == null) {
            throw new Handler.Refusal(4810, "订单不存在");
        }
        JSONObject settle = order.getJSONObject("settle");
        if (order.getIntValue("orderStatus") != 2 || settle == null
                || !String.valueOf(settle.getIntValue("settleType")).equals(form.get("settleType"))
                || !String.valueOf(settle.getLongValue("amount")).equals(form.get("amount"))) {
            throw new Handler.Refusal(SETTLE_CHANGED, "结算信息已变化，请刷新");
        }
        JSONObject data = new JSONObject(true);
        data.put("orderCode", Long.parseLong(order.getString("orderCode")));
        if (settle.getIntValue("settleType") == 2 || settle.getLongValue("amount") == 0) {
            order.put("orderStatus", 5);
            data.put("settleSuccess", true);
            data.put("settleSuccessMsg", settle.getIntValue("settleType") == 2 ? "结算完成，租金将原路退还" : "结算完成");
        } else {
            data.put("settleSuccess", false);
            data.put("cashierBillNo", "RS" + order.getString("orderCode"));
            data.put("payToken", "RT" + order.getString("orderCode") + "-" + settle.getLongValue("amount"));
        }
        return data;
    }

    // A reserved order (orderStatus 1) pays its rent and deposits and may be cancelled.

    /** A cancel of an order no longer reserved: refused with this code (the reserve task loads the order again). */
    static final int NOT_CANCELLABLE = 4812;

    /** The user's order with the form's orderCode; none: refused (4810). */
    private static JSONObject userOrder(Map<String, String> form, ServerState state) {
        for (JSONObject each : state.rentOrders.getOrDefault(SessionHandlers.userOf(form, state), Collections.emptyList())) {
            if (each.getString("orderCode").equals(form.get("orderCode"))) {
                return each;
            }
        }
        throw new Handler.Refusal(4810, "订单不存在");
    }

    /**
     * rent/queryPayBill/1.0 (form: billCode, orderCode, billType: 1 the rent, 2 the deposits): a reserved
     * order's bill not yet paid gets a cashier payment of its amount (the order's amount, or its
     * depositAmount) {cashierBillNo, payToken, is0BillPaySuccess: false} and stays unpaid (only the
     * cashier's result pays it); a bill of nothing to pay is paid at once (is0BillPaySuccess); a bill
     * paid already or an order no longer reserved is refused (5602).
     */
    static Object queryPayBill(Map<String, String> form, ServerState state) {
        JSONObject order = userOrder(form, state);
        if ("3".equals(form.get("billType"))) {
            return delayBill(order);
        }
        boolean rent = "1".equals(form.get("billType"));
        String paid = rent ? "rentPaid" : "depositPaid";
        if (order.getIntValue("orderStatus") != 1 || order.getBooleanValue(paid)) {
            throw new Handler.Refusal(BILL_CHANGED, "账单状态已变更，请刷新");
        }
        long amount = order.getLongValue(rent ? "amount" : "depositAmount");
        JSONObject data = new JSONObject(true);
        data.put("billCode", (rent ? "R" : "D") + order.getString("orderCode"));
        if (amount == 0) {
            order.put(paid, true);
            data.put("is0BillPaySuccess", true);
        } else {
            data.put("cashierBillNo", (rent ? "RR" : "RD") + order.getString("orderCode"));
            data.put("payToken", "RT" + order.getString("orderCode") + "-" + amount);
            data.put("is0BillPaySuccess", false);
        }
        return data;
    }

    /**
     * rent/queryCancelFee/1.0 (form: orderCode): what cancelling a reserved order costs now
     * {isNeedPay, isLgPickCatTime, lateFee (fen), cancelDesc}: free but for a paid rent within the hour
     * before the pick-up time, which costs one day's rent; an order no longer reserved is refused (4812).
     */
    static Object cancelFee(Map<String, String> form, ServerState state) {
        JSONObject order = userOrder(form, state);
        if (order.getIntValue("orderStatus") != 1) {
            throw new Handler.Refusal(NOT_CANCELLABLE, "订单状态已变更，不可取消");
        }
        boolean lastHour = state.now() > order.getLongValue("pickCarTime") - 3600 * 1000L;
        long lateFee = lastHour && order.getBooleanValue("rentPaid") ? order.getLongValue("dailyPrice") : 0;
        JSONObject data = new JSONObject(true);
        data.put("isNeedPay", lateFee > 0);
        data.put("isLgPickCatTime", lastHour);
        data.put("lateFee", lateFee);
        data.put("cancelDesc", lateFee > 0 ? "距取车不足1小时，取消将收取违约金¥" + lateFee / 100 : "当前取消订单不收取费用");
        return data;
    }

    /** The order's car is in use (orderStatus 3); else refused (4812). */
    private static void inUse(JSONObject order) {
        if (order.getIntValue("orderStatus") != 3) {
            throw new Handler.Refusal(NOT_CANCELLABLE, "订单状态已变更，请刷新");
        }
    }

    /**
     * rent/delayReturn/1.0 (form: orderCode, delayReturnTime): a later return of a car in use costs each day
     * begun after the order's return time at its daily price {delayReturnTime, needPay, orderEventCode,
     * products: [{productName, productType 1, items: [{itemName "延时租金 N天", itemAmount}]}]}; kept as the
     * order's pendingDelay. A time not after the order's return time is refused (3030).
     */
    static Object delayReturn(Map<String, String> form, ServerState state) {
        JSONObject order = userOrder(form, state);
        inUse(order);
        long time = Long.parseLong(form.getOrDefault("delayReturnTime", "0"));
        long end = order.getLongValue("rentEndTime");
        if (time <= end) {
            throw new Handler.Refusal(3030, "延时还车时间需晚于原还车时间");
        }
        long day = 24 * 3600 * 1000L;
        long days = (time - end + day - 1) / day;
        long amount = days * order.getLongValue("dailyPrice");
        JSONObject item = new JSONObject(true);
        item.put("itemName", "延时租金 " + days + "天");
        item.put("itemAmount", amount);
        JSONObject product = new JSONObject(true);
        product.put("productName", "延时租金");
        product.put("productType", 1);
        JSONArray items = new JSONArray();
        items.add(item);
        product.put("items", items);
        JSONObject pending = new JSONObject(true);
        pending.put("delayReturnTime", time);
        pending.put("amount", amount);
        pending.put("orderEventCode", "E" + order.getString("orderCode") + "-" + time);
        order.put("pendingDelay", pending);
        JSONObject data = new JSONObject(true);
        data.put("delayReturnTime", time);
        data.put("needPay", amount > 0);
        data.put("orderEventCode", pending.getString("orderEventCode"));
        JSONArray products = new JSONArray();
        products.add(product);
        data.put("products", products);
        return data;
    }

    /**
     * rent/submitDelay/1.0 (form: delayReturnTime, orderCode, productChargeItemJson, orderEventCode): the later
     * return asked before (another time is refused, 3030) becomes the order's bill left unpaid
     * (hasDelayBill), paid at the cashier ({@link #delayBill}).
     */
    static Object submitDelay(Map<String, String> form, ServerState state) {
        JSONObject order = userOrder(form, state);
        inUse(order);
        JSONObject pending = order.getJSONObject("pendingDelay");
        if (pending == null || !String.valueOf(pending.getLongValue("delayReturnTime")).equals(form.get("delayReturnTime"))) {
            throw new Handler.Refusal(3030, "延时还车时间已变化，请重新选择");
        }
        order.put("hasDelayBill", true);
        return delayBill(order);
    }

    /** The later return's bill: to the cashier {cashierBillNo, payToken}; none to pay changes the return time at once. */
    private static JSONObject delayBill(JSONObject order) {
        inUse(order);
        JSONObject pending = order.getJSONObject("pendingDelay");
        if (pending == null || !order.getBooleanValue("hasDelayBill")) {
            throw new Handler.Refusal(BILL_CHANGED, "账单状态已变更，请刷新");
        }
        JSONObject data = new JSONObject(true);
        data.put("billCode", "Y" + order.getString("orderCode"));
        if (pending.getLongValue("amount") == 0) {
            order.put("rentEndTime", pending.getLongValue("delayReturnTime"));
            order.put("hasDelayBill", false);
            order.remove("pendingDelay");
            data.put("is0BillPaySuccess", true);
        } else {
            data.put("cashierBillNo", "RY" + order.getString("orderCode"));
            data.put("payToken", "RT" + order.getString("orderCode") + "-" + pending.getLongValue("amount"));
            data.put("is0BillPaySuccess", false);
        }
        return data;
    }

    /**
     * rent/advanceReturn/1.0 (form: orderCode, advanceReturnTime): a car in use returned earlier, between now and
     * the order's return time, which becomes the new one; another time is refused (3031).
     */
    static Object advanceReturn(Map<String, String> form, ServerState state) {
        JSONObject order = userOrder(form, state);
        inUse(order);
        long time = Long.parseLong(form.getOrDefault("advanceReturnTime", "0"));
        if (time <= state.now() || time >= order.getLongValue("rentEndTime")) {
            throw new Handler.Refusal(3031, "提前还车时间需在当前时间与原还车时间之间");
        }
        order.put("rentEndTime", time);
        return new JSONObject(true);
    }

    // A reserved order is cancelled with the user's reason.

    /** A cancelled order's state. */
    static final int CANCELLED = 4;

    /**
     * rent/cancelOrder/1.0 (form: orderCode, cancelReason (the reason's id), remark): a reserved order
     * is cancelled (orderStatus 4) and keeps the reason, the remark and the late fee that
     * rent/queryCancelFee names now (cancelFee, fen) {}; an order no longer reserved is refused (4812),
     * one not the user's (4810).
     */
    static Object cancelOrder(Map<String, String> form, ServerState state) {
        JSONObject fee = (JSONObject) cancelFee(form, state);
        JSONObject order = userOrder(form, state);
        order.put("orderStatus", CANCELLED);
        order.put("cancelReason", form.get("cancelReason"));
        order.put("cancelRemark", form.get("remark"));
        order.put("cancelFee", fee.getLongValue("lateFee"));
        return new JSONObject(true);
    }

    // The places the user picked in the address search.

    /**
     * rent/listUserSearchPoi/1.0 (form: cityCode): the places the user picked in that city
     * ({@link ServerState#rentSearchPois}), latest first {searchPoi: [{poiName, address, cityCode,
     * cityName, lat, lng}]}.
     */
    static Object listUserSearchPoi(Map<String, String> form, ServerState state) {
        JSONArray found = new JSONArray();
        for (JSONObject each : state.rentSearchPois.getOrDefault(SessionHandlers.userOf(form, state), Collections.emptyList())) {
            if (each.getString("cityCode").equals(form.get("cityCode"))) {
                found.add(each);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("searchPoi", found);
        return data;
    }

    /**
     * rent/saveAddress/1.0 (form: cityCode, cityName, poiName, address, lat, lng): the place goes first
     * in the user's history of the city (an earlier pick of the same name there is dropped); true.
     */
    static Object saveAddress(Map<String, String> form, ServerState state) {
        List<JSONObject> places = state.rentSearchPois.computeIfAbsent(SessionHandlers.userOf(form, state), user -> new java.util.ArrayList<>());
        places.removeIf(each -> each.getString("cityCode").equals(form.get("cityCode"))
                && each.getString("poiName").equals(form.get("poiName")));
        JSONObject place = new JSONObject(true);
        for (String key : Arrays.asList("poiName", "address", "cityCode", "cityName")) {
            place.put(key, form.get(key));
        }
        place.put("lat", Double.parseDouble(form.get("lat")));
        place.put("lng", Double.parseDouble(form.get("lng")));
        places.add(0, place);
        return Boolean.TRUE;
    }

    // The car brought to the user's door.

    /**
     * rent/queryCurrentPosition/1.0 (form: orderCode, workFlowCode): where the car of the order's door
     * delivery is, as the order keeps it (delivery: {workFlowCode, lat, lng: the user's door, carLat,
     * carLng: the car, absent until it is on its way, onDoorPoint: 2 once it arrived})
     * {currentLat, currentLng (0 until on its way), destinationLat, destinationLng, onDoorPoint}; an
     * order with no such delivery is refused (4811), one not the user's (4810).
     */
    static Object currentPosition(Map<String, String> form, ServerState state) {
        JSONObject delivery = userOrder(form, state).getJSONObject("delivery");
        if (delivery == null || !delivery.getString("workFlowCode").equals(form.get("workFlowCode"))) {
            throw new Handler.Refusal(4811, "送车任务不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("currentLat", delivery.getDoubleValue("carLat"));
        data.put("currentLng", delivery.getDoubleValue("carLng"));
        data.put("destinationLat", delivery.getDoubleValue("lat"));
        data.put("destinationLng", delivery.getDoubleValue("lng"));
        data.put("onDoorPoint", delivery.getIntValue("onDoorPoint"));
        return data;
    }

    /**
     * rent/listDailyfees/1.0 (form: orderCity, carModelCode, estimatePickStoreCode, pickCarType,
     * estimatePickTime, estimateReturnTime, ...): the model's rent for each day from the pick-up day to
     * the return day (days of GMT+8) at the store {estimatePickTime, estimateReturnTime, dailyFees:
     * [{dailyTime: the pick-up time on that day, dailyAmount: the model's daily price, productType
     * FLAT_RENT, productDesc 租金}]}; a model or store the city doesn't rent out is refused (4809).
     */
    static Object dailyFees(Map<String, String> form, ServerState state) {
        String city = form.get("orderCity");
        ServerState.RentCar car = null;
        for (ServerState.RentCar each : state.rentCars.getOrDefault(city, Collections.emptyList())) {
            if (each.code.equals(form.get("carModelCode"))) {
                car = each;
            }
        }
        boolean storeKnown = false;
        for (ServerState.RentStore store : state.rentStores.getOrDefault(city, Collections.emptyList())) {
            storeKnown |= store.code.equals(form.get("estimatePickStoreCode"));
        }
        if (car == null || !storeKnown) {
            throw new Handler.Refusal(4809, "车型已无库存");
        }
        long pick = Long.parseLong(form.getOrDefault("estimatePickTime", "0"));
        long ret = Long.parseLong(form.getOrDefault("estimateReturnTime", "0"));
        long zone = 8 * 3600 * 1000L;
        long days = Math.max(0, Math.floorDiv(ret + zone, DAY_MS) - Math.floorDiv(pick + zone, DAY_MS)) + 1;
        JSONArray fees = new JSONArray();
        for (int i = 0; i < days; i++) {
            JSONObject fee = new JSONObject(true);
            fee.put("dailyTime", pick + i * DAY_MS);
            fee.put("dailyAmount", car.dailyPrice);
            fee.put("productType", "FLAT_RENT");
            fee.put("productDesc", "租金");
            fees.add(fee);
        }
        JSONObject data = new JSONObject(true);
        data.put("estimatePickTime", pick);
        data.put("estimateReturnTime", ret);
        data.put("dailyFees", fees);
        return data;
    }

    /**
     * rent/queryCarModelList/1.0 (form: pageSize, pageNo from 1, cityCode, queryType "1" hot, "2" all):
     * that page of the city's car models {hasNext, list: [{carModelCode: the code's digits (a number
     * in the app), carModelName, seats, minStorePrice: the daily price}]}; the hot ones are all of them.
     */
    static Object carModelList(Map<String, String> form, ServerState state) {
        List<ServerState.RentCar> cars = state.rentCars.getOrDefault(form.get("cityCode"), Collections.emptyList());
        int size = Math.max(1, Integer.parseInt(form.getOrDefault("pageSize", "20")));
        int from = Math.max(0, Integer.parseInt(form.getOrDefault("pageNo", "1")) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(cars.size(), from + size); i++) {
            ServerState.RentCar car = cars.get(i);
            String digits = car.code.replaceAll("\\D", "");
            JSONObject item = new JSONObject(true);
            item.put("carModelCode", digits.isEmpty() ? 0 : Long.parseLong(digits));
            item.put("carModelName", car.name);
            item.put("seats", car.seats);
            item.put("minStorePrice", car.dailyPrice);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("hasNext", cars.size() > from + size);
        data.put("list", list);
        return data;
    }

    /**
     * rent/queryStoreList/1.0 (form: cityCode, lat, lng, carModelCode, estimatePickTime,
     * estimateReturnTime): the city's stores, nearest to (lat, lng) first, [{storeCode, storeName,
     * address, lat, lng, distance (m)}]; with a car model the city doesn't rent out (its code or the
     * code's digits), none.
     */
    static Object storeList(Map<String, String> form, ServerState state) {
        String city = form.get("cityCode");
        String model = form.get("carModelCode");
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lng", "0"));
        JSONArray list = new JSONArray();
        if (model != null && !model.isEmpty() && state.rentCars.getOrDefault(city, Collections.emptyList()).stream()
                .noneMatch(car -> car.code.equals(model) || car.code.replaceAll("\\D", "").equals(model))) {
            return list;
        }
        List<ServerState.RentStore> stores = new java.util.ArrayList<>(state.rentStores.getOrDefault(city, Collections.emptyList()));
        stores.sort(java.util.Comparator.comparingDouble(store -> distance(lat, lng, store.lat, store.lng)));
        for (ServerState.RentStore store : stores) {
            JSONObject item = new JSONObject(true);
            item.put("storeCode", store.code);
            item.put("storeName", store.name);
            item.put("address", store.address);
            item.put("lat", store.lat);
            item.put("lng", store.lng);
            item.put("distance", Math.round(distance(lat, lng, store.lat, store.lng)));
            list.add(item);
        }
        return list;
    }

    /**
     * rent/queryNearbyAddress/1.0 (form: cityCode, lat, lng): the places the backend knows in the city
     * (its rental stores) within 5 km of (lat, lng), nearest first, [{title, address, cityCode, lat, lng}].
     */
    static Object nearbyAddress(Map<String, String> form, ServerState state) {
        String city = form.get("cityCode");
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lng", "0"));
        List<ServerState.RentStore> stores = new java.util.ArrayList<>(state.rentStores.getOrDefault(city, Collections.emptyList()));
        stores.removeIf(store -> distance(lat, lng, store.lat, store.lng) > 5000);
        stores.sort(java.util.Comparator.comparingDouble(store -> distance(lat, lng, store.lat, store.lng)));
        JSONArray list = new JSONArray();
        for (ServerState.RentStore store : stores) {
            JSONObject item = new JSONObject(true);
            item.put("title", store.name);
            item.put("address", store.address);
            item.put("cityCode", city);
            item.put("lat", store.lat);
            item.put("lng", store.lng);
            list.add(item);
        }
        return list;
    }
}
