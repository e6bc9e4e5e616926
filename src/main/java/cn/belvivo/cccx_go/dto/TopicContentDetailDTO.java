/*
 * Wraps a single topic bean in a public field for a detail response.
 */
package cn.belvivo.cccx_go.dto;

/**
 * 主页 - 内容评论转发详情返回实体
 *
 */
public class TopicContentDetailDTO {
    public TopicDTO.TopicBean  topic;
}
