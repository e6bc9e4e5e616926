/*
 * Adapts a topic-based recommendation payload to the MyRecommendDTO contract. The topic list held
 * here is exposed both as a GoFormatContentDTO list and as the parent's RecommendContent list. The
 * nested RecommendContent maps topicTitle and topicCode onto the parent's accessors.
 */
package cn.belvivo.cccx_go.dto;

import java.util.ArrayList;
import java.util.List;

public class MyTopicRecommendDTO extends MyRecommendDTO {
    List<RecommendContent> topic;

    @Override
    public ArrayList<GoFormatContentDTO> getFormatDTO() {
        // A new list is built on every call. If setTopic has not supplied a list, the loop throws
        // NullPointerException.
        ArrayList<GoFormatContentDTO> list = new ArrayList<>();
        for (GoFormatContentDTO format : topic) {
            list.add(format);
        }
        return list;
    }
    @Override
    public List<MyRecommendDTO.RecommendContent> getList() {
        // The result is built once and cached in the inherited list field, so changes to topic
        // after the first call are not reflected.
        if (list == null) {
            list = new ArrayList<>();
            for (RecommendContent format : topic) {
                list.add(format);
            }
        }
        return list;
    }

    public List<RecommendContent> getTopic() {
        return topic;
    }

    public void setTopic(List<RecommendContent> topic) {
        this.topic = topic;
    }

    public static class RecommendContent extends MyRecommendDTO.RecommendContent {

        @Override
        public String getTopicTitle() {
            return topicTitle;
        }

        @Override
        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        @Override
        public String getContentCode() {
            // Answers with topicCode, so code calling the parent's getContentCode receives the
            // topic code.
            return topicCode;
        }
    }
}
