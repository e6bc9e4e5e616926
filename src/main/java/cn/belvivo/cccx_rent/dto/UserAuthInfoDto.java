/*
 * Holds a user's identity-card and driving-licence verification records as parsed from JSON by
 * Gson, whose @SerializedName keys tie each field to a response key. The outer holder only carries
 * the two nested records. Each nested bean, its file entries and the shared step/status object
 * from UserCardAuthInfoBean can be written to and rebuilt from an Android Parcel. Each bean's
 * writeToParcel and its Parcel constructor must handle the same fields in the same order, because
 * a Parcel is a flat stream with no field names. The photo getters read the file list by position
 * and fall back to an empty string.
 */
package cn.belvivo.cccx_rent.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * 用户身份信息对象
 *
 *
 */
public class UserAuthInfoDto {


    /**
     * Filled by Gson from the "idCardAuthInfo" key and left null when the response omits it, so
     * check for null before using the record.
     */
    @SerializedName(value = "idCardAuthInfo")
    private IdCardAuthInfoBean idCardAuthInfo;
    /**
     * Filled from the "driversLicenseAuthInfo" key. The two records are independent, and either
     * one may be null.
     */
    @SerializedName(value = "driversLicenseAuthInfo")
    private DriversLicenseAuthInfoBean driversLicenseAuthInfo;

    public IdCardAuthInfoBean getIdCardAuthInfo() {
        return idCardAuthInfo;
    }

    public void setIdCardAuthInfo(IdCardAuthInfoBean idCardAuthInfo) {
        this.idCardAuthInfo = idCardAuthInfo;
    }

    public DriversLicenseAuthInfoBean getDriversLicenseAuthInfo() {
        return driversLicenseAuthInfo;
    }

    public void setDriversLicenseAuthInfo(DriversLicenseAuthInfoBean driversLicenseAuthInfo) {
        this.driversLicenseAuthInfo = driversLicenseAuthInfo;
    }

    /**
     * Identity-card record holding audit fields, holder data, an ordered list of uploaded files
     * and the current step/status. It is Parcelable so it can travel through a Bundle or Intent as
     * one unit.
     */
    public static class IdCardAuthInfoBean implements Parcelable {

        @SerializedName(value = "auditId")
        private int auditId;
        @SerializedName(value = "certType")
        private int certType;
        @SerializedName(value = "updateTime")
        private long updateTime;
        @SerializedName(value = "remark")
        private String remark;
        @SerializedName(value = "delFlag")
        private long delFlag;
        @SerializedName(value = "auditRejectReason")
        private String auditRejectReason;
        @SerializedName(value = "certValidity")
        private long certValidity;
        @SerializedName(value = "uid")
        private long uid;
        @SerializedName(value = "certNo")
        private String certNo;
        @SerializedName(value = "auditTime")
        private long auditTime;
        @SerializedName(value = "createTime")
        private long createTime;
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "auditStatus")
        private int auditStatus;
        @SerializedName(value = "applyCode")
        private long applyCode;
        @SerializedName(value = "applyTime")
        private long applyTime;
        @SerializedName(value = "operateCode")
        private String operateCode;
        /**
         * The getters below read this list by position, not by fileType. Element 0 is taken as the
         * front photo and element 1 as the back photo, so the order of the JSON array decides
         * which image each getter returns.
         */
        @SerializedName(value = "fileInfos")
        private List<FileInfosBean> fileInfos;
        @SerializedName(value = "sex")
        private String sex;
        /**
         * Uses the step/status type declared in UserCardAuthInfoBean, so isStep1Verified and the
         * related checks apply to this record.
         */
        @SerializedName(value = "authStep")
        private UserCardAuthInfoBean.AuthStepBean authStep;

        /**
         * May return null when the response carried no authStep, so check for null before calling
         * its predicates.
         */
        public UserCardAuthInfoBean.AuthStepBean getAuthStep() {
            return authStep;
        }

