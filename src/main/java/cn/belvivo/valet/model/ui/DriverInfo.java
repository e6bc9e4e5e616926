/*
 * Valet driver view model that extends the shared driver info with a tag image, a tag name and
 * years as text, and can convert itself into the API driver form.
 */
package cn.belvivo.valet.model.ui;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.valet.model.api.ApiDriverInfo;

public class DriverInfo extends BaseDriverInfo {

    private String driverTagImage;
    private String driverTagName;
    private String year;//代驾的年份


    public String getDriverTagImage() {
        return driverTagImage;
    }

    public String getDriverTagName() {
        return driverTagName;
    }

    /**
     * A null or empty year is reported as "0", and that value also flows into toApiDriverInfo.
     */
    public String getYear() {
        return TextUtils.isEmpty(year) ? "0" : year;
    }


    public void setDriverTagImage(String driverTagImage) {
        this.driverTagImage = driverTagImage;
    }

    public void setDriverTagName(String driverTagName) {
        this.driverTagName = driverTagName;
    }

    public void setYear(String needWorkYear) {
        this.year = needWorkYear;
    }

    /**
     * Copies the name, number, photo, service count (cast to int), phone, year and evaluate rate
     * into a new ApiDriverInfo. The tag image and tag name are not carried over.
     */
    public ApiDriverInfo toApiDriverInfo() {
        ApiDriverInfo apiDriverInfo = new ApiDriverInfo();
        apiDriverInfo.setDriverName(getDriverName());
        apiDriverInfo.setDriverNo(getDriverNo());
        apiDriverInfo.setHeadImage(getDriverPhoto());
        apiDriverInfo.setServiceTimes((int) getDriverTotalService());
        apiDriverInfo.setvDriverPhone(getDriverPhone());
        apiDriverInfo.setYear(getYear());
        apiDriverInfo.setLevel(getDriverEvaluateRate());
        return apiDriverInfo;
    }
}
