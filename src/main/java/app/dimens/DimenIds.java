/*
 * Holds one int identifier per named dimension entry as public static final fields of a final
 * class with no methods and no mutable state. The class only stores these values and never checks
 * or translates them. Values rise strictly in declaration order, from 2131100308 at the top to
 * 2131100812 at the bottom, so no two fields share a value, but the sequence has gaps. Most fields
 * have a literal initializer and are compile-time constants. Eight are blank finals set in the
 * static block at the end, and callers see those differently.
 */
package app.dimens;

/**
 * A value here can only change by editing this source. Java copies each field with a literal
 * initializer into every class that reads it when that class is compiled, so a changed value
 * reaches those callers only after they are recompiled too. Keep every value unique: any map or
 * switch keyed on these ints could not tell two fields with equal values apart.
 */
public final class DimenIds {
  /**
   * Start of the first unbroken run. Values step by one per field up to 2131100355, so field order
   * matches numeric order. A field inserted inside this run needs a value that no other field
   * already holds.
   */
  public static final int abc_action_bar_content_inset_material = 2131100308;

  public static final int abc_action_bar_content_inset_with_nav = 2131100309;

  public static final int abc_action_bar_default_height_material = 2131100310;

  public static final int abc_action_bar_default_padding_end_material = 2131100311;

  public static final int abc_action_bar_default_padding_start_material = 2131100312;

  public static final int abc_action_bar_elevation_material = 2131100313;

  public static final int abc_action_bar_icon_vertical_padding_material = 2131100314;

  public static final int abc_action_bar_overflow_padding_end_material = 2131100315;

  public static final int abc_action_bar_overflow_padding_start_material = 2131100316;

  public static final int abc_action_bar_stacked_max_height = 2131100317;

  public static final int abc_action_bar_stacked_tab_max_width = 2131100318;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131100319;

  public static final int abc_action_bar_subtitle_top_margin_material = 2131100320;

  public static final int abc_action_button_min_height_material = 2131100321;

  public static final int abc_action_button_min_width_material = 2131100322;

  public static final int abc_action_button_min_width_overflow_material = 2131100323;

  public static final int abc_alert_dialog_button_bar_height = 2131100324;

  public static final int abc_alert_dialog_button_dimen = 2131100325;

  public static final int abc_button_inset_horizontal_material = 2131100326;

  public static final int abc_button_inset_vertical_material = 2131100327;

  public static final int abc_button_padding_horizontal_material = 2131100328;

  public static final int abc_button_padding_vertical_material = 2131100329;

  public static final int abc_cascading_menus_min_smallest_width = 2131100330;

  public static final int abc_config_prefDialogWidth = 2131100331;

  public static final int abc_control_corner_material = 2131100332;

  public static final int abc_control_inset_material = 2131100333;

  public static final int abc_control_padding_material = 2131100334;

  public static final int abc_dialog_corner_radius_material = 2131100335;

  public static final int abc_dialog_fixed_height_major = 2131100336;

  public static final int abc_dialog_fixed_height_minor = 2131100337;

  public static final int abc_dialog_fixed_width_major = 2131100338;

  public static final int abc_dialog_fixed_width_minor = 2131100339;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131100340;

  public static final int abc_dialog_list_padding_top_no_title = 2131100341;

  public static final int abc_dialog_min_width_major = 2131100342;

  public static final int abc_dialog_min_width_minor = 2131100343;

  public static final int abc_dialog_padding_material = 2131100344;

  public static final int abc_dialog_padding_top_material = 2131100345;

  public static final int abc_dialog_title_divider_material = 2131100346;

  public static final int abc_disabled_alpha_material_dark = 2131100347;

  public static final int abc_disabled_alpha_material_light = 2131100348;

  public static final int abc_dropdownitem_icon_width = 2131100349;

  public static final int abc_dropdownitem_text_padding_left = 2131100350;

  public static final int abc_dropdownitem_text_padding_right = 2131100351;

  public static final int abc_edit_text_inset_bottom_material = 2131100352;

  public static final int abc_edit_text_inset_horizontal_material = 2131100353;

