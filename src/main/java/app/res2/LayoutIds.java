/*
 * Holds a fixed table of int identifiers named after layouts, one public static final field each,
 * with no two fields sharing a value. Values rise in the same order as the fields are declared,
 * with gaps where numbers are skipped. Most fields are set inline with constant expressions.
 * Thirteen are blank finals that get their values in the static initializer, and that changes how
 * the compiler and class loading treat them.
 */
package app.res2;

/**
 * The class is final and declares no constructor, so the compiler supplies a public no-argument
 * one. It has no instance state, and every field is read statically.
 */
public final class LayoutIds {
	/**
	 * A field set with a constant expression, like this one, is a compile-time constant.
	 * Referencing classes copy its value into their own code, so changing it here also requires
	 * recompiling those classes.
	 */
	static public final int abc_action_bar_title_item = 2131492876;
	static public final int abc_action_bar_up_container = 2131492877;
	static public final int abc_action_menu_item_layout = 2131492878;
	static public final int abc_action_menu_layout = 2131492879;
	static public final int abc_action_mode_bar = 2131492880;
	static public final int abc_action_mode_close_item_material = 2131492881;
	static public final int abc_activity_chooser_view = 2131492882;
	static public final int abc_activity_chooser_view_list_item = 2131492883;
	static public final int abc_alert_dialog_button_bar_material = 2131492884;
	static public final int abc_alert_dialog_material = 2131492885;
	static public final int abc_alert_dialog_title_material = 2131492886;
	static public final int abc_cascading_menu_item_layout = 2131492887;
	static public final int abc_dialog_title_material = 2131492888;
	static public final int abc_expanded_menu_layout = 2131492889;
	static public final int abc_list_menu_item_checkbox = 2131492890;
	static public final int abc_list_menu_item_icon = 2131492891;
	static public final int abc_list_menu_item_layout = 2131492892;
	static public final int abc_list_menu_item_radio = 2131492893;
	static public final int abc_popup_menu_header_item_layout = 2131492894;
	static public final int abc_popup_menu_item_layout = 2131492895;
	static public final int abc_screen_content_include = 2131492896;
	static public final int abc_screen_simple = 2131492897;
	static public final int abc_screen_simple_overlay_action_mode = 2131492898;
	static public final int abc_screen_toolbar = 2131492899;
	static public final int abc_search_dropdown_item_icons_2line = 2131492900;
	static public final int abc_search_view = 2131492901;
	static public final int abc_select_dialog_material = 2131492902;
	static public final int abc_tooltip = 2131492903;
	/**
	 * The value jumps from 2131492903 for abc_tooltip to 2131492919 here, leaving 15 numbers
	 * unassigned between them. Callers must not assume that consecutive fields have consecutive
	 * values.
	 */
	static public final int custom_dialog = 2131492919;
	static public final int design_bottom_navigation_item = 2131492921;
	static public final int design_bottom_sheet_dialog = 2131492922;
	static public final int design_layout_snackbar = 2131492923;
	static public final int design_layout_snackbar_include = 2131492924;
	static public final int design_layout_tab_icon = 2131492925;
	static public final int design_layout_tab_text = 2131492926;
	static public final int design_menu_item_action_area = 2131492927;
	static public final int design_navigation_item = 2131492928;
	static public final int design_navigation_item_header = 2131492929;
	static public final int design_navigation_item_separator = 2131492930;
	static public final int design_navigation_item_subheader = 2131492931;
	static public final int design_navigation_menu = 2131492932;
	/**
	 * This is a blank final with no initializer, assigned exactly once in the static block below.
	 * The compiler rejects the class if that assignment is removed or duplicated. Because it is
	 * not a constant variable, it cannot be a switch case label, and reading it from another class
	 * initializes this class first.
	 */
	static public final int design_navigation_menu_item;
	static public final int design_text_input_end_icon;
	static public final int design_text_input_start_icon;
	static public final int mtrl_alert_dialog = 2131492941;
	static public final int mtrl_alert_dialog_actions = 2131492942;
	static public final int mtrl_alert_dialog_title = 2131492943;
	static public final int mtrl_alert_select_dialog_item = 2131492944;
	static public final int mtrl_alert_select_dialog_multichoice = 2131492945;
	static public final int mtrl_alert_select_dialog_singlechoice = 2131492946;
	/**
	 * The static block gives this field 2131492947 and the next one 2131492948. That fills the run
	 * between mtrl_alert_select_dialog_singlechoice at 2131492946 and mtrl_calendar_days_of_week
	 * at 2131492949, so declaration order still matches numeric order.
	 */
	static public final int mtrl_calendar_day;
	static public final int mtrl_calendar_day_of_week;
	static public final int mtrl_calendar_days_of_week = 2131492949;
	static public final int mtrl_calendar_horizontal;
	static public final int mtrl_calendar_month = 2131492951;
	static public final int mtrl_calendar_month_labeled;
	static public final int mtrl_calendar_month_navigation = 2131492953;
	static public final int mtrl_calendar_months = 2131492954;
	static public final int mtrl_calendar_vertical;
	static public final int mtrl_calendar_year;
	static public final int mtrl_layout_snackbar = 2131492957;
	static public final int mtrl_layout_snackbar_include = 2131492958;
	static public final int mtrl_picker_actions = 2131492959;
	static public final int mtrl_picker_dialog;
	static public final int mtrl_picker_fullscreen;
	static public final int mtrl_picker_header_dialog = 2131492962;
	static public final int mtrl_picker_header_fullscreen = 2131492963;
	static public final int mtrl_picker_header_selection_text = 2131492964;
	static public final int mtrl_picker_header_title_text = 2131492965;
	static public final int mtrl_picker_header_toggle = 2131492966;
	static public final int mtrl_picker_text_input_date;
	static public final int mtrl_picker_text_input_date_range;
	static public final int notification_action = 2131492970;
	static public final int notification_action_tombstone = 2131492971;
	/**
	 * notification_action_tombstone ends at 2131492971 and this field starts at 2131492978, so the
	 * six values between them are unused in this table.
	 */
	static public final int notification_template_custom_big = 2131492978;
	static public final int notification_template_icon_group = 2131492979;
	static public final int notification_template_part_chronometer = 2131492983;
	static public final int notification_template_part_time = 2131492984;
	static public final int select_dialog_item_material = 2131492989;
	static public final int select_dialog_multichoice_material = 2131492990;
	static public final int select_dialog_singlechoice_material = 2131492991;
	static public final int support_simple_spinner_dropdown_item = 2131492994;
	static public final int test_action_chip = 2131492995;
	static public final int test_design_checkbox = 2131492996;
	static public final int test_reflow_chipgroup = 2131492997;
	static public final int test_toolbar = 2131492998;
	static public final int test_toolbar_custom_background = 2131492999;
	static public final int test_toolbar_elevation = 2131493000;
	static public final int test_toolbar_surface = 2131493001;
	/**
	 * The value 2131493002, which falls between test_toolbar_surface and this field, is not
	 * assigned to any field.
	 */
	static public final int text_view_with_line_height_from_appearance = 2131493003;
	static public final int text_view_with_line_height_from_layout = 2131493004;
	static public final int text_view_with_line_height_from_style = 2131493005;
	static public final int text_view_with_theme_line_height = 2131493006;
	static public final int text_view_without_line_height = 2131493007;

	static {
		// These assignments run once, when the class is initialized, and each must target a
		// different blank final. Every value continues the ascending sequence of its declared
		// neighbours; for example, 2131492933 follows design_navigation_menu at 2131492932.
		design_navigation_menu_item = 2131492933;
		design_text_input_end_icon = 2131492934;
		design_text_input_start_icon = 2131492935;
		mtrl_calendar_day = 2131492947;
		mtrl_calendar_day_of_week = 2131492948;
		mtrl_calendar_horizontal = 2131492950;
		mtrl_calendar_month_labeled = 2131492952;
		mtrl_calendar_vertical = 2131492955;
		mtrl_calendar_year = 2131492956;
		mtrl_picker_dialog = 2131492960;
		mtrl_picker_fullscreen = 2131492961;
		mtrl_picker_text_input_date = 2131492967;
		// This last assignment gives 2131492968, and the next declared field, notification_action,
		// holds 2131492970, so 2131492969 goes unused.
		mtrl_picker_text_input_date_range = 2131492968;
	}
}
