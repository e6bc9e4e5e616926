/*
 * Holds one set of layout resource IDs for the chat and customer-service views, dialogs and list
 * items, one int per kind, and each has a plain getter and setter. ImUILayoutFactory stores and
 * returns instances of it per app type and business line. ImUiLayoutDefaultConfig fills every
 * field, while a bare instance starts with every field at 0.
 */
package com.belvivo.im.custom;

import androidx.annotation.LayoutRes;

/**
 * @program: Im
 * @description: 客服Ui化配置
 */

public class ImUiLayoutConfig {
    @LayoutRes
    protected int rv_item_system_no_more_data;//"没有更多啦"
    @LayoutRes
    protected int rv_item_system_prompt;//"系统类消息提示"
    /**
     * Right and left variants are separate fields, so a config built from scratch that sets one
     * side leaves the other at 0.
     */
    @LayoutRes
    protected int rv_item_picture_right;  //图片右边View
    @LayoutRes
    protected int rv_item_picture_left;  //图片左边View
    @LayoutRes
    protected int rv_item_voice_right;  //语音右边View
    @LayoutRes
    protected int rv_item_voice_left;  //语音左边View
    @LayoutRes
    protected int rv_item_text_right;  //文本右边View
    @LayoutRes
    protected int rv_item_text_left;  //文本左边View
    /**
     * Like the other fields, this one is preset only by ImUiLayoutDefaultConfig; a bare config
     * leaves it at 0.
     */
    @LayoutRes
    protected int rv_item_system_walk_info;

    //      service layout
    @LayoutRes
    protected int rv_item_service_end_talk;//请求结束谈话
    /**
     * A custom config may set any subset of these service fields, but each field it skips reads as
     * 0, not as the default layout.
     */
    @LayoutRes
    protected int rv_item_service_staff_busy;//无可用坐席
    @LayoutRes
    protected int rv_item_service_staff_job_number;//产生客服对象
    @LayoutRes
    protected int rv_item_service_in_queue;//排队中
    @LayoutRes
    protected int rv_item_service_staff_offline;  //客服下线
    @LayoutRes
    protected int rv_item_service_select_business_type;  //选择业务类型
    @LayoutRes
    protected int rv_item_service_queue_switch_query;  //排队切换
    /**
     * The smart-service group has two left layouts, mixed and text-only, but only one right
     * layout.
     */
    @LayoutRes
    protected int rv_item_smart_service_left_mix;  //智能服务左边图文混排
    @LayoutRes
    protected int rv_item_smart_service_left_only_text;  //智能服务左边纯文本
    @LayoutRes
    protected int rv_item_smart_service_right_text;  //智能服务 右边纯文本
    @LayoutRes
    protected int activity_mix_customer_service;
    @LayoutRes
    protected int activity_im_conversation;  //聊天页面
    /**
     * This ID is separate from rv_item_service_select_business_type, so overriding one leaves the
     * other unchanged.
     */
    @LayoutRes
    protected int grid_item_select_business_type;  //选择业务类型
    @LayoutRes
    protected int mix_mode_busy_status_selected_view;  //切换忙碌的选择View
    @LayoutRes
    protected int rv_loading_progress_bar;  //loading view
    /**
     * The dialog layouts are stored as plain ints, just like the item layouts; nothing in this
     * class tells the two kinds apart.
     */
    @LayoutRes
    protected int service_loading_dialog; //服务loading
    @LayoutRes
    protected int upload_pic_select_dialog;  //上传图片选择
    @LayoutRes
    protected int voice_full_screen_guide;  //语音全屏引导
    @LayoutRes
    protected int rv_item_quick_reply;  //  快速回复
    @LayoutRes
    protected int add_quick_reply_dialog;  //  添加快速回复
    @LayoutRes
    protected int rv_item_service_horizontal_select_biz_line;
    @LayoutRes
    protected int voice_record_dialog;
    @LayoutRes
    protected int activity_photo_preview;
    /**
     * This is the last of 33 layout fields; each has a getter and setter pair below, and
     * ImUiLayoutDefaultConfig assigns all 33.
     */
    @LayoutRes
    protected int rv_item_multi_quick_reply_left;


    /**
     * Getters return the stored value as is, with no per-field fallback. ImUILayoutFactory only
     * falls back when a whole config is missing, so a registered config with a 0 field still
     * yields 0.
     */
    public int getActivity_photo_preview() {
        return activity_photo_preview;
    }

    /**
     * Setters store any int without checks, including 0.
     */
    public void setActivity_photo_preview(int activity_photo_preview) {
        this.activity_photo_preview = activity_photo_preview;
    }

