/*
 * Maps string resource names to fixed int ids, one public constant per name, so other code can
 * refer to a string by field name rather than by a bare number. The class is a plain holder with
 * no methods, no mutable state and no instances. Callers only read a field and hand the int to a
 * resource lookup such as Resources.getString(int). The values rise strictly from 2131820544 at
 * the top to 2131821452 at the bottom, so no two fields share a number.
 */
package com.zaltenex.newclass.mall;

/**
 * Final, and every member is static, so the class is never extended and its fields are read
 * through the class name. The dollar sign is an ordinary identifier character in Java, so within
 * this package the class is written R$string.
 */
public final class R$string {

    /**
     * Every field here is a constant variable: static, final, primitive, with a constant
     * initializer. Java therefore copies the number into each class that reads it at compile time.
     * If a value here is edited, callers that are already compiled keep the old number until they
     * are rebuilt. These fields can also serve as switch case labels, and two labels with equal
     * values would not compile. This field holds the lowest value in the class.
     */
    public static final int VideoView_error_custom_title = 2131820544;
    /**
     * The 27 abc_ fields that follow take the unbroken values 2131820545 through 2131820571,
     * directly after 2131820544 above. Adjacent numbers carry no shared meaning beyond this
     * pairing of name and value.
     */
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    public static final int abc_menu_alt_shortcut_label = 2131820553;
    public static final int abc_menu_ctrl_shortcut_label = 2131820554;
    public static final int abc_menu_delete_shortcut_label = 2131820555;
    public static final int abc_menu_enter_shortcut_label = 2131820556;
    public static final int abc_menu_function_shortcut_label = 2131820557;
    public static final int abc_menu_meta_shortcut_label = 2131820558;
    public static final int abc_menu_shift_shortcut_label = 2131820559;
    public static final int abc_menu_space_shortcut_label = 2131820560;
    public static final int abc_menu_sym_shortcut_label = 2131820561;
    public static final int abc_prepend_shortcut_label = 2131820562;
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    public static final int abc_searchview_description_search = 2131820566;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;
    /**
     * account_login_unknown_exception is 2131820572 and account_unknown_exception is 2131820574.
     * They are two separate ids, so code that shows one of them reads a different resource from
     * code that shows the other.
     */
    public static final int account_login_unknown_exception = 2131820572;
    public static final int account_tips = 2131820573;
    public static final int account_unknown_exception = 2131820574;
    public static final int agree_link_text = 2131820577;
    public static final int agree_toast_text = 2131820578;
    public static final int agreement_title = 2131820579;
    /**
     * app_name (2131820583), authsdk_app_name (2131820588) and ysf_app_name (2131821204) are three
     * distinct ids. Replacing one name with another changes which resource a lookup reads.
     */
    public static final int app_name = 2131820583;
    public static final int appbar_scrolling_view_behavior = 2131820584;
    public static final int authsdk_app_name = 2131820588;
    public static final int back = 2131820592;
    public static final int base_change_phone_num_notice = 2131820593;

    public static final int bottom_sheet_behavior = 2131820594;
    public static final int brower_title = 2131820595;

    public static final int buy = 2131820607;
    /**
     * Several cancel-named ids exist with different values: cancel 2131820610, lc_cancel
     * 2131820818, lc_common_cancel 2131820832, mtrl_picker_cancel 2131820928, pickerview_cancel
     * 2131821030, platform_cancel 2131821040 and ysf_cancel 2131821239. Choosing one over another
     * selects a different resource.
     */
    public static final int cancel = 2131820610;
    public static final int change_new_phone_edit_hint = 2131820620;

    public static final int character_counter_content_description = 2131820622;
    public static final int character_counter_overflowed_content_description = 2131820623;
    public static final int character_counter_pattern = 2131820624;
    public static final int chip_text = 2131820625;

    public static final int clear_text_end_icon_content_description = 2131820631;

    public static final int coupon_exchange_coupon_rule = 2131820646;
    /**
     * The three values rise as the names run in ASCII order: high is 2131820654, standard is
     * 2131820655 and ultra_clear is 2131820656. Their numeric order therefore carries no ranking
     * of the levels.
     */
    public static final int definition_high = 2131820654;
    public static final int definition_standard = 2131820655;
    public static final int definition_ultra_clear = 2131820656;
    public static final int downlaod_tips1 = 2131820659;
    public static final int downlaod_tips2 = 2131820660;
    /**
     * The three durationformat ids are 2131820662, 2131820663 and 2131820664. Each is an int id,
     * not a pattern string, so the text has to be fetched through a resource lookup before it can
     * be used for formatting.
     */
    public static final int durationformatlong = 2131820662;
    public static final int durationformatlong1 = 2131820663;

    public static final int durationformatshort = 2131820664;
    public static final int error_icon_content_description = 2131820670;

    public static final int exposed_dropdown_menu_content_description = 2131820678;


    public static final int fab_transformation_scrim_behavior = 2131820679;
    public static final int fab_transformation_sheet_behavior = 2131820680;
    public static final int face_screen_tips = 2131820681;

    /**
     * The 18 fenqile_ fields run without gaps from 2131820683 to 2131820700, across the blank line
     * after fenqile_request_important_permission.
     */
    public static final int fenqile_compileSdkVersion = 2131820683;
    public static final int fenqile_js_debug_json_error = 2131820684;
    public static final int fenqile_minSdkVersion = 2131820685;
    public static final int fenqile_request_LBS_permission = 2131820686;
    public static final int fenqile_request_SMS_permission = 2131820687;
    public static final int fenqile_request_basic_permission_fail = 2131820688;
    public static final int fenqile_request_call_log_permission = 2131820689;
    public static final int fenqile_request_camera_permission = 2131820690;
    public static final int fenqile_request_contacts_permission = 2131820691;
    public static final int fenqile_request_external_storage_permission = 2131820692;
    public static final int fenqile_request_important_permission = 2131820693;

