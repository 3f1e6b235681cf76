/*
 * Holds a flat table of named int constants for drawables, which other code reads by name; there
 * are no methods, no state and no required call order. Every value lies between 0x7f070006 and
 * 0x7f070115 and shares the upper 16 bits 0x7f07. The constants are declared in strictly ascending
 * order, so no two names share a value. Each field is a static final int with a constant
 * initializer, so the Java compiler copies the number into every class that reads it, and a
 * changed value only reaches code that is recompiled against this class.
 */
package app.resources;

/**
 * Final with no declared constructor, so it cannot be extended; it holds only static fields and is
 * read as DrawableIds.name without creating an instance.
 */
public final class DrawableIds
{
    /**
     * Lowest value in the table; from here the lower 16 bits rise by one per field until a gap, so
     * the next field holds 0x7f070006 + 1 = 0x7f070007.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    
    public final static int abc_action_bar_item_background_material = 0x7f070007;
    
    public final static int abc_btn_borderless_material = 0x7f070008;
    
    public final static int abc_btn_check_material = 0x7f070009;
    
    public final static int abc_btn_check_material_anim = 0x7f07000A;
    
    /**
     * The numeric suffixes in names such as _000 and _015 play no part in the values: these two
     * fields hold 0x7f07000B and 0x7f07000C, which are one apart, not fifteen.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 0x7f07000B;
    
    public final static int abc_btn_check_to_on_mtrl_015 = 0x7f07000C;
    
    public final static int abc_btn_colored_material = 0x7f07000D;
    
    public final static int abc_btn_default_mtrl_shape = 0x7f07000E;
    
    public final static int abc_btn_radio_material = 0x7f07000F;
    
    public final static int abc_btn_radio_material_anim = 0x7f070010;
    
    public final static int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
    
    public final static int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
    
    /**
     * Likewise, _00001 and _00012 map to the adjacent values 0x7f070013 and 0x7f070014.
     */
    public final static int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
    
    public final static int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
    
    public final static int abc_cab_background_internal_bg = 0x7f070015;
    
    public final static int abc_cab_background_top_material = 0x7f070016;
    
    public final static int abc_cab_background_top_mtrl_alpha = 0x7f070017;
    
    public final static int abc_control_background_material = 0x7f070018;
    
    public final static int abc_dialog_material_background = 0x7f070019;
    
    public final static int abc_edit_text_material = 0x7f07001A;
    
    public final static int abc_ic_ab_back_material = 0x7f07001B;
    
    public final static int abc_ic_arrow_drop_right_black_24dp = 0x7f07001C;
    
    public final static int abc_ic_clear_material = 0x7f07001D;
    
    public final static int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001E;
    
    public final static int abc_ic_go_search_api_material = 0x7f07001F;
    
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
    
    public final static int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
    
    public final static int abc_ic_menu_overflow_material = 0x7f070022;
    
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
    
    public final static int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
    
    public final static int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
    
    public final static int abc_ic_search_api_material = 0x7f070026;
    
    public final static int abc_ic_voice_search_api_material = 0x7f070027;
    
    public final static int abc_item_background_holo_dark = 0x7f070028;
    
    public final static int abc_item_background_holo_light = 0x7f070029;
    
    public final static int abc_list_divider_material = 0x7f07002A;
    
    public final static int abc_list_divider_mtrl_alpha = 0x7f07002B;
    
    public final static int abc_list_focused_holo = 0x7f07002C;
    
    public final static int abc_list_longpressed_holo = 0x7f07002D;
    
    public final static int abc_list_pressed_holo_dark = 0x7f07002E;
    
    public final static int abc_list_pressed_holo_light = 0x7f07002F;
    
    /**
     * Within this block each dark and light pair is adjacent, with the light value one above its
     * dark partner, as with 0x7f070030 and 0x7f070031 here.
     */
    public final static int abc_list_selector_background_transition_holo_dark = 0x7f070030;
    
