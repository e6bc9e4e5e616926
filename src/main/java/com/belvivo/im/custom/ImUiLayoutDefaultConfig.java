/*
 * Supplies the built-in layout set: the constructor assigns every inherited layout field a
 * matching _default resource from this module's R.layout, and resetView assigns the same values
 * again. ImUILayoutFactory holds one instance as its final fallback, and the class is open for
 * subclasses that change only the fields they need.
 */
package com.belvivo.im.custom;

import com.belvivo.im.R;

/**
 * @program: Im
 * @description: 默认布局配置
 */

public class ImUiLayoutDefaultConfig extends ImUiLayoutConfig{
    public final static String TAG  = "ImUiLayoutConfig";

    /**
     * initView runs inside this constructor, so a subclass constructor runs afterwards and its own
     * assignments override the defaults.
     */
    public ImUiLayoutDefaultConfig() {
        initView();
    }

    /**
     * The factory returns its fallback instance itself, not a copy, so setters called on it change
     * the fallback for every later lookup; resetView puts all 33 fields back.
     */
    public void resetView(){
        initView();
    }

    /**
     * Because this method is private, subclasses cannot override it, so the constructor always
     * runs this version and never a subclass method on a half-built object.
     */
    private void initView() {
        // Each field takes the layout whose name is the field name with an sdk_im_ prefix and a
        // _default suffix, so rv_item_quick_reply gets
        // R.layout.sdk_im_rv_item_quick_reply_default. A new field needs its own line here, or it
        // stays 0 in the default config too.
        activity_mix_customer_service = R.layout.sdk_im_activity_mix_customer_service_default;
        activity_im_conversation = R.layout.sdk_im_activity_im_conversation_default;

        rv_item_service_select_business_type = R.layout.sdk_im_rv_item_service_select_business_type_default;
        rv_item_smart_service_right_text = R.layout.sdk_im_rv_item_smart_service_right_text_default;
        rv_item_service_queue_switch_query = R.layout.sdk_im_rv_item_service_queue_switch_query_default;
        rv_item_smart_service_left_only_text = R.layout.sdk_im_rv_item_smart_service_left_only_text_default;
        rv_item_smart_service_left_mix = R.layout.sdk_im_rv_item_smart_service_left_mix_default;
        rv_item_system_walk_info = R.layout.sdk_im_rv_item_system_walk_info_default;
        rv_item_system_no_more_data = R.layout.sdk_im_rv_item_system_no_more_data_default;
        rv_item_service_staff_busy = R.layout.sdk_im_rv_item_service_staff_busy_default;
        rv_item_service_end_talk = R.layout.sdk_im_rv_item_service_end_talk_default;
        rv_item_service_staff_job_number = R.layout.sdk_im_rv_item_service_staff_job_number_default;
        rv_item_service_in_queue = R.layout.sdk_im_rv_item_service_in_queue_default;
        rv_item_service_staff_offline = R.layout.sdk_im_rv_item_service_staff_offline_default;
        rv_item_picture_right = R.layout.sdk_im_rv_item_picture_right_default;
        rv_item_picture_left = R.layout.sdk_im_rv_item_picture_left_default;
        rv_item_voice_right = R.layout.sdk_im_rv_item_voice_right_default;
        rv_item_voice_left = R.layout.sdk_im_rv_item_voice_left_default;
        rv_item_text_right = R.layout.sdk_im_rv_item_text_right_default;
        rv_item_text_left = R.layout.sdk_im_rv_item_text_left_default;
        rv_loading_progress_bar =  R.layout.sdk_im_rv_loading_progress_bar_default;
        service_loading_dialog =  R.layout.sdk_im_service_loading_dialog_default;
        upload_pic_select_dialog = R.layout.sdk_im_upload_pic_select_dialog_default;
        voice_full_screen_guide = R.layout.sdk_im_voice_full_screen_guide_default;
        rv_item_quick_reply = R.layout.sdk_im_rv_item_quick_reply_default;
        add_quick_reply_dialog = R.layout.sdk_im_add_quick_reply_dialog_default;
        rv_item_service_horizontal_select_biz_line = R.layout.sdk_im_rv_item_service_horizontal_select_biz_line_default;
        voice_record_dialog = R.layout.sdk_im_voice_record_dialog_default;
        activity_photo_preview = R.layout.sdk_im_activity_photo_preview_default;
        mix_mode_busy_status_selected_view = R.layout.sdk_im_mix_mode_busy_status_selected_view_default;
        rv_item_system_prompt = R.layout.sdk_im_rv_item_system_prompt_default;
        grid_item_select_business_type = R.layout.sdk_im_grid_item_select_business_type_default;
        rv_item_multi_quick_reply_left = R.layout.sdk_im_rv_item_multi_quick_reply_left_default;



    }
}