  public static final int abc_edit_text_inset_top_material = 2131100354;

  /**
   * Last field of the first run. The next field starts at 2131100359, so 2131100356 through
   * 2131100358 belong to no field here, and code that adds 1 to step from one identifier to the
   * next would land on them.
   */
  public static final int abc_floating_window_z = 2131100355;

  /**
   * Opens the second run, which has 27 fields one apart, ending at 2131100385 with
   * abc_text_size_title_material_toolbar.
   */
  public static final int abc_list_item_padding_horizontal_material = 2131100359;

  public static final int abc_panel_menu_list_width = 2131100360;

  public static final int abc_progress_bar_height_material = 2131100361;

  public static final int abc_search_view_preferred_height = 2131100362;

  public static final int abc_search_view_preferred_width = 2131100363;

  public static final int abc_seekbar_track_background_height_material = 2131100364;

  public static final int abc_seekbar_track_progress_height_material = 2131100365;

  public static final int abc_select_dialog_padding_start_material = 2131100366;

  public static final int abc_switch_padding = 2131100367;

  public static final int abc_text_size_body_1_material = 2131100368;

  public static final int abc_text_size_body_2_material = 2131100369;

  public static final int abc_text_size_button_material = 2131100370;

  public static final int abc_text_size_caption_material = 2131100371;

  public static final int abc_text_size_display_1_material = 2131100372;

  public static final int abc_text_size_display_2_material = 2131100373;

  public static final int abc_text_size_display_3_material = 2131100374;

  public static final int abc_text_size_display_4_material = 2131100375;

  public static final int abc_text_size_headline_material = 2131100376;

  public static final int abc_text_size_large_material = 2131100377;

  public static final int abc_text_size_medium_material = 2131100378;

  public static final int abc_text_size_menu_header_material = 2131100379;

  public static final int abc_text_size_menu_material = 2131100380;

  public static final int abc_text_size_small_material = 2131100381;

  public static final int abc_text_size_subhead_material = 2131100382;

  public static final int abc_text_size_subtitle_material_toolbar = 2131100383;

  public static final int abc_text_size_title_material = 2131100384;

  /**
   * The next value in numeric order is 2131100400, held by carbon_1dip and assigned in the static
   * block. So 2131100386 through 2131100399 have no field in this class.
   */
  public static final int abc_text_size_title_material_toolbar = 2131100385;

  /**
   * Blank final with no initializer, so Java requires exactly one assignment in the static block,
   * where it gets 2131100400; deleting that line or adding a second assignment fails to compile.
   * It is not a constant expression, so it cannot be a switch case label or an annotation value. A
   * caller reads it from this class at run time, which initializes the class first.
   */
  public static final int carbon_1dip;

  /**
   * Values follow field order again from here. carbon_avatarSize at 2131100401 sits right after
   * carbon_1dip's 2131100400, even though that value is set further down.
   */
  public static final int carbon_avatarSize = 2131100401;

  public static final int carbon_avatarSizeHalf = 2131100402;

  public static final int carbon_bottomBarActiveMargin = 2131100403;

  public static final int carbon_bottomBarActiveMaxWidth = 2131100404;

  public static final int carbon_bottomBarActiveMinWidth = 2131100405;

  public static final int carbon_bottomBarActiveTextSize = 2131100406;

  public static final int carbon_bottomBarHeight = 2131100407;

  public static final int carbon_bottomBarInactiveMaxWidth = 2131100408;

  public static final int carbon_bottomBarInactiveMinWidth = 2131100409;

  public static final int carbon_bottomBarInactiveTextSize = 2131100410;

  public static final int carbon_bottomBarInctiveMargin = 2131100411;

  public static final int carbon_charCounterTextSize = 2131100412;

  public static final int carbon_chipCloseMargin = 2131100413;

  public static final int carbon_chipHeight = 2131100414;

  public static final int carbon_chipPadding = 2131100415;

  public static final int carbon_chipTextSize = 2131100416;

  public static final int carbon_contentPadding = 2131100417;

