/*
 * Static factory for fixed sample objects: an evaluation, a one-vehicle nearby list and an order.
 * Each call builds fresh instances, so a caller may change what it gets without affecting later
 * calls. The private constructor prevents instantiation.
 */
package cn.belvivo.autodrive.module.home.mock;

import cn.belvivo.autodrive.module.home.entity.NearbyVehicle;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.entity.OrderEvaluate;
import cn.belvivo.autodrive.module.order.entity.OrderStationLocation;
import cn.belvivo.autodrive.module.order.entity.OrderVehicle;
import cn.belvivo.autodrive.module.order.entity.rate.EvaluateInfo;

import java.util.ArrayList;

public class MockUtil {

    private MockUtil() {

    }

    /**
     * Sets fixed Chinese sample phrases for the evaluation content, content and remark, plus a
     * customer score of 10 and 5 stars.
     */
    public static EvaluateInfo mockEvaluateInfo() {
        EvaluateInfo evaluateInfo = new EvaluateInfo();
        evaluateInfo.setEvaluateContent("人超级好");
        evaluateInfo.setCustomerScore(10);
        evaluateInfo.setStar(5);
        evaluateInfo.setContent("速度极快");
        evaluateInfo.setRemark("空气质量好");
        return evaluateInfo;
    }

    /**
     * Returns a list with exactly one vehicle: id "1111", distance 50, direction -1, longitude
     * 120.62752 and latitude 31.423181. Brand, model, colour and plate stay null.
     */
    public static ArrayList<NearbyVehicle> mockNearByCar() {
        ArrayList<NearbyVehicle> nearbyVehicleList = new ArrayList<>();
        NearbyVehicle nearbyVehicle = new NearbyVehicle();
        nearbyVehicle.setVehicleId("1111");
        nearbyVehicle.setImageUrl("http://images.example/config-web/20210409/606fec7b8e9375447334965b");
        nearbyVehicle.setDistance(50);
        nearbyVehicle.setDirection(-1);
        nearbyVehicle.setLg(120.62752);
        nearbyVehicle.setLt(31.423181);
        nearbyVehicleList.add(nearbyVehicle);
        return nearbyVehicleList;
    }

    /**
     * Builds an order with business status 3, an evaluation with timeout flag 0 and grade "1", a
     * named start location and vehicle details. Car colour and brand are set both on the order and
     * on its OrderVehicle, so either source gives the same text.
     */
    public static AutoOrder mockOrder() {
        AutoOrder autoOrder = new AutoOrder();
        OrderEvaluate evaluate = new OrderEvaluate();
        evaluate.setIsEvaluateTimeout(0);
        evaluate.setGrade("1");
        autoOrder.setOrderBizStatus(3);
        autoOrder.setEvaluate(evaluate);
        OrderStationLocation startLocation = new OrderStationLocation();
        startLocation.setName("示例园区");
        autoOrder.setStartLocation(startLocation);
        autoOrder.setCarIcon("https://cdn.example/2/autodriver/home/img_car@2x.png");
        autoOrder.setCarColor("白色");
        autoOrder.setCarBrand("枫叶 80V");
        OrderVehicle vehicle = new OrderVehicle();
        vehicle.setVehicleNo("P09956");
        vehicle.setColor("白色");
        vehicle.setBrand("枫叶 80V");
        vehicle.setPartnerId("示例出行");
        autoOrder.setVehicle(vehicle);
        // Passed as the long 3200L; the amount's unit is not fixed here.
        autoOrder.setRealPayAmount(3200L);
        return autoOrder;
    }
}
