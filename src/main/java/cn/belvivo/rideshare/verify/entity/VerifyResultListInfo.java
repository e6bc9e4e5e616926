/*
 * Holds a list of jump URLs, a list of VerifyResult entries and an int submit source, and starts
 * both lists empty.
 */
package cn.belvivo.rideshare.verify.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VerifyResultListInfo {

    private List<String> jumpUrl;

    private List<VerifyResult> list;

    private int submitSource;

    /**
     * No field has an initializer, so both checks always pass here and each new instance gets two
     * empty lists; only the setters can later store null.
     */
    public VerifyResultListInfo(){
        if(jumpUrl==null){
            jumpUrl=new ArrayList<>();
        }
        if(list==null){
            list=new ArrayList<>();
        }
    }

    public List<String> getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(List<String> jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public List<VerifyResult> getList() {
        return list;
    }

    public void setList(List<VerifyResult> list) {
        this.list = list;
    }

    public int getSubmitSource() {
        return submitSource;
    }

    public void setSubmitSource(int submitSource) {
        this.submitSource = submitSource;
    }
}
