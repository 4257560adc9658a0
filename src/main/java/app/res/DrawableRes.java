/*
 * Maps drawable names to fixed int identifiers in a final holder class whose static fields callers
 * read directly. The fields take two forms: most get their value in the declaration, and the rest
 * are declared blank and get their value in the static initializer at the end of the class.
 * Several names form numbered families whose values rise by one per step, such as the bestv_bee
 * frames, the bestv_spinner_round frames and the test_img series. No method reads or changes these
 * values; the class only carries them.
 */
package app.res;

/**
 * The class is final and every member is static, so callers write DrawableRes.name without
 * creating an instance or a subclass.
 */
public final class DrawableRes {

	/**
	 * Blank final: its value comes from the static block below, and Java requires each such field
	 * to be assigned there exactly once before class initialization ends. Because it has no
	 * initializer in its declaration, it is not a compile-time constant, so it cannot be a switch
	 * case label and callers read it at run time.
	 */
	public static final int bestv_guide1;
	public static final int bestv_guide2;
	public static final int bestv_guide3;
	public static final int bestv_guide5;
	public static final int bestv_me_img;
	public static final int bestv_exit_img_default;
	public static final int bestv_back;
	public static final int bestv_collected_img;
	/**
	 * Initialized in its declaration with a literal, so this is a compile-time constant: the
	 * compiler copies the number into calling code, and such fields can be switch case labels.
	 * Changing the value therefore needs callers to be recompiled.
	 */
	public static final int bestv_icon_play_pause = 2131558469;
	public static final int bestv_icon_play_start = 2131558470;
	public static final int bestv_collect_img;
	public static final int bestv_history_img;
	public static final int bestv_search_img;
	public static final int bestv_overseas;
	public static final int bestv_me_btn = 2131558478;
	public static final int bestv_playing_icon_arow = 2131558489;
	public static final int bestv_seed = 2131558512;
	public static final int bestv_play2_img;
	public static final int bestv_play_img;
	public static final int bestv_next_btn_f = 2131558483;
	public static final int bestv_progress_grey = 2131558496;
	public static final int bestv_progress_left = 2131558497;
	public static final int bestv_digit_vip;
	public static final int bestv_img_guide = 2131558474;
	public static final int bestv_point_list = 2131558491;
	public static final int bestv_progress_right = 2131558499;
	public static final int bestv_clear_btn = 2131558445;

