/*
 * Holds a list of jump URL strings and a list of VerifyResult items. Both are non-null and empty
 * right after construction.
 */
package cn.belvivo.rideshare.driver.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VerifyResultListInfo {
    private List<String> jumpUrl;
    private List<VerifyResult> list;

    /**
     * The fields have no initialisers, so both checks pass here and each list starts as a new
     * empty ArrayList. The setters can still store null later.
     */
    public VerifyResultListInfo() {
        if (jumpUrl == null) {
            jumpUrl = new ArrayList<>();
        }
        if (list == null) {
            list = new ArrayList<>();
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
}