  public static final int carbon_contentSpace = 2131100418;

  public static final int carbon_cornerRadiusButton = 2131100419;

  public static final int carbon_cornerRadiusCard = 2131100420;

  public static final int carbon_cornerRadiusImage = 2131100421;

  public static final int carbon_cornerRadiusSnackbar = 2131100422;

  public static final int carbon_dialogMinimumWidth = 2131100423;

  /**
   * carbon_dialogPadding takes 2131100424 and carbon_dividerWidth below takes 2131100426. The
   * value between them belongs to carbon_dividerHeight, which is assigned in the static block.
   */
  public static final int carbon_dialogPadding = 2131100424;

  /**
   * Blank final like carbon_1dip, set to 2131100425 in the static block. A switch over these ints
   * can use carbon_dividerWidth as a case label, but not this field.
   */
  public static final int carbon_dividerHeight;

  public static final int carbon_dividerWidth = 2131100426;

  public static final int carbon_elevationBottomNavigationBar = 2131100427;

  public static final int carbon_elevationBottomSheet = 2131100428;

  public static final int carbon_elevationButton = 2131100429;

  public static final int carbon_elevationCard = 2131100430;

  public static final int carbon_elevationDialog = 2131100431;

  public static final int carbon_elevationDrawer = 2131100432;

  public static final int carbon_elevationDropDown = 2131100433;

  public static final int carbon_elevationFAB = 2131100434;

  public static final int carbon_elevationFlat = 2131100435;

  public static final int carbon_elevationHigh = 2131100436;

  public static final int carbon_elevationLow = 2131100437;

  public static final int carbon_elevationMax = 2131100438;

  public static final int carbon_elevationMedium = 2131100439;

  public static final int carbon_elevationMenu = 2131100440;

  public static final int carbon_elevationPicker = 2131100441;

  public static final int carbon_elevationRefreshIndicator = 2131100442;

  public static final int carbon_elevationSnackbar = 2131100443;

  public static final int carbon_elevationSwitch = 2131100444;

  public static final int carbon_elevationToolbar = 2131100445;

  public static final int carbon_elevationTooltip = 2131100446;

  public static final int carbon_errorTextSize = 2131100447;

  public static final int carbon_fabSize = 2131100448;

  public static final int carbon_fabSizeHalf = 2131100449;

  public static final int carbon_grid8 = 2131100450;

  /**
   * Blank final set to 2131100451 in the static block. It fills the slot between carbon_grid8 at
   * 2131100450 and the field below at 2131100452.
   */
  public static final int carbon_iconSize;

  /**
   * This field and the two after it end in the same words as the three unprefixed
   * item_touch_helper fields further down. Their values differ, for example 2131100452 here
   * against 2131100568 there, so the two groups are distinct identifiers.
   */
  public static final int carbon_item_touch_helper_max_drag_scroll_per_frame = 2131100452;

  public static final int carbon_item_touch_helper_swipe_escape_max_velocity = 2131100453;

  public static final int carbon_item_touch_helper_swipe_escape_velocity = 2131100454;

  public static final int carbon_labelTextSize = 2131100455;

  public static final int carbon_largeListItemHeight = 2131100456;

  /**
   * This field and carbon_margin below are blank finals that take 2131100457 and 2131100458 in the
   * static block. They sit between carbon_largeListItemHeight at 2131100456 and carbon_marginHalf
   * at 2131100459.
   */
  public static final int carbon_listItemHeight;

  public static final int carbon_margin;

  public static final int carbon_marginHalf = 2131100459;

  public static final int carbon_mediumListItemHeight = 2131100460;

  public static final int carbon_menuHeight = 2131100461;

  public static final int carbon_navigationBarHeight = 2131100462;

  /**
   * carbon_padding and carbon_paddingHalf are blank finals set to 2131100463 and 2131100464 in the
   * static block. carbon_navigationBarHeight at 2131100462 and carbon_progressSize at 2131100465
   * border them.
   */
  public static final int carbon_padding;

  public static final int carbon_paddingHalf;

  public static final int carbon_progressSize = 2131100465;

