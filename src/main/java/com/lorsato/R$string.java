/*
 * Declares a final holder of int constants that cannot be instantiated, one constant per named
 * string entry, which other code reads by name as R$string.field. Every value starts with 0x7f11,
 * and the values rise strictly in the same order as the names, which are alphabetical, so no two
 * names share a value. Each field is a static final int set from a constant expression, so Java
 * copies the number into any class that reads it when that class is compiled, and a changed value
 * takes effect there only after that class is recompiled.
 */
package com.lorsato;

/**
 * Marked final so no subclass can add or shadow entries, and since every member is static, the
 * class holds no state beyond these fixed numbers.
 */
public final class R$string {
  /**
   * The abc_ entries run in steps of one, from 0x7f110001 up to abc_toolbar_collapse_description
   * at 0x7f11001b, which is 27 in decimal.
   */
  public static final int abc_action_bar_home_description = 0x7f110001;
  public static final int abc_action_bar_up_description = 0x7f110002;
  public static final int abc_action_menu_overflow_description = 0x7f110003;
  public static final int abc_action_mode_done = 0x7f110004;
  public static final int abc_activity_chooser_view_see_all = 0x7f110005;
  public static final int abc_activitychooserview_choose_application = 0x7f110006;
  public static final int abc_capital_off = 0x7f110007;
  public static final int abc_capital_on = 0x7f110008;
  public static final int abc_menu_alt_shortcut_label = 0x7f110009;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f11000a;
  public static final int abc_menu_delete_shortcut_label = 0x7f11000b;
  public static final int abc_menu_enter_shortcut_label = 0x7f11000c;
  public static final int abc_menu_function_shortcut_label = 0x7f11000d;
  public static final int abc_menu_meta_shortcut_label = 0x7f11000e;
  public static final int abc_menu_shift_shortcut_label = 0x7f11000f;
  public static final int abc_menu_space_shortcut_label = 0x7f110010;
  public static final int abc_menu_sym_shortcut_label = 0x7f110011;
  public static final int abc_prepend_shortcut_label = 0x7f110012;
  public static final int abc_search_hint = 0x7f110013;
  public static final int abc_searchview_description_clear = 0x7f110014;
  public static final int abc_searchview_description_query = 0x7f110015;
  public static final int abc_searchview_description_search = 0x7f110016;
  public static final int abc_searchview_description_submit = 0x7f110017;
  public static final int abc_searchview_description_voice = 0x7f110018;
  public static final int abc_shareactionprovider_share_with = 0x7f110019;
  public static final int abc_shareactionprovider_share_with_application = 0x7f11001a;
  public static final int abc_toolbar_collapse_description = 0x7f11001b;
  /**
   * Not every step is one: app_name sits at 0x7f110027, twelve above 0x7f11001b, so adding one to
   * a neighbour does not by itself give a value that is free here.
   */
  public static final int app_name = 0x7f110027;
  public static final int common_cancel = 0x7f11005e;
  public static final int common_ok = 0x7f110062;
  public static final int common_tips = 0x7f110063;
  public static final int course_detail_free_notice = 0x7f11006a;
  public static final int course_empty = 0x7f11006b;
  /**
   * durationformatlong1 sorts straight after durationformatlong, and its value 0x7f110077 likewise
   * sits one above 0x7f110076.
   */
  public static final int durationformatlong = 0x7f110076;
  public static final int durationformatlong1 = 0x7f110077;
  public static final int durationformatshort = 0x7f110078;
  public static final int fgh_mask_bottom = 0x7f11009d;
  public static final int fgh_mask_top_pull = 0x7f11009e;
  public static final int fgh_mask_top_release = 0x7f11009f;
  public static final int fgh_text_game_over = 0x7f1100a0;
  public static final int fgh_text_loading = 0x7f1100a1;
  public static final int fgh_text_loading_failed = 0x7f1100a2;
  public static final int fgh_text_loading_finish = 0x7f1100a3;
  public static final int load_more_text = 0x7f11014b;
  public static final int message_call_phone_deny_again = 0x7f11016a;
  public static final int message_take_phote_deny_again = 0x7f110176;
  public static final int network_error_retry = 0x7f1101a0;
  public static final int pickerview_cancel = 0x7f1101e6;
  public static final int pickerview_day = 0x7f1101e7;
  public static final int pickerview_hours = 0x7f1101e8;
  public static final int pickerview_minutes = 0x7f1101e9;
  public static final int pickerview_month = 0x7f1101ea;
  public static final int pickerview_seconds = 0x7f1101eb;
  public static final int pickerview_submit = 0x7f1101ec;
  public static final int pickerview_year = 0x7f1101ed;
  public static final int platform_app_slogan_notice = 0x7f1101ef;
  public static final int platform_cancel = 0x7f1101f0;
  public static final int platform_load_more_text = 0x7f1101f1;
  public static final int platform_ok = 0x7f1101f2;
  public static final int platform_waiting = 0x7f1101f3;
  public static final int search_menu_title = 0x7f11021c;
  /**
   * The srl_ entries keep a step of one from 0x7f110234 to 0x7f110244, seventeen consecutive
   * values, with the header names after the footer names.
   */
  public static final int srl_component_falsify = 0x7f110234;
  public static final int srl_content_empty = 0x7f110235;
  public static final int srl_footer_failed = 0x7f110236;
  public static final int srl_footer_finish = 0x7f110237;
  public static final int srl_footer_loading = 0x7f110238;
  public static final int srl_footer_nothing = 0x7f110239;
  public static final int srl_footer_pulling = 0x7f11023a;
  public static final int srl_footer_refreshing = 0x7f11023b;
  public static final int srl_footer_release = 0x7f11023c;
  public static final int srl_header_failed = 0x7f11023d;
  public static final int srl_header_finish = 0x7f11023e;
  public static final int srl_header_loading = 0x7f11023f;
  public static final int srl_header_pulling = 0x7f110240;
  public static final int srl_header_refreshing = 0x7f110241;
  public static final int srl_header_release = 0x7f110242;
  public static final int srl_header_secondary = 0x7f110243;
  public static final int srl_header_update = 0x7f110244;
  /**
   * Last and highest value in the list, 0x7f110248, four above srl_header_update.
   */
  public static final int status_bar_notification_info_overflow = 0x7f110248;

  /**
   * The private constructor stops any instance from being made, so every field is read through the
   * class name.
   */
  private R$string() {}
}