	/**
	 * bestv_startplay_f and bestv_startplay_s, declared further down, hold the next two values,
	 * 2131558537 and 2131558538.
	 */
	public static final int bestv_startplay = 2131558536;
	public static final int bestv_point_grey;
	public static final int bestv_progress_red = 2131558498;
	public static final int bestv_point_red;
	public static final int bestv_search_delete_all;
	public static final int bestv_search_delete;
	public static final int bestv_failure = 2131558462;
	public static final int bestv_star_half;
	public static final int bestv_star_full;
	public static final int bestv_star_zero;
	public static final int bestv_triangle = 2131558545;
	public static final int bestv_pre_btn_f = 2131558494;
	public static final int bestv_next_btn = 2131558482;
	public static final int bestv_top_back_t = 2131558542;
	public static final int bestv_collect_default;
	public static final int bestv_me_btn_f = 2131558479;
	public static final int bestv_success = 2131558539;
	public static final int bestv_shoucang_red_n = 2131558517;
	public static final int bestv_progress_center = 2131558495;
	public static final int bestv_wifi_failed = 2131558550;
	public static final int bestv_play_btn_f = 2131558487;
	public static final int bestv_scale_btn_s = 2131558508;
	public static final int bestv_speed_btn_f = 2131558519;
	public static final int bestv_scale_btn_f = 2131558507;
	public static final int bestv_top_man_default;
	public static final int bestv_wifi_failed_logo;
	public static final int bestv_clear_btn_f = 2131558446;
	public static final int bestv_exit_img_gzl = 2131558460;
	public static final int bestv_pre_btn = 2131558493;
	public static final int bestv_logouted;
	public static final int bestv_recommend_bg = 2131558505;
	public static final int bestv_clear_btn_s = 2131558447;
	public static final int bestv_collect_btn_f = 2131558449;
	public static final int bestv_collect_btn = 2131558448;
	public static final int bestv_digit_ppv;
	public static final int bestv_exit_img_program = 2131558461;
	public static final int bestv_speed_btn = 2131558518;
	public static final int bestv_launch_back = 2131558476;
	public static final int bestv_selected_icon;
	public static final int bestv_vip_logo = 2131558549;
	public static final int bestv_progress_round = 2131558500;
	public static final int bestv_shoucang_red = 2131558516;
	public static final int bestv_progress_timer_split = 2131558501;
	public static final int bestv_guide4 = 2131558466;
	public static final int bestv_spinner_round_10 = 2131558531;
	public static final int bestv_spinner_round_11 = 2131558532;
	/**
	 * The spinner frames are declared out of order here and further below, but their values run
	 * consecutively from bestv_spinner_round_00 (2131558521) to bestv_spinner_round_11
	 * (2131558532). Frame n therefore equals bestv_spinner_round_00 + n for n from 0 to 11; for
	 * example 2131558521 + 5 = 2131558526, the value of bestv_spinner_round_05.
	 */
	public static final int bestv_spinner_round_00 = 2131558521;
	public static final int bestv_spinner_round_04 = 2131558525;
	public static final int bestv_spinner_round_05 = 2131558526;
	public static final int bestv_spinner_round_06 = 2131558527;
	public static final int bestv_spinner_round_07 = 2131558528;
	public static final int bestv_spinner_round_08 = 2131558529;
	public static final int bestv_spinner_round_09 = 2131558530;
	public static final int bestv_qr_loading;
	public static final int bestv_qr_failed;
	public static final int ic_launcher = 2131558555;
	public static final int bestv_top_2code;
	public static final int search_selected = 2131558561;
	public static final int black_back_img = 2131558552;
	public static final int img_default = 2131558556;
	public static final int error_bg = 2131558553;
	public static final int recommend_selected;
	public static final int recommend_back = 2131558558;
	/**
	 * These three frames fill the spinner run between frame 00 and frame 04, with values
	 * 2131558522 to 2131558524.
	 */
	public static final int bestv_spinner_round_01 = 2131558522;
	public static final int bestv_spinner_round_02 = 2131558523;
	public static final int bestv_spinner_round_03 = 2131558524;
	public static final int bestv_top_more;
	public static final int bestv_top_back;
	public static final int recommend_selected2 = 2131558560;
	/**
	 * The test_img fields are declared from 5 down to 1, yet test_img_1 holds the lowest value
	 * (2131558562) and each higher number adds one, up to 2131558566 for test_img_5.
	 */
	public static final int test_img_5 = 2131558566;
	public static final int test_img_4 = 2131558565;
	public static final int test_img_3 = 2131558564;
	public static final int test_img_2 = 2131558563;
	public static final int test_img_1 = 2131558562;
	/**
	 * bestv_bee holds 2131558401 and the numbered frames follow it directly: bestv_bee_00 is
	 * 2131558402 and bestv_bee_39 is 2131558441. bestv_bee_00 + n gives frame n for n from 0 to
	 * 39, 40 frames in all; for instance 2131558402 + 17 = 2131558419, the value of bestv_bee_17.
	 */
	public static final int bestv_bee = 2131558401;
	public static final int bestv_bee_00 = 2131558402;
	public static final int bestv_bee_01 = 2131558403;
	public static final int bestv_bee_02 = 2131558404;
	public static final int bestv_bee_03 = 2131558405;
	public static final int bestv_bee_04 = 2131558406;
	public static final int bestv_bee_05 = 2131558407;
	public static final int bestv_bee_06 = 2131558408;
	public static final int bestv_bee_07 = 2131558409;
	public static final int bestv_bee_08 = 2131558410;
	public static final int bestv_bee_09 = 2131558411;
	public static final int bestv_bee_10 = 2131558412;
	public static final int bestv_bee_11 = 2131558413;
	public static final int bestv_bee_12 = 2131558414;
	public static final int bestv_bee_13 = 2131558415;
	public static final int bestv_bee_14 = 2131558416;
	public static final int bestv_bee_15 = 2131558417;
	public static final int bestv_bee_16 = 2131558418;
	public static final int bestv_bee_17 = 2131558419;
	public static final int bestv_bee_18 = 2131558420;
	public static final int bestv_bee_19 = 2131558421;
	public static final int bestv_bee_20 = 2131558422;
	public static final int bestv_bee_21 = 2131558423;
	public static final int bestv_bee_22 = 2131558424;
	public static final int bestv_bee_23 = 2131558425;
	public static final int bestv_bee_24 = 2131558426;
	public static final int bestv_bee_25 = 2131558427;
	public static final int bestv_bee_26 = 2131558428;
	public static final int bestv_bee_27 = 2131558429;
	public static final int bestv_bee_28 = 2131558430;
	public static final int bestv_bee_29 = 2131558431;
	public static final int bestv_bee_30 = 2131558432;
	public static final int bestv_bee_31 = 2131558433;
	public static final int bestv_bee_32 = 2131558434;
	public static final int bestv_bee_33 = 2131558435;
	public static final int bestv_bee_34 = 2131558436;
	public static final int bestv_bee_35 = 2131558437;
	public static final int bestv_bee_36 = 2131558438;
	public static final int bestv_bee_37 = 2131558439;
	public static final int bestv_bee_38 = 2131558440;
	public static final int bestv_bee_39 = 2131558441;
	/**
	 * The run continues past the last frame: bestv_bee_back is 2131558442 and bestv_bee_cry is
	 * 2131558443.
	 */
	public static final int bestv_bee_back = 2131558442;
	public static final int bestv_bee_cry = 2131558443;
	public static final int bestv_center_helper_qrcode = 2131558444;
	public static final int bestv_collect_btn_s = 2131558450;
	public static final int bestv_download_bee = 2131558457;
	public static final int bestv_error_back = 2131558458;
	public static final int bestv_img_about = 2131558471;
	public static final int bestv_img_exit = 2131558472;
	public static final int bestv_img_fix = 2131558473;
	public static final int bestv_img_update = 2131558475;
	public static final int bestv_me_btn_s = 2131558480;
	public static final int bestv_play_btn = 2131558486;
	public static final int bestv_recommend_background = 2131558504;
	public static final int bestv_scale_btn = 2131558506;
	public static final int bestv_selected_back = 2131558513;
	/**
	 * Blank final like bestv_selected_icon; the static block gives it 2131558515, one above the
	 * 2131558514 given to bestv_selected_icon.
	 */
	public static final int bestv_selected_icon_white;
	public static final int bestv_speed_btn_s = 2131558520;
	public static final int bestv_startplay_f = 2131558537;
	public static final int bestv_startplay_s = 2131558538;
	public static final int bestv_vip_head_default = 2131558546;
	public static final int bestv_vip_level0 = 2131558547;
	public static final int bestv_vip_level1 = 2131558548;

