/*
 * Holds a driver's submitted verification data: four document beans (ID card, driver license,
 * vehicle license, car), a city bean, an audit status and two texts. The outer class answers two
 * whole-record questions. isEmpty is true only when every part lacks its one key field. isValuable
 * is true only when the four document beans exist and none carries error messages. Each document
 * bean has its own, much stricter isFull check, so a record can be non-empty yet not full, and the
 * driver-license bean can also be filled from an OCR driver-license result through setFrontData.
 */
package cn.belvivo.rideshare.verify.entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfDriverLicense;

import java.io.Serializable;
import java.util.List;

/**
 * Every nested bean is Serializable too, because serializing this object throws
 * NotSerializableException at run time if any object it references is not. A new field type added
 * here must implement Serializable as well.
 */
public class DriverAuditInfo implements Serializable {
    private IdCardInfoBean idCardInfo; //身份证信息
    private DriverCardInfoBean driverCardInfo; //驾驶证信息
    private DrivingCardInfoBean drivingCardInfo; //行驶信息
    private CarInfoBean carInfo; //车辆信息
    private DriverAllBean driverAll; //全局
    /**
     * A plain int that stays 0 until set; nothing in this class checks it against a range or reads
     * it.
     */
    private int auditStatus;
    private String authText;
    private String promptText;

