/*
 * Holds a flat table of named int constants, each a compile-time constant that other code reads by
 * name rather than by value. Nothing here runs: there are no methods, no mutable state and no call
 * order to respect, so any behaviour tied to these numbers lives in the code that uses them. Down
 * the listing the values strictly increase and the names follow character-code order, so no two
 * constants share a value. Because every field is a constant variable, the compiler copies its
 * number into each class that refers to it.
 */
package com.cn.velviza;

/**
 * Declared final, so it cannot be subclassed. With no explicit constructor the compiler supplies a
 * public no-argument one, yet an instance carries no state because every member is static. Callers
 * read the fields through the class name; for example ResourceIds.title yields 2131296932.
 */
public final class ResourceIds {
    /**
     * Every field below is a static final int initialized with a literal, which makes it a
     * constant variable. The compiler writes the number itself into each class that names it, and
     * the field can serve as a case label in a switch. Editing a value here reaches other classes
     * only after they are recompiled too, and a class that is not recompiled keeps the old number.
     */
    public static final int accessibility_action_clickable_span = 2131296267;
    /**
     * The thirty-two accessibility_custom_action_ constants take the consecutive values 2131296268
     * through 2131296299, one per suffix 0 to 31 (2131296299 minus 2131296268 is 31). Suffixes are
     * placed by character order, not by number. As a result, 2131296268 plus 2 gives 2131296270,
     * which belongs to _10 rather than to _2 at 2131296280.
     */
    public static final int accessibility_custom_action_0 = 2131296268;
    public static final int accessibility_custom_action_1 = 2131296269;
    public static final int accessibility_custom_action_10 = 2131296270;
    public static final int accessibility_custom_action_11 = 2131296271;
    public static final int accessibility_custom_action_12 = 2131296272;
    public static final int accessibility_custom_action_13 = 2131296273;
    public static final int accessibility_custom_action_14 = 2131296274;
    public static final int accessibility_custom_action_15 = 2131296275;
    public static final int accessibility_custom_action_16 = 2131296276;
    public static final int accessibility_custom_action_17 = 2131296277;
    public static final int accessibility_custom_action_18 = 2131296278;
    public static final int accessibility_custom_action_19 = 2131296279;
    /**
     * Value 2131296280 follows _19 at 2131296279 because '2' sorts after '1' when names are
     * compared character by character; the numeric size of the suffix does not decide position.
     */
    public static final int accessibility_custom_action_2 = 2131296280;
    public static final int accessibility_custom_action_20 = 2131296281;
    public static final int accessibility_custom_action_21 = 2131296282;
    public static final int accessibility_custom_action_22 = 2131296283;
    public static final int accessibility_custom_action_23 = 2131296284;
    public static final int accessibility_custom_action_24 = 2131296285;
    public static final int accessibility_custom_action_25 = 2131296286;
    public static final int accessibility_custom_action_26 = 2131296287;
    public static final int accessibility_custom_action_27 = 2131296288;
    public static final int accessibility_custom_action_28 = 2131296289;
    public static final int accessibility_custom_action_29 = 2131296290;
    public static final int accessibility_custom_action_3 = 2131296291;
    public static final int accessibility_custom_action_30 = 2131296292;
    public static final int accessibility_custom_action_31 = 2131296293;
    public static final int accessibility_custom_action_4 = 2131296294;
    public static final int accessibility_custom_action_5 = 2131296295;
    public static final int accessibility_custom_action_6 = 2131296296;
    public static final int accessibility_custom_action_7 = 2131296297;
    public static final int accessibility_custom_action_8 = 2131296298;
    public static final int accessibility_custom_action_9 = 2131296299;
    /**
     * Names continue in character-code order: digits come before uppercase letters, which come
     * before the underscore, which comes before lowercase letters. That is why action0, actionIcon
     * and action_bar appear in that sequence with the rising values 2131296300, 2131296301 and
     * 2131296302.
     */
    public static final int action0 = 2131296300;
    public static final int actionIcon = 2131296301;
    public static final int action_bar = 2131296302;
    public static final int action_bar_activity_content = 2131296303;
    public static final int action_bar_container = 2131296304;
    public static final int action_bar_root = 2131296305;
    public static final int action_bar_spinner = 2131296306;
    public static final int action_bar_subtitle = 2131296307;
    public static final int action_bar_title = 2131296308;
    public static final int action_container = 2131296309;
    public static final int action_context_bar = 2131296310;
    public static final int action_divider = 2131296311;
    public static final int action_fragment = 2131296312;
    public static final int action_fragment_background = 2131296313;
    public static final int action_fragment_root = 2131296314;
    public static final int action_image = 2131296315;
    public static final int action_menu_divider = 2131296316;
    public static final int action_menu_presenter = 2131296317;
    public static final int action_mode_bar = 2131296318;
    public static final int action_mode_bar_stub = 2131296319;
    public static final int action_mode_close_button = 2131296320;
    public static final int action_text = 2131296321;
    public static final int actions = 2131296322;
    public static final int activated = 2131296323;
    public static final int activity_chooser_view_content = 2131296324;
    public static final int add = 2131296325;
    public static final int alertTitle = 2131296326;
    /**
     * The value jumps from 2131296326 to 2131296328 here, and no constant in this class holds
     * 2131296327. The values are increasing but not contiguous, and nothing in this class depends
     * on the size of a gap.
     */
    public static final int all_time_txt = 2131296328;
    public static final int always = 2131296329;
    public static final int async = 2131296330;
    /**
     * Gaps recur throughout: after async at 2131296330 the next value is 2131296333, skipping two.
     * Mapping a value back to a name therefore needs an exact match, since arithmetic from a
     * neighbouring field can land on a number that no field holds.
     */
    public static final int background = 2131296333;
    public static final int background_container = 2131296334;
    public static final int background_imagein = 2131296335;
    public static final int background_imageout = 2131296336;
    public static final int bar1 = 2131296337;
    public static final int bar2 = 2131296338;
    public static final int bar3 = 2131296339;
    /**
     * The bestv_ fields share a prefix only. Their values do not form a contiguous block: this one
     * is 2131296361 and bestv_toast_txt is 2131296515, with many numbers in between held by no
     * field. Selecting them by numeric range would also take in numbers that name nothing here.
     */
    public static final int bestv_broad_img = 2131296361;
    public static final int bestv_btn_clarity = 2131296362;
    /**
     * bestv_btn_clear0 to bestv_btn_clear3 run from 2131296363 to 2131296366 in the order of their
     * digit. 2131296367 is then skipped before bestv_btn_scale at 2131296368, so the clear and
     * scale sets are not adjacent.
     */
    public static final int bestv_btn_clear0 = 2131296363;
    public static final int bestv_btn_clear1 = 2131296364;
    public static final int bestv_btn_clear2 = 2131296365;
    public static final int bestv_btn_clear3 = 2131296366;
    public static final int bestv_btn_scale = 2131296368;
    /**
     * bestv_btn_scale at 2131296368 comes ahead of bestv_btn_scale0 at 2131296369 because a name
     * that is a prefix of another sorts first. The same holds for bestv_btn_speed and its numbered
     * forms, which run from 2131296372 to 2131296376.
     */
    public static final int bestv_btn_scale0 = 2131296369;
    public static final int bestv_btn_scale1 = 2131296370;
    public static final int bestv_btn_scale2 = 2131296371;
    public static final int bestv_btn_speed = 2131296372;
    public static final int bestv_btn_speed0 = 2131296373;
    public static final int bestv_btn_speed1 = 2131296374;
    public static final int bestv_btn_speed2 = 2131296375;
    public static final int bestv_btn_speed3 = 2131296376;
    public static final int bestv_clear_layout = 2131296379;
    public static final int bestv_dailog_txt = 2131296382;
    public static final int bestv_exit_img = 2131296390;
    public static final int bestv_exit_img_layout = 2131296391;
    public static final int bestv_exit_margin = 2131296393;
    /**
     * The img_ sets mirror the btn_ sets by suffix: clear and speed have four entries each (0 to
     * 3) and scale has three (0 to 2). Here 2131296402 to 2131296412 is one unbroken run of eleven
     * values, four plus three plus four.
     */
    public static final int bestv_img_clear0 = 2131296402;
    public static final int bestv_img_clear1 = 2131296403;
    public static final int bestv_img_clear2 = 2131296404;
    public static final int bestv_img_clear3 = 2131296405;
    public static final int bestv_img_scale0 = 2131296406;
    public static final int bestv_img_scale1 = 2131296407;
    public static final int bestv_img_scale2 = 2131296408;
    public static final int bestv_img_speed0 = 2131296409;
    public static final int bestv_img_speed1 = 2131296410;
    public static final int bestv_img_speed2 = 2131296411;
    public static final int bestv_img_speed3 = 2131296412;
    public static final int bestv_progress_right = 2131296438;
    public static final int bestv_return_back_layout = 2131296440;
    public static final int bestv_scale_layout = 2131296444;
    /**
     * bestv_speed_layout at 2131296506 follows bestv_scale_layout at 2131296444, a difference of
     * 62 that leaves 61 numbers with no field in this class.
     */
    public static final int bestv_speed_layout = 2131296506;
    public static final int bestv_title_txt = 2131296514;
    public static final int bestv_toast_txt = 2131296515;
    public static final int blocking = 2131296563;
    public static final int bottom = 2131296565;
    public static final int bottom_spacer = 2131296566;
    public static final int browse_container_dock = 2131296568;
    public static final int browse_dummy = 2131296569;
    public static final int browse_frame = 2131296570;
    public static final int browse_grid = 2131296571;
    public static final int browse_grid_dock = 2131296572;
    public static final int browse_headers = 2131296573;
    public static final int browse_headers_dock = 2131296574;
    public static final int browse_headers_root = 2131296575;
    public static final int browse_title_group = 2131296576;
    /**
     * button, buttonPanel and button_start take 2131296590, 2131296591 and 2131296592, because the
     * uppercase P in buttonPanel sorts before the underscore in button_start.
     */
    public static final int button = 2131296590;
    public static final int buttonPanel = 2131296591;
    public static final int button_start = 2131296592;
    public static final int cancel_action = 2131296593;
    public static final int cancel_btn = 2131296594;
    public static final int checkbox = 2131296598;
    public static final int checked = 2131296599;
    public static final int chronometer = 2131296600;
    public static final int column = 2131296605;
    public static final int container_list = 2131296607;
    public static final int content = 2131296608;
    public static final int contentPanel = 2131296609;
    public static final int content_container = 2131296610;
    public static final int content_fragment = 2131296611;
    public static final int content_frame = 2131296612;
    public static final int content_text = 2131296613;
    public static final int control_bar = 2131296614;
    public static final int control_layout = 2131296615;
    public static final int controls_card = 2131296616;
    public static final int controls_card_right_panel = 2131296617;
    public static final int controls_container = 2131296618;
    public static final int controls_dock = 2131296619;
    public static final int current_time = 2131296620;
    public static final int custom = 2131296621;
    public static final int customPanel = 2131296622;
    public static final int decor_content_parent = 2131296623;
    public static final int default_activity_button = 2131296624;
    public static final int description = 2131296626;
    public static final int description_dock = 2131296627;
    public static final int details_background_view = 2131296628;
    public static final int details_fragment_root = 2131296629;
    public static final int details_frame = 2131296630;
    /**
     * details_overview and its five suffixed forms take the unbroken run 2131296631 to 2131296636.
     * details_root and details_rows_dock follow at 2131296637 and 2131296638, since "root" sorts
     * before "rows".
     */
    public static final int details_overview = 2131296631;
    public static final int details_overview_actions = 2131296632;
    public static final int details_overview_actions_background = 2131296633;
    public static final int details_overview_description = 2131296634;
    public static final int details_overview_image = 2131296635;
    public static final int details_overview_right_panel = 2131296636;
    public static final int details_root = 2131296637;
    public static final int details_rows_dock = 2131296638;
    public static final int dialog_button = 2131296639;
    public static final int dummy = 2131296642;
    public static final int edit_query = 2131296643;
    public static final int end = 2131296645;
    public static final int end_padder = 2131296646;
    public static final int error_frame = 2131296647;
    public static final int expand_activities_button = 2131296649;
    public static final int expanded_menu = 2131296650;
    public static final int extra = 2131296651;
    public static final int extra_badge = 2131296652;
    public static final int fade_out_edge = 2131296653;
    public static final int foreground_container = 2131296658;
    public static final int forever = 2131296659;
    public static final int glide_custom_view_target_tag = 2131296666;
    public static final int grid_frame = 2131296667;
    public static final int group_divider = 2131296668;
    public static final int guidance_breadcrumb = 2131296669;
    public static final int guidance_container = 2131296670;
    public static final int guidance_description = 2131296671;
    public static final int guidance_icon = 2131296672;
    public static final int guidance_title = 2131296673;
    /**
     * The guidedactions_ fields form an unbroken run of seventeen values, from 2131296679 to
     * 2131296695. The three guidedstep_ fields continue that run at 2131296696 to 2131296698.
     */
    public static final int guidedactions_activator_item = 2131296679;
    public static final int guidedactions_content = 2131296680;
    public static final int guidedactions_content2 = 2131296681;
    public static final int guidedactions_item_checkmark = 2131296682;
    public static final int guidedactions_item_chevron = 2131296683;
    public static final int guidedactions_item_content = 2131296684;
    public static final int guidedactions_item_description = 2131296685;
    public static final int guidedactions_item_icon = 2131296686;
    public static final int guidedactions_item_title = 2131296687;
    public static final int guidedactions_list = 2131296688;
    /**
     * A name ending in 2 sits directly after its base name, as with list at 2131296688 and list2
     * at 2131296689. This follows because '2' sorts before the underscore that begins
     * list_background.
     */
    public static final int guidedactions_list2 = 2131296689;
    public static final int guidedactions_list_background = 2131296690;
    public static final int guidedactions_list_background2 = 2131296691;
    public static final int guidedactions_root = 2131296692;
    public static final int guidedactions_root2 = 2131296693;
    public static final int guidedactions_sub_list = 2131296694;
    public static final int guidedactions_sub_list_background = 2131296695;
    public static final int guidedstep_background = 2131296696;
    public static final int guidedstep_background_view_root = 2131296697;
    public static final int guidedstep_root = 2131296698;
    public static final int home = 2131296701;
    public static final int hovercard_panel = 2131296703;
    public static final int icon = 2131296704;
    public static final int icon_group = 2131296705;
    public static final int image = 2131296707;
    public static final int imageview_failure = 2131296708;
    public static final int imageview_progress_spinner = 2131296713;
    public static final int imageview_success = 2131296714;
    public static final int img_play = 2131296723;
    public static final int img_selected = 2131296725;
    public static final int info = 2131296732;
    /**
     * infoOver, infoUnder and infoUnderWithExtra come before info_field even though all four share
     * the info prefix, again because uppercase letters sort before the underscore. Together they
     * take 2131296733 to 2131296736, right after info at 2131296732.
     */
    public static final int infoOver = 2131296733;
    public static final int infoUnder = 2131296734;
    public static final int infoUnderWithExtra = 2131296735;
    public static final int info_field = 2131296736;
    public static final int initial = 2131296738;
    public static final int italic = 2131296739;
    public static final int item_digit = 2131296740;
    public static final int item_list = 2131296741;
    public static final int item_touch_helper_previous_elevation = 2131296742;
    public static final int label = 2131296743;
    public static final int layout_menu = 2131296755;
    /**
     * The lb_ fields run without a break from 2131296758 to 2131296789, thirty-two values in all.
     * Inside that run, the thirteen lb_control_ names fill 2131296759 to 2131296771 in
     * alphabetical order of their endings.
     */
    public static final int lb_action_button = 2131296758;
    public static final int lb_control_closed_captioning = 2131296759;
    public static final int lb_control_fast_forward = 2131296760;
    public static final int lb_control_fast_rewind = 2131296761;
    public static final int lb_control_high_quality = 2131296762;
    public static final int lb_control_more_actions = 2131296763;
    public static final int lb_control_picture_in_picture = 2131296764;
    public static final int lb_control_play_pause = 2131296765;
    public static final int lb_control_repeat = 2131296766;
    public static final int lb_control_shuffle = 2131296767;
    public static final int lb_control_skip_next = 2131296768;
    public static final int lb_control_skip_previous = 2131296769;
    public static final int lb_control_thumbs_down = 2131296770;
    public static final int lb_control_thumbs_up = 2131296771;
    public static final int lb_details_description_body = 2131296772;
    public static final int lb_details_description_subtitle = 2131296773;
    public static final int lb_details_description_title = 2131296774;
    public static final int lb_focus_animator = 2131296775;
    public static final int lb_guidedstep_background = 2131296776;
    public static final int lb_parallax_source = 2131296777;
    public static final int lb_results_frame = 2131296778;
    public static final int lb_row_container_header_dock = 2131296779;
    public static final int lb_search_bar = 2131296780;
    public static final int lb_search_bar_badge = 2131296781;
    public static final int lb_search_bar_items = 2131296782;
    public static final int lb_search_bar_speech_orb = 2131296783;
    public static final int lb_search_frame = 2131296784;
    public static final int lb_search_text_editor = 2131296785;
    public static final int lb_shadow_focused = 2131296786;
    public static final int lb_shadow_impl = 2131296787;
    public static final int lb_shadow_normal = 2131296788;
    public static final int lb_slide_transition_value = 2131296789;
    public static final int left = 2131296790;
    public static final int line1 = 2131296791;
    public static final int line3 = 2131296792;
    public static final int listMode = 2131296793;
    public static final int list_item = 2131296794;
    public static final int logo = 2131296795;
    public static final int main = 2131296796;
    public static final int mainOnly = 2131296797;
    public static final int main_icon = 2131296798;
    public static final int main_image = 2131296799;
    /**
     * The camel-case media names sort before media_actions. A search for names starting with
     * media_ therefore finds only 2131296812, and misses the nine mediaItem, mediaList and
     * mediaRow fields at 2131296803 to 2131296811.
     */
    public static final int mediaItemActionsContainer = 2131296803;
    public static final int mediaItemDetails = 2131296804;
    public static final int mediaItemDuration = 2131296805;
    public static final int mediaItemName = 2131296806;
    public static final int mediaItemNumberViewFlipper = 2131296807;
    public static final int mediaItemRow = 2131296808;
    public static final int mediaListHeader = 2131296809;
    public static final int mediaRowSelector = 2131296810;
    public static final int mediaRowSeparator = 2131296811;
    public static final int media_actions = 2131296812;
    public static final int menu_digit = 2131296820;
    public static final int menu_list = 2131296821;
    public static final int message = 2131296824;
    public static final int more_actions_dock = 2131296826;
    public static final int multiply = 2131296827;
    public static final int navigator_container = 2131296828;
    public static final int none = 2131296831;
    public static final int normal = 2131296832;
    public static final int notification_background = 2131296833;
    public static final int notification_main_column = 2131296834;
    public static final int notification_main_column_container = 2131296835;
    /**
     * off at 2131296836 and on at 2131296837 are adjacent only because of alphabetical placement,
     * and nothing in this class links the pair. Likewise checked at 2131296599 and unchecked at
     * 2131296958 sit far apart.
     */
    public static final int off = 2131296836;
    public static final int on = 2131296837;
    public static final int onboarding_fragment_root = 2131296838;
    public static final int page_container = 2131296839;
    public static final int page_indicator = 2131296840;
    public static final int parentPanel = 2131296841;
    public static final int paused = 2131296842;
    public static final int picker = 2131296844;
    public static final int playback_controls_dock = 2131296846;
    public static final int playback_fragment_background = 2131296847;
    public static final int playback_fragment_root = 2131296848;
    public static final int playback_progress = 2131296849;
    public static final int playing = 2131296850;
    public static final int progress_circular = 2131296851;
    public static final int progress_horizontal = 2131296852;
    public static final int progress_select_time = 2131296853;
    public static final int radio = 2131296858;
    public static final int return_btn = 2131296866;
    public static final int right = 2131296867;
    public static final int right_icon = 2131296868;
    public static final int right_side = 2131296869;
    public static final int row_content = 2131296871;
    public static final int row_header = 2131296872;
    public static final int row_header_description = 2131296873;
    public static final int scale_frame = 2131296874;
    public static final int screen = 2131296875;
    public static final int scrollIndicatorDown = 2131296876;
    public static final int scrollIndicatorUp = 2131296877;
    public static final int scrollView = 2131296878;
    public static final int search_badge = 2131296879;
    public static final int search_bar = 2131296880;
    public static final int search_button = 2131296881;
    public static final int search_close_btn = 2131296882;
    public static final int search_edit_frame = 2131296883;
    public static final int search_go_btn = 2131296884;
    public static final int search_mag_icon = 2131296885;
    public static final int search_orb = 2131296886;
    public static final int search_plate = 2131296887;
    public static final int search_src_text = 2131296888;
    public static final int search_voice_btn = 2131296889;
    public static final int secondary_controls_dock = 2131296890;
    public static final int select_dialog_listview = 2131296892;
    public static final int select_item_txt = 2131296893;
    public static final int select_time = 2131296894;
    public static final int selected = 2131296895;
    public static final int separate_time = 2131296896;
    public static final int separator = 2131296897;
    public static final int shortcut = 2131296899;
    public static final int sk_bar = 2131296904;
    public static final int spacer = 2131296905;
    public static final int split_action_bar = 2131296906;
    public static final int src_atop = 2131296907;
    public static final int src_in = 2131296908;
    public static final int src_over = 2131296909;
    public static final int start = 2131296910;
    public static final int status_bar_latest_event_content = 2131296911;
    public static final int submenuarrow = 2131296912;
    public static final int submit_area = 2131296913;
    public static final int tabMode = 2131296914;
    /**
     * The eight tag_ fields occupy 2131296915 to 2131296922 without a gap. text resumes at
     * 2131296924, leaving 2131296923 without a field.
     */
    public static final int tag_accessibility_actions = 2131296915;
    public static final int tag_accessibility_clickable_spans = 2131296916;
    public static final int tag_accessibility_heading = 2131296917;
    public static final int tag_accessibility_pane_title = 2131296918;
    public static final int tag_screen_reader_focusable = 2131296919;
    public static final int tag_transition_group = 2131296920;
    public static final int tag_unhandled_key_event_manager = 2131296921;
    public static final int tag_unhandled_key_listeners = 2131296922;
    public static final int text = 2131296924;
    public static final int text2 = 2131296925;
    public static final int textSpacerNoButtons = 2131296926;
    public static final int textSpacerNoTitle = 2131296927;
    public static final int textview_message = 2131296928;
    public static final int thumbs_row = 2131296929;
    public static final int time = 2131296930;
    public static final int timelayout = 2131296931;
    public static final int title = 2131296932;
    public static final int titleDividerNoCustom = 2131296933;
    public static final int title_badge = 2131296934;
    public static final int title_orb = 2131296935;
    public static final int title_template = 2131296936;
    public static final int title_text = 2131296937;
    public static final int top = 2131296939;
    public static final int topPanel = 2131296940;
    public static final int total_time = 2131296948;
    public static final int transitionPosition = 2131296949;
    public static final int transport_row = 2131296950;
    public static final int unchecked = 2131296958;
    public static final int uniform = 2131296959;
    public static final int up = 2131296960;
    /**
     * video_surface and video_surface_container are adjacent at 2131296962 and 2131296963, with
     * the shorter name first because it is a prefix of the longer one.
     */
    public static final int video_surface = 2131296962;
    public static final int video_surface_container = 2131296963;
    /**
     * wrap_content holds the largest value, 2131296966, and accessibility_action_clickable_span
     * holds the smallest, 2131296267. The 377 fields therefore spread over a span of 699, which
     * leaves room for the gaps between them.
     */
    public static final int wrap_content = 2131296966;
}
