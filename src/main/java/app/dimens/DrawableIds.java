/*
 * Holds named int constants in one final class, used as identifiers for drawable resources; the
 * class has no methods and no instance state. Most fields get their value inline, so they are
 * compile-time constants that the compiler copies into any class that reads them. Three fields are
 * blank finals filled in the static block at the end, so their values are read from this class at
 * run time. Values rise with declaration order and form runs with gaps between them.
 */
package app.dimens;

/**
 * Drawable Ids
 */
public final class DrawableIds {
  /**
   * From here through the last field that starts with abc_, the values are consecutive, from
   * 2131165202 up to 2131165287, one per field. Inserting a field in this run means renumbering
   * its neighbours to keep the values distinct.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=2131165202;
  public static final int abc_action_bar_item_background_material=2131165203;
  public static final int abc_btn_borderless_material=2131165204;
  public static final int abc_btn_check_material=2131165205;
  public static final int abc_btn_check_material_anim=2131165206;
  public static final int abc_btn_check_to_on_mtrl_000=2131165207;
  public static final int abc_btn_check_to_on_mtrl_015=2131165208;
  public static final int abc_btn_colored_material=2131165209;
  public static final int abc_btn_default_mtrl_shape=2131165210;
  public static final int abc_btn_radio_material=2131165211;
  public static final int abc_btn_radio_material_anim=2131165212;
  public static final int abc_btn_radio_to_on_mtrl_000=2131165213;
  public static final int abc_btn_radio_to_on_mtrl_015=2131165214;
  public static final int abc_btn_switch_to_on_mtrl_00001=2131165215;
  public static final int abc_btn_switch_to_on_mtrl_00012=2131165216;
  public static final int abc_cab_background_internal_bg=2131165217;
  public static final int abc_cab_background_top_material=2131165218;
  public static final int abc_cab_background_top_mtrl_alpha=2131165219;
  public static final int abc_control_background_material=2131165220;
  public static final int abc_dialog_material_background=2131165221;
  public static final int abc_edit_text_material=2131165222;
  public static final int abc_ic_ab_back_material=2131165223;
  public static final int abc_ic_arrow_drop_right_black_24dp=2131165224;
  public static final int abc_ic_clear_material=2131165225;
  public static final int abc_ic_commit_search_api_mtrl_alpha=2131165226;
  public static final int abc_ic_go_search_api_material=2131165227;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=2131165228;
  public static final int abc_ic_menu_cut_mtrl_alpha=2131165229;
  public static final int abc_ic_menu_overflow_material=2131165230;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=2131165231;
  public static final int abc_ic_menu_selectall_mtrl_alpha=2131165232;
  public static final int abc_ic_menu_share_mtrl_alpha=2131165233;
  public static final int abc_ic_search_api_material=2131165234;
  public static final int abc_ic_star_black_16dp=2131165235;
  public static final int abc_ic_star_black_36dp=2131165236;
  public static final int abc_ic_star_black_48dp=2131165237;
  public static final int abc_ic_star_half_black_16dp=2131165238;
  public static final int abc_ic_star_half_black_36dp=2131165239;
  public static final int abc_ic_star_half_black_48dp=2131165240;
  public static final int abc_ic_voice_search_api_material=2131165241;
  public static final int abc_item_background_holo_dark=2131165242;
  public static final int abc_item_background_holo_light=2131165243;
  public static final int abc_list_divider_material=2131165244;
  public static final int abc_list_divider_mtrl_alpha=2131165245;
  public static final int abc_list_focused_holo=2131165246;
  public static final int abc_list_longpressed_holo=2131165247;
  public static final int abc_list_pressed_holo_dark=2131165248;
  public static final int abc_list_pressed_holo_light=2131165249;
  public static final int abc_list_selector_background_transition_holo_dark=2131165250;
  public static final int abc_list_selector_background_transition_holo_light=2131165251;
  public static final int abc_list_selector_disabled_holo_dark=2131165252;
  public static final int abc_list_selector_disabled_holo_light=2131165253;
  public static final int abc_list_selector_holo_dark=2131165254;
  public static final int abc_list_selector_holo_light=2131165255;
  public static final int abc_menu_hardkey_panel_mtrl_mult=2131165256;
  public static final int abc_popup_background_mtrl_mult=2131165257;
  public static final int abc_ratingbar_indicator_material=2131165258;
  public static final int abc_ratingbar_material=2131165259;
  public static final int abc_ratingbar_small_material=2131165260;
  public static final int abc_scrubber_control_off_mtrl_alpha=2131165261;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=2131165262;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=2131165263;
  public static final int abc_scrubber_primary_mtrl_alpha=2131165264;
  public static final int abc_scrubber_track_mtrl_alpha=2131165265;
  public static final int abc_seekbar_thumb_material=2131165266;
  public static final int abc_seekbar_tick_mark_material=2131165267;
  public static final int abc_seekbar_track_material=2131165268;
  public static final int abc_spinner_mtrl_am_alpha=2131165269;
  public static final int abc_spinner_textfield_background_material=2131165270;
  public static final int abc_switch_thumb_material=2131165271;
  public static final int abc_switch_track_mtrl_alpha=2131165272;
  public static final int abc_tab_indicator_material=2131165273;
  public static final int abc_tab_indicator_mtrl_alpha=2131165274;
  public static final int abc_text_cursor_material=2131165275;
  public static final int abc_text_select_handle_left_mtrl_dark=2131165276;
  public static final int abc_text_select_handle_left_mtrl_light=2131165277;
  public static final int abc_text_select_handle_middle_mtrl_dark=2131165278;
  public static final int abc_text_select_handle_middle_mtrl_light=2131165279;
  public static final int abc_text_select_handle_right_mtrl_dark=2131165280;
  public static final int abc_text_select_handle_right_mtrl_light=2131165281;
  public static final int abc_textfield_activated_mtrl_alpha=2131165282;
  public static final int abc_textfield_default_mtrl_alpha=2131165283;
  public static final int abc_textfield_search_activated_mtrl_alpha=2131165284;
  public static final int abc_textfield_search_default_mtrl_alpha=2131165285;
  public static final int abc_textfield_search_material=2131165286;
  public static final int abc_vector_test=2131165287;
  /**
   * The values jump from 2131165287 to 2131165325, and no field here holds the numbers in between.
   * A lookup from a value back to a name in this class finds nothing for those numbers.
   */
  public static final int avd_hide_password=2131165325;
  public static final int avd_show_password=2131165326;
  /**
   * These four checkbox values, 2131165355 to 2131165358, are consecutive. The next group starts
   * at 2131165371, leaving 2131165359 to 2131165370 without a name here.
   */
  public static final int btn_checkbox_checked_mtrl=2131165355;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131165356;
  public static final int btn_checkbox_unchecked_mtrl=2131165357;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131165358;
  public static final int btn_radio_off_mtrl=2131165371;
  public static final int btn_radio_off_to_on_mtrl_animation=2131165372;
  public static final int btn_radio_on_mtrl=2131165373;
  public static final int btn_radio_on_to_off_mtrl_animation=2131165374;
  /**
   * This group covers 2131165379 to 2131165386 with no gap. Three of its values are not written
   * here but set in the static block: 2131165380, 2131165381 and 2131165384.
   */
  public static final int carbon_defaultcolorstatelist=2131165379;
  /**
   * This is a blank final with no initializer, so the static block must assign it exactly once or
   * the class will not compile. Because it is not a constant expression, it cannot serve as a
   * switch case label. Other classes read its value at run time, which first triggers this class's
   * initialization.
   */
  public static final int carbon_defaultdrawable;
  /**
   * This blank final works the same way as the previous field and gets 2131165381 in the static
   * block.
   */
  public static final int carbon_iconplaceholder;
  public static final int carbon_scrollbar_thumb=2131165382;
  public static final int carbon_tab_text=2131165383;
  /**
   * This blank final gets 2131165384 in the static block, between the inline values 2131165383 and
   * 2131165385.
   */
  public static final int carbon_textcursor;
  public static final int carbon_windowbackground_dark=2131165385;
  public static final int carbon_windowbackground_light=2131165386;
  /**
   * These six design values, 2131165406 to 2131165411, are consecutive. A gap precedes them after
   * 2131165386.
   */
  public static final int design_bottom_navigation_item_background=2131165406;
  public static final int design_fab_background=2131165407;
  public static final int design_ic_visibility=2131165408;
  public static final int design_ic_visibility_off=2131165409;
  public static final int design_password_eye=2131165410;
  public static final int design_snackbar_background=2131165411;
  /**
   * These four values, 2131165435 to 2131165438, are consecutive.
   */
  public static final int ic_mtrl_checked_circle=2131165435;
  public static final int ic_mtrl_chip_checked_black=2131165436;
  public static final int ic_mtrl_chip_checked_circle=2131165437;
  public static final int ic_mtrl_chip_close_circle=2131165438;
  /**
   * These three values, 2131165470 to 2131165472, are consecutive and are followed by a lone
   * 2131165475.
   */
  public static final int mtrl_popupmenu_background=2131165470;
  public static final int mtrl_popupmenu_background_dark=2131165471;
  public static final int mtrl_tabs_default_indicator=2131165472;
  public static final int navigation_empty_icon=2131165475;
  /**
   * These values run consecutively from 2131165483 to 2131165490. The next field skips 2131165491,
   * which has no name here.
   */
  public static final int notification_action_background=2131165483;
  public static final int notification_bg=2131165484;
  public static final int notification_bg_low=2131165485;
  public static final int notification_bg_low_normal=2131165486;
  public static final int notification_bg_low_pressed=2131165487;
  public static final int notification_bg_normal=2131165488;
  public static final int notification_bg_normal_pressed=2131165489;
  public static final int notification_icon_background=2131165490;
  /**
   * This value resumes at 2131165492, one past the unnamed 2131165491, and the run continues to
   * 2131165495.
   */
  public static final int notification_template_icon_bg=2131165492;
  public static final int notification_template_icon_low_bg=2131165493;
  public static final int notification_tile_bg=2131165494;
  public static final int notify_panel_notification_icon_bg=2131165495;
  /**
   * These two values, 2131165511 and 2131165512, are the highest in the class.
   */
  public static final int tooltip_frame_dark=2131165511;
  public static final int tooltip_frame_light=2131165512;

  static {
    // The block runs once, in textual order, when the class is initialized. Until then, code that
    // reads these three fields through reflection or during a circular initialization sees 0.
    // Afterwards each of the three holds the value written here.
    carbon_defaultdrawable=2131165380;
    carbon_iconplaceholder=2131165381;
    // The assigned value 2131165384 keeps the carbon run from 2131165379 to 2131165386 unbroken.
    // Changing it to a value already used above would give two names the same identifier, and
    // nothing in this class checks for that.
    carbon_textcursor=2131165384;
  }
}
