/*
 * Holds an AB response: a list of per-experiment AbResDTO entries and one SceneBundle shared by
 * all of them. change finds an entry by lab name through getModelWithExperimentName, then copies
 * that entry into a new ABModelDTO along with the bundle's scene. groupLoadType and the bundle's
 * bizType and labId are kept here but not copied. All three classes implement Serializable, so the
 * whole structure can be serialized together.
 */
package belvivo.sdk.ab.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ABResult implements Serializable {

    private List<AbResDTO> abResDTOS;
    private SceneBundle labIdSceneBundle;

    /**
     * Scans the whole list and returns null when the list is null or empty or no entry matches.
     * TextUtils.equals counts two nulls as equal, so a null name matches an entry whose labName is
     * null.
     */
    private AbResDTO getModelWithExperimentName(String experimentName) {

        AbResDTO modelDTO = null;
        if (abResDTOS != null && abResDTOS.size() > 0) {
            for (AbResDTO abRes : abResDTOS) {
                // the last entry with a matching lab name wins
                if (abRes != null && TextUtils.equals(experimentName, abRes.getLabName())) {
                    modelDTO = abRes;
                }
            }
        }
        return modelDTO;
    }

    /**
     * Returns null when there is no list or no matching entry. Otherwise it always returns a fresh
     * object, so changes to the result don't touch this response.
     */
    public ABModelDTO change(String experimentName) {
        if (abResDTOS != null && abResDTOS.size() > 0) {
            AbResDTO modelDTO = getModelWithExperimentName(experimentName);
            if (modelDTO != null) {
                ABModelDTO result = new ABModelDTO();
                // The scene comes from the shared bundle, not from the entry, so each model built
                // from one result gets the same scene, and the scene stays null when there is no
                // bundle.
                if (labIdSceneBundle != null) {
                    result.setScene(labIdSceneBundle.getScene());
                }
                result.setLabName(modelDTO.getLabName());
                result.setAbUnifiedNo(modelDTO.getAbUnifiedNo());
                result.setExtend(modelDTO.getExtend());
                result.setLabId(modelDTO.getLabId());
                return result;
            }
        }
        return null;
    }

    public List<AbResDTO> getAbResDTOS() {
        return abResDTOS;
    }

    public SceneBundle getLabIdSceneBundle() {
        return labIdSceneBundle;
    }

    public void setAbResDTOS(List<AbResDTO> abResDTOS) {
        this.abResDTOS = abResDTOS;
    }

    public void setLabIdSceneBundle(SceneBundle labIdSceneBundle) {
        this.labIdSceneBundle = labIdSceneBundle;
    }

    public static class AbResDTO implements Serializable{
        private String abUnifiedNo;
        private String extend;
        /**
         * Read in with the response, but change leaves it out of the ABModelDTO.
         */
        private int groupLoadType;
        private String labId;
        private String labName;

        public String getAbUnifiedNo() {
            return abUnifiedNo;
        }

        public String getExtend() {
            return extend;
        }

        public int getGroupLoadType() {
            return groupLoadType;
        }

        public String getLabId() {
            return labId;
        }

        public String getLabName() {
            return labName;
        }

        public void setAbUnifiedNo(String abUnifiedNo) {
            this.abUnifiedNo = abUnifiedNo;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setGroupLoadType(int groupLoadType) {
            this.groupLoadType = groupLoadType;
        }

        public void setLabId(String labId) {
            this.labId = labId;
        }

        public void setLabName(String labName) {
            this.labName = labName;
        }
    }

    /**
     * A single bundle serves the whole result. Its labId is never compared with the entries'
     * labId, and change uses only its scene.
     */
    public static class SceneBundle implements Serializable{
        private int bizType;
        private String labId;
        private String scene;

        public int getBizType() {
            return bizType;
        }

        public String getLabId() {
            return labId;
        }

        public String getScene() {
            return scene;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public void setLabId(String labId) {
            this.labId = labId;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }
    }
}