  public static final int carbon_smallFabSize = 2131100466;

  public static final int carbon_smallFabSizeHalf = 2131100467;

  public static final int carbon_statusBarHeight = 2131100468;

  public static final int carbon_strokeWidthButton = 2131100469;

  public static final int carbon_subtitleHeight = 2131100470;

  public static final int carbon_tableFooterHeight = 2131100471;

  public static final int carbon_tableHeaderHeight = 2131100472;

  public static final int carbon_tableRowHeight = 2131100473;

  public static final int carbon_textSizeBody = 2131100474;

  public static final int carbon_textSizeButton = 2131100475;

  public static final int carbon_textSizeCaption = 2131100476;

  public static final int carbon_textSizeHeadline = 2131100477;

  public static final int carbon_textSizeListHeader = 2131100478;

  public static final int carbon_textSizeSubhead = 2131100479;

  public static final int carbon_textSizeTitle = 2131100480;

  public static final int carbon_timelineTextSize = 2131100481;

  public static final int carbon_toolbarHeight = 2131100482;

  public static final int carbon_toolbarItemMargin = 2131100483;

  public static final int carbon_toolbarItemPadding = 2131100484;

  public static final int carbon_toolbarItemSize = 2131100485;

  public static final int carbon_toolbarTextSize = 2131100486;

  public static final int carbon_toolbarUpTitleMargin = 2131100487;

  public static final int carbon_tooltipHeight = 2131100488;

  public static final int carbon_tooltipPadding = 2131100489;

  public static final int carbon_tooltipTextSize = 2131100490;

  /**
   * Blank final set to 2131100491 in the static block, the last of the eight in declaration order.
   * carbon_windowPadding below resumes the literal values at 2131100492.
   */
  public static final int carbon_translationButton;

  public static final int carbon_windowPadding = 2131100492;

  public static final int cardview_compat_inset_shadow = 2131100493;

  public static final int cardview_default_elevation = 2131100494;

  /**
   * cardview_default_radius holds 2131100495 and the next field starts at 2131100497, so
   * 2131100496 has no field here.
   */
  public static final int cardview_default_radius = 2131100495;

  public static final int compat_button_inset_horizontal_material = 2131100497;

  public static final int compat_button_inset_vertical_material = 2131100498;

  public static final int compat_button_padding_horizontal_material = 2131100499;

  public static final int compat_button_padding_vertical_material = 2131100500;

  public static final int compat_control_corner_material = 2131100501;

  public static final int compat_notification_large_icon_max_height = 2131100502;

  /**
   * The next field jumps to 2131100506, so 2131100504 and 2131100505 have no field.
   */
  public static final int compat_notification_large_icon_max_width = 2131100503;

  public static final int default_gap = 2131100506;

  public static final int design_appbar_elevation = 2131100507;

  public static final int design_bottom_navigation_active_item_max_width = 2131100508;

  public static final int design_bottom_navigation_active_item_min_width = 2131100509;

  public static final int design_bottom_navigation_active_text_size = 2131100510;

  public static final int design_bottom_navigation_elevation = 2131100511;

  public static final int design_bottom_navigation_height = 2131100512;

  public static final int design_bottom_navigation_icon_size = 2131100513;

  public static final int design_bottom_navigation_item_max_width = 2131100514;

  /**
   * Gap of one: 2131100516 lies between this field's 2131100515 and
   * design_bottom_navigation_margin's 2131100517.
   */
  public static final int design_bottom_navigation_item_min_width = 2131100515;

  public static final int design_bottom_navigation_margin = 2131100517;

  public static final int design_bottom_navigation_shadow_height = 2131100518;

  /**
   * 2131100520 has no field, so design_bottom_sheet_modal_elevation comes next at 2131100521.
   */
  public static final int design_bottom_navigation_text_size = 2131100519;

  public static final int design_bottom_sheet_modal_elevation = 2131100521;

  public static final int design_bottom_sheet_peek_height_min = 2131100522;

  public static final int design_fab_border_width = 2131100523;