    public int getVoice_record_dialog() {
        return voice_record_dialog;
    }

    /**
     * On an ImUiLayoutDefaultConfig, a value changed through a setter lasts until resetView
     * assigns every field again.
     */
    public void setVoice_record_dialog(int voice_record_dialog) {
        this.voice_record_dialog = voice_record_dialog;
    }

    public int getRv_item_service_horizontal_select_biz_line() {
        return rv_item_service_horizontal_select_biz_line;
    }

    /**
     * Accessor names copy the field name with its first letter capitalised, so
     * rv_item_service_horizontal_select_biz_line becomes
     * getRv_item_service_horizontal_select_biz_line.
     */
    public void setRv_item_service_horizontal_select_biz_line(int rv_item_service_horizontal_select_biz_line) {
        this.rv_item_service_horizontal_select_biz_line = rv_item_service_horizontal_select_biz_line;
    }

    public int getAdd_quick_reply_dialog() {
        return add_quick_reply_dialog;
    }

    public void setAdd_quick_reply_dialog(int add_quick_reply_dialog) {
        this.add_quick_reply_dialog = add_quick_reply_dialog;
    }

    public int getRv_item_quick_reply() {
        return rv_item_quick_reply;
    }

    /**
     * The factory keeps a reference to each registered config in its map, so a setter called on a
     * registered config changes what later getLayoutConfig calls return.
     */
    public void setRv_item_quick_reply(int rv_item_quick_reply) {
        this.rv_item_quick_reply = rv_item_quick_reply;
    }

    public int getVoice_full_screen_guide() {
        return voice_full_screen_guide;
    }

    public void setVoice_full_screen_guide(int voice_full_screen_guide) {
        this.voice_full_screen_guide = voice_full_screen_guide;
    }

    public int getUpload_pic_select_dialog() {
        return upload_pic_select_dialog;
    }

    public void setUpload_pic_select_dialog(int upload_pic_select_dialog) {
        this.upload_pic_select_dialog = upload_pic_select_dialog;
    }

    public int getActivity_mix_customer_service() {
        return activity_mix_customer_service;
    }

    public void setActivity_mix_customer_service(int activity_mix_customer_service) {
        this.activity_mix_customer_service = activity_mix_customer_service;
    }

    public int getActivity_im_conversation() {
        return activity_im_conversation;
    }

    public void setActivity_im_conversation(int activity_im_conversation) {
        this.activity_im_conversation = activity_im_conversation;
    }

    /**
     * Getter order here differs from the order of the field declarations; each pair matches its
     * field by name, not by position.
     */
    public int getRv_item_service_select_business_type() {
        return rv_item_service_select_business_type;
    }

    public void setRv_item_service_select_business_type(int rv_item_service_select_business_type) {
        this.rv_item_service_select_business_type = rv_item_service_select_business_type;
    }

    public int getRv_item_smart_service_right_text() {
        return rv_item_smart_service_right_text;
    }

    public void setRv_item_smart_service_right_text(int rv_item_smart_service_right_text) {
        this.rv_item_smart_service_right_text = rv_item_smart_service_right_text;
    }

    public int getRv_item_service_queue_switch_query() {
        return rv_item_service_queue_switch_query;
    }

    public void setRv_item_service_queue_switch_query(int rv_item_service_queue_switch_query) {
        this.rv_item_service_queue_switch_query = rv_item_service_queue_switch_query;
    }

    public int getRv_item_smart_service_left_only_text() {
        return rv_item_smart_service_left_only_text;
    }

    public void setRv_item_smart_service_left_only_text(int rv_item_smart_service_left_only_text) {
        this.rv_item_smart_service_left_only_text = rv_item_smart_service_left_only_text;
    }

    public int getRv_item_smart_service_left_mix() {
        return rv_item_smart_service_left_mix;
    }

    public void setRv_item_smart_service_left_mix(int rv_item_smart_service_left_mix) {
        this.rv_item_smart_service_left_mix = rv_item_smart_service_left_mix;
    }

    public int getRv_item_system_walk_info() {
        return rv_item_system_walk_info;
    }

    public void setRv_item_system_walk_info(int rv_item_system_walk_info) {
        this.rv_item_system_walk_info = rv_item_system_walk_info;
    }

    /**
     * A bare config returns 0 here until the matching setter runs.
     */
    public int getRv_item_system_no_more_data() {
        return rv_item_system_no_more_data;
    }

    public void setRv_item_system_no_more_data(int rv_item_system_no_more_data) {
        this.rv_item_system_no_more_data = rv_item_system_no_more_data;
    }

