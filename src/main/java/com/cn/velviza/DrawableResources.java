/*
 * Declares a fixed table of named int constants that other code reads by name; there are no
 * methods, no mutable state and no call order to respect. Each value is a compile-time constant,
 * so javac copies the number into any class that references it instead of reading this class at
 * run time. All 212 values are distinct and rise strictly from top to bottom, from 2131165184 to
 * 2131165421, with unused numbers between some groups. Other code can switch on these values or
 * compare them for equality, but nothing here ties a number to anything beyond its name.
 */
package com.cn.velviza;

/**
 * The class is final, so it cannot be subclassed. No constructor is declared, so Java supplies a
 * default public one, but an instance would carry no state because every member is static. Each
 * field is a static final int set from a literal, so a referencing class embeds the number when it
 * is compiled. A changed value therefore reaches that class only after it is recompiled too; until
 * then it keeps using the old number.
 */
public final class DrawableResources {
    /**
     * The first run has no gaps. This entry is 2131165184, and each following line adds exactly
     * one, up to 2131165269 at abc_vector_test. The 86 names from here through that line cover 86
     * consecutive numbers.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public static final int abc_action_bar_item_background_material = 2131165185;
    public static final int abc_btn_borderless_material = 2131165186;
    public static final int abc_btn_check_material = 2131165187;
    public static final int abc_btn_check_material_anim = 2131165188;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
    public static final int abc_btn_colored_material = 2131165191;
    public static final int abc_btn_default_mtrl_shape = 2131165192;
    public static final int abc_btn_radio_material = 2131165193;
    public static final int abc_btn_radio_material_anim = 2131165194;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165197;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165198;
    public static final int abc_cab_background_internal_bg = 2131165199;
    public static final int abc_cab_background_top_material = 2131165200;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165201;
    public static final int abc_control_background_material = 2131165202;
    public static final int abc_dialog_material_background = 2131165203;
    public static final int abc_edit_text_material = 2131165204;
    public static final int abc_ic_ab_back_material = 2131165205;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165206;
    public static final int abc_ic_clear_material = 2131165207;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165208;
    public static final int abc_ic_go_search_api_material = 2131165209;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165210;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165211;
    public static final int abc_ic_menu_overflow_material = 2131165212;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165213;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165214;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165215;
    public static final int abc_ic_search_api_material = 2131165216;
    public static final int abc_ic_star_black_16dp = 2131165217;
    public static final int abc_ic_star_black_36dp = 2131165218;
    public static final int abc_ic_star_black_48dp = 2131165219;
    public static final int abc_ic_star_half_black_16dp = 2131165220;
    public static final int abc_ic_star_half_black_36dp = 2131165221;
    public static final int abc_ic_star_half_black_48dp = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    public static final int abc_switch_thumb_material = 2131165253;
    public static final int abc_switch_track_mtrl_alpha = 2131165254;
    public static final int abc_tab_indicator_material = 2131165255;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165256;
    public static final int abc_text_cursor_material = 2131165257;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165258;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165259;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165260;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165261;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165262;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165263;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165264;
    public static final int abc_textfield_default_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165267;
    public static final int abc_textfield_search_material = 2131165268;
    public static final int abc_vector_test = 2131165269;
    /**
     * A gap starts here: no name in this class has 2131165270 or 2131165271, so the value jumps by
     * three from the line above. From here on, neighbouring constants are not reliably one apart.
     * Code that derives one constant from another by adding an offset, or that loops over a
     * numeric range expecting every number to have a name, would produce values that match nothing
     * in this table.
     */
    public static final int bestv_bee_spinner = 2131165272;
    public static final int bestv_bg_seekbar_progress_drawable = 2131165273;
    public static final int bestv_btn_clear_selector = 2131165274;
    /**
     * After 2131165274, the seven numbers 2131165275 through 2131165281 are skipped before this
     * 2131165282. Smaller gaps of one or two values recur below, for example 2131165285 before the
     * next group and 2131165299 between the entries holding 2131165298 and 2131165300.
     */
    public static final int bestv_btn_scale_selector = 2131165282;
    public static final int bestv_btn_search_back_select = 2131165283;
    public static final int bestv_btn_select_back_selector = 2131165284;
    public static final int bestv_btn_select_back_selector_bottom = 2131165286;
    public static final int bestv_btn_select_back_selector_bottom_gray = 2131165287;
    public static final int bestv_btn_select_back_selector_bottom_right = 2131165288;
    public static final int bestv_btn_select_back_selector_gray = 2131165289;
    public static final int bestv_btn_select_back_selector_gray_rt = 2131165290;
    public static final int bestv_btn_select_back_selector_left = 2131165291;
    public static final int bestv_btn_select_back_selector_right = 2131165292;
    public static final int bestv_btn_select_back_selector_round = 2131165293;
    public static final int bestv_btn_select_back_selector_round_gray = 2131165294;
    public static final int bestv_btn_select_back_selector_top = 2131165295;
    public static final int bestv_btn_select_back_selector_top_gray = 2131165296;
    public static final int bestv_btn_select_back_trans2 = 2131165297;
    public static final int bestv_btn_select_round = 2131165298;
    public static final int bestv_btn_speed_selector = 2131165300;
    /**
     * 2131165301 is skipped here, and 2131165303 and 2131165304 are skipped right after this line,
     * so this group is not contiguous.
     */
    public static final int bestv_dialog_background = 2131165302;
    public static final int bestv_loading_bee = 2131165305;
    public static final int bestv_recommend_back_round = 2131165306;
    public static final int bestv_recommend_select_round = 2131165308;
    public static final int bestv_round_spinner = 2131165309;
    public static final int bestv_search_icon_back = 2131165310;
    /**
     * 2131165311 and 2131165312 are skipped. The seven lines from here to the entry holding
     * 2131165319 are consecutive again.
     */
    public static final int bestv_shape_back_grey_round = 2131165313;
    public static final int bestv_shape_back_grey_round_right = 2131165314;
    public static final int bestv_shape_btn_gray_round = 2131165315;
    public static final int bestv_shape_btn_gray_round2 = 2131165316;
    public static final int bestv_shape_btn_red_round = 2131165317;
    public static final int bestv_shape_grey_round = 2131165318;
    public static final int bestv_shape_grey_round2 = 2131165319;
    /**
     * 2131165320 is skipped. The twenty lines from 2131165321 through 2131165340 then follow one
     * apart.
     */
    public static final int bestv_shape_red = 2131165321;
    public static final int bestv_shape_red_bottom = 2131165322;
    public static final int bestv_shape_red_left = 2131165323;
    public static final int bestv_shape_red_right = 2131165324;
    public static final int bestv_shape_red_round = 2131165325;
    public static final int bestv_shape_red_rt = 2131165326;
    public static final int bestv_shape_red_top = 2131165327;
    public static final int bestv_shape_search_background = 2131165328;
    public static final int bestv_shape_search_red = 2131165329;
    public static final int bestv_shape_trans = 2131165330;
    public static final int bestv_shape_trans_bottom = 2131165331;
    public static final int bestv_shape_trans_bottom_gray = 2131165332;
    public static final int bestv_shape_trans_bottom_right = 2131165333;
    public static final int bestv_shape_trans_left = 2131165334;
    public static final int bestv_shape_trans_right = 2131165335;
    public static final int bestv_shape_trans_round = 2131165336;
    public static final int bestv_shape_trans_round_pay = 2131165337;
    public static final int bestv_shape_trans_top = 2131165338;
    public static final int bestv_shape_trans_top_gray = 2131165339;
    public static final int bestv_shape_trans_top_rt = 2131165340;
    /**
     * A jump of five: 2131165341 through 2131165344 have no name here. The nine lines from this
     * one through btn_radio_on_to_off_mtrl_animation run consecutively from 2131165345 to
     * 2131165353.
     */
    public static final int bestv_txt_select_back_selector = 2131165345;
    public static final int btn_checkbox_checked_mtrl = 2131165346;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165347;
    public static final int btn_checkbox_unchecked_mtrl = 2131165348;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165349;
    public static final int btn_radio_off_mtrl = 2131165350;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165351;
    public static final int btn_radio_on_mtrl = 2131165352;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165353;
    /**
     * 2131165354 through 2131165356 are skipped. The fifty lines from here through
     * lb_text_dot_two_small are consecutive, running from 2131165357 to 2131165406.
     */
    public static final int lb_action_bg = 2131165357;
    public static final int lb_action_bg_focused = 2131165358;
    public static final int lb_background = 2131165359;
    public static final int lb_card_foreground = 2131165360;
    public static final int lb_card_shadow_focused = 2131165361;
    public static final int lb_card_shadow_normal = 2131165362;
    public static final int lb_control_button_primary = 2131165363;
    public static final int lb_control_button_secondary = 2131165364;
    public static final int lb_headers_right_fading = 2131165365;
    public static final int lb_ic_actions_right_arrow = 2131165366;
    public static final int lb_ic_cc = 2131165367;
    public static final int lb_ic_fast_forward = 2131165368;
    public static final int lb_ic_fast_rewind = 2131165369;
    public static final int lb_ic_guidedactions_item_chevron = 2131165370;
    public static final int lb_ic_hq = 2131165371;
    public static final int lb_ic_in_app_search = 2131165372;
    public static final int lb_ic_loop = 2131165373;
    public static final int lb_ic_loop_one = 2131165374;
    public static final int lb_ic_more = 2131165375;
    public static final int lb_ic_nav_arrow = 2131165376;
    public static final int lb_ic_pause = 2131165377;
    public static final int lb_ic_pip = 2131165378;
    public static final int lb_ic_play = 2131165379;
    public static final int lb_ic_play_fit = 2131165380;
    public static final int lb_ic_playback_loop = 2131165381;
    public static final int lb_ic_replay = 2131165382;
    public static final int lb_ic_sad_cloud = 2131165383;
    public static final int lb_ic_search_mic = 2131165384;
    public static final int lb_ic_search_mic_out = 2131165385;
    public static final int lb_ic_shuffle = 2131165386;
    public static final int lb_ic_skip_next = 2131165387;
    public static final int lb_ic_skip_previous = 2131165388;
    public static final int lb_ic_stop = 2131165389;
    public static final int lb_ic_thumb_down = 2131165390;
    public static final int lb_ic_thumb_down_outline = 2131165391;
    public static final int lb_ic_thumb_up = 2131165392;
    public static final int lb_ic_thumb_up_outline = 2131165393;
    public static final int lb_in_app_search_bg = 2131165394;
    public static final int lb_in_app_search_shadow_focused = 2131165395;
    public static final int lb_in_app_search_shadow_normal = 2131165396;
    public static final int lb_onboarding_start_button_background = 2131165397;
    public static final int lb_playback_now_playing_bar = 2131165398;
    public static final int lb_playback_progress_bar = 2131165399;
    public static final int lb_search_orb = 2131165400;
    public static final int lb_selectable_item_rounded_rect = 2131165401;
    public static final int lb_speech_orb = 2131165402;
    public static final int lb_text_dot_one = 2131165403;
    public static final int lb_text_dot_one_small = 2131165404;
    public static final int lb_text_dot_two = 2131165405;
    public static final int lb_text_dot_two_small = 2131165406;
    /**
     * 2131165407 is skipped. The remaining fourteen lines run one apart, from 2131165408 to the
     * last value in the class.
     */
    public static final int notification_action_background = 2131165408;
    public static final int notification_bg = 2131165409;
    public static final int notification_bg_low = 2131165410;
    public static final int notification_bg_low_normal = 2131165411;
    public static final int notification_bg_low_pressed = 2131165412;
    public static final int notification_bg_normal = 2131165413;
    public static final int notification_bg_normal_pressed = 2131165414;
    public static final int notification_icon_background = 2131165415;
    public static final int notification_template_icon_bg = 2131165416;
    public static final int notification_template_icon_low_bg = 2131165417;
    public static final int notification_tile_bg = 2131165418;
    public static final int notify_panel_notification_icon_bg = 2131165419;
    public static final int tooltip_frame_dark = 2131165420;
    /**
     * This entry holds 2131165421, the largest value in the class. Because the list strictly
     * ascends, no two names share a number. That matters because these constant expressions can
     * serve as switch case labels, and Java rejects two case labels with equal values. A number
     * duplicated here would stop any switch that lists both names from compiling.
     */
    public static final int tooltip_frame_light = 2131165421;
}