    public static final int fenqile_request_permission_fail = 2131820694;
    public static final int fenqile_request_phone_permission = 2131820695;
    public static final int fenqile_request_record_audio_permission = 2131820696;
    /**
     * This field and its version-named neighbours hold resource ids such as 2131820697, not
     * version numbers. Comparing these ints says nothing about versions. Only the resource text
     * behind each id does.
     */
    public static final int fenqile_sdkVersionCode = 2131820697;
    public static final int fenqile_sdkVersionName = 2131820698;
    public static final int fenqile_supportVersion = 2131820699;
    public static final int fenqile_targetSdkVersion = 2131820700;
    /**
     * The seven fgh_ fields take consecutive values from 2131820701 to 2131820707.
     */
    public static final int fgh_mask_bottom = 2131820701;
    public static final int fgh_mask_top_pull = 2131820702;
    public static final int fgh_mask_top_release = 2131820703;
    public static final int fgh_text_game_over = 2131820704;
    public static final int fgh_text_loading = 2131820705;
    public static final int fgh_text_loading_failed = 2131820706;
    public static final int fgh_text_loading_finish = 2131820707;


    public static final int get_verify_code = 2131820712;
    public static final int get_verity_code_again = 2131820713;
    public static final int goods_live_not_free_notice = 2131820715;

    public static final int goto_buy_live_goods = 2131820717;

    public static final int grant_title = 2131820718;
    public static final int guide_tips1 = 2131820719;
    public static final int guide_tips2 = 2131820720;
    /**
     * h5_url is an int id (2131820721), not the URL text. Code that needs the address reads the
     * string resource this id names.
     */
    public static final int h5_url = 2131820721;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820723;

    public static final int icon_content_description = 2131820730;
    public static final int idcard_cn_agree_toast_text = 2131820731;
    public static final int idcard_cn_dialog_content = 2131820732;
    public static final int idcard_cn_guide_text_back_side = 2131820733;
    public static final int idcard_cn_guide_text_double_side = 2131820734;
    public static final int idcard_cn_guide_text_front_side = 2131820735;
    public static final int idcard_cn_re_shoot = 2131820736;
    public static final int idcard_cn_tips_emblem = 2131820737;
    public static final int idcard_cn_tips_emblem_detail = 2131820738;
    public static final int idcard_cn_tips_face = 2131820739;
    public static final int idcard_cn_tips_face_detail = 2131820740;
    public static final int idcard_cn_upload = 2131820741;


    public static final int idcard_cn_warning_small_text = 2131820742;
    public static final int idcard_cn_warning_text = 2131820743;
    public static final int idcard_tip_rect_first_tip = 2131820744;

    public static final int ijkplayer_dummy = 2131820745;


    /**
     * The key_ fields from here through key_shakehead_right form one unbroken run of 64 values,
     * 2131820753 to 2131820816. The count checks out: 17 plus 2 plus 1 plus 44 across the blank
     * lines gives 64, and 816 minus 753 plus 1 gives the same.
     */
    public static final int key_agreement_image_center = 2131820753;
    public static final int key_eye_close = 2131820754;
    public static final int key_eye_open = 2131820755;
    /**
     * key_livenessHomePromptVerticalText (2131820756) and livenessHomePromptVerticalText
     * (2131820870) differ only by the key_ prefix, yet they are separate ids. Code must pick
     * between them by name.
     */
    public static final int key_livenessHomePromptVerticalText = 2131820756;
    /**
     * Fields ending in _color or _size are ints like every other field here, not color or
     * dimension values. For example, 2131820757 is an id, not an ARGB color.
     */
    public static final int key_liveness_detect_button_highlight_bg_color = 2131820757;
    public static final int key_liveness_detect_button_normal_bg_color = 2131820758;
    public static final int key_liveness_detect_button_selected_bg_color = 2131820759;
    public static final int key_liveness_detect_button_text_color = 2131820760;
    public static final int key_liveness_exit_leftPrompt_color = 2131820761;
    public static final int key_liveness_exit_leftPrompt_size = 2131820762;
    public static final int key_liveness_exit_leftPrompt_text = 2131820763;
    public static final int key_liveness_exit_rightPrompt_color = 2131820764;
    public static final int key_liveness_exit_rightPrompt_size = 2131820765;
    public static final int key_liveness_exit_rightPrompt_text = 2131820766;
    public static final int key_liveness_exit_titlePrompt_color = 2131820767;
    public static final int key_liveness_exit_titlePrompt_size = 2131820768;
    public static final int key_liveness_exit_titlePrompt_text = 2131820769;

    public static final int key_liveness_guide_read_color = 2131820770;
    public static final int key_liveness_guide_remindtext_color = 2131820771;

    public static final int key_liveness_home_background_color = 2131820772;

