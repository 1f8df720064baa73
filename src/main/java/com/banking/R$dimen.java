/*
 * Holds integer identifiers for the dimension resources of the com.banking package: one public
 * static final int per named size, margin, padding, width, height or text size. Code does not read
 * a measurement from these fields. It passes an identifier to an Android resource lookup, which
 * returns the real size for the device's current configuration. The class is final and every
 * member is static, so it has no instance state and no required call order. Each field is a
 * compile-time constant, so any class that uses one copies the number into itself when it is
 * compiled, and a changed number only reaches classes that are compiled again.
 */
package com.banking;

/**
 * Lookup holder only: every field is static and the constructor body is empty, so creating an
 * instance gives nothing that the class name does not already give. Callers write
 * R$dimen.field_name and never hold an object of this type.
 */
public final class R$dimen
{
    /**
     * Each value is an opaque resource identifier, not a size in pixels or dp. For example,
     * 2131230773 means nothing on its own until a lookup such as Resources.getDimensionPixelSize
     * turns it into a length. Doing arithmetic on the identifier itself, or drawing it as a size,
     * gives a meaningless result.
     */
    public static final int Account_Balance_padding_left = 2131230773;
    /**
     * Field order and identifier order are unrelated. This field follows
     * Account_Balance_padding_left in the listing, but its value 2131230909 is 136 higher than
     * that field's 2131230773. Code must not step through neighbouring identifiers by adding 1 to
     * reach the next name in the list.
     */
    public static final int Account_availableText_margin_bottom = 2131230909;
    public static final int Account_grid_account_no_top = 2131230774;
    public static final int Account_grid_bootom_line_height = 2131230775;
    /**
     * Here the value 2131230732 is lower than the 2131230775 just above it, which shows again that
     * the numbers rise and fall through the list. To find an entry, search by its exact name, not
     * by its number.
     */
    public static final int Account_grid_gap_padding_left = 2131230732;
    public static final int Account_grid_gap_padding_right = 2131230733;
    public static final int Account_grid_horizontal_gap = 2131230776;
    /**
     * The _4 field is separate from Account_grid_horizontal_gap above it. Their values 2131230777
     * and 2131230776 differ by one, but each names its own resource, and one cannot be worked out
     * from the other in code.
     */
    public static final int Account_grid_horizontal_gap_4 = 2131230777;
    public static final int Account_grid_item_height = 2131230778;
    public static final int Account_grid_item_margin_left = 2131230910;
    public static final int Account_grid_item_margin_right = 2131230779;
    public static final int Account_grid_item_width = 2131230734;
    public static final int Account_grid_margin_left = 2131230735;
    public static final int Account_grid_rlContent_marginleft = 2131230780;
    public static final int Account_grid_top_margin = 2131230781;
    public static final int Account_grid_txtLabelRidght_margin = 2131230782;
    public static final int Account_grid_viewListAccount_bottom = 2131230783;
    /**
     * Names are matched exactly, including letter case and every character. A call site that uses
     * this field by a slightly different spelling will not compile. Renaming a field here means
     * changing each reference to it as well.
     */
    public static final int Account_list_container_ViewListAcc_bootom = 2131230784;
    public static final int Account_list_container_ViewListAcc_button_layout_height = 2131230785;
    public static final int Account_list_container_ViewListAcc_button_layout_width = 2131230786;
    public static final int Account_list_container_height = 2131230787;
    public static final int Account_list_container_margin_left = 2131230788;
    public static final int Account_list_container_margin_right = 2131230789;
    /**
     * The name says relativeLayout, but the field is still a plain int identifier like every other
     * entry. Nothing here creates or describes a layout object. The value only takes on meaning
     * through a resource lookup.
     */
    public static final int Account_list_container_relativeLayout = 2131230736;
    public static final int Account_list_date_column_width = 2131230911;
    public static final int Account_list_divider_top = 2131230790;
    public static final int Account_list_gap = 2131230737;
    public static final int Account_list_grid_width = 2131230791;
    public static final int Account_list_item_height = 2131230792;
    public static final int Account_list_item_margin = 2131230896;
    public static final int Account_list_margin_top = 2131230738;
    public static final int Account_list_preview_height = 2131230793;
    public static final int Account_list_preview_padding = 2131230739;
    public static final int Account_list_preview_trans_rightMargin = 2131230740;
    public static final int Account_list_width = 2131230741;
    public static final int Account_nohistory_marggin = 2131230742;
    public static final int Account_view_full_account_width = 2131230743;
    /**
     * The capitalised groups that start with BillPay, CalenderControl, History, MFA, Menu, Mfa,
     * More and others come before the lowercase groups. Within each group the fields are in
     * character-code order, so capital letters sort ahead of lowercase ones.
     */
    public static final int BillPay_NoData_List_Top_Margin = 2131230744;
    public static final int BillPay_ScheduleList_header_Clock_right_margin = 2131230794;
    public static final int BillPay_ScheduleList_header_Clock_top_margin = 2131230795;
    public static final int BillPay_ScheduleList_header_viewDetail_top_margin = 2131230796;
    public static final int BillPay_ScheduleList_side_padding = 2131230797;
    public static final int BillPay_Scheduled_Date_margin = 2131230798;
    public static final int BillPay_clock_margin_right = 2131230799;
    public static final int BillPay_date_divider_margin = 2131230800;
    public static final int BillPay_date_margin_left = 2131230801;
    public static final int BillPay_date_width = 2131230802;
    public static final int BillPay_header_height = 2131230803;
    public static final int BillPay_lastpayment_margin_left = 2131230912;
    public static final int BillPay_list_height = 2131230804;
    public static final int BillPay_payee_margin_left = 2131230805;
    public static final int BillPay_sort_icon_padding = 2131230806;
    public static final int BillPay_total_amount_topMargin = 2131230913;
    /**
     * These CalenderControl identifiers, 2131230914 to 2131230918, happen to be consecutive in the
     * listing. Even so, the next field jumps down to 2131230807, so a run of consecutive numbers
     * inside one group does not hold across the file.
     */
    public static final int CalenderControl_Footer_height = 2131230914;
    public static final int CalenderControl_GRID_Cell_Height = 2131230915;
    public static final int CalenderControl_GRID_Cell_Spacing = 2131230916;
    public static final int CalenderControl_GRID_Cell_Width = 2131230917;
    public static final int CalenderControl_GridHeader_Height = 2131230918;
    public static final int History_detail_header_margin_right = 2131230807;
    public static final int History_detail_header_margin_zero = 2131230808;
    /**
     * MFA_footer_button_width_305 and the Mfa_ fields after it are different names, because the
     * lookup is case-sensitive. Code that wants this entry must use the all-capitals prefix, or it
     * will reach a different field or fail to compile.
     */
    public static final int MFA_footer_button_width_305 = 2131230919;
    public static final int Menu_colum_width = 2131230897;
    public static final int Menu_height_portrait = 2131230898;
    public static final int Menu_padding = 2131230899;
    public static final int Mfa_callMe_button_padding_left = 2131230920;
    public static final int Mfa_callMe_button_padding_right = 2131230809;
    /**
     * Mfa_call_me_button_height (2131230921) and Mfa_callme_button_height (2131230720), two lines
     * below, are separate identifiers whose values differ by 201. Choosing one instead of the
     * other quietly loads a different resource, with no error at compile time or run time.
     */
    public static final int Mfa_call_me_button_height = 2131230921;
    public static final int Mfa_call_me_button_width = 2131230922;
    /**
     * At 2131230720 this is the lowest identifier in the class, and ts_transfer_msg_text_size at
     * the end holds the highest, 2131231110. Every value lies between those two bounds, far below
     * Integer.MAX_VALUE, so none is negative and none overflows when it is stored as an int.
     */
    public static final int Mfa_callme_button_height = 2131230720;
    public static final int Mfa_common_margin_20 = 2131230923;
    public static final int Mfa_container_height = 2131230924;
    public static final int Mfa_container_width = 2131230925;
    public static final int Mfa_edit_add_button_width = 2131230926;
    public static final int Mfa_header_info_height = 2131230810;
    public static final int Mfa_login_in_button_height = 2131230927;
    public static final int Mfa_more_button_right_margin = 2131230811;
    public static final int Mfa_phone_control_height = 2131230928;
    public static final int Mfa_phone_control_width = 2131230929;
    public static final int Mfa_phonecontorlscreen_button_width = 2131230930;
    public static final int Mfa_poll_status_text_info_left_margin = 2131230812;
    public static final int Mfa_poll_status_text_info_top_margin = 2131230813;
    public static final int Mfa_poll_status_text_info_width = 2131230931;
    public static final int Mfa_securelogin_header_height = 2131230932;
    public static final int Mfa_startOver_margin = 2131230814;
    public static final int Mfa_status_text_margin_top = 2131230933;
    public static final int Mfa_success_status_margin_top = 2131230934;
    public static final int Mfa_success_text_height = 2131230935;
    public static final int Mfa_textMe_button_padding_left = 2131230936;
    public static final int Mfa_textMe_button_padding_right = 2131230937;
    public static final int More_divider_image_margin_top = 2131230745;
    public static final int More_headings_margin_top = 2131230746;
    public static final int More_item_gap_horizontal = 2131230747;
    public static final int More_item_gap_verical = 2131230900;
    public static final int More_item_height = 2131230748;
    public static final int More_item_margin_left = 2131230749;
    public static final int More_item_width = 2131230750;
    public static final int More_layout_margin_top = 2131230751;
    public static final int More_location_margin_top = 2131230815;
    public static final int More_rememberMe_button_height = 2131230816;
    public static final int More_rememberMe_button_marginTop = 2131230752;
    public static final int More_rememberMe_button_width = 2131230817;
    public static final int More_text_margin_top = 2131230753;
    public static final int New_Account_grid_item_for_list_width = 2131230818;
    public static final int New_Account_grid_item_width = 2131230819;
    public static final int No_Data_Left_Margin = 2131230938;
    public static final int ScheduleList_row_height = 2131230820;
    public static final int ScheduleList_total_row_height = 2131230939;
    public static final int Slider_Grid_PaddingTOP = 2131230940;
    public static final int Slider_Grid_Width = 2131230941;
    /**
     * ab_action_button_min_width (2131231013) and abc_action_button_min_width (2131231012) further
     * down differ in one letter of the prefix and by one in value. They are distinct entries, so
     * code must name the one it means.
     */
    public static final int ab_action_button_min_width = 2131231013;
    /**
     * The abc_ fields below name their own identifiers in the same way as the app's other fields.
     * Only the name connects them to the resources they refer to, and their values fall inside the
     * same numeric range as the rest of the class.
     */
    public static final int abc_action_bar_default_height = 2131230721;
    public static final int abc_action_bar_icon_vertical_padding = 2131230722;
    public static final int abc_action_bar_progress_bar_size = 2131230723;
    public static final int abc_action_bar_stacked_max_height = 2131231014;
    public static final int abc_action_bar_stacked_tab_max_width = 2131231015;
    public static final int abc_action_bar_subtitle_bottom_margin = 2131230724;
    public static final int abc_action_bar_subtitle_text_size = 2131230725;
    public static final int abc_action_bar_subtitle_top_margin = 2131230726;
    public static final int abc_action_bar_title_text_size = 2131230727;
    public static final int abc_action_button_min_width = 2131231012;
    /**
     * The name contains Width, but the value, like every other value here, is an identifier to
     * pass to a lookup and not the width itself.
     */
    public static final int abc_config_prefDialogWidth = 2131230942;
    public static final int abc_dropdownitem_icon_width = 2131231016;
    public static final int abc_dropdownitem_text_padding_left = 2131231017;
    public static final int abc_dropdownitem_text_padding_right = 2131231018;
    public static final int abc_panel_menu_list_width = 2131231019;
    public static final int abc_search_view_preferred_width = 2131231020;
    public static final int abc_search_view_text_min_width = 2131230943;
    /**
     * The account_history_list_header fields come as margin and width pairs for each column, yet
     * the two numbers in a pair do not follow any fixed offset. For example, the balance margin is
     * 2131230821 and the balance width is 2131230822, while the date margin is 2131230754 and the
     * date width is 2131230823. Look up each one by name.
     */
    public static final int account_history_list_header_balance_margin_left = 2131230821;
    public static final int account_history_list_header_balance_width = 2131230822;
    public static final int account_history_list_header_date_margin_left = 2131230754;
    public static final int account_history_list_header_date_width = 2131230823;
    public static final int account_history_list_header_deposit_margin_left = 2131230755;
    public static final int account_history_list_header_deposit_width = 2131230824;
    public static final int account_history_list_header_description_margin_left = 2131230825;
    public static final int account_history_list_header_height = 2131230826;
    public static final int account_history_list_header_margin_left = 2131230827;
    public static final int account_history_list_header_sortarrow_padding = 2131230828;
    public static final int account_history_list_header_withdrawal_margin_left = 2131230756;
    public static final int account_history_list_header_withdrawal_width = 2131230829;
    public static final int account_history_list_item_padding = 2131230944;
    public static final int account_history_spinner_padding_bottom = 2131230830;
    public static final int account_history_spinner_padding_top = 2131230831;
    public static final int account_history_viewmorebutton_left_margin = 2131230832;
    /**
     * Because these are static final ints with constant initialisers, they can be used as case
     * labels in a switch and as annotation arguments. Code that does so keeps its own copy of the
     * number, so it has to be recompiled if the value here changes.
     */
    public static final int acct_trxn_primary_balance_text_size = 2131231021;
    public static final int acct_trxn_secondary_balance_text_size = 2131231022;
    public static final int activity_horizontal_margin_watch = 2131231023;
    public static final int activity_vertical_margin_watch = 2131231024;
    public static final int apprater_dialog_height = 2131230945;
    public static final int apprater_dialog_width = 2131230946;
    public static final int billpay_account_spinner_width = 2131230757;
    public static final int billpay_calender_control_top_padding = 2131230758;
    public static final int billpay_calender_height = 2131230833;
    public static final int billpay_calender_left_padding = 2131230834;
    public static final int billpay_calender_right_padding = 2131230835;
    public static final int billpay_calender_top_padding = 2131230947;
    public static final int billpay_calender_width = 2131230836;
    public static final int billpay_detailPane_left_padding = 2131230837;
    public static final int billpay_detailPane_recent_bill_row_bottom_padding = 2131230838;
    public static final int billpay_detailPane_recent_bill_row_right_padding = 2131230839;
    public static final int billpay_detailPane_top_padding = 2131230759;
    public static final int billpay_detailPane_width = 2131230760;
    public static final int billpay_dialog_body_height = 2131230948;
    public static final int billpay_dialog_button_height = 2131230949;
    public static final int billpay_dialog_button_width = 2131230950;
    public static final int billpay_dialog_header_left_padding = 2131230951;
    public static final int billpay_dialog_header_top_padding = 2131230952;
    public static final int billpay_dialog_row_left_padding = 2131230953;
    public static final int billpay_dialog_row_top_padding = 2131230954;
    public static final int billpay_dialog_width = 2131230955;
    public static final int billpay_moneycontrol_left_padding = 2131230840;
    public static final int billpay_moneycontrol_top_padding = 2131230761;
    public static final int billpay_payeelist_amount_column_width = 2131230841;
    public static final int billpay_payeelist_balance_column_only_left_padding = 2131230956;
    public static final int billpay_payeelist_cancel_button_height = 2131230842;
    public static final int billpay_payeelist_cancel_column_width = 2131230843;
    public static final int billpay_payeelist_column_left_padding = 2131230844;
    public static final int billpay_payeelist_column_width = 2131230762;
    public static final int billpay_payeelist_confir_column_left_padding = 2131230845;
    public static final int billpay_payeelist_confirmation_column_width = 2131230846;
    public static final int billpay_payeelist_deliverby_column_width = 2131230847;
    public static final int billpay_payeelist_expand_arrow_left_margin = 2131230848;
    public static final int billpay_payeelist_header_height = 2131230849;
    public static final int billpay_payeelist_item_left_margin = 2131230850;
    public static final int billpay_payeelist_left_margin = 2131230851;
    public static final int billpay_payeelist_left_padding = 2131230852;
    public static final int billpay_payeelist_sendon_column_width = 2131230853;
    public static final int billpay_payeelist_sort_icon_pddding = 2131230854;
    public static final int billpay_payeelist_viewdetail_button_height = 2131230957;
    public static final int billpay_spinner_top_margin = 2131230901;
    public static final int billpay_success_dialog_body_height = 2131230958;
    public static final int billpay_success_dialog_button_height = 2131230959;
    public static final int billpay_success_dialog_header_top_padding = 2131230960;
    public static final int billpay_success_dialog_row_left_padding = 2131230961;
    public static final int billpay_success_dialog_row_top_padding = 2131230962;
    public static final int billpay_viewdetail_left_padding = 2131230963;
    /**
     * The bp_ and check_deposit_ fields that follow hold some of the highest identifiers in the
     * class, from 2131231025 upwards. Their place in the numbering does not follow their place in
     * the name order: they sit among names that start with b and c.
     */
    public static final int bp_layout_land_padding_right = 2131231025;
    public static final int bp_layout_padding_bottom = 2131231026;
    public static final int bp_layout_padding_left = 2131231027;
    public static final int bp_layout_padding_right = 2131231028;
    public static final int bp_layout_padding_top = 2131231029;
    public static final int branded_login_image_height = 2131231030;
    public static final int calculator_control_button_top_padding = 2131230964;
    public static final int calculator_control_padding = 2131230763;
    public static final int calculator_control_top_padding = 2131230965;
    public static final int check_deposit_camera_height = 2131231031;
    public static final int check_deposit_camera_width = 2131231032;
    public static final int check_deposit_error_image_width = 2131231033;
    public static final int check_deposit_image_height = 2131231034;
    public static final int check_deposit_image_width = 2131231035;
    public static final int check_deposit_item_padding = 2131231036;
    public static final int check_deposit_row_height = 2131231037;
    public static final int check_deposit_row_land_height = 2131231038;
    public static final int check_deposit_row_padding = 2131231039;
    public static final int check_deposit_row_padding_bottom = 2131231040;
    public static final int check_deposit_row_padding_left = 2131231041;
    public static final int check_deposit_row_padding_right = 2131231042;
    public static final int check_deposit_row_padding_top = 2131231043;
    public static final int common_bottom_padding = 2131231044;
    public static final int common_left_padding = 2131231045;
    public static final int common_right_padding = 2131231046;
    public static final int custom_button_height = 2131231047;
    public static final int default_land_dual_button_padding_left = 2131231048;
    public static final int default_land_dual_button_padding_right = 2131231049;
    public static final int default_land_single_button_padding_left = 2131231050;
    public static final int default_land_single_button_padding_right = 2131231051;
    public static final int dialog_bottom_padding = 2131231052;
    public static final int dialog_fixed_height_major = 2131230966;
    public static final int dialog_fixed_height_minor = 2131230967;
    public static final int dialog_fixed_width_major = 2131230968;
    public static final int dialog_fixed_width_minor = 2131230969;
    public static final int dialog_left_padding = 2131231053;
    public static final int dialog_right_padding = 2131231054;
    public static final int dialog_top_padding = 2131231055;
    public static final int divider_line_height = 2131230970;
    public static final int drawer_height_land = 2131231056;
    public static final int drawer_height_land_three_col = 2131231057;
    public static final int drawer_height_port_three_col = 2131231058;
    public static final int drawer_height_pot = 2131231059;
    public static final int fi_logo_image_height = 2131230971;
    public static final int fi_logo_image_width = 2131230972;
    /**
     * Although the name includes a number followed by sp, the field holds 2131231060, a resource
     * identifier. The actual text size is whatever the resource lookup returns for it, and that
     * can differ from one device configuration to another.
     */
    public static final int font_16sp = 2131231060;
    /**
     * font_28sp (2131231061) follows font_16sp with the next identifier. The number in each name
     * does not appear anywhere in the value.
     */
    public static final int font_28sp = 2131231061;
    public static final int header_height = 2131230973;
    public static final int header_right_item_common_padding = 2131230974;
    public static final int historyPreview_checkImage_width = 2131230855;
    public static final int history_overdraft_text_right_margin = 2131230856;
    public static final int landscape_right_screen_padding = 2131231062;
    public static final int landscape_right_screen_padding_sliderbutton = 2131231063;
    public static final int list_view_data_leftRight_padding = 2131230728;
    public static final int list_view_data_topBottom_padding = 2131230729;
    public static final int location_active_loc_imageHeight = 2131230975;
    public static final int location_address_height = 2131230976;
    public static final int location_address_right_padding = 2131230977;
    public static final int location_clear_button_margin = 2131230857;
    public static final int location_header_margin = 2131230978;
    public static final int location_header_search_width = 2131230858;
    public static final int location_listView_width = 2131230859;
    public static final int location_progressbar_height = 2131230979;
    public static final int location_zoomcontrol_padding_bottom = 2131230980;
    public static final int locations_default_button_parent_bottom_padding = 2131231064;
    public static final int locations_default_button_parent_height = 2131231065;
    public static final int locations_default_button_parent_right_left_padding = 2131231066;
    /**
     * login_ identifiers are spread across distant parts of the range: 2131230764 and 2131230765
     * here, and 2131230981 to 2131230985 for the dialog and slider entries. A group that shares a
     * name prefix therefore does not share one block of numbers.
     */
    public static final int login_anim_height = 2131230764;
    public static final int login_dialog_common_padding = 2131230981;
    public static final int login_dialog_height = 2131230982;
    public static final int login_dialog_width = 2131230983;
    public static final int login_dummy_height = 2131230765;
    public static final int login_slider_button_height = 2131230984;
    public static final int login_slider_button_width = 2131230985;
    public static final int low_res_branded_login_image_width = 2131231067;
    public static final int low_res_insured_text_landscape_margin_bottom = 2131231068;
    public static final int low_res_insured_text_margin_bottom = 2131231069;
    public static final int low_res_insured_text_margin_top = 2131231070;
    public static final int mfa_button_divider_width = 2131230986;
    public static final int mfa_separator_height = 2131230987;
    public static final int more_links_height = 2131230766;
    public static final int more_links_top_bottom_padding = 2131230767;
    public static final int no_camera_display_text_padding = 2131230730;
    /**
     * Entries such as p2p_activities_badge_horizontal and
     * p2p_activities_landscape_badge_horizontal are separate fields with separate values,
     * 2131231071 and 2131231073. This class does nothing to pick between them. Any code that needs
     * one or the other must name it directly.
     */
    public static final int p2p_activities_badge_horizontal = 2131231071;
    public static final int p2p_activities_badge_vertical = 2131231072;
    public static final int p2p_activities_landscape_badge_horizontal = 2131231073;
    public static final int p2p_activity_details_todo_space = 2131231074;
    public static final int p2p_layout_land_padding_right = 2131231075;
    public static final int p2p_layout_padding_bottom = 2131231076;
    public static final int p2p_layout_padding_left = 2131231077;
    public static final int p2p_layout_padding_right = 2131231078;
    public static final int p2p_tab_bottom_padding = 2131231079;
    public static final int p2p_tab_height = 2131231080;
    public static final int phone_control_grid_height = 2131230988;
    public static final int phone_control_padding = 2131230989;
    public static final int popover_getDirection_button_height = 2131230990;
    public static final int popover_height = 2131230860;
    public static final int popover_width = 2131230861;
    public static final int portrait_bottom_screen_padding = 2131231081;
    public static final int portrait_bottom_screen_padding_sliderbutton = 2131231082;
    public static final int pr_spinner_height = 2131230862;
    /**
     * Several qb_ entries differ only by a suffix such as _two. Each suffix marks its own
     * identifier, and here _two is 2131230992 against 2131230991 for the plain name.
     */
    public static final int qb_account_info_Values_size = 2131230991;
    public static final int qb_account_info_Values_size_two = 2131230992;
    public static final int qb_account_info_label_size = 2131230993;
    public static final int qb_account_title_size = 2131230994;
    public static final int qb_legal_text_size = 2131230995;
    public static final int qb_transaction_info_label_size = 2131230996;
    public static final int rdc_grid_height = 2131230863;
    public static final int rdc_grid_left_padding = 2131230864;
    public static final int rdc_success_margin = 2131230997;
    public static final int rdc_success_margin_left = 2131230998;
    public static final int rdc_success_margin_right = 2131230999;
    public static final int rdc_success_padding = 2131231000;
    /**
     * right_screen_padding_sliderbutton (2131230731) is not next to
     * landscape_right_screen_padding_sliderbutton (2131231063) in either name order or value, so
     * searching by suffix alone will not locate both.
     */
    public static final int right_screen_padding_sliderbutton = 2131230731;
    public static final int schedule_amount_margin_right = 2131230768;
    public static final int schedule_amount_padding_bottom = 2131230769;
    public static final int separator_line_width = 2131231083;
    public static final int slider_padding_for_LeftView = 2131230865;
    public static final int slider_size_colapsed_view = 2131230866;
    public static final int textview_viewSchedule_left_margin = 2131231001;
    public static final int textview_viewSchedule_right_margin = 2131231002;
    /**
     * The tr_ fields run from 2131231084 to 2131231095, with tr_acc_type_text_size as the
     * exception at 2131230867. Code that expects all tr_ values to sit close together will
     * therefore miss that one.
     */
    public static final int tr_acc_bottom_text_size = 2131231084;
    public static final int tr_acc_middle_text_size = 2131231085;
    public static final int tr_acc_top_padding = 2131231086;
    public static final int tr_acc_top_text_size = 2131231087;
    public static final int tr_acc_type_text_padding_size = 2131231088;
    public static final int tr_acc_type_text_size = 2131230867;
    public static final int tr_label_text_size = 2131231089;
    public static final int tr_land_layout_padding_right = 2131231090;
    public static final int tr_layout_default_height = 2131231091;
    public static final int tr_layout_padding_bottom = 2131231092;
    public static final int tr_layout_padding_left = 2131231093;
    public static final int tr_layout_padding_right = 2131231094;
    public static final int tr_layout_padding_top = 2131231095;
    /**
     * transfer_dialog_ and transfer_success_dialog_ have matching suffixes but are different
     * fields. For example, transfer_dialog_row_left_padding is 2131230873 and
     * transfer_success_dialog_row_left_padding is 2131230891, and mixing them up loads the other
     * dialog's resource.
     */
    public static final int transfer_dialog_body_height = 2131230868;
    public static final int transfer_dialog_button_height = 2131230869;
    public static final int transfer_dialog_button_width = 2131230870;
    public static final int transfer_dialog_header_left_padding = 2131230871;
    public static final int transfer_dialog_header_top_padding = 2131230872;
    public static final int transfer_dialog_height = 2131231003;
    public static final int transfer_dialog_row_left_padding = 2131230873;
    public static final int transfer_dialog_row_top_padding = 2131230874;
    public static final int transfer_dialog_width = 2131231004;
    public static final int transfer_exchange_icon_bottom_margin = 2131230902;
    public static final int transfer_exchange_icon_top_margin = 2131230903;
    public static final int transfer_fi_box_height = 2131230875;
    public static final int transfer_fi_box_width = 2131230876;
    public static final int transfer_fi_type_box_height = 2131230877;
    /**
     * The short _h and _w suffixes are part of the field names as written. Every reference has to
     * use them exactly, like any other field in this class.
     */
    public static final int transfer_from_account_cell_h = 2131230878;
    public static final int transfer_from_account_cell_margintop = 2131230879;
    public static final int transfer_from_account_cell_w = 2131230880;
    public static final int transfer_from_header_marginleft = 2131231005;
    public static final int transfer_mainheader_top_padding = 2131230904;
    public static final int transfer_moneycontrol_top_margin = 2131230905;
    public static final int transfer_placholdericon_height = 2131231006;
    public static final int transfer_screen_accountlist_width = 2131230881;
    public static final int transfer_screen_accounttile_bottom_margin = 2131230882;
    public static final int transfer_screen_accounttile_common_bottom_padding = 2131231007;
    public static final int transfer_screen_accounttile_common_padding = 2131231008;
    public static final int transfer_screen_accounttile_common_right_padding = 2131231009;
    public static final int transfer_screen_accounttile_common_row_padding = 2131231010;
    public static final int transfer_screen_accounttile_height = 2131230906;
    public static final int transfer_screen_accounttile_owner_top_padding = 2131230907;
    public static final int transfer_screen_accounttile_width = 2131230908;
    public static final int transfer_screen_margin_left = 2131230770;
    public static final int transfer_screen_margin_right = 2131230771;
    public static final int transfer_screen_moneycontrol_height = 2131230883;
    public static final int transfer_screen_moneycontrol_width = 2131230884;
    public static final int transfer_screen_placeholder_height = 2131230885;
    public static final int transfer_screen_placeholder_top_margin = 2131230772;
    public static final int transfer_screen_placeholder_width = 2131230886;
    public static final int transfer_screen_type_placeholder_height = 2131230887;
    public static final int transfer_success_dialog_body_height = 2131230888;
    public static final int transfer_success_dialog_confirmation_bottom_padding = 2131230889;
    public static final int transfer_success_dialog_confirmation_top_padding = 2131230890;
    public static final int transfer_success_dialog_row_left_padding = 2131230891;
    public static final int transfer_success_dialog_row_top_padding = 2131230892;
    public static final int transfer_to_account_cell_margintop = 2131230893;
    public static final int transfer_type_account_cell_h = 2131230894;
    public static final int transfer_type_account_cell_margintop = 2131230895;
    public static final int transfer_type_marginbottom = 2131231011;
    /**
     * The ts_ fields near the end of the class take the top of the numeric range, 2131231096 to
     * 2131231110, and here their values rise in step with their name order.
     */
    public static final int ts_details_padding_bottom = 2131231096;
    public static final int ts_details_padding_top = 2131231097;
    public static final int ts_details_text_size = 2131231098;
    public static final int ts_left_los = 2131231099;
    public static final int ts_p2p_details_padding_bottom = 2131231100;
    public static final int ts_p2p_details_text_size = 2131231101;
    public static final int ts_payments_button_padding = 2131231102;
    public static final int ts_payments_data_padding = 2131231103;
    public static final int ts_success_padding_bottom = 2131231104;
    public static final int ts_success_padding_top = 2131231105;
    public static final int ts_success_text_size = 2131231106;
    public static final int ts_transfer_conf_text_size = 2131231107;
    public static final int ts_transfer_msg_padding_bottom = 2131231108;
    public static final int ts_transfer_msg_padding_top = 2131231109;
    /**
     * Last and highest identifier, 2131231110. Any new field must use its own name and a value not
     * already taken, because two fields that share a number would make separate names open the
     * same resource.
     */
    public static final int ts_transfer_msg_text_size = 2131231110;

    /**
     * The public no-argument constructor has an empty body, so it sets no state, and no method
     * needs it. Static access through the class name is all the code ever needs.
     */
    public R$dimen()
    {
    }
}