	static {
		// The assignments here follow ascending value, from bestv_back at 2131558400, the smallest
		// value in the class, to recommend_selected at 2131558559, and they also follow
		// alphabetical order of the names. Each blank final declared above must appear here
		// exactly once; leaving one out or assigning one twice is a compile error.
		bestv_back = 2131558400;
		bestv_collect_default = 2131558451;
		bestv_collect_img = 2131558452;
		bestv_collected_img = 2131558453;
		bestv_digit_ppv = 2131558455;
		bestv_digit_vip = 2131558456;
		bestv_exit_img_default = 2131558459;
		bestv_guide1 = 2131558463;
		bestv_guide2 = 2131558464;
		bestv_guide3 = 2131558465;
		bestv_guide5 = 2131558467;
		bestv_history_img = 2131558468;
		bestv_logouted = 2131558477;
		bestv_me_img = 2131558481;
		bestv_overseas = 2131558484;
		bestv_play2_img = 2131558485;
		bestv_play_img = 2131558488;
		bestv_point_grey = 2131558490;
		bestv_point_red = 2131558492;
		bestv_qr_failed = 2131558502;
		bestv_qr_loading = 2131558503;
		bestv_search_delete = 2131558509;
		bestv_search_delete_all = 2131558510;
		bestv_search_img = 2131558511;
		bestv_selected_icon = 2131558514;
		bestv_selected_icon_white = 2131558515;
		bestv_star_full = 2131558533;
		bestv_star_half = 2131558534;
		bestv_star_zero = 2131558535;
		bestv_top_2code = 2131558540;
		bestv_top_back = 2131558541;
		bestv_top_man_default = 2131558543;
		bestv_top_more = 2131558544;
		bestv_wifi_failed_logo = 2131558551;
		// recommend_selected (2131558559) sits between recommend_back (2131558558) and
		// recommend_selected2 (2131558560), which both get their values in their declarations.
		recommend_selected = 2131558559;
	}
}