  public static final int design_fab_elevation = 2131100524;

  public static final int design_fab_image_size = 2131100525;

  public static final int design_fab_size_mini = 2131100526;

  public static final int design_fab_size_normal = 2131100527;

  public static final int design_fab_translation_z_hovered_focused = 2131100528;

  public static final int design_fab_translation_z_pressed = 2131100529;

  public static final int design_navigation_elevation = 2131100530;

  public static final int design_navigation_icon_padding = 2131100531;

  public static final int design_navigation_icon_size = 2131100532;

  public static final int design_navigation_item_horizontal_padding = 2131100533;

  public static final int design_navigation_item_icon_padding = 2131100534;

  public static final int design_navigation_max_width = 2131100535;

  public static final int design_navigation_padding_bottom = 2131100536;

  public static final int design_navigation_separator_vertical_padding = 2131100537;

  public static final int design_snackbar_action_inline_max_width = 2131100538;

  public static final int design_snackbar_action_text_color_alpha = 2131100539;

  public static final int design_snackbar_background_corner_radius = 2131100540;

  public static final int design_snackbar_elevation = 2131100541;

  public static final int design_snackbar_extra_spacing_horizontal = 2131100542;

  public static final int design_snackbar_max_width = 2131100543;

  public static final int design_snackbar_min_width = 2131100544;

  public static final int design_snackbar_padding_horizontal = 2131100545;

  public static final int design_snackbar_padding_vertical = 2131100546;

  public static final int design_snackbar_padding_vertical_2lines = 2131100547;

  public static final int design_snackbar_text_size = 2131100548;

  public static final int design_tab_max_width = 2131100549;

  public static final int design_tab_scrollable_min_width = 2131100550;

  public static final int design_tab_text_size = 2131100551;

  public static final int design_tab_text_size_2line = 2131100552;

  public static final int design_textinput_caption_translate_y = 2131100553;

  public static final int disabled_alpha_material_dark = 2131100554;

  /**
   * The next value is 2131100558, so 2131100556 and 2131100557 are skipped.
   */
  public static final int disabled_alpha_material_light = 2131100555;

  public static final int fastscroll_default_thickness = 2131100558;

  public static final int fastscroll_margin = 2131100559;

  public static final int fastscroll_minimum_range = 2131100560;

  public static final int highlight_alpha_material_colored = 2131100561;

  public static final int highlight_alpha_material_dark = 2131100562;

  public static final int highlight_alpha_material_light = 2131100563;

  public static final int hint_alpha_material_dark = 2131100564;

  public static final int hint_alpha_material_light = 2131100565;

  public static final int hint_pressed_alpha_material_dark = 2131100566;

  public static final int hint_pressed_alpha_material_light = 2131100567;

  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100568;

  public static final int item_touch_helper_swipe_escape_max_velocity = 2131100569;

  /**
   * Largest jump before the mtrl fields. The next field is 2131100600, which is 30 above this
   * 2131100570, so the 29 values in between have no field here.
   */
  public static final int item_touch_helper_swipe_escape_velocity = 2131100570;

  public static final int mtrl_alert_dialog_background_inset_bottom = 2131100600;

  public static final int mtrl_alert_dialog_background_inset_end = 2131100601;

  public static final int mtrl_alert_dialog_background_inset_start = 2131100602;

  public static final int mtrl_alert_dialog_background_inset_top = 2131100603;

  /**
   * The next field is 2131100613, so 2131100605 through 2131100612 have no field.
   */
  public static final int mtrl_alert_dialog_picker_background_inset = 2131100604;

  public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131100613;

  public static final int mtrl_bottomappbar_fab_bottom_margin = 2131100614;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131100615;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131100616;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131100617;

  public static final int mtrl_bottomappbar_height = 2131100618;

  public static final int mtrl_btn_corner_radius = 2131100619;

  public static final int mtrl_btn_dialog_btn_min_width = 2131100620;

  public static final int mtrl_btn_disabled_elevation = 2131100621;

  public static final int mtrl_btn_disabled_z = 2131100622;

  public static final int mtrl_btn_elevation = 2131100623;

