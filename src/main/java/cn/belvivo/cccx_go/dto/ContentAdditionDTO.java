/*
 * Describes a content post: type, text, place, publisher, topics, file ids, time, coordinates,
 * activities, creator, music, image labels and tag infos. Most fields are public and set directly.
 */
package cn.belvivo.cccx_go.dto;

import java.util.ArrayList;
import java.util.List;

public class ContentAdditionDTO {
    public int contentType;
    public String title;
    public String description;
    public GoFormatContentDTO.PoiBean poi;
    public GoFormatContentDTO.PublisherBean publisher;
    public List<TopicDTO.TopicBean> topics;
    public ArrayList<String> fileIds;
    public long publishTime;
    public String locationName;
    public String locationAddress;
    public double latitude;
    public double longitude;
    public boolean hasContentDesc;
    public GoActivityDTO activity;
    public CreatorInfoBean creatorInfo;
    public MusicDTO music;
    /**
     * Package-private unlike its neighbours, so code outside this package must go through
     * getLabels and setLabels.
     */
    List<GalleyTagPositionDto> labels;

    public List<GalleyTagPositionDto> getLabels() {
        return labels;
    }

    public void setLabels(List<GalleyTagPositionDto> labels) {
        this.labels = labels;
    }

    public List<ContentTagsDTO.TagInfosBean> getTagInfos() {
        return tagInfos;
    }

    public ContentAdditionDTO setTagInfos(List<ContentTagsDTO.TagInfosBean> tagInfos) {
        this.tagInfos = tagInfos;
        return this;
    }

    public List<ContentTagsDTO.TagInfosBean> tagInfos;
    public GoMerchantActivityDTO merchantActivity;
}