    public static final int key_liveness_home_brand_material = 2131820773;
    public static final int key_liveness_home_closeIcon_material = 2131820774;
    public static final int key_liveness_home_loadingIcon_material = 2131820775;
    public static final int key_liveness_home_processBar_color = 2131820776;
    /**
     * Each key_liveness_home_prompt…_text field has a camel-case livenessHomePrompt…Text
     * counterpart further down with a different value. The gap between the two values is not
     * fixed. Blink is 2131820777 against 2131820854, a gap of 77. Wait is 2131820792 against
     * 2131820871, a gap of 79. No offset can map one set onto the other.
     */
    public static final int key_liveness_home_promptBlink_text = 2131820777;
    public static final int key_liveness_home_promptBrighter_text = 2131820778;
    public static final int key_liveness_home_promptCloser_text = 2131820779;
    public static final int key_liveness_home_promptDarker_text = 2131820780;
    public static final int key_liveness_home_promptFaceErea_text = 2131820781;
    public static final int key_liveness_home_promptFrontalFaceInBoundingBox_text = 2131820782;
    public static final int key_liveness_home_promptFrontalFace_text = 2131820783;
    public static final int key_liveness_home_promptFurther_text = 2131820784;
    public static final int key_liveness_home_promptNoBacklighting_text = 2131820785;
    public static final int key_liveness_home_promptNoEyesOcclusion_text = 2131820786;
    public static final int key_liveness_home_promptNoMouthOcclusion_text = 2131820787;
    public static final int key_liveness_home_promptNod_text = 2131820788;
    public static final int key_liveness_home_promptOpenMouth_text = 2131820789;
    public static final int key_liveness_home_promptShakeHead_text = 2131820790;
    public static final int key_liveness_home_promptStayStill_text = 2131820791;
    public static final int key_liveness_home_promptWait_text = 2131820792;
    public static final int key_liveness_home_prompt_color = 2131820793;
    public static final int key_liveness_home_prompt_size = 2131820794;
    public static final int key_liveness_home_ring_color = 2131820795;
    public static final int key_liveness_home_validationFailProcessBar_color = 2131820796;
    public static final int key_liveness_retry_leftPrompt_color = 2131820797;
    public static final int key_liveness_retry_leftPrompt_size = 2131820798;
    public static final int key_liveness_retry_leftPrompt_text = 2131820799;
    public static final int key_liveness_retry_rightPrompt_color = 2131820800;
    public static final int key_liveness_retry_rightPrompt_size = 2131820801;
    public static final int key_liveness_retry_rightPrompt_text = 2131820802;
    public static final int key_liveness_retry_titlePrompt_color = 2131820803;
    public static final int key_liveness_retry_titlePrompt_size = 2131820804;
    public static final int key_liveness_too_bright_text = 2131820805;
    public static final int key_meglive_eye_blink_m4a = 2131820806;
    public static final int key_meglive_mouth_open_m4a = 2131820807;
    public static final int key_meglive_pitch_down_m4a = 2131820808;
    public static final int key_meglive_well_done_m4a = 2131820809;
    public static final int key_meglive_yaw_m4a = 2131820810;
    public static final int key_mouth_close = 2131820811;
    public static final int key_mouth_open = 2131820812;
    public static final int key_nod_down = 2131820813;
    public static final int key_nod_up = 2131820814;
    public static final int key_shakehead_left = 2131820815;
    public static final int key_shakehead_right = 2131820816;


    /**
     * The lc_ fields take the unbroken values 2131820818 to 2131820840, 23 in all, despite the
     * blank lines between them.
     */
    public static final int lc_cancel = 2131820818;

    public static final int lc_chat_access_time_limited = 2131820819;

    public static final int lc_chat_balloon_close = 2131820820;
    public static final int lc_chat_balloon_open = 2131820821;

    public static final int lc_chat_filter_limited = 2131820822;
    public static final int lc_chat_len_limited = 2131820823;
    public static final int lc_chat_limited = 2131820824;

    public static final int lc_chat_limited_me = 2131820825;
    public static final int lc_chat_not_limited = 2131820826;
    public static final int lc_chat_not_limited_me = 2131820827;
    public static final int lc_chat_repeat_limited = 2131820828;
    public static final int lc_chat_time_limited = 2131820829;
    public static final int lc_chat_url_limited = 2131820830;
    public static final int lc_close_discuss = 2131820831;


    /**
     * lc_common_cancel (2131820832) and lc_common_ok (2131820833) are distinct from lc_cancel
     * (2131820818) and lc_ok (2131820839). Similar names do not mean a shared resource.
     */
    public static final int lc_common_cancel = 2131820832;
    public static final int lc_common_ok = 2131820833;

    public static final int lc_discuss = 2131820834;

    public static final int lc_live_join_failed = 2131820835;

    public static final int lc_message_permission_always_failed = 2131820836;

    public static final int lc_message_permission_always_failed2 = 2131820837;

    public static final int lc_message_permission_rationale = 2131820838;
    public static final int lc_ok = 2131820839;
    public static final int lc_open_discuss = 2131820840;

    public static final int lesson_permission_insufficient_download_notice = 2131820841;
    public static final int live_pay_notice = 2131820846;

    public static final int live_subscribe_download_type = 2131820847;

    public static final int live_subscribe_jump_qq_type = 2131820848;

    public static final int live_subscribe_success_notice = 2131820849;

    public static final int live_subscribe_wechat_type = 2131820850;

    /**
     * The 23 camel-case liveness fields run from 2131820851 to 2131820873 with no gaps.
     */
    public static final int livenessExitLeftPromptText = 2131820851;
    public static final int livenessExitRightPromptText = 2131820852;
    public static final int livenessExitTitlePromptText = 2131820853;
    public static final int livenessHomePromptBlinkText = 2131820854;
    public static final int livenessHomePromptBrighterText = 2131820855;
    public static final int livenessHomePromptCloserText = 2131820856;
    public static final int livenessHomePromptDarkerText = 2131820857;
    public static final int livenessHomePromptFaceEreaText = 2131820858;
    public static final int livenessHomePromptFrontalFaceInBoundingBoxText = 2131820859;

    public static final int livenessHomePromptFrontalFaceText = 2131820860;
    public static final int livenessHomePromptFurtherText = 2131820861;
    public static final int livenessHomePromptNoBacklightingText = 2131820862;
    public static final int livenessHomePromptNoEyesOcclusionText = 2131820863;
    public static final int livenessHomePromptNoMouthOcclusionText = 2131820864;
    public static final int livenessHomePromptNodText = 2131820865;

    public static final int livenessHomePromptOpenMouthText = 2131820866;
    public static final int livenessHomePromptShakeHeadText = 2131820867;
    public static final int livenessHomePromptStayStillText = 2131820868;
    public static final int livenessHomePromptTooBrightText = 2131820869;
    public static final int livenessHomePromptVerticalText = 2131820870;