    public DriverAllBean getDriverAll() {
        return driverAll;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getPromptText() {
        return promptText;
    }

    public IdCardInfoBean getIdCardInfo() {
        return idCardInfo;
    }

    public DriverCardInfoBean getDriverCardInfo() {
        return driverCardInfo;
    }

    public DrivingCardInfoBean getDrivingCardInfo() {
        return drivingCardInfo;
    }

    public CarInfoBean getCarInfo() {
        return carInfo;
    }

    public String getAuthText() {
        return authText;
    }

    public void setDriverAll( DriverAllBean driverAll ) {
        this.driverAll = driverAll;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAuthText(String authText) {
        this.authText = authText;
    }

    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public void setDriverCardInfo(DriverCardInfoBean driverCardInfo) {
        this.driverCardInfo = driverCardInfo;
    }

    public void setDrivingCardInfo(DrivingCardInfoBean drivingCardInfo) {
        this.drivingCardInfo = drivingCardInfo;
    }

    public void setIdCardInfo(IdCardInfoBean idCardInfo) {
        this.idCardInfo = idCardInfo;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    /**
     * Only idCard decides this. A bean with a name and both photos but a null or empty idCard
     * still counts as empty. The outer class can read the private field directly because it
     * encloses the nested class.
     */
    public boolean isCardInfoEmpty() {
        if (idCardInfo == null) {
            return true;
        }
        return TextUtils.isEmpty(idCardInfo.idCard);
    }

    /**
     * Only licenseId decides this, so a bean filled by setFrontData counts as non-empty once the
     * OCR result carried a license number.
     */
    public boolean isDriverCardInfoEmpty() {
        if (driverCardInfo == null) {
            return true;
        }
        return TextUtils.isEmpty(driverCardInfo.getLicenseId());
    }

    /**
     * Only plateNo decides this; the other vehicle-license fields play no part.
     */
    public boolean isDrivingCardInfoEmpty() {
        if (drivingCardInfo == null) {
            return true;
        }
        return TextUtils.isEmpty(drivingCardInfo.getPlateNo());
    }

    /**
     * Only brand decides this, so a car with a colour and a photo but no brand is still empty.
     */
    public boolean isCarInfoEmpty() {
        if (carInfo == null) {
            return true;
        }
        return TextUtils.isEmpty(carInfo.getBrand());
    }

    /**
     * Only cityName decides this; a bean with just a cityCode counts as empty.
     */
    public boolean isDriverAlloEmpty() {
        if (driverAll == null) {
            return true;
        }
        return TextUtils.isEmpty(driverAll.getCityName());
    }

    /**
     * The checks are joined with short-circuit AND, so one filled part makes the whole record
     * non-empty, for example a plate number alone. These checks look only at key fields, so this
     * result is not the opposite of isValuable or of the beans' isFull.
     */
    public boolean isEmpty() {
        return isCardInfoEmpty() && isDriverCardInfoEmpty() && isDrivingCardInfoEmpty() && isCarInfoEmpty() && isDriverAlloEmpty();
    }

    /**
     * Checks the four document beans in order and returns false at the first missing bean or
     * non-empty error list; driverAll is not consulted, nor are isFull or key fields. A null
     * errorMessages list counts as no errors, the same as an empty one. Example: all four beans
     * present and carInfo.errorMessages = ["x"] gives false at the last check; with that list
     * empty the result is true even if every bean's fields are blank.
     */
    public boolean isValuable() {
        if (idCardInfo == null) {
            return false;
        }
        if (idCardInfo.errorMessages != null && idCardInfo.errorMessages.size() > 0) {
            return false;
        }

        if (driverCardInfo == null) {
            return false;
        }
        if (driverCardInfo.errorMessages != null && driverCardInfo.errorMessages.size() > 0) {
            return false;
        }

        if (drivingCardInfo == null) {
            return false;
        }
        if (drivingCardInfo.errorMessages != null && drivingCardInfo.errorMessages.size() > 0) {
            return false;
        }

        if (carInfo == null) {
            return false;
        }
        if (carInfo.errorMessages != null && carInfo.errorMessages.size() > 0) {
            return false;
        }

        return true;
    }

    /**
     * Car details; a non-empty errorMessages list here is enough to make isValuable false.
     */
    public static class CarInfoBean implements Serializable {

        private List<String> errorMessages;

        private String brand;
        private String brandCode;
        private String carPhotoUrl;
        private String codorCode;
        private String color;
        private String model;
        private String modelCode;

        public List<String> getErrorMessages() {
            return errorMessages;
        }

        public void setErrorMessages(List<String> errorMessages) {
            this.errorMessages = errorMessages;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }

        public String getCarPhotoUrl() {
            return carPhotoUrl;
        }

        public void setCarPhotoUrl(String carPhotoUrl) {
            this.carPhotoUrl = carPhotoUrl;
        }

        public String getCodorCode() {
            return codorCode;
        }

        public void setCodorCode(String codorCode) {
            this.codorCode = codorCode;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getModelCode() {
            return modelCode;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode;
        }

        /**
         * Requires brand, brandCode, color and carPhotoUrl to be non-empty, in that order. model,
         * modelCode and codorCode play no part, so a car with no model still counts as full.
         */
        public boolean isFull() {
            if (TextUtils.isEmpty(getBrand())) {
                return false;
            }
            if (TextUtils.isEmpty(getBrandCode())) {
                return false;
            }

            if (TextUtils.isEmpty(getColor())) {
                return false;
            }

            return !TextUtils.isEmpty(getCarPhotoUrl());
        }
    }

    /**
     * Driver-license details, filled field by field through setters or in part from an OCR result
     * through setFrontData.
     */
    public static class DriverCardInfoBean implements Serializable {

        private String carType;
        private List<String> errorMessages;
        /**
         * The three dates are held as longs. isFull treats 0 or less as unset. setFrontData fills
         * them with Long.parseLong, so each holds whatever number its source string spells, e.g.
         * "20200101" becomes 20200101.
         */
        private long expireDate;
        private long issueDate;
        private long licenseBirthday;
        /**
         * isFull needs this above 0, so the int default 0 means unset; setFrontData fills it from
         * the OCR sex string with Integer.parseInt.
         */
        private int licenseGender;
        private String licenseId;
        private String licenseName;
        private String licenseOppositeUrl;
        private String licensePositiveUrl;
        /**
         * No check in this class reads this; isValuable looks at errorMessages instead.
         */
        private String validateError;

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public List<String> getErrorMessages() {
            return errorMessages;
        }

        public void setErrorMessages(List<String> errorMessages) {
            this.errorMessages = errorMessages;
        }

        public long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }

        public long getIssueDate() {
            return issueDate;
        }

        public void setIssueDate(long issueDate) {
            this.issueDate = issueDate;
        }

        public long getLicenseBirthday() {
            return licenseBirthday;
        }

        public void setLicenseBirthday(long licenseBirthday) {
            this.licenseBirthday = licenseBirthday;
        }

        public int getLicenseGender() {
            return licenseGender;
        }

        public void setLicenseGender(int licenseGender) {
            this.licenseGender = licenseGender;
        }

        public String getLicenseId() {
            return licenseId;
        }

        public void setLicenseId(String licenseId) {
            this.licenseId = licenseId;
        }

        public String getLicenseName() {
            return licenseName;
        }

        public void setLicenseName(String licenseName) {
            this.licenseName = licenseName;
        }

        public String getLicenseOppositeUrl() {
            return licenseOppositeUrl;
        }

        public void setLicenseOppositeUrl(String licenseOppositeUrl) {
            this.licenseOppositeUrl = licenseOppositeUrl;
        }

        public String getLicensePositiveUrl() {
            return licensePositiveUrl;
        }

        public void setLicensePositiveUrl(String licensePositiveUrl) {
            this.licensePositiveUrl = licensePositiveUrl;
        }

        public String getValidateError() {
            return validateError;
        }

        public void setValidateError(String validateError) {
            this.validateError = validateError;
        }

        /**
         * Requires licenseId, licenseName, both photo URLs and carType to be non-empty, then
         * issueDate, licenseGender, licenseBirthday and expireDate to be above 0. A freshly
         * created bean fails at the first check because licenseId is null. validateError and
         * errorMessages play no part here.
         */
        public boolean isFull() {
            if (TextUtils.isEmpty(getLicenseId())) {
                return false;
            }
            if (TextUtils.isEmpty(getLicenseName())) {
                return false;
            }
            if (TextUtils.isEmpty(getLicenseOppositeUrl())) {
                return false;
            }

            if (TextUtils.isEmpty(getLicensePositiveUrl())) {
                return false;
            }
            if (TextUtils.isEmpty(getCarType())) {
                return false;
            }
            if (getIssueDate() <= 0) {
                return false;
            }

            if (getLicenseGender() <= 0) {
                return false;
            }
            if (getLicenseBirthday() <= 0) {
                return false;
            }

            return getExpireDate() > 0;
        }

        /**
         * The annotation only silences the lint check on number parsing. The method copies name,
         * sex, birth, validity range and license number from the OCR result. carType and
         * licensePositiveUrl are not touched, so isFull stays false until they are set elsewhere.
         * A null argument throws NullPointerException at the first read.
         */
        @SuppressLint("NumberParseDetector")
        public void setFrontData( ResultOfDriverLicense cardFrontResult )
        {

            this.licenseName = cardFrontResult.name;
            // Integer.parseInt and Long.parseLong throw NumberFormatException on null, empty or
            // non-numeric text. Fields assigned before the throw keep their new values. For
            // example, a bad sex value leaves licenseName already replaced but every later field
            // unchanged.
            this.licenseGender = Integer.parseInt( cardFrontResult.sex );
            this.licenseBirthday = Long.parseLong( cardFrontResult.birth );
            this.issueDate = Long.parseLong( cardFrontResult.validDateFrom );
            this.expireDate = Long.parseLong( cardFrontResult.validDateTo );
            this.licenseId = cardFrontResult.licenseNo;

            this.licenseOppositeUrl = cardFrontResult.retry;
        }
    }

    /**
     * Vehicle-license details; plateNo is its key field for isDrivingCardInfoEmpty, and its
     * errorMessages list feeds isValuable.
     */
    public static class DrivingCardInfoBean implements Serializable {

        private String carOwner;
        private String engineNo;
        private List<String> errorMessages;
        /**
         * Like the driver-license dates, these are longs where 0 means unset. Only expireDate is
         * checked by isFull; issueDate and registerDate may stay 0.
         */
        private long expireDate;
        private long issueDate;
        private String licenseOppositeUrl;
        private String licensePositiveUrl;
        private String plateNo;
        private long registerDate;
        private String useCharacter;
        private String validateError;
        private String vehicleType;
        private String vin;

        public String getCarOwner() {
            return carOwner;
        }

        public void setCarOwner(String carOwner) {
            this.carOwner = carOwner;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public void setEngineNo(String engineNo) {
            this.engineNo = engineNo;
        }

        public List<String> getErrorMessages() {
            return errorMessages;
        }

        public void setErrorMessages(List<String> errorMessages) {
            this.errorMessages = errorMessages;
        }

        public long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }

        public long getIssueDate() {
            return issueDate;
        }

        public void setIssueDate(long issueDate) {
            this.issueDate = issueDate;
        }

        public String getLicenseOppositeUrl() {
            return licenseOppositeUrl;
        }

        public void setLicenseOppositeUrl(String licenseOppositeUrl) {
            this.licenseOppositeUrl = licenseOppositeUrl;
        }

        public String getLicensePositiveUrl() {
            return licensePositiveUrl;
        }

        public void setLicensePositiveUrl(String licensePositiveUrl) {
            this.licensePositiveUrl = licensePositiveUrl;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public long getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(long registerDate) {
            this.registerDate = registerDate;
        }

        public String getUseCharacter() {
            return useCharacter;
        }

        public void setUseCharacter(String useCharacter) {
            this.useCharacter = useCharacter;
        }

        public String getValidateError() {
            return validateError;
        }

        public void setValidateError(String validateError) {
            this.validateError = validateError;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Requires eight strings to be non-empty: plateNo, carOwner, both photo URLs,
         * useCharacter, vehicleType, vin and engineNo. It then requires expireDate above 0 and
         * stops at the first failure.
         */
        public boolean isFull() {
            if (TextUtils.isEmpty(getPlateNo())) {
                return false;
            }

            if (TextUtils.isEmpty(getCarOwner())) {
                return false;
            }
            if (TextUtils.isEmpty(getLicenseOppositeUrl())) {
                return false;
            }
            if (TextUtils.isEmpty(getLicensePositiveUrl())) {
                return false;
            }

            if (TextUtils.isEmpty(getUseCharacter())) {
                return false;
            }
            if (TextUtils.isEmpty(getVehicleType())) {
                return false;
            }

            if (TextUtils.isEmpty(getVin())) {
                return false;
            }
            if (TextUtils.isEmpty(getEngineNo())) {
                return false;
            }

            return getExpireDate() > 0;
        }
    }

    /**
     * ID-card details; idCard is its key field for isCardInfoEmpty, and its errorMessages list
     * feeds isValuable.
     */
    public static class IdCardInfoBean implements Serializable {

        private long birthday;
        /**
         * No check in this class reads this or userId; only idCard counts for emptiness and
         * fullness.
         */
        private String encryptIdCard;
        private List<String> errorMessages;
        private int gender;
        private String idCard;
        private String idCardOppositeUrl;
        private String idCardPositiveUrl;
        private String name;
        private long userId;
        private long validateDate;
        private String validateError;

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public String getEncryptIdCard() {
            return encryptIdCard;
        }

        public void setEncryptIdCard(String encryptIdCard) {
            this.encryptIdCard = encryptIdCard;
        }

        public List<String> getErrorMessages() {
            return errorMessages;
        }

        public void setErrorMessages(List<String> errorMessages) {
            this.errorMessages = errorMessages;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIdCardOppositeUrl() {
            return idCardOppositeUrl;
        }

        public void setIdCardOppositeUrl(String idCardOppositeUrl) {
            this.idCardOppositeUrl = idCardOppositeUrl;
        }

        public String getIdCardPositiveUrl() {
            return idCardPositiveUrl;
        }

        public void setIdCardPositiveUrl(String idCardPositiveUrl) {
            this.idCardPositiveUrl = idCardPositiveUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getValidateDate() {
            return validateDate;
        }

        public void setValidateDate(long validateDate) {
            this.validateDate = validateDate;
        }

        public String getValidateError() {
            return validateError;
        }

        public void setValidateError(String validateError) {
            this.validateError = validateError;
        }

        /**
         * Requires idCard, both photo URLs and name to be non-empty, then birthday, validateDate
         * and gender to be above 0. encryptIdCard, userId and validateError are not checked.
         */
        public boolean isFull() {
            if (TextUtils.isEmpty(getIdCard())) {
                return false;
            }
            if (TextUtils.isEmpty(getIdCardOppositeUrl())) {
                return false;
            }
            if (TextUtils.isEmpty(getIdCardPositiveUrl())) {
                return false;
            }

            if (TextUtils.isEmpty(getName())) {
                return false;
            }

            if (getBirthday() <= 0) {
                return false;
            }
            if (getValidateDate() <= 0) {
                return false;
            }

            return getGender() > 0;
        }
    }

    /**
     * The driver's city. Only cityName is consulted by isDriverAlloEmpty, and isValuable ignores
     * this bean entirely.
     */
    public static class DriverAllBean implements Serializable {

        private String cityCode;
        private String cityName;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

    }
}