    public final static int abc_list_selector_background_transition_holo_light = 0x7f070031;
    
    public final static int abc_list_selector_disabled_holo_dark = 0x7f070032;
    
    public final static int abc_list_selector_disabled_holo_light = 0x7f070033;
    
    public final static int abc_list_selector_holo_dark = 0x7f070034;
    
    public final static int abc_list_selector_holo_light = 0x7f070035;
    
    public final static int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;
    
    public final static int abc_popup_background_mtrl_mult = 0x7f070037;
    
    public final static int abc_ratingbar_indicator_material = 0x7f070038;
    
    public final static int abc_ratingbar_material = 0x7f070039;
    
    public final static int abc_ratingbar_small_material = 0x7f07003A;
    
    public final static int abc_scrubber_control_off_mtrl_alpha = 0x7f07003B;
    
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003C;
    
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003D;
    
    public final static int abc_scrubber_primary_mtrl_alpha = 0x7f07003E;
    
    public final static int abc_scrubber_track_mtrl_alpha = 0x7f07003F;
    
    public final static int abc_seekbar_thumb_material = 0x7f070040;
    
    public final static int abc_seekbar_tick_mark_material = 0x7f070041;
    
    public final static int abc_seekbar_track_material = 0x7f070042;
    
    public final static int abc_spinner_mtrl_am_alpha = 0x7f070043;
    
    public final static int abc_spinner_textfield_background_material = 0x7f070044;
    
    /**
     * First gap: the value jumps from 0x7f070044 to 0x7f070047, skipping 0x45 and 0x46, so a
     * field's value cannot be computed from its position in the class.
     */
    public final static int abc_switch_thumb_material = 0x7f070047;
    
    public final static int abc_switch_track_mtrl_alpha = 0x7f070048;
    
    public final static int abc_tab_indicator_material = 0x7f070049;
    
    public final static int abc_tab_indicator_mtrl_alpha = 0x7f07004A;
    
    public final static int abc_text_cursor_material = 0x7f07004B;
    
    /**
     * Another gap, from 0x4B to 0x4F, skips three values; arithmetic that steps from one id to the
     * next would land on numbers that no field here holds.
     */
    public final static int abc_textfield_activated_mtrl_alpha = 0x7f07004F;
    
    public final static int abc_textfield_default_mtrl_alpha = 0x7f070050;
    
    public final static int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;
    
    public final static int abc_textfield_search_default_mtrl_alpha = 0x7f070052;
    
    public final static int abc_textfield_search_material = 0x7f070053;
    
    public final static int abc_vector_test = 0x7f070054;
    
    public final static int avd_hide_password = 0x7f070055;
    
    public final static int avd_show_password = 0x7f070056;
    
    /**
     * The jump from 0x7f070056 to 0x7f070069 leaves 18 values unnamed here; the ascending order
     * still holds, which keeps every constant distinct.
     */
    public final static int btn_checkbox_checked_mtrl = 0x7f070069;
    
    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07006A;
    
    public final static int btn_checkbox_unchecked_mtrl = 0x7f07006B;
    
    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07006C;
    
    public final static int btn_radio_off_mtrl = 0x7f07006D;
    
    public final static int btn_radio_off_to_on_mtrl_animation = 0x7f07006E;
    
    public final static int btn_radio_on_mtrl = 0x7f07006F;
    
    public final static int btn_radio_on_to_off_mtrl_animation = 0x7f070070;
    
    /**
     * The jump from 0x7f070070 to 0x7f070085 skips 20 values.
     */
    public final static int design_fab_background = 0x7f070085;
    
    public final static int design_ic_visibility = 0x7f070086;
    
    public final static int design_ic_visibility_off = 0x7f070087;
    
    public final static int design_password_eye = 0x7f070088;
    
    public final static int design_snackbar_background = 0x7f070089;
    
    /**
     * Skips 0x8A and 0x8B after the previous run ends at 0x7f070089.
     */
    public final static int ic_clock_black_24dp = 0x7f07008C;
    