    public static final int livenessHomePromptWaitText = 2131820871;
    public static final int livenessRetryLeftPromptText = 2131820872;

    public static final int livenessRetryRightPromptText = 2131820873;

    public static final int load_failed_tips = 2131820874;

    /**
     * The 26 mall_ fields run without gaps from 2131820877 to 2131820902, across both blank lines.
     */
    public static final int mall_category_course_detail_tab_four = 2131820877;
    public static final int mall_category_course_detail_tab_third = 2131820878;
    public static final int mall_category_course_free_receive_text = 2131820879;
    public static final int mall_category_course_sell_out_text = 2131820880;
    public static final int mall_category_share_title = 2131820881;
    /**
     * mall_category_share_url, like the other _url fields, holds an id (2131820882), not an
     * address. The URL text comes only from the resource lookup.
     */
    public static final int mall_category_share_url = 2131820882;
    public static final int mall_course_schedule_detail_empty_notice = 2131820883;
    public static final int mall_evaluate_reply_text = 2131820884;
    public static final int mall_goods_detail_empty_evaluate_notice = 2131820885;

    public static final int mall_goods_total_evaluate_list_title = 2131820886;
    public static final int mall_pin_tuan_detail = 2131820887;
    public static final int mall_pin_tuan_detail2 = 2131820888;
    public static final int mall_pin_tuan_invite_number = 2131820889;
    public static final int mall_pin_tuan_remain_number = 2131820890;
    public static final int mall_pin_tuan_rule1 = 2131820891;
    public static final int mall_pin_tuan_rule1_detail = 2131820892;
    public static final int mall_pin_tuan_rule2 = 2131820893;
    public static final int mall_pin_tuan_rule2_detail = 2131820894;
    public static final int mall_pin_tuan_rule3 = 2131820895;
    public static final int mall_pin_tuan_rule3_detail = 2131820896;

    public static final int mall_sign_up_immediately = 2131820897;
    public static final int mall_tab_course_introduce_empty_notice = 2131820898;
    public static final int mall_tab_course_schedule_zero_secondcategory_name = 2131820899;
    public static final int mall_teacher_qr_code_tips = 2131820900;
    public static final int mall_teacher_qr_code_tips_course = 2131820901;
    public static final int mall_text_consult_teacher_course = 2131820902;
    public static final int message_bind_phone_failure = 2131820903;

    public static final int message_bind_phone_success = 2131820904;

    public static final int message_buy_course = 2131820905;
    public static final int message_call_phone_deny_again = 2131820906;

    public static final int message_enter_channel = 2131820907;

    public static final int message_get_verify_failure = 2131820909;
    public static final int message_get_verify_success = 2131820910;
    public static final int message_official_buy_course = 2131820913;

    public static final int message_phone_check_failure = 2131820914;

    public static final int message_reset_password_failure = 2131820915;
    public static final int message_reset_password_success = 2131820916;
    public static final int message_take_phote_deny_again = 2131820918;


    /**
     * The 34 mtrl_ fields run without gaps from 2131820922 to 2131820955. The count checks out: 8
     * plus 4 plus 22 gives 34, and 955 minus 922 plus 1 gives the same.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820922;
    public static final int mtrl_chip_close_icon_content_description = 2131820923;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820924;
    public static final int mtrl_picker_a11y_next_month = 2131820925;
    public static final int mtrl_picker_a11y_prev_month = 2131820926;
    public static final int mtrl_picker_announce_current_selection = 2131820927;
    public static final int mtrl_picker_cancel = 2131820928;
    public static final int mtrl_picker_confirm = 2131820929;

    public static final int mtrl_picker_date_header_selected = 2131820930;

    public static final int mtrl_picker_date_header_title = 2131820931;

    public static final int mtrl_picker_date_header_unselected = 2131820932;

    public static final int mtrl_picker_day_of_week_column_header = 2131820933;


    public static final int mtrl_picker_invalid_format = 2131820934;
    public static final int mtrl_picker_invalid_format_example = 2131820935;
    public static final int mtrl_picker_invalid_format_use = 2131820936;
    public static final int mtrl_picker_invalid_range = 2131820937;
    public static final int mtrl_picker_navigate_to_year_description = 2131820938;
    public static final int mtrl_picker_out_of_range = 2131820939;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820940;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820941;
    public static final int mtrl_picker_range_header_selected = 2131820942;
    public static final int mtrl_picker_range_header_title = 2131820943;
    public static final int mtrl_picker_range_header_unselected = 2131820944;
    public static final int mtrl_picker_save = 2131820945;
    public static final int mtrl_picker_text_input_date_hint = 2131820946;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820947;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820948;
    public static final int mtrl_picker_text_input_day_abbr = 2131820949;
    public static final int mtrl_picker_text_input_month_abbr = 2131820950;
    public static final int mtrl_picker_text_input_year_abbr = 2131820951;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820952;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820953;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820954;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820955;
    public static final int net_connect_timeout = 2131820956;
    public static final int net_error = 2131820957;
    public static final int net_fatal_error = 2131820958;
    public static final int net_no_connect = 2131820959;
    public static final int network_not_available_new = 2131820961;
    public static final int new_reset_pass_again_notice = 2131820962;
    public static final int new_reset_pass_notice = 2131820963;


    /**
     * ok (2131820974) is distinct from lc_ok, lc_common_ok, platform_ok (2131821042) and ysf_ok
     * (2131821378). Each name reads its own resource.
     */
    public static final int ok = 2131820974;
    public static final int open_qq_service_error = 2131820975;
    /**
     * The order_ ids are not one unbroken run. order_message_select_address is 2131820993, but the
     * next field, order_order_no, is 2131820995. Ids cannot be found by counting from a neighbour.
     */
    public static final int order_available_coupon = 2131820976;
    public static final int order_available_coupon_number = 2131820977;
    public static final int order_confirm_time = 2131820978;
    public static final int order_coupon_already_use_title = 2131820979;
    public static final int order_coupon_not_use_title = 2131820980;
    public static final int order_coupon_out_date_title = 2131820981;
    public static final int order_enroll_start_learn_text = 2131820982;
    public static final int order_enroll_success_notice_string = 2131820983;
    public static final int order_enroll_success_study_tiku = 2131820984;
    public static final int order_enroll_success_text = 2131820985;
    public static final int order_enroll_success_tiku = 2131820986;
    public static final int order_fen_qi_le_pay = 2131820987;