        public void setAuthStep(UserCardAuthInfoBean.AuthStepBean authStep) {
            this.authStep = authStep;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getOperateCode() {
            return operateCode;
        }

        public void setOperateCode(String operateCode) {
            this.operateCode = operateCode;
        }

        /**
         * Returns the URL of element 0 when the list exists, is non-empty and that element is
         * non-null; otherwise it returns an empty string. A present element whose fileURL is null
         * still yields null, not an empty string.
         */
        public String getIdCardFrontPhoto(){
            if(fileInfos != null && fileInfos.size()>0 && fileInfos.get(0) != null){
                return fileInfos.get(0).getFileURL();
            }
            return "";
        }
        /**
         * Uses the same guard as the front URL but returns the fileId of element 0. A null or
         * empty list gives an empty string.
         */
        public String getIdCardFrontPhotoId(){
            if(fileInfos != null && fileInfos.size()>0 && fileInfos.get(0) != null){
                return fileInfos.get(0).getFileId();
            }
            return "";
        }

        /**
         * Needs at least two entries. With a one-file list, size 1 fails the size>1 test, so the
         * result is an empty string even though a front photo exists.
         */
        public String getIdCardBackPhoto(){
            if(fileInfos != null && fileInfos.size()>1 && fileInfos.get(1) != null){
                return fileInfos.get(1).getFileURL();
            }
            return "";
        }
        /**
         * Uses the same two-entry guard as the back URL but returns element 1's fileId.
         */
        public String getIdCardBackPhotoId(){
            if(fileInfos != null && fileInfos.size()>1 && fileInfos.get(1) != null){
                return fileInfos.get(1).getFileId();
            }
            return "";
        }

        public int getAuditId() {
            return auditId;
        }

        public void setAuditId(int auditId) {
            this.auditId = auditId;
        }

        public int getCertType() {
            return certType;
        }

        public void setCertType(int certType) {
            this.certType = certType;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(long delFlag) {
            this.delFlag = delFlag;
        }

        public String getAuditRejectReason() {
            return auditRejectReason;
        }

        public void setAuditRejectReason(String auditRejectReason) {
            this.auditRejectReason = auditRejectReason;
        }

        public long getCertValidity() {
            return certValidity;
        }

        public void setCertValidity(long certValidity) {
            this.certValidity = certValidity;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getCertNo() {
            return certNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public long getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(long auditTime) {
            this.auditTime = auditTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public long getApplyCode() {
            return applyCode;
        }

        public void setApplyCode(long applyCode) {
            this.applyCode = applyCode;
        }

        public long getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(long applyTime) {
            this.applyTime = applyTime;
        }

        /**
         * Hands back the stored list itself. Adding, removing or reordering entries through it
         * changes what the photo getters above return.
         */
        public List<FileInfosBean> getFileInfos() {
            return fileInfos;
        }

        /**
         * Replacing the list also replaces the front/back mapping, so pass the entries in front,
         * back order.
         */
        public void setFileInfos(List<FileInfosBean> fileInfos) {
            this.fileInfos = fileInfos;
        }

        /**
         * One uploaded file: a sequence number, its URL, a numeric type and a file id. They are
         * parcelled as long, String, int, String in that order.
         */
        public static class FileInfosBean implements Parcelable {


            @SerializedName(value = "seqNo")
            private long seqNo;
            @SerializedName(value = "fileURL")
            private String fileURL;
            @SerializedName(value = "fileType")
            private int fileType;
            @SerializedName(value = "fileId")
            private String fileId;

            public long getSeqNo() {
                return seqNo;
            }

            public void setSeqNo(long seqNo) {
                this.seqNo = seqNo;
            }

            public String getFileURL() {
                return fileURL;
            }

            public void setFileURL(String fileURL) {
                this.fileURL = fileURL;
            }

            public int getFileType() {
                return fileType;
            }

            public void setFileType(int fileType) {
                this.fileType = fileType;
            }

            public String getFileId() {
                return fileId;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            /**
             * No-argument constructor for plain creation. Gson also uses it, since it prefers a
             * no-argument constructor when one exists.
             */
            public FileInfosBean() {
            }

            /**
             * Returns zero because no file descriptors are written into the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * This field order is the wire format. The Parcel constructor below must read the same
             * four values in the same order, or every later value in the stream is misread.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.seqNo);
                dest.writeString(this.fileURL);
                dest.writeInt(this.fileType);
                dest.writeString(this.fileId);
            }

            /**
             * Mirrors writeToParcel. A null URL or id written with writeString comes back as null.
             */
            protected FileInfosBean(Parcel in) {
                this.seqNo = in.readLong();
                this.fileURL = in.readString();
                this.fileType = in.readInt();
                this.fileId = in.readString();
            }

            /**
             * Android finds this field by the name CREATOR. createTypedArrayList in the enclosing
             * bean uses it to rebuild each list element.
             */
            public static final Parcelable.Creator<FileInfosBean> CREATOR = new Parcelable.Creator<FileInfosBean>() {
                @Override
                public FileInfosBean createFromParcel(Parcel source) {
                    return new FileInfosBean(source);
                }

                @Override
                public FileInfosBean[] newArray(int size) {
                    return new FileInfosBean[size];
                }
            };
        }

        public IdCardAuthInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nineteen values in a fixed sequence that the Parcel constructor mirrors.
         * Changing, adding or removing a field means editing both places in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.auditId);
            dest.writeInt(this.certType);
            dest.writeLong(this.updateTime);
            dest.writeString(this.remark);
            dest.writeLong(this.delFlag);
            dest.writeString(this.auditRejectReason);
            dest.writeLong(this.certValidity);
            dest.writeLong(this.uid);
            dest.writeString(this.certNo);
            dest.writeLong(this.auditTime);
            dest.writeLong(this.createTime);
            dest.writeString(this.name);
            dest.writeInt(this.auditStatus);
            dest.writeLong(this.applyCode);
            dest.writeLong(this.applyTime);
            dest.writeString(this.operateCode);
            // writeTypedList records a length before the elements, or -1 for a null list.
            // createTypedArrayList turns -1 back into null rather than an empty list.
            dest.writeTypedList(this.fileInfos);
            dest.writeString(this.sex);
            // writeParcelable stores the class name before the contents and accepts null, so a
            // missing step/status survives the round trip as null.
            dest.writeParcelable(this.authStep, flags);
        }

        /**
         * Reads back exactly what writeToParcel wrote, in the same order. CREATOR calls it when
         * the parcel is unpacked.
         */
        protected IdCardAuthInfoBean(Parcel in) {
            this.auditId = in.readInt();
            this.certType = in.readInt();
            this.updateTime = in.readLong();
            this.remark = in.readString();
            this.delFlag = in.readLong();
            this.auditRejectReason = in.readString();
            this.certValidity = in.readLong();
            this.uid = in.readLong();
            this.certNo = in.readString();
            this.auditTime = in.readLong();
            this.createTime = in.readLong();
            this.name = in.readString();
            this.auditStatus = in.readInt();
            this.applyCode = in.readLong();
            this.applyTime = in.readLong();
            this.operateCode = in.readString();
            // Must use FileInfosBean.CREATOR, the type whose writeToParcel produced these entries.
            // A creator with a different layout would misread the stream.
            this.fileInfos = in.createTypedArrayList(FileInfosBean.CREATOR);
            this.sex = in.readString();
            // The class loader lets readParcelable resolve the class name stored at write time to
            // AuthStepBean.
            this.authStep = in.readParcelable(UserCardAuthInfoBean.AuthStepBean.class.getClassLoader());
        }

        /**
         * The entry point Android uses to rebuild this bean from a Parcel or to size an array of
         * them.
         */
        public static final Creator<IdCardAuthInfoBean> CREATOR = new Creator<IdCardAuthInfoBean>() {
            @Override
            public IdCardAuthInfoBean createFromParcel(Parcel source) {
                return new IdCardAuthInfoBean(source);
            }

            @Override
            public IdCardAuthInfoBean[] newArray(int size) {
                return new IdCardAuthInfoBean[size];
            }
        };
    }

    /**
     * Driving-licence record with the same audit and holder fields as the identity-card bean, plus
     * displayContent and displayCode. It has its own file entry type and only front-photo getters.
     */
    public static class DriversLicenseAuthInfoBean implements Parcelable {


        @SerializedName(value = "auditId")
        private int auditId;
        @SerializedName(value = "certType")
        private int certType;
        @SerializedName(value = "updateTime")
        private long updateTime;
        @SerializedName(value = "remark")
        private String remark;
        @SerializedName(value = "delFlag")
        private long delFlag;
        @SerializedName(value = "auditRejectReason")
        private String auditRejectReason;
        @SerializedName(value = "certValidity")
        private long certValidity;
        @SerializedName(value = "uid")
        private long uid;
        @SerializedName(value = "certNo")
        private String certNo;
        @SerializedName(value = "auditTime")
        private long auditTime;
        @SerializedName(value = "createTime")
        private long createTime;
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "auditStatus")
        private int auditStatus;
        @SerializedName(value = "applyCode")
        private long applyCode;
        @SerializedName(value = "applyTime")
        private long applyTime;
        @SerializedName(value = "operateCode")
        private String operateCode;
        /**
         * The getters below read only element 0. Any further entries are kept and parcelled, but
         * no dedicated getter exposes them.
         */
        @SerializedName(value = "fileInfos")
        private List<FileInfosBeanX> fileInfos;
        @SerializedName(value = "sex")
        private String sex;
        /**
         * Text and code values carried from the response alongside the audit data. In the parcel
         * they sit between sex and authStep.
         */
        @SerializedName(value = "displayContent")
        private String displayContent;
        @SerializedName(value = "displayCode")
        private int displayCode;
        @SerializedName(value = "authStep")
        private UserCardAuthInfoBean.AuthStepBean authStep;

        public UserCardAuthInfoBean.AuthStepBean getAuthStep() {
            return authStep;
        }

        public void setAuthStep(UserCardAuthInfoBean.AuthStepBean authStep) {
            this.authStep = authStep;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getDisplayCode() {
            return displayCode;
        }

        public void setDisplayCode(int displayCode) {
            this.displayCode = displayCode;
        }

        public String getDisplayContent() {
            return displayContent;
        }

        public void setDisplayContent(String displayContent) {
            this.displayContent = displayContent;
        }

        public String getOperateCode() {
            return operateCode;
        }

        public void setOperateCode(String operateCode) {
            this.operateCode = operateCode;
        }

        /**
         * Returns element 0's URL when the list is non-null and non-empty and that element is
         * non-null; otherwise it returns an empty string. A null fileURL on the element is passed
         * through as null.
         */
        public String getDrivingFrontPhotoUrl(){
            if(fileInfos != null && fileInfos.size()>0 && fileInfos.get(0) != null){
                return fileInfos.get(0).getFileURL();
            }
            return "";
        }

        /**
         * Uses the same guard but returns element 0's fileId. With no files it yields an empty
         * string.
         */
        public String getDrivingFrontPhotoId(){
            if(fileInfos != null && fileInfos.size()>0 && fileInfos.get(0) != null){
                return fileInfos.get(0).getFileId();
            }
            return "";
        }

        public int getAuditId() {
            return auditId;
        }

        public void setAuditId(int auditId) {
            this.auditId = auditId;
        }

        public int getCertType() {
            return certType;
        }

        public void setCertType(int certType) {
            this.certType = certType;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(long delFlag) {
            this.delFlag = delFlag;
        }

        public String getAuditRejectReason() {
            return auditRejectReason;
        }

        public void setAuditRejectReason(String auditRejectReason) {
            this.auditRejectReason = auditRejectReason;
        }

        public long getCertValidity() {
            return certValidity;
        }

        public void setCertValidity(long certValidity) {
            this.certValidity = certValidity;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getCertNo() {
            return certNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public long getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(long auditTime) {
            this.auditTime = auditTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public long getApplyCode() {
            return applyCode;
        }

        public void setApplyCode(long applyCode) {
            this.applyCode = applyCode;
        }

        public long getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(long applyTime) {
            this.applyTime = applyTime;
        }

        public List<FileInfosBeanX> getFileInfos() {
            return fileInfos;
        }

        public void setFileInfos(List<FileInfosBeanX> fileInfos) {
            this.fileInfos = fileInfos;
        }

        /**
         * Has the same four fields and parcel layout as FileInfosBean but is a separate class, so
         * this list must be rebuilt with FileInfosBeanX.CREATOR.
         */
        public static class FileInfosBeanX implements Parcelable {
            @SerializedName(value = "seqNo")
            private long seqNo;
            @SerializedName(value = "fileURL")
            private String fileURL;
            @SerializedName(value = "fileType")
            private int fileType;
            @SerializedName(value = "fileId")
            private String fileId;

            public long getSeqNo() {
                return seqNo;
            }

            public void setSeqNo(long seqNo) {
                this.seqNo = seqNo;
            }

            public String getFileURL() {
                return fileURL;
            }

            public void setFileURL(String fileURL) {
                this.fileURL = fileURL;
            }

            public int getFileType() {
                return fileType;
            }

            public void setFileType(int fileType) {
                this.fileType = fileType;
            }

            public String getFileId() {
                return fileId;
            }

            public void setFileId(String fileId) {
                this.fileId = fileId;
            }

            public FileInfosBeanX() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.seqNo);
                dest.writeString(this.fileURL);
                dest.writeInt(this.fileType);
                dest.writeString(this.fileId);
            }

            protected FileInfosBeanX(Parcel in) {
                this.seqNo = in.readLong();
                this.fileURL = in.readString();
                this.fileType = in.readInt();
                this.fileId = in.readString();
            }

            public static final Parcelable.Creator<FileInfosBeanX> CREATOR = new Parcelable.Creator<FileInfosBeanX>() {
                @Override
                public FileInfosBeanX createFromParcel(Parcel source) {
                    return new FileInfosBeanX(source);
                }

                @Override
                public FileInfosBeanX[] newArray(int size) {
                    return new FileInfosBeanX[size];
                }
            };
        }

        /**
         * No-argument constructor for plain creation and for Gson.
         */
        public DriversLicenseAuthInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes twenty-one values: the identity-card sequence with displayContent and displayCode
         * inserted after sex and before authStep. The Parcel constructor follows the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.auditId);
            dest.writeInt(this.certType);
            dest.writeLong(this.updateTime);
            dest.writeString(this.remark);
            dest.writeLong(this.delFlag);
            dest.writeString(this.auditRejectReason);
            dest.writeLong(this.certValidity);
            dest.writeLong(this.uid);
            dest.writeString(this.certNo);
            dest.writeLong(this.auditTime);
            dest.writeLong(this.createTime);
            dest.writeString(this.name);
            dest.writeInt(this.auditStatus);
            dest.writeLong(this.applyCode);
            dest.writeLong(this.applyTime);
            dest.writeString(this.operateCode);
            // A null list is written as -1 and read back as null.
            dest.writeTypedList(this.fileInfos);
            dest.writeString(this.sex);
            dest.writeString(this.displayContent);
            dest.writeInt(this.displayCode);
            dest.writeParcelable(this.authStep, flags);
        }

        /**
         * Reads exactly the sequence written above, stopping after authStep. Reading more would
         * consume bytes that belong to whatever follows in the parcel.
         */
        protected DriversLicenseAuthInfoBean(Parcel in) {
            this.auditId = in.readInt();
            this.certType = in.readInt();
            this.updateTime = in.readLong();
            this.remark = in.readString();
            this.delFlag = in.readLong();
            this.auditRejectReason = in.readString();
            this.certValidity = in.readLong();
            this.uid = in.readLong();
            this.certNo = in.readString();
            this.auditTime = in.readLong();
            this.createTime = in.readLong();
            this.name = in.readString();
            this.auditStatus = in.readInt();
            this.applyCode = in.readLong();
            this.applyTime = in.readLong();
            this.operateCode = in.readString();
            // Rebuilds the entries with the creator of the type that wrote them.
            this.fileInfos = in.createTypedArrayList(FileInfosBeanX.CREATOR);
            this.sex = in.readString();
            this.displayContent = in.readString();
            this.displayCode = in.readInt();
            // The class loader resolves the AuthStepBean class name written by writeParcelable.
            this.authStep = in.readParcelable(UserCardAuthInfoBean.AuthStepBean.class.getClassLoader());
        }

        /**
         * Android looks this up by name when reading this bean out of a Parcel.
         */
        public static final Creator<DriversLicenseAuthInfoBean> CREATOR = new Creator<DriversLicenseAuthInfoBean>() {
            @Override
            public DriversLicenseAuthInfoBean createFromParcel(Parcel source) {
                return new DriversLicenseAuthInfoBean(source);
            }

            @Override
            public DriversLicenseAuthInfoBean[] newArray(int size) {
                return new DriversLicenseAuthInfoBean[size];
            }
        };
    }
}