    public int getRv_item_service_staff_busy() {
        return rv_item_service_staff_busy;
    }

    public void setRv_item_service_staff_busy(int rv_item_service_staff_busy) {
        this.rv_item_service_staff_busy = rv_item_service_staff_busy;
    }

    public int getRv_item_service_end_talk() {
        return rv_item_service_end_talk;
    }

    public void setRv_item_service_end_talk(int rv_item_service_end_talk) {
        this.rv_item_service_end_talk = rv_item_service_end_talk;
    }

    public int getRv_item_service_staff_job_number() {
        return rv_item_service_staff_job_number;
    }

    public void setRv_item_service_staff_job_number(int rv_item_service_staff_job_number) {
        this.rv_item_service_staff_job_number = rv_item_service_staff_job_number;
    }

    public int getRv_item_service_in_queue() {
        return rv_item_service_in_queue;
    }

    public void setRv_item_service_in_queue(int rv_item_service_in_queue) {
        this.rv_item_service_in_queue = rv_item_service_in_queue;
    }

    public int getRv_item_service_staff_offline() {
        return rv_item_service_staff_offline;
    }

    public void setRv_item_service_staff_offline(int rv_item_service_staff_offline) {
        this.rv_item_service_staff_offline = rv_item_service_staff_offline;
    }

    /**
     * Setting only this right side on a bare config leaves getRv_item_picture_left at 0.
     */
    public int getRv_item_picture_right() {
        return rv_item_picture_right;
    }

    public void setRv_item_picture_right(int rv_item_picture_right) {
        this.rv_item_picture_right = rv_item_picture_right;
    }

    public int getRv_item_picture_left() {
        return rv_item_picture_left;
    }

    public void setRv_item_picture_left(int rv_item_picture_left) {
        this.rv_item_picture_left = rv_item_picture_left;
    }

    public int getRv_item_voice_right() {
        return rv_item_voice_right;
    }

    public void setRv_item_voice_right(int rv_item_voice_right) {
        this.rv_item_voice_right = rv_item_voice_right;
    }

    public int getRv_item_voice_left() {
        return rv_item_voice_left;
    }

    public void setRv_item_voice_left(int rv_item_voice_left) {
        this.rv_item_voice_left = rv_item_voice_left;
    }

    /**
     * The text bubbles pair up in the same way as the picture and voice ones: two independent IDs.
     */
    public int getRv_item_text_right() {
        return rv_item_text_right;
    }

    public void setRv_item_text_right(int rv_item_text_right) {
        this.rv_item_text_right = rv_item_text_right;
    }

    public int getRv_item_text_left() {
        return rv_item_text_left;
    }

    public void setRv_item_text_left(int rv_item_text_left) {
        this.rv_item_text_left = rv_item_text_left;
    }

    public int getRv_loading_progress_bar() {
        return rv_loading_progress_bar;
    }

    public void setRv_loading_progress_bar(int rv_loading_progress_bar) {
        this.rv_loading_progress_bar = rv_loading_progress_bar;
    }

    /**
     * Each dialog getter returns only the layout ID; the config holds nothing else about the
     * dialog.
     */
    public int getService_loading_dialog() {
        return service_loading_dialog;
    }

    public void setService_loading_dialog(int service_loading_dialog) {
        this.service_loading_dialog = service_loading_dialog;
    }

    public int getMix_mode_busy_status_selected_view() {
        return mix_mode_busy_status_selected_view;
    }

    public void setMix_mode_busy_status_selected_view(int mix_mode_busy_status_selected_view) {
        this.mix_mode_busy_status_selected_view = mix_mode_busy_status_selected_view;
    }

    public int getRv_item_system_prompt() {
        return rv_item_system_prompt;
    }

    public void setRv_item_system_prompt(int rv_item_system_prompt) {
        this.rv_item_system_prompt = rv_item_system_prompt;
    }

    public int getGrid_item_select_business_type() {
        return grid_item_select_business_type;
    }

    public void setGrid_item_select_business_type(int grid_item_select_business_type) {
        this.grid_item_select_business_type = grid_item_select_business_type;
    }

    /**
     * This getter and its setter are the last accessor pair; adding a field means adding a pair
     * here and an assignment in ImUiLayoutDefaultConfig.initView.
     */
    public int getRv_item_multi_quick_reply_left() {
        return rv_item_multi_quick_reply_left;
    }

    public void setRv_item_multi_quick_reply_left(int rv_item_multi_quick_reply_left) {
        this.rv_item_multi_quick_reply_left = rv_item_multi_quick_reply_left;
    }
}
