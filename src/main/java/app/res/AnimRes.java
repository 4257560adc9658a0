/*
 * Declares named int constants for animation resources, one public static final field per
 * animation, with no methods or state. Each field is a compile-time constant, so the Java compiler
 * copies its value into any class that reads it. A changed value therefore only takes effect in
 * those callers after they are recompiled. The constants can also serve as case labels in a
 * switch.
 */
package app.res;

/**
 * Final and holding only static fields, so it cannot be subclassed and acts purely as a holder of
 * values; nothing here creates an instance.
 */
public final class AnimRes {
  /**
   * Each value must stay distinct from every other constant in this class, or code that compares
   * or switches on these ids would confuse two animations.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  /**
   * Fields are grouped by name prefix; the order is only for reading, since each value is fixed by
   * its initializer and not by its position.
   */
  public static final int bestv_fragment_slide_left_enter = 0x7f01000c;

  public static final int bestv_fragment_slide_left_exit = 0x7f01000d;

  public static final int bestv_fragment_slide_right_enter = 0x7f01000e;

  public static final int bestv_fragment_slide_right_exit = 0x7f01000f;

  public static final int bestv_show_down = 0x7f010010;

  public static final int bestv_show_small = 0x7f010011;

  public static final int bestv_show_up = 0x7f010012;

  public static final int bestv_slide_in_from_bottom = 0x7f010013;

  public static final int bestv_slide_in_from_bottom2 = 0x7f010014;

  public static final int bestv_slide_in_from_top = 0x7f010015;

  public static final int bestv_slide_out_to_bottom = 0x7f010016;

  public static final int bestv_slide_out_to_bottom2 = 0x7f010017;

  public static final int bestv_slide_out_to_top = 0x7f010018;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010019;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001a;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001b;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001c;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001d;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001e;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001f;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010020;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010021;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010022;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010023;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010024;

  public static final int lb_decelerator_2 = 0x7f010029;

  public static final int lb_decelerator_4 = 0x7f01002a;
}
