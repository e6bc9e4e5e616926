/*
 * Holds five values that its only constructor sets together and that setters can change one at a
 * time.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

public class FeeModel implements Serializable {
    private String ac;
    private String at;        //时间
    private int ot;
    private int st;    //状态
    private String stn;

    /**
     * Argument order differs from field order: status goes to st, desc to ac, time to at,
     * orderType to ot and statusName to stn. With no no-argument constructor, code that
     * instantiates through a default constructor cannot create one.
     */
    public FeeModel(int status,String desc,String time,int orderType,String statusName){
        st = status;
        ac = desc;
        at = time;
        ot = orderType;
        stn = statusName;
    }

    public String getAc() {
        return ac;
    }

    public String getAt() {
        return at;
    }

    public int getOt() {
        return ot;
    }

    public int getSt() {
        return st;
    }

    public String getStn() {
        return stn;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public void setOt(int ot) {
        this.ot = ot;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public void setStn(String stn) {
        this.stn = stn;
    }
}
