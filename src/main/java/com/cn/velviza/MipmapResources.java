/*
 * Holds int constants, one per named image, for code that looks images up by number. The class is
 * final and has only static fields, so nothing needs an instance, though the empty public
 * constructor allows one. Most fields are compile-time constants that Java copies into each class
 * that reads them. Nine are blank finals set once in the static block, so readers fetch those from
 * this class at run time. The values rise with the names in alphabetical order, with gaps, and the
 * numbered series are contiguous runs.
 */
package com.cn.velviza;

/**
 * The mipmap images' resource numbers (type 0x7f0d); the view ids are in ResourceIds.
 */
public final class MipmapResources
{

    /**
     * Lowest value here; 2131558401 is skipped, so bestv_bee_00 starts two higher.
     */
    public static final int bestv_back = 2131558400;
    /**
     * bestv_bee_00 through bestv_bee_39 are forty consecutive values, so the member with index n
     * is bestv_bee_00 + n. For example, n = 5 gives 2131558402 + 5 = 2131558407, the value of
     * bestv_bee_05. Changing any value inside the run breaks that sum for the indexes after it.
     */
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
     * The plain name and its _f and _s forms take three consecutive values, 2131558445 to
     * 2131558447; the scale and speed triples below follow the same pattern.
     */
    public static final int bestv_clear_btn = 2131558445;
    public static final int bestv_clear_btn_f = 2131558446;
    public static final int bestv_clear_btn_s = 2131558447;
    public static final int bestv_collect_img = 2131558452;
    /**
     * Has no initializer and is set in the static block, so, unlike the constants around it, this
     * is not a compile-time constant and its value is read from this class at run time.
     */
    public static final int bestv_error_back;
    public static final int bestv_exit_img_default = 2131558459;
    public static final int bestv_exit_img_gzl = 2131558460;
    public static final int bestv_exit_img_program;
    public static final int bestv_failure = 2131558462;
    public static final int bestv_icon_play_pause;
    public static final int bestv_icon_play_start;
    public static final int bestv_logouted = 2131558477;
    public static final int bestv_play2_img = 2131558485;
    public static final int bestv_playing_icon_arow = 2131558489;
    public static final int bestv_point_list = 2131558491;
    public static final int bestv_progress_center = 2131558495;
    public static final int bestv_progress_grey = 2131558496;
    public static final int bestv_progress_left;
    public static final int bestv_progress_red = 2131558498;
    public static final int bestv_progress_right;
    public static final int bestv_progress_round = 2131558500;
    public static final int bestv_progress_timer_split = 2131558501;
    public static final int bestv_recommend_background = 2131558504;
    public static final int bestv_recommend_bg = 2131558505;
    public static final int bestv_scale_btn = 2131558506;
    public static final int bestv_scale_btn_f = 2131558507;
    public static final int bestv_scale_btn_s = 2131558508;
    public static final int bestv_seed = 2131558512;
    public static final int bestv_selected_back = 2131558513;
    public static final int bestv_selected_icon = 2131558514;
    public static final int bestv_speed_btn = 2131558518;
    public static final int bestv_speed_btn_f = 2131558519;
    public static final int bestv_speed_btn_s = 2131558520;
    /**
     * Twelve consecutive values from 2131558521 to 2131558532, so bestv_spinner_round_00 + n gives
     * index n for n from 0 to 11; n = 11 gives 2131558532.
     */
    public static final int bestv_spinner_round_00 = 2131558521;
    public static final int bestv_spinner_round_01 = 2131558522;
    public static final int bestv_spinner_round_02 = 2131558523;
    public static final int bestv_spinner_round_03 = 2131558524;
    public static final int bestv_spinner_round_04 = 2131558525;
    public static final int bestv_spinner_round_05 = 2131558526;
    public static final int bestv_spinner_round_06 = 2131558527;
    public static final int bestv_spinner_round_07 = 2131558528;
    public static final int bestv_spinner_round_08 = 2131558529;
    public static final int bestv_spinner_round_09 = 2131558530;
    public static final int bestv_spinner_round_10 = 2131558531;
    public static final int bestv_spinner_round_11 = 2131558532;
    public static final int bestv_success = 2131558539;
    public static final int bestv_triangle;
    public static final int black_back_img;
    public static final int error_bg;
    public static final int img_default = 2131558556;
    public static final int recommend_back = 2131558558;
    public static final int recommend_selected = 2131558559;
    public static final int recommend_selected2 = 2131558560;
    public static final int search_selected = 2131558561;

    /**
     * Runs once when the class is initialized and gives each of the nine blank finals its only
     * value. Java requires each to be assigned exactly once here, so a field left out or set twice
     * fails to compile.
     */
    static
    {
        // These values still keep the alphabetical order; 2131558458 sits just below
        // bestv_exit_img_default at 2131558459.
        bestv_error_back = 2131558458;
        bestv_exit_img_program = 2131558461;
        bestv_icon_play_pause = 2131558469;
        bestv_icon_play_start = 2131558470;
        bestv_progress_left = 2131558497;
        bestv_progress_right = 2131558499;
        bestv_triangle = 2131558545;
        black_back_img = 2131558552;
        error_bg = 2131558553;
    }

    /**
     * Does nothing; every field is static, so an instance carries no data of its own.
     */
    public MipmapResources()
    {
    }
}