  public static final int mtrl_btn_focused_z = 2131100624;

  public static final int mtrl_btn_hovered_z = 2131100625;

  public static final int mtrl_btn_icon_btn_padding_left = 2131100626;

  public static final int mtrl_btn_icon_padding = 2131100627;

  public static final int mtrl_btn_inset = 2131100628;

  public static final int mtrl_btn_letter_spacing = 2131100629;

  public static final int mtrl_btn_padding_bottom = 2131100630;

  public static final int mtrl_btn_padding_left = 2131100631;

  public static final int mtrl_btn_padding_right = 2131100632;

  public static final int mtrl_btn_padding_top = 2131100633;

  /**
   * 2131100635 is skipped; mtrl_btn_stroke_size takes 2131100636.
   */
  public static final int mtrl_btn_pressed_z = 2131100634;

  public static final int mtrl_btn_stroke_size = 2131100636;

  public static final int mtrl_btn_text_btn_icon_padding = 2131100637;

  public static final int mtrl_btn_text_btn_padding_left = 2131100638;

  public static final int mtrl_btn_text_btn_padding_right = 2131100639;

  public static final int mtrl_btn_text_size = 2131100640;

  /**
   * The next field is 2131100684, 43 above this 2131100641, so the 42 values in between have no
   * field.
   */
  public static final int mtrl_btn_z = 2131100641;

  public static final int mtrl_card_checked_icon_margin = 2131100684;

  public static final int mtrl_card_checked_icon_size = 2131100685;

  public static final int mtrl_card_corner_radius = 2131100686;

  public static final int mtrl_card_dragged_z = 2131100687;

  public static final int mtrl_card_elevation = 2131100688;

  public static final int mtrl_card_spacing = 2131100689;

  public static final int mtrl_chip_pressed_translation_z = 2131100690;

  /**
   * 2131100692 through 2131100695 are skipped, and the extended_fab fields start at 2131100696.
   */
  public static final int mtrl_chip_text_size = 2131100691;

  public static final int mtrl_extended_fab_bottom_padding = 2131100696;

  public static final int mtrl_extended_fab_corner_radius = 2131100697;

  public static final int mtrl_extended_fab_disabled_elevation = 2131100698;

  public static final int mtrl_extended_fab_disabled_translation_z = 2131100699;

  public static final int mtrl_extended_fab_elevation = 2131100700;

  public static final int mtrl_extended_fab_end_padding = 2131100701;

  public static final int mtrl_extended_fab_end_padding_icon = 2131100702;

  public static final int mtrl_extended_fab_icon_size = 2131100703;

  public static final int mtrl_extended_fab_icon_text_spacing = 2131100704;

  public static final int mtrl_extended_fab_min_height = 2131100705;

  public static final int mtrl_extended_fab_min_width = 2131100706;

  public static final int mtrl_extended_fab_start_padding = 2131100707;

  public static final int mtrl_extended_fab_start_padding_icon = 2131100708;

  public static final int mtrl_extended_fab_top_padding = 2131100709;

  public static final int mtrl_extended_fab_translation_z_base = 2131100710;

  public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131100711;

  public static final int mtrl_extended_fab_translation_z_pressed = 2131100712;

  public static final int mtrl_fab_elevation = 2131100713;

  public static final int mtrl_fab_min_touch_target = 2131100714;

  public static final int mtrl_fab_translation_z_hovered_focused = 2131100715;

  /**
   * The next field is 2131100726, so the nine values 2131100717 to 2131100725 have no field.
   */
  public static final int mtrl_fab_translation_z_pressed = 2131100716;

  public static final int mtrl_min_touch_target_size = 2131100726;

  public static final int mtrl_navigation_elevation = 2131100727;

  public static final int mtrl_navigation_item_horizontal_padding = 2131100728;

  /**
   * The next field is 2131100747, so the seventeen values 2131100730 to 2131100746 have no field.
   */
  public static final int mtrl_navigation_item_icon_padding = 2131100729;

  public static final int mtrl_shape_corner_size_large_component = 2131100747;

