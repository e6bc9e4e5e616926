/*
 * Holds one image string and a list of RecruitmentInfo entries, each with its own image and a
 * boolean flag. @Keep on both classes stops code shrinking from removing or renaming them, so
 * tools that fill fields by name by reflection still find them.
 */
package cn.belvivo.rideshare.service.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RideGuideConfig {

    // 图片
    private String image;

    //招募中信息
    private List<RecruitmentInfo> recruitmentInfo;

    public void setRecruitmentInfo(List<RecruitmentInfo> recruitmentInfo) {
        this.recruitmentInfo = recruitmentInfo;
    }

    /**
     * Returns the stored list itself, which is null until set; changes made through the returned
     * list show up in this object.
     */
    public List<RecruitmentInfo> getRecruitmentInfo() {
        return recruitmentInfo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Keep
    public static class RecruitmentInfo {
        private String image;

        private boolean xSFlag;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * The accessors are spelled isxSFlag and setxSFlag, so anything that matches accessors by
         * name must use that exact spelling.
         */
        public boolean isxSFlag() {
            return xSFlag;
        }

        public void setxSFlag(boolean xSFlag) {
            this.xSFlag = xSFlag;
        }
    }
}
