/*
 * Mutable holder for a list of scene configurations plus showPageStyle, useCarScene and abResult
 * strings. Each configuration is a static nested object holding a scene name with start and end
 * times. This class only stores them and does no selection of a scene by time.
 */
package cn.belvivo.common.DTO;

import java.util.List;

public class UseCarSceneDTO {

    private List<UseCarSceneConfig> configList;
    private String showPageStyle;
    private String useCarScene;
    private String abResult;

    /**
     * Static nested class, so instances need no outer UseCarSceneDTO and can be built on their
     * own.
     */
    public static class UseCarSceneConfig {

        /**
         * Start and end times stay Strings, with no format parsing and no start-before-end check
         * here.
         */
        private String endTime;
        private String scene;
        private String startTime;

        public String getEndTime() {
            return endTime;
        }

        public String getScene() {
            return scene;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    public String getAbResult() {
        return abResult;
    }

    public List<UseCarSceneConfig> getConfigList() {
        return configList;
    }

    public String getShowPageStyle() {
        return showPageStyle;
    }

    public String getUseCarScene() {
        return useCarScene;
    }

    public void setAbResult(String abResult) {
        this.abResult = abResult;
    }

    public void setConfigList(List<UseCarSceneConfig> configList) {
        this.configList = configList;
    }

    public void setShowPageStyle(String showPageStyle) {
        this.showPageStyle = showPageStyle;
    }

    public void setUseCarScene(String useCarScene) {
        this.useCarScene = useCarScene;
    }
}