  public static final int mtrl_shape_corner_size_medium_component = 2131100748;

  /**
   * 2131100750 through 2131100759 are skipped, ten values, before
   * mtrl_snackbar_action_text_color_alpha at 2131100760.
   */
  public static final int mtrl_shape_corner_size_small_component = 2131100749;

  public static final int mtrl_snackbar_action_text_color_alpha = 2131100760;

  public static final int mtrl_snackbar_background_corner_radius = 2131100761;

  public static final int mtrl_snackbar_background_overlay_color_alpha = 2131100762;

  /**
   * 2131100764 and 2131100765 have no field.
   */
  public static final int mtrl_snackbar_margin = 2131100763;

  public static final int mtrl_switch_thumb_elevation = 2131100766;

  public static final int mtrl_textinput_box_corner_radius_medium = 2131100767;

  public static final int mtrl_textinput_box_corner_radius_small = 2131100768;

  public static final int mtrl_textinput_box_label_cutout_padding = 2131100769;

  public static final int mtrl_textinput_box_stroke_width_default = 2131100770;

  /**
   * 2131100772 and 2131100773 are skipped before mtrl_textinput_outline_box_expanded_padding at
   * 2131100774.
   */
  public static final int mtrl_textinput_box_stroke_width_focused = 2131100771;

  public static final int mtrl_textinput_outline_box_expanded_padding = 2131100774;

  /**
   * 2131100775 lies between this field and the one above. After this field, the notification
   * fields start at 2131100785, so 2131100777 through 2131100784 have no field.
   */
  public static final int mtrl_toolbar_default_height = 2131100776;

  public static final int notification_action_icon_size = 2131100785;

  public static final int notification_action_text_size = 2131100786;

  public static final int notification_big_circle_margin = 2131100787;

  public static final int notification_content_margin_start = 2131100788;

  public static final int notification_large_icon_height = 2131100789;

  public static final int notification_large_icon_width = 2131100790;

  public static final int notification_main_column_padding_top = 2131100791;

  public static final int notification_media_narrow_margin = 2131100792;

  public static final int notification_right_icon_size = 2131100793;

  public static final int notification_right_side_padding_top = 2131100794;

  public static final int notification_small_icon_background_padding = 2131100795;

  public static final int notification_small_icon_size_as_large = 2131100796;

  public static final int notification_subtext_size = 2131100797;

  public static final int notification_top_pad = 2131100798;

  /**
   * The next field is 2131100805, so 2131100800 through 2131100804 have no field.
   */
  public static final int notification_top_pad_large_text = 2131100799;

  public static final int tooltip_corner_radius = 2131100805;

  public static final int tooltip_horizontal_padding = 2131100806;

  public static final int tooltip_margin = 2131100807;

  public static final int tooltip_precise_anchor_extra_offset = 2131100808;

  public static final int tooltip_precise_anchor_threshold = 2131100809;

  public static final int tooltip_vertical_padding = 2131100810;

  public static final int tooltip_y_offset_non_touch = 2131100811;

  /**
   * Highest value in the class, 2131100812. A field appended after it with a larger value keeps
   * the ascending order; one placed inside a run needs a value no other field holds.
   */
  public static final int tooltip_y_offset_touch = 2131100812;

  // Assigned at class init, so these are not inlined as compile-time constants.
  static {
    // Runs once, when the class is initialized. Code inside this class's own initialization would
    // see 0 in these fields before this point, but no field initializer here reads them, so each
    // already holds its value when outside code reads it. Each blank final is assigned exactly
    // once here, as Java requires.
    carbon_1dip = 2131100400;
    carbon_dividerHeight = 2131100425;
    carbon_iconSize = 2131100451;
    carbon_listItemHeight = 2131100457;
    carbon_margin = 2131100458;
    carbon_padding = 2131100463;
    carbon_paddingHalf = 2131100464;
    // Last of the eight assignments. Each value fits the ascending order at its field's declared
    // position, so an edited number here must stay unique among all fields in the class.
    carbon_translationButton = 2131100491;
  }
}
