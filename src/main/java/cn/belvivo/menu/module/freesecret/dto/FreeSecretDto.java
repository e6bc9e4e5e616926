/*
 * Holds the response data for a list of agreement records, each with its numbers, channel, status,
 * remark, pay priority and a nested extra object carrying a credit auth mode. Plain getters and
 * setters expose every field, and each level's toString nests the next level's output.
 * AgreementResponse and ExtraJson are non-static inner classes, so each instance is tied to an
 * enclosing instance of the class around it.
 */
package cn.belvivo.menu.module.freesecret.dto;

import java.util.List;

public class FreeSecretDto {

    public List<AgreementResponse> getAgreementResponseDTOList() {
        return agreementResponseDTOList;
    }

    public void setAgreementResponseDTOList(List<AgreementResponse> agreementResponseDTOList) {
        this.agreementResponseDTOList = agreementResponseDTOList;
    }

    @Override
    public String toString() {
        return "FreeSecretDto{" +
                "agreementResponseDTOList=" + agreementResponseDTOList +
                '}';
    }

    /**
     * Starts as null until set, so toString then prints "agreementResponseDTOList=null".
     */
    private List<AgreementResponse> agreementResponseDTOList;

    /**
     * Being an inner class, it can only be created through an outer instance, for example dto.new
     * AgreementResponse().
     */
    public class AgreementResponse {
        private String agreementNo;
        private String agreementTemplateNo;
        private String channelType;
        private String status;
        private ExtraJson agreementExtraJson;
        private String remark;
        /**
         * A primitive int, so it reads 0 when never set, while the String fields read null.
         */
        private int priorityPay;

        public ExtraJson getAgreementExtraJson() {
            return agreementExtraJson;
        }

        public String getAgreementNo() {
            return agreementNo;
        }

        public String getAgreementTemplateNo() {
            return agreementTemplateNo;
        }

        public String getChannelType() {
            return channelType;
        }

        public int getPriorityPay() {
            return priorityPay;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public void setAgreementExtraJson(ExtraJson agreementExtraJson) {
            this.agreementExtraJson = agreementExtraJson;
        }

        public void setAgreementNo(String agreementNo) {
            this.agreementNo = agreementNo;
        }

        public void setAgreementTemplateNo(String agreementTemplateNo) {
            this.agreementTemplateNo = agreementTemplateNo;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        public void setPriorityPay(int priorityPay) {
            this.priorityPay = priorityPay;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * String fields are wrapped in single quotes and agreementExtraJson is printed through its
         * own toString. Unset values appear as null, for example agreementNo='null'.
         */
        @Override
        public String toString() {
            return "AgreementResponse{" +
                    "agreementNo='" + agreementNo + '\'' +
                    ", agreementTemplateNo='" + agreementTemplateNo + '\'' +
                    ", channelType='" + channelType + '\'' +
                    ", status='" + status + '\'' +
                    ", agreementExtraJson=" + agreementExtraJson +
                    ", remark='" + remark + '\'' +
                    ", priorityPay=" + priorityPay +
                    '}';
        }

        /**
         * Also an inner class, so creating one needs an AgreementResponse instance, for example
         * response.new ExtraJson().
         */
        public class ExtraJson {
            /**
             * Defaults to 0 when never set.
             */
            private int creditAuthMode;

            public int getCreditAuthMode() {
                return creditAuthMode;
            }

            public void setCreditAuthMode(int creditAuthMode) {
                this.creditAuthMode = creditAuthMode;
            }

            @Override
            public String toString() {
                return "ExtraJson{" +
                        "creditAuthMode=" + creditAuthMode +
                        '}';
            }
        }
    }
}