    public final static int ic_keyboard_black_24dp = 0x7f07008D;
    
    /**
     * Skips 0x8E and 0x8F; from this field the run stays contiguous through 0x7f0700B4.
     */
    public final static int ic_mtrl_checked_circle = 0x7f070090;
    
    public final static int ic_mtrl_chip_checked_black = 0x7f070091;
    
    public final static int ic_mtrl_chip_checked_circle = 0x7f070092;
    
    public final static int ic_mtrl_chip_close_circle = 0x7f070093;
    
    public final static int material_cursor_drawable = 0x7f070094;
    
    public final static int material_ic_calendar_black_24dp = 0x7f070095;
    
    public final static int material_ic_clear_black_24dp = 0x7f070096;
    
    public final static int material_ic_edit_black_24dp = 0x7f070097;
    
    public final static int material_ic_keyboard_arrow_left_black_24dp = 0x7f070098;
    
    public final static int material_ic_keyboard_arrow_next_black_24dp = 0x7f070099;
    
    public final static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f07009A;
    
    public final static int material_ic_keyboard_arrow_right_black_24dp = 0x7f07009B;
    
    public final static int material_ic_menu_arrow_down_black_24dp = 0x7f07009C;
    
    public final static int material_ic_menu_arrow_up_black_24dp = 0x7f07009D;
    
    /**
     * A change of name prefix does not mark a break in numbering: 0x7f07009D above is followed
     * directly by 0x7f07009E.
     */
    public final static int mtrl_dialog_background = 0x7f07009E;
    
    public final static int mtrl_dropdown_arrow = 0x7f07009F;
    
    public final static int mtrl_ic_arrow_drop_down = 0x7f0700A0;
    
    public final static int mtrl_ic_arrow_drop_up = 0x7f0700A1;
    
    public final static int mtrl_ic_cancel = 0x7f0700A2;
    
    public final static int mtrl_ic_error = 0x7f0700A3;
    
    public final static int mtrl_navigation_bar_item_background = 0x7f0700A4;
    
    public final static int mtrl_popupmenu_background = 0x7f0700A5;
    
    public final static int mtrl_popupmenu_background_dark = 0x7f0700A6;
    
    public final static int mtrl_tabs_default_indicator = 0x7f0700A7;
    
    public final static int navigation_empty_icon = 0x7f0700A8;
    
    /**
     * The notification-named fields run without gaps from 0x7f0700A9 to 0x7f0700B4, which is
     * twelve consecutive values for twelve fields.
     */
    public final static int notification_action_background = 0x7f0700A9;
    
    public final static int notification_bg = 0x7f0700AA;
    
    public final static int notification_bg_low = 0x7f0700AB;
    
    public final static int notification_bg_low_normal = 0x7f0700AC;
    
    public final static int notification_bg_low_pressed = 0x7f0700AD;
    
    public final static int notification_bg_normal = 0x7f0700AE;
    
    public final static int notification_bg_normal_pressed = 0x7f0700AF;
    
    public final static int notification_icon_background = 0x7f0700B0;
    
    public final static int notification_template_icon_bg = 0x7f0700B1;
    
    public final static int notification_template_icon_low_bg = 0x7f0700B2;
    
    public final static int notification_tile_bg = 0x7f0700B3;
    
    public final static int notify_panel_notification_icon_bg = 0x7f0700B4;
    
    /**
     * Largest gap: 0x7f0700B4 to 0x7f070113 is a difference of 95, leaving 94 values unnamed. From
     * here the lower 16 bits pass 0xFF, so the low part of an id no longer fits in one byte.
     */
    public final static int test_custom_background = 0x7f070113;
    
    public final static int tooltip_frame_dark = 0x7f070114;
    
    /**
     * Highest value in the table. A new field needs a value that no other name already holds, or
     * two drawables would compare equal; keeping the ascending order makes such a clash easy to
     * spot.
     */
    public final static int tooltip_frame_light = 0x7f070115;
    
    
}