    public static final int order_freight_tips = 2131820988;
    public static final int order_jd_pay = 2131820989;
    public static final int order_jdiou_activity_desc = 2131820990;
    public static final int order_logistics_detail = 2131820991;
    public static final int order_make_receipt_tips = 2131820992;
    public static final int order_message_select_address = 2131820993;
    public static final int order_order_no = 2131820995;
    public static final int order_pay_cancel = 2131820996;
    public static final int order_pay_failure = 2131820997;
    public static final int order_pay_success = 2131820998;
    /**
     * order_pintuan_url, order_proxy_sign_protocol_url and order_study_card_pay_url are ids
     * (2131820999, 2131821000 and 2131821004), not link text.
     */
    public static final int order_pintuan_url = 2131820999;
    public static final int order_proxy_sign_protocol_url = 2131821000;
    public static final int order_proxy_sign_tips = 2131821001;
    public static final int order_receipt_request_already_receipt_notice = 2131821002;
    public static final int order_receipt_request_verify_notice = 2131821003;
    public static final int order_study_card_pay_url = 2131821004;

    public static final int order_unavailable_coupon = 2131821005;
    public static final int order_unavailable_coupon_number = 2131821006;
    public static final int order_wechat_pay = 2131821007;

    public static final int password_toggle_content_description = 2131821012;
    public static final int path_password_eye = 2131821013;
    public static final int path_password_eye_mask_strike_through = 2131821014;
    public static final int path_password_eye_mask_visible = 2131821015;
    public static final int path_password_strike_through = 2131821016;


    /**
     * The nine permission_name_ fields take consecutive values from 2131821020 to 2131821028.
     */
    public static final int permission_name_calendar = 2131821020;

    public static final int permission_name_camera = 2131821021;

    public static final int permission_name_contacts = 2131821022;

    public static final int permission_name_location = 2131821023;

    public static final int permission_name_microphone = 2131821024;

    public static final int permission_name_phone = 2131821025;

    public static final int permission_name_sensors = 2131821026;

    public static final int permission_name_sms = 2131821027;

    public static final int permission_name_storage = 2131821028;


    /**
     * The eight pickerview_ fields run from 2131821030 to 2131821037. pickerview_cancel is
     * separate from the other cancel ids, and pickerview_submit (2131821036) is separate from
     * every ok id.
     */
    public static final int pickerview_cancel = 2131821030;
    public static final int pickerview_day = 2131821031;
    public static final int pickerview_hours = 2131821032;
    public static final int pickerview_minutes = 2131821033;
    public static final int pickerview_month = 2131821034;
    public static final int pickerview_seconds = 2131821035;
    public static final int pickerview_submit = 2131821036;
    public static final int pickerview_year = 2131821037;

    public static final int platform_app_slogan_notice = 2131821039;

    public static final int platform_cancel = 2131821040;

    public static final int platform_load_more_text = 2131821041;
    public static final int platform_ok = 2131821042;
    public static final int platform_waiting = 2131821043;

    /**
     * Both prefix_of fields are ids (2131821046 and 2131821047), not prefix strings. Concatenating
     * these ints with a path or URL would produce digits, not the prefix text.
     */
    public static final int prefix_of_local_user_header_png_string = 2131821046;
    public static final int prefix_of_net_user_header_url_string = 2131821047;

    public static final int re_get_verify_code_btn_text = 2131821054;
    public static final int rebind_phone_success_notice = 2131821056;
    public static final int refuse = 2131821062;
    public static final int register_get_verify_code_error = 2131821063;

    /**
     * remind_idcard_quality_failed_2_1 falls between _2 and _3 in value: _2 is 2131821067, _2_1 is
     * 2131821068 and _3 is 2131821069. The numeric suffixes are therefore not equal to the id
     * offsets.
     */
    public static final int remind_idcard_quality_failed_1 = 2131821066;
    public static final int remind_idcard_quality_failed_2 = 2131821067;
    public static final int remind_idcard_quality_failed_2_1 = 2131821068;
    public static final int remind_idcard_quality_failed_3 = 2131821069;
    public static final int remind_idcard_quality_failed_4 = 2131821070;
    public static final int remind_idcard_quality_failed_5 = 2131821071;
    public static final int remind_idcard_quality_failed_6 = 2131821072;
    public static final int remind_idcard_quality_failed_7 = 2131821073;

    public static final int remind_idcard_quality_failed_8 = 2131821074;
    public static final int require_password = 2131821075;
    public static final int require_phone_number = 2131821076;
    public static final int reset_password_result_error = 2131821077;
    public static final int reset_password_success = 2131821078;


    public static final int sdk_version = 2131821083;

    public static final int search_menu_title = 2131821084;

    public static final int send_verify_code_success_notice = 2131821090;
    public static final int share_study_report_content_desc_string = 2131821097;
    public static final int share_subscribe_success_notice = 2131821098;

