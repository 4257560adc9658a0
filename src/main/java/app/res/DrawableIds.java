/*
 * Maps 233 names to fixed int values so the rest of the program can refer to each number by a
 * field name instead of writing the hex literal itself. The class has no methods and no mutable
 * state. Every member is a public static final int set from a literal, so callers only read values
 * and no call order matters. All values share the upper half 0x7f07, and read from top to bottom
 * they rise strictly, so no two fields hold the same number and line order matches numeric order.
 */
package app.res;

/**
 * Every field is a compile-time constant of primitive type. The Java compiler therefore copies the
 * literal into each class that reads it rather than loading it from here at run time. Changing a
 * number in this class only reaches callers that are recompiled along with it, and a caller built
 * earlier keeps the old number. The same property lets any of these fields serve as a case label
 * in a switch over an int, which a non-constant field could not do.
 */
public final class DrawableIds {
  /**
   * Worked number: this lowest value, 0x7f070000, is 2131165184 in decimal, that is 0x7f000000
   * (2130706432) plus 0x070000 (458752). Each later field is that base plus its own low 16 bits,
   * so the next line, 0x7f070001, is 2131165185. Every value here stays below Integer.MAX_VALUE,
   * so none turns negative when compared, stored in an int or printed.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
  public static final int abc_action_bar_item_background_material = 0x7f070001;
  public static final int abc_btn_borderless_material = 0x7f070002;
  public static final int abc_btn_check_material = 0x7f070003;
  public static final int abc_btn_check_material_anim = 0x7f070004;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070005;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070006;
  public static final int abc_btn_colored_material = 0x7f070007;
  public static final int abc_btn_default_mtrl_shape = 0x7f070008;
  public static final int abc_btn_radio_material = 0x7f070009;
  public static final int abc_btn_radio_material_anim = 0x7f07000a;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000b;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000c;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000d;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000e;
  public static final int abc_cab_background_internal_bg = 0x7f07000f;
  public static final int abc_cab_background_top_material = 0x7f070010;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070011;
  public static final int abc_control_background_material = 0x7f070012;
  public static final int abc_dialog_material_background = 0x7f070013;
  public static final int abc_edit_text_material = 0x7f070014;
  public static final int abc_ic_ab_back_material = 0x7f070015;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070016;
  public static final int abc_ic_clear_material = 0x7f070017;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070018;
  public static final int abc_ic_go_search_api_material = 0x7f070019;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07001a;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001b;
  public static final int abc_ic_menu_overflow_material = 0x7f07001c;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001d;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001e;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001f;
  public static final int abc_ic_search_api_material = 0x7f070020;
  public static final int abc_ic_star_black_16dp = 0x7f070021;
  public static final int abc_ic_star_black_36dp = 0x7f070022;
  public static final int abc_ic_star_black_48dp = 0x7f070023;
  public static final int abc_ic_star_half_black_16dp = 0x7f070024;
  public static final int abc_ic_star_half_black_36dp = 0x7f070025;
  public static final int abc_ic_star_half_black_48dp = 0x7f070026;
  public static final int abc_ic_voice_search_api_material = 0x7f070027;
  public static final int abc_item_background_holo_dark = 0x7f070028;
  public static final int abc_item_background_holo_light = 0x7f070029;
  /**
   * The material and mtrl_alpha pair are two separate entries, 0x7f07002a and 0x7f07002b, one
   * apart. They do not alias each other, so code comparing against one will not match the other.
   */
  public static final int abc_list_divider_material = 0x7f07002a;
  public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;
  public static final int abc_list_focused_holo = 0x7f07002c;
  public static final int abc_list_longpressed_holo = 0x7f07002d;
  public static final int abc_list_pressed_holo_dark = 0x7f07002e;
  public static final int abc_list_pressed_holo_light = 0x7f07002f;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;
  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;
  public static final int abc_list_selector_holo_dark = 0x7f070034;
  public static final int abc_list_selector_holo_light = 0x7f070035;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;
  public static final int abc_popup_background_mtrl_mult = 0x7f070037;
  public static final int abc_ratingbar_indicator_material = 0x7f070038;
  public static final int abc_ratingbar_material = 0x7f070039;
  public static final int abc_ratingbar_small_material = 0x7f07003a;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;
  public static final int abc_seekbar_thumb_material = 0x7f070040;
  public static final int abc_seekbar_tick_mark_material = 0x7f070041;
  public static final int abc_seekbar_track_material = 0x7f070042;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;
  public static final int abc_spinner_textfield_background_material = 0x7f070044;
  public static final int abc_switch_thumb_material = 0x7f070045;
  public static final int abc_switch_track_mtrl_alpha = 0x7f070046;
  public static final int abc_tab_indicator_material = 0x7f070047;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f070048;
  public static final int abc_text_cursor_material = 0x7f070049;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f07004a;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f07004b;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004c;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004d;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004e;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004f;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070050;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070051;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070052;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070053;
  public static final int abc_textfield_search_material = 0x7f070054;
  /**
   * This closes the abc_ run of 86 fields on offsets 0x00 through 0x55 with no gaps. Within this
   * run a field's low 16 bits equal its position counted from zero, so 0x55 is the 86th entry, or
   * 2131165269 in decimal.
   */
  public static final int abc_vector_test = 0x7f070055;
  /**
   * back_gif takes offset 0x56. The next number, 0x7f070057, is held by no field in this class, so
   * the following field jumps to 0x58. Code that tests whether a value falls between two of these
   * constants must not assume the numbers run without holes.
   */
  public static final int back_gif = 0x7f070056;
  /**
   * The bestv_ run spans offsets 0x58 through 0xa1, 74 fields on consecutive numbers with no gap
   * inside the run.
   */
  public static final int bestv_bee_spinner = 0x7f070058;
  public static final int bestv_bg_seekbar_progress_drawable = 0x7f070059;
  public static final int bestv_btn_clear_selector = 0x7f07005a;
  public static final int bestv_btn_collect_selector = 0x7f07005b;
  public static final int bestv_btn_collected_selector = 0x7f07005c;
  public static final int bestv_btn_delete_selector = 0x7f07005d;
  public static final int bestv_btn_me_selector = 0x7f07005e;
  public static final int bestv_btn_next_selector = 0x7f07005f;
  public static final int bestv_btn_play_selector = 0x7f070060;
  public static final int bestv_btn_pre_selector = 0x7f070061;
  public static final int bestv_btn_scale_selector = 0x7f070062;
  public static final int bestv_btn_search_back_select = 0x7f070063;
  public static final int bestv_btn_select_back_selector = 0x7f070064;
  public static final int bestv_btn_select_back_selector2 = 0x7f070065;
  public static final int bestv_btn_select_back_selector_bottom = 0x7f070066;
  public static final int bestv_btn_select_back_selector_bottom_gray = 0x7f070067;
  public static final int bestv_btn_select_back_selector_bottom_right = 0x7f070068;
  public static final int bestv_btn_select_back_selector_gray = 0x7f070069;
  public static final int bestv_btn_select_back_selector_gray_rt = 0x7f07006a;
  public static final int bestv_btn_select_back_selector_left = 0x7f07006b;
  public static final int bestv_btn_select_back_selector_right = 0x7f07006c;
  public static final int bestv_btn_select_back_selector_round = 0x7f07006d;
  public static final int bestv_btn_select_back_selector_round_gray = 0x7f07006e;
  public static final int bestv_btn_select_back_selector_top = 0x7f07006f;
  public static final int bestv_btn_select_back_selector_top_gray = 0x7f070070;
  public static final int bestv_btn_select_back_trans2 = 0x7f070071;
  public static final int bestv_btn_select_round = 0x7f070072;
  public static final int bestv_btn_setting_selector = 0x7f070073;
  public static final int bestv_btn_speed_selector = 0x7f070074;
  public static final int bestv_btn_startplay_selector = 0x7f070075;
  public static final int bestv_dialog_background = 0x7f070076;
  public static final int bestv_edit_cursor_red = 0x7f070077;
  public static final int bestv_edit_cursor_white = 0x7f070078;
  public static final int bestv_loading_bee = 0x7f070079;
  public static final int bestv_recommend_back_round = 0x7f07007a;
  public static final int bestv_recommend_select_back = 0x7f07007b;
  public static final int bestv_recommend_select_round = 0x7f07007c;
  public static final int bestv_round_spinner = 0x7f07007d;
  public static final int bestv_search_icon_back = 0x7f07007e;
  public static final int bestv_shape = 0x7f07007f;
  /**
   * A trailing digit makes a distinct entry, not a variant of the same value: bestv_shape is
   * 0x7f07007f and this field is 0x7f070080. Swapping one name for the other in a caller changes
   * the number it passes.
   */
  public static final int bestv_shape2 = 0x7f070080;
  public static final int bestv_shape_back_grey_round = 0x7f070081;
  public static final int bestv_shape_back_grey_round_right = 0x7f070082;
  public static final int bestv_shape_btn_gray_round = 0x7f070083;
  public static final int bestv_shape_btn_gray_round2 = 0x7f070084;
  public static final int bestv_shape_btn_red_round = 0x7f070085;
  public static final int bestv_shape_grey_round = 0x7f070086;
  public static final int bestv_shape_grey_round2 = 0x7f070087;
  public static final int bestv_shape_rectangle = 0x7f070088;
  public static final int bestv_shape_red = 0x7f070089;
  public static final int bestv_shape_red_bottom = 0x7f07008a;
  public static final int bestv_shape_red_left = 0x7f07008b;
  public static final int bestv_shape_red_right = 0x7f07008c;
  public static final int bestv_shape_red_round = 0x7f07008d;
  public static final int bestv_shape_red_rt = 0x7f07008e;
  public static final int bestv_shape_red_top = 0x7f07008f;
  public static final int bestv_shape_search_background = 0x7f070090;
  public static final int bestv_shape_search_red = 0x7f070091;
  public static final int bestv_shape_trans = 0x7f070092;
  public static final int bestv_shape_trans_bottom = 0x7f070093;
  public static final int bestv_shape_trans_bottom_gray = 0x7f070094;
  public static final int bestv_shape_trans_bottom_right = 0x7f070095;
  public static final int bestv_shape_trans_left = 0x7f070096;
  public static final int bestv_shape_trans_right = 0x7f070097;
  public static final int bestv_shape_trans_round = 0x7f070098;
  public static final int bestv_shape_trans_round_pay = 0x7f070099;
  public static final int bestv_shape_trans_top = 0x7f07009a;
  public static final int bestv_shape_trans_top_gray = 0x7f07009b;
  public static final int bestv_shape_trans_top_rt = 0x7f07009c;
  /**
   * The four bestv_turn_ fields sit on consecutive offsets 0x9d, 0x9e, 0x9f and 0xa0 in the order
   * bottom, left, right, top. A caller cannot compute one direction from another by a fixed offset
   * unless it relies on exactly this order.
   */
  public static final int bestv_turn_bottom = 0x7f07009d;
  public static final int bestv_turn_left = 0x7f07009e;
  public static final int bestv_turn_right = 0x7f07009f;
  public static final int bestv_turn_top = 0x7f0700a0;
  public static final int bestv_txt_select_back_selector = 0x7f0700a1;
  /**
   * The btn_ run holds eight fields on offsets 0xa2 through 0xa9. Each state and each transition
   * between states has its own number.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0700a2;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700a3;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0700a4;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700a5;
  public static final int btn_radio_off_mtrl = 0x7f0700a6;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700a7;
  public static final int btn_radio_on_mtrl = 0x7f0700a8;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700a9;
  /**
   * The lb_ run starts at offset 0xad. The three numbers 0xaa, 0xab and 0xac are held by no field
   * here, so this run does not follow directly on the btn_ run. It then covers 50 fields through
   * 0xde with no gap inside.
   */
  public static final int lb_action_bg = 0x7f0700ad;
  public static final int lb_action_bg_focused = 0x7f0700ae;
  public static final int lb_background = 0x7f0700af;
  public static final int lb_card_foreground = 0x7f0700b0;
  public static final int lb_card_shadow_focused = 0x7f0700b1;
  public static final int lb_card_shadow_normal = 0x7f0700b2;
  public static final int lb_control_button_primary = 0x7f0700b3;
  public static final int lb_control_button_secondary = 0x7f0700b4;
  public static final int lb_headers_right_fading = 0x7f0700b5;
  public static final int lb_ic_actions_right_arrow = 0x7f0700b6;
  public static final int lb_ic_cc = 0x7f0700b7;
  public static final int lb_ic_fast_forward = 0x7f0700b8;
  public static final int lb_ic_fast_rewind = 0x7f0700b9;
  public static final int lb_ic_guidedactions_item_chevron = 0x7f0700ba;
  public static final int lb_ic_hq = 0x7f0700bb;
  public static final int lb_ic_in_app_search = 0x7f0700bc;
  public static final int lb_ic_loop = 0x7f0700bd;
  public static final int lb_ic_loop_one = 0x7f0700be;
  public static final int lb_ic_more = 0x7f0700bf;
  public static final int lb_ic_nav_arrow = 0x7f0700c0;
  public static final int lb_ic_pause = 0x7f0700c1;
  public static final int lb_ic_pip = 0x7f0700c2;
  /**
   * Worked number: to get a decimal value, add the low half to 2131165184. Here the low half is
   * 0xc3, which is 195, giving 2131165379 for lb_ic_play.
   */
  public static final int lb_ic_play = 0x7f0700c3;
  public static final int lb_ic_play_fit = 0x7f0700c4;
  public static final int lb_ic_playback_loop = 0x7f0700c5;
  public static final int lb_ic_replay = 0x7f0700c6;
  public static final int lb_ic_sad_cloud = 0x7f0700c7;
  public static final int lb_ic_search_mic = 0x7f0700c8;
  public static final int lb_ic_search_mic_out = 0x7f0700c9;
  public static final int lb_ic_shuffle = 0x7f0700ca;
  public static final int lb_ic_skip_next = 0x7f0700cb;
  public static final int lb_ic_skip_previous = 0x7f0700cc;
  public static final int lb_ic_stop = 0x7f0700cd;
  public static final int lb_ic_thumb_down = 0x7f0700ce;
  public static final int lb_ic_thumb_down_outline = 0x7f0700cf;
  public static final int lb_ic_thumb_up = 0x7f0700d0;
  public static final int lb_ic_thumb_up_outline = 0x7f0700d1;
  public static final int lb_in_app_search_bg = 0x7f0700d2;
  public static final int lb_in_app_search_shadow_focused = 0x7f0700d3;
  public static final int lb_in_app_search_shadow_normal = 0x7f0700d4;
  public static final int lb_onboarding_start_button_background = 0x7f0700d5;
  public static final int lb_playback_now_playing_bar = 0x7f0700d6;
  public static final int lb_playback_progress_bar = 0x7f0700d7;
  public static final int lb_search_orb = 0x7f0700d8;
  public static final int lb_selectable_item_rounded_rect = 0x7f0700d9;
  public static final int lb_speech_orb = 0x7f0700da;
  public static final int lb_text_dot_one = 0x7f0700db;
  public static final int lb_text_dot_one_small = 0x7f0700dc;
  public static final int lb_text_dot_two = 0x7f0700dd;
  public static final int lb_text_dot_two_small = 0x7f0700de;
  /**
   * Offset 0xdf is held by no field in this class, so the notification_ run begins at 0xe0. That
   * run has eleven fields through 0xea, followed by the single notify_ field at 0xeb.
   */
  public static final int notification_action_background = 0x7f0700e0;
  public static final int notification_bg = 0x7f0700e1;
  public static final int notification_bg_low = 0x7f0700e2;
  public static final int notification_bg_low_normal = 0x7f0700e3;
  public static final int notification_bg_low_pressed = 0x7f0700e4;
  public static final int notification_bg_normal = 0x7f0700e5;
  public static final int notification_bg_normal_pressed = 0x7f0700e6;
  public static final int notification_icon_background = 0x7f0700e7;
  public static final int notification_template_icon_bg = 0x7f0700e8;
  public static final int notification_template_icon_low_bg = 0x7f0700e9;
  public static final int notification_tile_bg = 0x7f0700ea;
  public static final int notify_panel_notification_icon_bg = 0x7f0700eb;
  public static final int tooltip_frame_dark = 0x7f0700ec;
  /**
   * This is the highest value, 0x7f0700ed, or 2131165421. Offsets 0x00 through 0xed span 238
   * numbers, and the 233 fields fill all but five of them: 0x57, 0xaa, 0xab, 0xac and 0xdf. A new
   * field needs a number distinct from every one listed here, since a duplicate would make two
   * names compare equal wherever callers switch or test on these values.
   */
  public static final int tooltip_frame_light = 0x7f0700ed;
}
