/*
 * Extends RentPaymentDetailDTO for damage cases. It adds a DamageInfoBean with the accident
 * description, time, address and photo URLs, and overrides isDamage to report true.
 */
package cn.belvivo.cccx_rent.dto;

import java.util.Date;
import java.util.List;

public class RentDamageOrderDTO extends RentPaymentDetailDTO {

    private DamageInfoBean damageInfo;

    /**
     * Returns a constant true without checking damageInfo. A true result does not promise that
     * accident details have been set.
     */
    @Override
    public boolean isDamage() {
        return true;
    }

    public DamageInfoBean getDamageInfo() {
        return damageInfo;
    }

    public void setDamageInfo(DamageInfoBean damageInfo) {
        this.damageInfo = damageInfo;
    }

    public static class DamageInfoBean {

        private String accidentDesc;
        /**
         * The getter returns this same Date and the setter stores the caller's Date without
         * copying. Calling setTime on either reference changes the time this bean reports.
         */
        private Date accidentTime;
        private String accidentAddress;
        private List<String> accidentPhotoURLs;

        public String getAccidentDesc() {
            return accidentDesc;
        }

        public void setAccidentDesc(String accidentDesc) {
            this.accidentDesc = accidentDesc;
        }

        public Date getAccidentTime() {
            return accidentTime;
        }

        public void setAccidentTime(Date accidentTime) {
            this.accidentTime = accidentTime;
        }

        public String getAccidentAddress() {
            return accidentAddress;
        }

        public void setAccidentAddress(String accidentAddress) {
            this.accidentAddress = accidentAddress;
        }

        public List<String> getAccidentPhotoURLs() {
            return accidentPhotoURLs;
        }

        public void setAccidentPhotoURLs(List<String> accidentPhotoURLs) {
            this.accidentPhotoURLs = accidentPhotoURLs;
        }
    }
}