    /**
     * The 17 srl_ fields run without gaps from 2131821108 to 2131821124. Header and footer states
     * with the same suffix are separate ids. For example, srl_footer_failed is 2131821110 and
     * srl_header_failed is 2131821117.
     */
    public static final int srl_component_falsify = 2131821108;
    public static final int srl_content_empty = 2131821109;
    public static final int srl_footer_failed = 2131821110;
    public static final int srl_footer_finish = 2131821111;
    public static final int srl_footer_loading = 2131821112;
    public static final int srl_footer_nothing = 2131821113;
    public static final int srl_footer_pulling = 2131821114;
    public static final int srl_footer_refreshing = 2131821115;
    public static final int srl_footer_release = 2131821116;
    public static final int srl_header_failed = 2131821117;
    public static final int srl_header_finish = 2131821118;
    public static final int srl_header_loading = 2131821119;
    public static final int srl_header_pulling = 2131821120;
    public static final int srl_header_refreshing = 2131821121;
    public static final int srl_header_release = 2131821122;
    public static final int srl_header_secondary = 2131821123;
    public static final int srl_header_update = 2131821124;

    public static final int start_detect = 2131821125;

    public static final int status_bar_notification_info_overflow = 2131821128;

    public static final int tips = 2131821171;

    public static final int title_source = 2131821175;
    public static final int trying_player_lesson_download_notice = 2131821177;
    public static final int trying_player_lesson_next_notice = 2131821178;

    public static final int unbind_wechat_msg_notice = 2131821184;

    public static final int verification_failed = 2131821190;
    public static final int verification_timeout = 2131821191;

    /**
     * The ysf_ fields fill every value from 2131821199 to 2131821452, 254 in all, up to the end of
     * the class. The count checks out: the runs between the blank lines add up to 254, which
     * equals 1452 minus 1199 plus 1.
     */
    public static final int ysf_activity_file_download = 2131821199;
    public static final int ysf_activity_leave_message_detail = 2131821200;
    public static final int ysf_album_activity_label = 2131821201;
    public static final int ysf_album_name_all = 2131821202;

    public static final int ysf_already_cancel = 2131821203;
    public static final int ysf_app_name = 2131821204;

    public static final int ysf_audio_current_mode_is_earphone = 2131821205;
    public static final int ysf_audio_current_mode_is_speaker = 2131821206;
    public static final int ysf_audio_is_playing_by_earphone = 2131821207;
    public static final int ysf_audio_play_by_earphone = 2131821208;
    public static final int ysf_audio_play_by_speaker = 2131821209;
    public static final int ysf_audio_record_alert = 2131821210;
    public static final int ysf_audio_record_cancel_tip = 2131821211;
    public static final int ysf_audio_record_move_up_to_cancel = 2131821212;
    public static final int ysf_audio_record_sdcard_not_exist_error = 2131821213;
    public static final int ysf_audio_record_time_is_up_tips = 2131821214;
    public static final int ysf_audio_record_touch_to_record = 2131821215;
    public static final int ysf_audio_record_up_to_complete = 2131821216;
    public static final int ysf_audio_switch_to_speaker = 2131821217;
    public static final int ysf_audio_translate = 2131821218;
    public static final int ysf_audio_translate_failed = 2131821219;
    public static final int ysf_audio_translate_to_text_failed = 2131821220;
    public static final int ysf_audio_under_translating = 2131821221;
    public static final int ysf_bot_form_can_not_empty = 2131821222;
    public static final int ysf_bot_form_disabled = 2131821223;
    public static final int ysf_bot_form_input = 2131821224;
    public static final int ysf_bot_form_upload_image = 2131821225;
    public static final int ysf_bot_form_upload_image_failed = 2131821226;
    public static final int ysf_bot_form_uploading_image = 2131821227;
    public static final int ysf_bot_load_more_disabled = 2131821228;
    public static final int ysf_bot_order_list_title = 2131821229;
    public static final int ysf_bot_send_product_fail = 2131821230;
    public static final int ysf_button_apply = 2131821231;
    public static final int ysf_button_apply_default = 2131821232;
    public static final int ysf_button_back = 2131821233;
    public static final int ysf_button_ok = 2131821234;
    public static final int ysf_button_original = 2131821235;
    public static final int ysf_button_preview = 2131821236;
    public static final int ysf_button_sure = 2131821237;
    public static final int ysf_button_sure_default = 2131821238;

    public static final int ysf_cancel = 2131821239;
    public static final int ysf_cancel_in_queue = 2131821240;
    public static final int ysf_capture_video_size_in_kb = 2131821241;
    public static final int ysf_capture_video_size_in_mb = 2131821242;
    public static final int ysf_choose_video = 2131821243;
    public static final int ysf_close = 2131821244;

    public static final int ysf_connect_vedio_device_fail = 2131821245;
    public static final int ysf_copy_has_blank = 2131821246;
    public static final int ysf_delete_has_blank = 2131821247;
    public static final int ysf_dialog_close_session = 2131821248;
    public static final int ysf_dialog_message_queue = 2131821249;
    public static final int ysf_dialog_quit_queue = 2131821250;
    public static final int ysf_done = 2131821251;
    public static final int ysf_download_network_not_available = 2131821252;
    public static final int ysf_download_progress_description = 2131821253;
    public static final int ysf_download_tips_message = 2131821254;
    public static final int ysf_download_tips_sure = 2131821255;
    public static final int ysf_download_tips_title = 2131821256;
    public static final int ysf_download_video = 2131821257;
    public static final int ysf_download_video_fail = 2131821258;
    public static final int ysf_empty_text = 2131821259;
    public static final int ysf_enter_store = 2131821260;
    public static final int ysf_error_file_type = 2131821261;
    public static final int ysf_error_gif = 2131821262;
    public static final int ysf_error_no_video_activity = 2131821263;
    public static final int ysf_error_over_count = 2131821264;
    public static final int ysf_error_over_count_default = 2131821265;
    public static final int ysf_error_over_original_count = 2131821266;
    public static final int ysf_error_over_original_size = 2131821267;
    public static final int ysf_error_over_quality = 2131821268;
    public static final int ysf_error_type_conflict = 2131821269;
    public static final int ysf_error_under_quality = 2131821270;


