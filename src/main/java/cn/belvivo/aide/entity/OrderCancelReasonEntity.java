package cn.belvivo.aide.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The reasons the user may give for cancelling an errand order.
 */
public class OrderCancelReasonEntity implements Serializable {

    private List<RevokeReasonVOList> revokeReasonVOList;

    public List<RevokeReasonVOList> getRevokeReasonVOList() {
        return revokeReasonVOList;
    }

    public void setRevokeReasonVOList(List<RevokeReasonVOList> revokeReasonVOList) {
        this.revokeReasonVOList = revokeReasonVOList;
    }

    /** One reason: the code sent back with the cancel and the text shown. */
    public static class RevokeReasonVOList implements Serializable {
        private String code;
        private String desc;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
