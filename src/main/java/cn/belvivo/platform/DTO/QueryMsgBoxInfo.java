/*
 * Message box record with a numeric create time, id, type and uid, plus a VipUpgrade held in ext.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

@Keep
public class QueryMsgBoxInfo {
    /**
     * The numeric fields are primitives, so an unset one reads 0 rather than null; ext is the only
     * field here that can be null.
     */
    private long createTime;
    private VipUpgrade ext ;
    private long id;
    private int type;
    private long uid;

    public long getCreateTime() {
        return createTime;
    }

    public VipUpgrade getExt() {
        return ext;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExt(VipUpgrade ext) {
        this.ext = ext;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