    public static final int ysf_evaluation = 2131821271;
    public static final int ysf_evaluation_btn_submit = 2131821272;
    public static final int ysf_evaluation_btn_submitting = 2131821273;
    public static final int ysf_evaluation_bubble_btn_submit = 2131821274;
    public static final int ysf_evaluation_bubble_remark_tips = 2131821275;
    public static final int ysf_evaluation_common = 2131821276;
    public static final int ysf_evaluation_complete = 2131821277;
    public static final int ysf_evaluation_dialog_et_hint_remark = 2131821278;
    public static final int ysf_evaluation_dialog_message = 2131821279;
    public static final int ysf_evaluation_dialog_message_multi = 2131821280;
    public static final int ysf_evaluation_dissatisfied = 2131821281;
    public static final int ysf_evaluation_empty_label = 2131821282;
    public static final int ysf_evaluation_empty_remark = 2131821283;
    public static final int ysf_evaluation_error = 2131821284;
    public static final int ysf_evaluation_message_item_btn = 2131821285;
    public static final int ysf_evaluation_message_item_text = 2131821286;
    public static final int ysf_evaluation_modify = 2131821287;
    public static final int ysf_evaluation_msg_result_tip = 2131821288;
    public static final int ysf_evaluation_much_dissatisfied = 2131821289;
    public static final int ysf_evaluation_much_satisfied = 2131821290;
    public static final int ysf_evaluation_remark_done = 2131821291;
    public static final int ysf_evaluation_result_default_prefix = 2131821292;
    public static final int ysf_evaluation_result_suffix = 2131821293;
    public static final int ysf_evaluation_satisfied = 2131821294;
    public static final int ysf_evaluation_time_out = 2131821295;
    public static final int ysf_evaluation_timeout = 2131821296;
    public static final int ysf_evaluation_tips = 2131821297;


    public static final int ysf_exceed_limit_str = 2131821298;
    public static final int ysf_file_download = 2131821299;
    public static final int ysf_file_download_fail = 2131821300;
    public static final int ysf_file_download_file_size = 2131821301;
    public static final int ysf_file_download_progress = 2131821302;
    public static final int ysf_file_invalid = 2131821303;
    public static final int ysf_file_limit_str = 2131821304;
    public static final int ysf_file_open = 2131821305;
    public static final int ysf_file_open_fail = 2131821306;
    public static final int ysf_file_open_tips = 2131821307;
    public static final int ysf_file_out_of_date = 2131821308;


    public static final int ysf_group_status_toast = 2131821309;
    public static final int ysf_im_choose_video = 2131821310;
    public static final int ysf_im_choose_video_file_size_too_large = 2131821311;
    public static final int ysf_image_download_failed = 2131821312;
    public static final int ysf_image_out_of_memory = 2131821313;
    public static final int ysf_image_retake = 2131821314;
    public static final int ysf_image_show_error = 2131821315;
    public static final int ysf_input_panel_photo = 2131821316;
    public static final int ysf_input_panel_take = 2131821317;
    public static final int ysf_inputing_title = 2131821318;

    public static final int ysf_is_send_video = 2131821319;
    public static final int ysf_leave_activity_label = 2131821320;
    public static final int ysf_leave_custom_field_commit_success = 2131821321;
    public static final int ysf_leave_menu_activity_label = 2131821322;
    public static final int ysf_leave_message = 2131821323;
    public static final int ysf_leave_msg_annex_toast = 2131821324;
    public static final int ysf_leave_msg_custom_field_abort_commit_confirm = 2131821325;
    public static final int ysf_leave_msg_delete_prompt = 2131821326;
    public static final int ysf_leave_msg_empty = 2131821327;
    public static final int ysf_leave_msg_input_hint = 2131821328;
    public static final int ysf_leave_msg_menu_item_all = 2131821329;
    public static final int ysf_leave_msg_menu_item_none = 2131821330;
    public static final int ysf_leave_msg_menu_required_tips = 2131821331;
    public static final int ysf_leave_msg_my_leave_msg = 2131821332;
    public static final int ysf_leave_msg_null_tip = 2131821333;
    public static final int ysf_leave_msg_process_hint = 2131821334;
    public static final int ysf_leave_msg_success_str = 2131821335;
    public static final int ysf_leave_msg_sure = 2131821336;
    public static final int ysf_leave_msg_title = 2131821337;

    public static final int ysf_loading = 2131821338;
    public static final int ysf_look_video_fail = 2131821339;
    public static final int ysf_look_video_fail_try_again = 2131821340;
    public static final int ysf_matiss_activity_label = 2131821341;
    public static final int ysf_media_exception = 2131821342;
    public static final int ysf_menu_close_session = 2131821343;
    public static final int ysf_menu_request_staff = 2131821344;
    public static final int ysf_menu_request_vip_staff = 2131821345;


