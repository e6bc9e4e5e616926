/*
 * Holds one page of car models as a list of HotCarDTO entries plus a hasNext flag that tells the
 * caller whether another page follows. Each HotCarDTO carries plain fields set through its
 * setters. It also has two lookups that turn its numeric gearbox and energy codes into Android
 * string resource ids, falling back to R.string.empty_string for any code they do not list. Both
 * classes are Serializable and marked @Keep, so code shrinking leaves their names and members in
 * place.
 */
package cn.belvivo.cccx_rent.dto;

import androidx.annotation.Keep;
import androidx.annotation.StringRes;

import cn.belvivo.cccx_rent.R;

import java.io.Serializable;
import java.util.List;

@Keep
public class CarModelListDTO implements Serializable {

    /**
     * Defaults to false, so a page built without setting it reads as the last one.
     */
    private boolean hasNext;
    /**
     * Null until setList is called; getList returns this same reference, with no copy and no
     * empty-list fallback.
     */
    private List<HotCarDTO> list;

    public List<HotCarDTO> getList() {
        return list;
    }

    public void setList(List<HotCarDTO> hotCarDTOlist) {
        this.list = hotCarDTOlist;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    @Keep
    public static class HotCarDTO implements Serializable {
        /**
         * These are the codes getEnergyNameResId recognises; energyType holds one of them, or 0 if
         * it was never set, and 0 maps to no name.
         */
        public final static int ENERGY_OIL = 1;
        public final static int ENERGY_ELECT = 2;
        public final static int ENERGY_PHEV = 3;
        public final static int ENERGY_GAS = 4;

        /**
         * A long here, whereas CircleDTO keeps its carModelCode as a String, so comparing the two
         * needs a conversion.
         */
        private long carModelCode;
        private String brand;
        private String series;
        private String carPic;
        private String energyDesc;
        private String carModelName;
        private String displacement;
        private int energyType;
        private int seats;
        private long range;
        private int gearboxType;
        private int maxHorsepower;
        private long guidePrice;
        private long minStorePrice;

        public long getCarModelCode() {
            return carModelCode;
        }

        public void setCarModelCode(long carModelCode) {
            this.carModelCode = carModelCode;
        }

        public String getCarPic() {
            return carPic;
        }

        public void setCarPic(String carPic) {
            this.carPic = carPic;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        /**
         * Unlike the other String getters, this one turns a null series into an empty string, so
         * callers can concatenate it or take its length without a null check.
         */
        public String getSeries() {
            return series == null ? "" : series;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public int getEnergyType() {
            return energyType;
        }

        public void setEnergyType(int energyType) {
            this.energyType = energyType;
        }

        public String getEnergyDesc() {
            return energyDesc;
        }

        public void setEnergyDesc(String energyDesc) {
            this.energyDesc = energyDesc;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public void setCarModelName(String carModelName) {
            this.carModelName = carModelName;
        }

        public int getSeats() {
            return seats;
        }

        public void setSeats(int seats) {
            this.seats = seats;
        }

        public long getRange() {
            return range;
        }

        public void setRange(long range) {
            this.range = range;
        }

        public String getDisplacement() {
            return displacement;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public int getGearboxType() {
            return gearboxType;
        }

        public void setGearboxType(int gearboxType) {
            this.gearboxType = gearboxType;
        }

        public int getMaxHorsepower() {
            return maxHorsepower;
        }

        public void setMaxHorsepower(int maxHorsepower) {
            this.maxHorsepower = maxHorsepower;
        }

        public long getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(long guidePrice) {
            this.guidePrice = guidePrice;
        }

        public long getMinStorePrice() {
            return minStorePrice;
        }

        public void setMinStorePrice(long minStorePrice) {
            this.minStorePrice = minStorePrice;
        }

        /**
         * Maps gearboxType to a string resource id: 1 gives gearboxType_1, 2 gives gearboxType_2,
         * and anything else, including the unset default 0, keeps empty_string.
         */
        public int getGearboxTypeResId() {
            @StringRes
            int gearboxTypeResId = R.string.empty_string;
            switch (gearboxType) {
                case 1:
                    gearboxTypeResId = R.string.gearboxType_1;
                    break;
                case 2:
                    gearboxTypeResId = R.string.gearboxType_2;
                    break;
            }
            return gearboxTypeResId;
        }


        /**
         * Maps energyType through the four ENERGY_ constants. For example ENERGY_PHEV (3) returns
         * energy_phev, while 0 or 5 fall through the switch and return empty_string, so every path
         * yields a string resource id.
         */
        public int getEnergyNameResId() {
            @StringRes
            int energyNameResId = R.string.empty_string;
            switch (energyType) {
                case ENERGY_OIL:
                    energyNameResId = R.string.energy_oil;
                    break;
                case ENERGY_ELECT:
                    energyNameResId = R.string.energy_elect;
                    break;
                case ENERGY_PHEV:
                    energyNameResId = R.string.energy_phev;
                    break;
                case ENERGY_GAS:
                    energyNameResId = R.string.energy_gas;
                    break;
            }
            return energyNameResId;
        }
    }
}
