package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * A dialog the home shows over its pages (a "gravity" dialog): its base says which kind (1, 2, 5:
 * title and text, 3: a picture of an activity whose prizes can be taken, 4: pictures that turn,
 * 100: the list of prizes taken), the activity and the pictures' positions.
 */
public class GravityDialogDTO {

    private BaseBean base;
    private ActivityBean activity;
    private List<ActivityPositionsBean> activityPositions;

    public BaseBean getBase() {
        return base;
    }

    public void setBase(BaseBean base) {
        this.base = base;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public List<ActivityPositionsBean> getActivityPositions() {
        return activityPositions;
    }

    public void setActivityPositions(List<ActivityPositionsBean> activityPositions) {
        this.activityPositions = activityPositions;
    }

    public static class BaseBean {
        private int type;
        private String title;
        private String content;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class ActivityBean {
        private String activityCode;
        private String imageUrl;
        private List<ReceivePrizeListDTO.PrizesBean> prizes;

        public String getActivityCode() {
            return activityCode;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<ReceivePrizeListDTO.PrizesBean> getPrizes() {
            return prizes;
        }

        public void setPrizes(List<ReceivePrizeListDTO.PrizesBean> prizes) {
            this.prizes = prizes;
        }
    }

    public static class ActivityPositionsBean {
        private CoverBean cover;
        private String forwardUrl;

        public CoverBean getCover() {
            return cover;
        }

        public void setCover(CoverBean cover) {
            this.cover = cover;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }
    }

    public static class CoverBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
