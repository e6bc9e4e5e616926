package cn.belvivo.rideshare.verify.util;

import android.text.TextUtils;

import belvivo.sdk.ocr.entity.UXOcrDriverCard;
import belvivo.sdk.ocr.entity.UXOcrIdCard;
import belvivo.sdk.ocr.entity.UXOcrVehicleCard;

import cn.belvivo.rideshare.verify.entity.DriverAuditInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Puts what the card reader read (and the photos' addresses) into the audit's card beans: each side's fields are
 * copied as the reader model holds them, so a side that was reset clears its fields in the bean too. Dates are read
 * from the reader's texts ("yyyyMMdd", "yyyy-MM-dd", "yyyy.MM.dd", a validity "from-to" by its end); "长期" is
 * {@link #LONG_TERM}.
 */
public final class OcrInfoMerger {

    /** The date of a card valid for good ("长期"); chosen: 2099-12-31 23:59:59 (UTC+8). */
    public static final Long LONG_TERM = 4102415999000L;

    private OcrInfoMerger() {
    }

    public static DriverAuditInfo.IdCardInfoBean merge(UXOcrIdCard ocr, DriverAuditInfo.IdCardInfoBean info) {
        if (info == null) {
            info = new DriverAuditInfo.IdCardInfoBean();
        }
        info.setName(ocr.getName());
        info.setIdCard(ocr.getIdcard());
        info.setGender(parseGender(ocr.getSex()));
        info.setBirthday(parseDate(ocr.getBirth()));
        info.setIdCardPositiveUrl(ocr.getImageUrlFront());
        info.setValidateDate(parseDate(ocr.getValidDate()));
        info.setIdCardOppositeUrl(ocr.getImageUrlBack());
        return info;
    }

    /** The licence's main page only: its second page's address is set on the bean by the page itself. */
    public static DriverAuditInfo.DriverCardInfoBean merge(UXOcrDriverCard ocr, DriverAuditInfo.DriverCardInfoBean info) {
        if (info == null) {
            info = new DriverAuditInfo.DriverCardInfoBean();
        }
        info.setLicenseName(ocr.getName());
        info.setLicenseId(ocr.getLicenseNo());
        info.setLicenseGender(parseGender(ocr.getSex()));
        info.setLicenseBirthday(parseDate(ocr.getBirth()));
        info.setCarType(ocr.getDriveClass());
        info.setIssueDate(parseDate(ocr.getValidDateFrom()));
        info.setExpireDate(parseDate(ocr.getValidDateTo()));
        info.setLicensePositiveUrl(ocr.getImageUrlFront());
        return info;
    }

    public static DriverAuditInfo.DrivingCardInfoBean merge(UXOcrVehicleCard ocr, DriverAuditInfo.DrivingCardInfoBean info) {
        if (info == null) {
            info = new DriverAuditInfo.DrivingCardInfoBean();
        }
        info.setPlateNo(ocr.getPlateNo());
        info.setCarOwner(ocr.getOwner());
        info.setVehicleType(ocr.getVehicleType());
        info.setUseCharacter(ocr.getUseCharacter());
        info.setVin(ocr.getVin());
        info.setEngineNo(ocr.getEngineNo());
        info.setRegisterDate(parseDate(ocr.getRegisteDate()));
        info.setIssueDate(parseDate(ocr.getIssueDate()));
        info.setLicensePositiveUrl(ocr.getImageUrlFront());
        // The supplementary page's inspection record holds the date the licence is valid until.
        info.setExpireDate(parseDate(ocr.getRecord()));
        info.setLicenseOppositeUrl(ocr.getImageUrlBack());
        return info;
    }

    /** 1 for 男 (or "1"), 2 for 女 (or "2"), 0 when unknown. */
    static int parseGender(String sex) {
        if ("男".equals(sex) || "1".equals(sex)) {
            return 1;
        }
        if ("女".equals(sex) || "2".equals(sex)) {
            return 2;
        }
        return 0;
    }

    /** The time of a card's date text, {@link #LONG_TERM} for "长期", 0 when it holds no date. */
    static long parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // A validity "from-to" counts by its end.
        int dash = text.lastIndexOf('-');
        if (dash > 0 && dash < text.length() - 1 && text.length() > 10) {
            text = text.substring(dash + 1);
        }
        if (text.contains("长期")) {
            return LONG_TERM;
        }
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() != 8) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        format.setLenient(false);
        try {
            return format.parse(digits).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
