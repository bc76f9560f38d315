/*
 * Holds named int constants that map drawable resource names to fixed id values, so code can refer
 * to a drawable by a symbol instead of a raw number. Every value shares the upper bits 0x7f08 and
 * differs only in its low 16 bits. In this file each value is larger than the one above it, and
 * the names run in ascending order, so sorting by name and sorting by value give the same
 * sequence. The class has no state or methods, and callers read the fields directly. Each field is
 * a static final int set from a literal, so the Java compiler copies the value into every class
 * that reads it, and a changed value here only reaches callers once they are recompiled.
 */
package com.google.android.material;

/** Drawable resource ids. */
public final class DrawableIds {
    /**
     * The smallest value in the class, low half 0x0092; the next entry is 0x0094, so 0x0093
     * belongs to no name here and a lookup by value must use exact matches, not an offset from a
     * neighbour.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080092;
    public static final int abc_action_bar_item_background_material = 0x7f080094;
    /**
     * Jumps from 0x0094 to 0x00aa, a gap of 22 values; from here through 0x00b6 the entries follow
     * one another with no hole.
     */
    public static final int abc_btn_borderless_material = 0x7f0800aa;
    public static final int abc_btn_check_material = 0x7f0800ab;
    /**
     * Each _anim name sits right after its base name, 0x00ab then 0x00ac here and 0x00b1 then
     * 0x00b2 for the radio pair, because a name that is a prefix of another sorts first.
     */
    public static final int abc_btn_check_material_anim = 0x7f0800ac;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0800ad;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0800ae;
    public static final int abc_btn_colored_material = 0x7f0800af;
    public static final int abc_btn_default_mtrl_shape = 0x7f0800b0;
    public static final int abc_btn_radio_material = 0x7f0800b1;
    public static final int abc_btn_radio_material_anim = 0x7f0800b2;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0800b3;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0800b4;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800b5;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800b6;
    /**
     * 0x00b7 is skipped between the switch entry at 0x00b6 and this one at 0x00b8.
     */
    public static final int abc_cab_background_internal_bg = 0x7f0800b8;
    public static final int abc_cab_background_top_material = 0x7f0800b9;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f0800ba;
    public static final int abc_control_background_material = 0x7f0800bb;
    public static final int abc_dialog_material_background = 0x7f0800bc;
    public static final int abc_edit_text_material = 0x7f0800bd;
    public static final int abc_ic_ab_back_material = 0x7f0800be;
    /**
     * 0x00bf is skipped, so this entry is two above abc_ic_ab_back_material at 0x00be, not one.
     */
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0800c0;
    public static final int abc_ic_clear_material = 0x7f0800c1;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0800c2;
    public static final int abc_ic_go_search_api_material = 0x7f0800c3;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0800c4;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0800c5;
    public static final int abc_ic_menu_overflow_material = 0x7f0800c6;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0800c7;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0800c8;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0800c9;
    public static final int abc_ic_search_api_material = 0x7f0800ca;
    public static final int abc_ic_voice_search_api_material = 0x7f0800cb;
    public static final int abc_item_background_holo_dark = 0x7f0800cc;
    public static final int abc_item_background_holo_light = 0x7f0800cd;
    public static final int abc_list_divider_material = 0x7f0800ce;
    public static final int abc_list_divider_mtrl_alpha = 0x7f0800cf;
    public static final int abc_list_focused_holo = 0x7f0800d0;
    public static final int abc_list_longpressed_holo = 0x7f0800d1;
    public static final int abc_list_pressed_holo_dark = 0x7f0800d2;
    public static final int abc_list_pressed_holo_light = 0x7f0800d3;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f0800d4;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f0800d5;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f0800d6;
    public static final int abc_list_selector_disabled_holo_light = 0x7f0800d7;
    public static final int abc_list_selector_holo_dark = 0x7f0800d8;
    public static final int abc_list_selector_holo_light = 0x7f0800d9;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800da;
    public static final int abc_popup_background_mtrl_mult = 0x7f0800db;
    public static final int abc_ratingbar_indicator_material = 0x7f0800dc;
    public static final int abc_ratingbar_material = 0x7f0800dd;
    public static final int abc_ratingbar_small_material = 0x7f0800de;
    /**
     * Index 0x00e1 follows 0x00de, so two index values are skipped here. Any ordering code that
     * depends on these ids must not assume a fixed step between neighbouring names.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800e1;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800e2;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800e3;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800e4;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800e5;
    public static final int abc_seekbar_thumb_material = 0x7f0800e6;
    public static final int abc_seekbar_tick_mark_material = 0x7f0800e7;
    public static final int abc_seekbar_track_material = 0x7f0800e8;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0800e9;
    public static final int abc_spinner_textfield_background_material = 0x7f0800ea;
    /**
     * Jumps from 0x00ea to 0x00ed, leaving 0x00eb and 0x00ec with no name in this class.
     */
    public static final int abc_switch_thumb_material = 0x7f0800ed;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800ee;
    public static final int abc_tab_indicator_material = 0x7f0800ef;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800f0;
    public static final int abc_text_cursor_material = 0x7f0800f1;
    /**
     * Jumps from 0x00f1 to 0x00f5, so three values are skipped after the cursor entry.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800f5;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800f6;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800f7;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800f8;
    public static final int abc_textfield_search_material = 0x7f0800f9;
    public static final int abc_vector_test = 0x7f0800fb;
    /**
     * Leaving the abc_ names jumps from 0x00fb to 0x010e, 19 values, and every abc_ constant lies
     * between 0x7f080092 and 0x7f0800fb, so a range test on those two bounds matches only abc_
     * names among the ids listed here.
     */
    public static final int avd_hide_password = 0x7f08010e;
    public static final int avd_show_password = 0x7f08010f;
    public static final int btn_checkbox_checked_mtrl = 0x7f080118;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080119;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08011a;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08011b;
    /**
     * Jumps from 0x011b to 0x011e; 0x011c and 0x011d are skipped between the checkbox and radio
     * groups.
     */
    public static final int btn_radio_off_mtrl = 0x7f08011e;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08011f;
    public static final int btn_radio_on_mtrl = 0x7f080120;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080121;
    /**
     * Jumps from 0x0121 to 0x0173, a gap of 82 values before the design_ names.
     */
    public static final int design_fab_background = 0x7f080173;
    public static final int design_ic_visibility = 0x7f080174;
    public static final int design_ic_visibility_off = 0x7f080175;
    public static final int design_password_eye = 0x7f080176;
    public static final int design_snackbar_background = 0x7f080177;
    /**
     * Jumps from 0x0177 to 0x01a5, 46 values, and the next name jumps another 42 to 0x01cf, so the
     * three ic_ groups are far apart in value.
     */
    public static final int ic_clock_black_24dp = 0x7f0801a5;
    public static final int ic_keyboard_black_24dp = 0x7f0801cf;
    public static final int ic_mtrl_checked_circle = 0x7f0801e2;
    public static final int ic_mtrl_chip_checked_black = 0x7f0801e3;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0801e4;
    public static final int ic_mtrl_chip_close_circle = 0x7f0801e5;
    /**
     * Jumps from 0x01e5 to 0x0233, 78 values, before the material_ names, which then run without a
     * hole up to 0x023c.
     */
    public static final int material_cursor_drawable = 0x7f080233;
    public static final int material_ic_calendar_black_24dp = 0x7f080234;
    public static final int material_ic_clear_black_24dp = 0x7f080235;
    public static final int material_ic_edit_black_24dp = 0x7f080236;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080237;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080238;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080239;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08023a;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08023b;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08023c;
    /**
     * 0x023d is skipped, so the mtrl_ names start at 0x023e and run on without a hole to 0x0248.
     */
    public static final int mtrl_dialog_background = 0x7f08023e;
    public static final int mtrl_dropdown_arrow = 0x7f08023f;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080240;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080241;
    public static final int mtrl_ic_cancel = 0x7f080242;
    public static final int mtrl_ic_error = 0x7f080243;
    public static final int mtrl_navigation_bar_item_background = 0x7f080244;
    public static final int mtrl_popupmenu_background = 0x7f080245;
    public static final int mtrl_popupmenu_background_dark = 0x7f080246;
    public static final int mtrl_tabs_default_indicator = 0x7f080247;
    public static final int navigation_empty_icon = 0x7f080248;
    /**
     * Jumps from 0x0248 to 0x024c, skipping three values, and the next entry skips 0x024d as well.
     */
    public static final int notification_action_background = 0x7f08024c;
    public static final int notification_bg = 0x7f08024e;
    public static final int notification_bg_low = 0x7f08024f;
    public static final int notification_bg_low_normal = 0x7f080250;
    public static final int notification_bg_low_pressed = 0x7f080251;
    public static final int notification_bg_normal = 0x7f080252;
    public static final int notification_bg_normal_pressed = 0x7f080253;
    public static final int notification_icon_background = 0x7f080254;
    public static final int notification_template_icon_bg = 0x7f080255;
    public static final int notification_template_icon_low_bg = 0x7f080256;
    public static final int notification_tile_bg = 0x7f080257;
    public static final int notify_panel_notification_icon_bg = 0x7f080258;
    /**
     * The largest jump in the class, from 0x0258 to 0x033c, 228 values; this entry and the two
     * tooltip entries are the only ones above 0x0300.
     */
    public static final int test_custom_background = 0x7f08033c;
    /**
     * 0x033d is skipped here, while the two tooltip values are adjacent; tooltip_frame_light at
     * 0x7f08033f is the largest value in the class.
     */
    public static final int tooltip_frame_dark = 0x7f08033e;
    public static final int tooltip_frame_light = 0x7f08033f;
}