    public static final int ysf_menu_shop_name = 2131821346;
    public static final int ysf_message_new_message_tips = 2131821347;
    public static final int ysf_message_robot_evaluation_guide = 2131821348;
    public static final int ysf_message_robot_evaluation_hint = 2131821349;
    public static final int ysf_message_text_yidun_tips = 2131821350;
    public static final int ysf_msg_file_downloaded = 2131821351;
    public static final int ysf_msg_file_expired = 2131821352;
    public static final int ysf_msg_file_not_downloaded = 2131821353;
    public static final int ysf_msg_notify_audio = 2131821354;
    public static final int ysf_msg_notify_custom_default = 2131821355;
    public static final int ysf_msg_notify_custom_send = 2131821356;
    public static final int ysf_msg_notify_default_title = 2131821357;
    public static final int ysf_msg_notify_file = 2131821358;
    public static final int ysf_msg_notify_hide = 2131821359;
    public static final int ysf_msg_notify_image = 2131821360;
    public static final int ysf_msg_notify_location = 2131821361;
    public static final int ysf_msg_notify_multi_person = 2131821362;
    public static final int ysf_msg_notify_ticker_text = 2131821363;
    public static final int ysf_msg_quit_queue_failed = 2131821364;
    public static final int ysf_msg_quit_session_failed = 2131821365;
    public static final int ysf_msg_quit_session_tips = 2131821366;
    public static final int ysf_network_broken = 2131821367;
    public static final int ysf_network_error = 2131821368;
    public static final int ysf_no = 2131821369;
    public static final int ysf_no_permission_audio_error = 2131821370;
    public static final int ysf_no_permission_camera = 2131821371;
    public static final int ysf_no_permission_photo = 2131821372;
    public static final int ysf_no_permission_save_image = 2131821373;
    public static final int ysf_no_permission_send_audio = 2131821374;
    public static final int ysf_no_permission_video = 2131821375;
    public static final int ysf_no_staff = 2131821376;
    public static final int ysf_no_staff_disabled = 2131821377;
    public static final int ysf_ok = 2131821378;
    public static final int ysf_photo_grid_capture = 2131821379;
    public static final int ysf_pick_video_record = 2131821380;
    public static final int ysf_picker_image_album_empty = 2131821381;
    public static final int ysf_picker_image_album_loading = 2131821382;
    public static final int ysf_picker_image_choose_from_photo_album = 2131821383;
    public static final int ysf_picker_image_error = 2131821384;
    public static final int ysf_picker_image_exceed_max_image_select = 2131821385;
    public static final int ysf_picker_image_folder = 2131821386;
    public static final int ysf_picker_image_folder_info = 2131821387;
    public static final int ysf_picker_image_preview = 2131821388;
    public static final int ysf_picker_image_preview_original = 2131821389;
    public static final int ysf_picker_image_preview_original_select = 2131821390;
    public static final int ysf_picker_image_sdcard_not_enough_error = 2131821391;
    public static final int ysf_picker_image_send_select = 2131821392;
    public static final int ysf_picker_video_from_photo_album = 2131821393;
    public static final int ysf_picture_save_fail = 2131821394;
    public static final int ysf_picture_save_to = 2131821395;

    /**
     * The ysf_ptr_ ids (2131821396 to 2131821406) are distinct from the srl_ header and footer ids
     * above. They do not share values, even where the names describe similar pull and load states.
     */
    public static final int ysf_ptr_load_completed = 2131821396;
    public static final int ysf_ptr_load_failed = 2131821397;
    public static final int ysf_ptr_load_succeed = 2131821398;
    public static final int ysf_ptr_loading = 2131821399;
    public static final int ysf_ptr_pull_to_load = 2131821400;
    public static final int ysf_ptr_pull_to_refresh = 2131821401;
    public static final int ysf_ptr_refresh_failed = 2131821402;
    public static final int ysf_ptr_refresh_succeed = 2131821403;
    public static final int ysf_ptr_refreshing = 2131821404;
    public static final int ysf_ptr_release_to_load = 2131821405;
    public static final int ysf_ptr_release_to_refresh = 2131821406;
    public static final int ysf_re_download_message = 2131821407;
    public static final int ysf_re_send_has_blank = 2131821408;
    public static final int ysf_re_send_message = 2131821409;


    public static final int ysf_requesting_staff = 2131821410;
    public static final int ysf_retry_connect = 2131821411;
    public static final int ysf_robot_answer_useful = 2131821412;
    public static final int ysf_robot_answer_useless = 2131821413;
    public static final int ysf_robot_evaluate_disable = 2131821414;
    public static final int ysf_save_to_device = 2131821415;
    public static final int ysf_selected_preview_activity_label = 2131821416;
    public static final int ysf_send = 2131821417;
    public static final int ysf_send_card_error = 2131821418;
    public static final int ysf_send_card_robot = 2131821419;
    public static final int ysf_send_message_disallow_as_requesting = 2131821420;
    public static final int ysf_send_string = 2131821421;
    public static final int ysf_service_in_queue = 2131821422;
    public static final int ysf_service_in_queue_hide_length = 2131821423;
    public static final int ysf_service_product_invalid = 2131821424;
    public static final int ysf_service_quit_queue = 2131821425;


    public static final int ysf_service_source_title_notification = 2131821426;
    public static final int ysf_service_title_default = 2131821427;
    public static final int ysf_some_error_happened = 2131821428;
    public static final int ysf_staff_assigned = 2131821429;
    public static final int ysf_staff_assigned_with_group = 2131821430;


    public static final int ysf_staff_name_group = 2131821431;
    public static final int ysf_staff_withdrawal_str = 2131821432;
    public static final int ysf_start_camera_to_record_failed = 2131821433;
    public static final int ysf_stop_fail_maybe_stopped = 2131821434;
    public static final int ysf_transfer_staff_error = 2131821435;
    public static final int ysf_unknown_desc = 2131821436;
    public static final int ysf_unknown_title = 2131821437;
    public static final int ysf_video_exception = 2131821438;
    public static final int ysf_video_play = 2131821439;

    public static final int ysf_video_record = 2131821440;
    public static final int ysf_video_record_begin = 2131821441;
    public static final int ysf_video_record_short = 2131821442;
    public static final int ysf_video_record_symbol = 2131821443;
    public static final int ysf_video_save_fail = 2131821444;
    public static final int ysf_video_save_to = 2131821445;
    public static final int ysf_video_save_to_local = 2131821446;
    public static final int ysf_watch_picture_activity_label = 2131821447;
    public static final int ysf_work_sheet_auth = 2131821448;
    public static final int ysf_work_sheet_item_none = 2131821449;
    public static final int ysf_work_sheet_label = 2131821450;
    public static final int ysf_work_sheet_session_change = 2131821451;
    /**
     * ysf_yes holds 2131821452, the highest value in the class.
     */
    public static final int ysf_yes = 2131821452;

    /**
     * Private and empty, so no code outside this class can create an instance. Since every field
     * is static, an instance would carry no state anyway.
     */
    private R$string() {
    }
}
