package cn.belvivo.platform.module.getui;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class ZipResult implements Serializable {
    private Boolean isSwitchOpen;
    private ArrayList<AuthorizationStatus> statuses;

    public ArrayList<AuthorizationStatus> getStatuses() {
        return statuses;
    }

    public Boolean getSwitchOpen() {
        return isSwitchOpen;
    }

    public void setStatuses(ArrayList<AuthorizationStatus> statuses) {
        this.statuses = statuses;
    }

    public void setSwitchOpen(Boolean switchOpen) {
        isSwitchOpen = switchOpen;
    }
}
