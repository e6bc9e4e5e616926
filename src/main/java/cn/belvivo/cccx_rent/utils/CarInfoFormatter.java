/*
 * Turns a car model's energy code and specs into display text; getModelInfoHtml joins the seats
 * resource string with the model's other facts, separated by " | ".
 */
package cn.belvivo.cccx_rent.utils;

import android.content.Context;

import cn.belvivo.cccx_rent.R;

/**
 * A car model's facts as the rental shows them: its energy (1 fuel, 2 electric, 3 hybrid) and a
 * line of seats, displacement or range and charging, and gearbox (1 automatic, 2 manual).
 */
public final class CarInfoFormatter {
    static final int ENERGY_FUEL = 1;
    static final int ENERGY_ELECTRIC = 2;
    static final int ENERGY_HYBRID = 3;

    private CarInfoFormatter() {
    }

    public static String getEnergyTypeText(int energyType) {
        switch (energyType) {
            case ENERGY_ELECTRIC:
                return "纯电";
            case ENERGY_HYBRID:
                return "混动";
            case ENERGY_FUEL:
                return "燃油";
            default:
                // Codes other than 1, 2 or 3 give an empty label.
                return "";
        }
    }

    public static String formatEnergyType(int energyType) {
        return getEnergyTypeText(energyType);
    }

    public static String getModelInfoHtml(int energyType, int seats, String displacement, long range,
                                          String chargeModeDesc, int gearboxType, Context context) {
        StringBuilder text = new StringBuilder(context.getString(R.string.rent_car_seats, seats));
        // Electric models show their range and an optional charging text; every other code, hybrid
        // included, shows the displacement when it is non-empty.
        if (energyType == ENERGY_ELECTRIC) {
            text.append(" | ").append(context.getString(R.string.rent_car_range, range));
            if (chargeModeDesc != null && !chargeModeDesc.isEmpty()) {
                text.append(" | ").append(chargeModeDesc);
            }
        } else if (displacement != null && !displacement.isEmpty()) {
            text.append(" | ").append(displacement);
        }
        // Other gearbox codes add nothing; a manual fuel car with displacement "1.5L" ends " |
        // 1.5L | 手动挡" after the seats text.
        if (gearboxType == 1 || gearboxType == 2) {
            text.append(" | ").append(gearboxType == 1 ? "自动挡" : "手动挡");
        }
        return text.toString();
    }
}
