/*
 * Holds a flat table of named int constants, one per public static final field, with no methods
 * and no instance state. Most fields get their value from an initializer on the declaration, which
 * makes them compile-time constants that javac copies into every class that reads them. The rest
 * are blank finals that the static block at the end assigns, so a read of one of them goes through
 * this class at run time and first triggers its initialization. Ordered by value, the constants
 * rise by one, with a few jumps between groups of names.
 */
package app.res;

/**
 * Final and made only of static members, so every use is a plain static read such as
 * DimenRes.abc_switch_padding.
 */
public final class DimenRes {
    /**
     * The run starts here at 2131165203 and goes up by one per field to 2131165211. The two blank
     * finals that follow get 2131165212 and 2131165213 in the static block, so
     * abc_action_bar_subtitle_bottom_margin_material picks up at 2131165214 with no gap.
     */
    public static final int abc_action_bar_content_inset_material = 2131165203;
    public static final int abc_action_bar_content_inset_with_nav = 2131165204;
    public static final int abc_action_bar_default_height_material = 2131165205;
    public static final int abc_action_bar_default_padding_end_material = 2131165206;
    public static final int abc_action_bar_default_padding_start_material = 2131165207;
    public static final int abc_action_bar_elevation_material = 2131165208;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165209;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165210;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165211;
    /**
     * This field has no initializer, so it is a blank final and not a constant expression. Java
     * requires the static block to assign it exactly once; removing that assignment or adding a
     * second one stops the class from compiling.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165214;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165215;
    public static final int abc_action_button_min_height_material = 2131165216;
    public static final int abc_action_button_min_width_material = 2131165217;
    public static final int abc_action_button_min_width_overflow_material = 2131165218;
    public static final int abc_alert_dialog_button_bar_height = 2131165219;
    public static final int abc_alert_dialog_button_dimen = 2131165220;
    public static final int abc_button_inset_horizontal_material = 2131165221;
    public static final int abc_button_inset_vertical_material = 2131165222;
    public static final int abc_button_padding_horizontal_material = 2131165223;
    public static final int abc_button_padding_vertical_material = 2131165224;
    /**
     * The static block gives this pair 2131165225 and 2131165226. Those values sit between
     * abc_button_padding_vertical_material (2131165224) and abc_control_corner_material
     * (2131165227), keeping the sequence unbroken.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131165227;
    public static final int abc_control_inset_material = 2131165228;
    public static final int abc_control_padding_material = 2131165229;
    public static final int abc_dialog_corner_radius_material = 2131165230;
    public static final int abc_dialog_fixed_height_major = 2131165231;
    public static final int abc_dialog_fixed_height_minor = 2131165232;
    public static final int abc_dialog_fixed_width_major = 2131165233;
    public static final int abc_dialog_fixed_width_minor = 2131165234;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165235;
    public static final int abc_dialog_list_padding_top_no_title = 2131165236;
    public static final int abc_dialog_min_width_major = 2131165237;
    public static final int abc_dialog_min_width_minor = 2131165238;
    public static final int abc_dialog_padding_material = 2131165239;
    public static final int abc_dialog_padding_top_material = 2131165240;
    public static final int abc_dialog_title_divider_material = 2131165241;
    public static final int abc_disabled_alpha_material_dark = 2131165242;
    public static final int abc_disabled_alpha_material_light = 2131165243;
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131165246;
    public static final int abc_edit_text_inset_bottom_material = 2131165247;
    public static final int abc_edit_text_inset_horizontal_material = 2131165248;
    public static final int abc_edit_text_inset_top_material = 2131165249;
    public static final int abc_floating_window_z = 2131165250;
    public static final int abc_list_item_height_large_material = 2131165251;
    public static final int abc_list_item_height_material = 2131165252;
    public static final int abc_list_item_height_small_material = 2131165253;
    public static final int abc_list_item_padding_horizontal_material = 2131165254;
    public static final int abc_panel_menu_list_width = 2131165255;
    public static final int abc_progress_bar_height_material = 2131165256;
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131165259;
    public static final int abc_seekbar_track_progress_height_material = 2131165260;
    public static final int abc_select_dialog_padding_start_material = 2131165261;
    /**
     * Three blank finals in a row, assigned 2131165262 to 2131165264, just before
     * abc_switch_padding at 2131165265.
     */
    public static final int abc_star_big;
    public static final int abc_star_medium;
    public static final int abc_star_small;
    public static final int abc_switch_padding = 2131165265;
    public static final int abc_text_size_body_1_material = 2131165266;
    public static final int abc_text_size_body_2_material = 2131165267;
    public static final int abc_text_size_button_material = 2131165268;
    public static final int abc_text_size_caption_material = 2131165269;
    public static final int abc_text_size_display_1_material = 2131165270;
    public static final int abc_text_size_display_2_material = 2131165271;
    public static final int abc_text_size_display_3_material = 2131165272;
    public static final int abc_text_size_display_4_material = 2131165273;
    public static final int abc_text_size_headline_material = 2131165274;
    public static final int abc_text_size_large_material = 2131165275;
    public static final int abc_text_size_medium_material = 2131165276;
    public static final int abc_text_size_menu_header_material = 2131165277;
    public static final int abc_text_size_menu_material = 2131165278;
    public static final int abc_text_size_small_material = 2131165279;
    public static final int abc_text_size_subhead_material = 2131165280;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165281;
    public static final int abc_text_size_title_material = 2131165282;
    public static final int abc_text_size_title_material_toolbar = 2131165283;
    /**
     * The sequence jumps here from 2131165283 to 2131165295, and no field in this class holds the
     * values in between. Every value is written as a literal rather than derived from its
     * position, so a field inserted among these names needs its own number.
     */
    public static final int compat_button_inset_horizontal_material = 2131165295;
    public static final int compat_button_inset_vertical_material = 2131165296;
    public static final int compat_button_padding_horizontal_material = 2131165297;
    public static final int compat_button_padding_vertical_material = 2131165298;
    public static final int compat_control_corner_material = 2131165299;
    public static final int compat_notification_large_icon_max_height = 2131165300;
    public static final int compat_notification_large_icon_max_width = 2131165301;
    /**
     * Another jump, from 2131165301 to 2131165349. The next group then skips again, to 2131165362
     * at highlight_alpha_material_colored.
     */
    public static final int disabled_alpha_material_dark = 2131165349;
    public static final int disabled_alpha_material_light = 2131165350;
    public static final int highlight_alpha_material_colored = 2131165362;
    public static final int highlight_alpha_material_dark = 2131165363;
    public static final int highlight_alpha_material_light = 2131165364;
    public static final int hint_alpha_material_dark = 2131165365;
    public static final int hint_alpha_material_light = 2131165366;
    public static final int hint_pressed_alpha_material_dark = 2131165367;
    public static final int hint_pressed_alpha_material_light = 2131165368;
    /**
     * This is the largest jump in the class, from 2131165368 to 2131165530. The notification group
     * that starts here counts up by one to 2131165544.
     */
    public static final int notification_action_icon_size = 2131165530;
    public static final int notification_action_text_size = 2131165531;
    public static final int notification_big_circle_margin = 2131165532;
    public static final int notification_content_margin_start = 2131165533;
    public static final int notification_large_icon_height = 2131165534;
    public static final int notification_large_icon_width = 2131165535;
    public static final int notification_main_column_padding_top = 2131165536;
    public static final int notification_media_narrow_margin = 2131165537;
    public static final int notification_right_icon_size = 2131165538;
    public static final int notification_right_side_padding_top = 2131165539;
    public static final int notification_small_icon_background_padding = 2131165540;
    public static final int notification_small_icon_size_as_large = 2131165541;
    public static final int notification_subtext_size = 2131165542;
    public static final int notification_top_pad = 2131165543;
    public static final int notification_top_pad_large_text = 2131165544;
    /**
     * The tooltip group runs from 2131165555 to 2131165562. Four of its eight fields are blank
     * finals that the static block fills in.
     */
    public static final int tooltip_corner_radius = 2131165555;
    public static final int tooltip_horizontal_padding = 2131165556;
    public static final int tooltip_margin = 2131165557;
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131165560;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // Runs once, when the class is initialized. That happens on the first read of one of the
        // blank finals; reads of the inline constants are already folded into their callers and do
        // not trigger it. Each line sets one field in declaration order. Because these values are
        // assigned here and not at the declaration, changing one takes effect for callers without
        // recompiling them, unlike the inline ones.
        abc_action_bar_stacked_max_height = 2131165212;
        abc_action_bar_stacked_tab_max_width = 2131165213;
        abc_cascading_menus_min_smallest_width = 2131165225;
        abc_config_prefDialogWidth = 2131165226;
        abc_dropdownitem_icon_width = 2131165244;
        abc_dropdownitem_text_padding_left = 2131165245;
        abc_search_view_preferred_height = 2131165257;
        abc_search_view_preferred_width = 2131165258;
        abc_star_big = 2131165262;
        abc_star_medium = 2131165263;
        abc_star_small = 2131165264;
        // 2131165558 and 2131165559 fill the gap between tooltip_margin (2131165557) and
        // tooltip_vertical_padding (2131165560). The last two, 2131165561 and 2131165562, are the
        // highest values in the class.
        tooltip_precise_anchor_extra_offset = 2131165558;
        tooltip_precise_anchor_threshold = 2131165559;
        tooltip_y_offset_non_touch = 2131165561;
        tooltip_y_offset_touch = 2131165562;
    }
}
