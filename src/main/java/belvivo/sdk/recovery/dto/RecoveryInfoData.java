/*
 * Serializable bean of recovery instructions. It carries an id, several int settings, a list of
 * action strings, a custom string, two version strings and an update URL. Every field is private
 * and reached only through a plain getter and setter, with no validation or defaults beyond Java's
 * 0 and null.
 */
package belvivo.sdk.recovery.dto;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class RecoveryInfoData implements Serializable {

    private int handleType;

    private String recoveryId;

    private int showMiniProgramButton;

    private int showAppUpdate;

    private int cmd;

    /**
     * Actions stay as raw strings; nothing in this class converts them to RecoveryAction
     * constants.
     */
    private ArrayList<String> actions;

    private String custom;

    /**
     * pVersion and patchVersion are separate fields, each with its own accessors.
     */
    private String pVersion;
    private String patchVersion;

    private String updateUrl;


    public ArrayList<String> getActions() {
        return actions;
    }

    public int getCmd() {
        return cmd;
    }

    public String getCustom() {
        return custom;
    }

    public int getHandleType() {
        return handleType;
    }

    public String getPatchVersion() {
        return patchVersion;
    }

    public String getRecoveryId() {
        return recoveryId;
    }

    public int getShowAppUpdate() {
        return showAppUpdate;
    }

    public int getShowMiniProgramButton() {
        return showMiniProgramButton;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /**
     * The accessor names keep the lower-case p directly after get and set.
     */
    public String getpVersion() {
        return pVersion;
    }

    public void setActions(ArrayList<String> actions) {
        this.actions = actions;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public void setPatchVersion(String patchVersion) {
        this.patchVersion = patchVersion;
    }

    public void setRecoveryId(String recoveryId) {
        this.recoveryId = recoveryId;
    }

    public void setShowAppUpdate(int showAppUpdate) {
        this.showAppUpdate = showAppUpdate;
    }

    public void setShowMiniProgramButton(int showMiniProgramButton) {
        this.showMiniProgramButton = showMiniProgramButton;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setpVersion(String pVersion) {
        this.pVersion = pVersion;
    }
}
