/*
 * Declares a fixed table of named int constants and nothing else: there are no methods, no
 * changing state, and no field depends on another. Each name maps to one integer in the run
 * 2131427328 through 2131427609. Checking every field shows that the 282 values cover that run
 * exactly once, with no gap and no repeat. Other code reads a field by name as R$color.<field> and
 * passes the number on. Because each field is a static final int set to a literal, the Java
 * compiler copies the value into every class that reads it, so a changed value only reaches
 * callers that are recompiled.
 */
package com.banking;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; an
 * instance would carry no data, and every field is reached through the class name instead. The
 * dollar sign is part of this top-level class's name, not a nesting marker, so callers must write
 * R$color, and the dot form R.color would not resolve to this class.
 */
public final class R$color {
	  /**
	   * Fields are not listed in numeric order. This first block runs from 2131427328 to
	   * 2131427336, then black below jumps to 2131427428, and button_color drops back to
	   * 2131427337. To keep every value distinct when adding or editing a field, check the whole
	   * file, because the position of a line gives no reliable hint of which numbers are already
	   * taken.
	   */
	  public static final int ATM_LABEL_COLOR = 2131427328;
	  public static final int Application_backGround = 2131427329;
	  public static final int BRANCH_LABEL_COLOR = 2131427330;
	  public static final int LOC_LIST_ITEM_ADDRESS = 2131427331;
	  public static final int Slide_Menu_Background = 2131427332;
	  public static final int app_bg_grey = 2131427333;
	  public static final int billpay_details_color = 2131427334;
	  public static final int billpay_last_payment_color = 2131427335;
	  public static final int billschedule_detailpane_background_color = 2131427336;
	  /**
	   * black, black_overlay, black_trns and blue hold 2131427428 to 2131427431. These are exactly
	   * the four numbers between billpay_bottom_total (2131427427) and button_end_color
	   * (2131427432) further down, so this small block slots into a later stretch of the sequence.
	   */
	  public static final int black = 2131427428;
	  public static final int black_overlay = 2131427429;
	  public static final int black_trns = 2131427430;
	  public static final int blue = 2131427431;
	  /**
	   * button_color here (2131427337) and Button_Color below (2131427376) are two separate fields
	   * with different numbers, because Java identifiers are case-sensitive. Referring to one when
	   * the other is meant still compiles, so the exact capitalisation decides which value a
	   * caller gets.
	   */
	  public static final int button_color = 2131427337;
	  public static final int calebdar_control_footer_sendon = 2131427338;
	  public static final int calendar_today_color = 2131427339;
	  public static final int celender_control_background = 2131427340;
	  public static final int celender_control_grid_element_background = 2131427341;
	  public static final int celender_control_grid_element_text = 2131427342;
	  public static final int celender_control_grid_element_weekend_text = 2131427343;
	  public static final int celender_control_grid_end_date = 2131427344;
	  public static final int celender_control_grid_header_background = 2131427345;
	  public static final int celender_control_grid_selected = 2131427346;
	  public static final int celender_control_grid_start_date = 2131427347;
	  public static final int color_white = 2131427348;
	  public static final int empty_account_background = 2131427349;
	  public static final int full_account_text_color = 2131427350;
	  public static final int header_address_bg_color = 2131427351;
	  public static final int header_lable_color = 2131427352;
	  public static final int header_pressed_color = 2131427353;
	  public static final int hololight_focus_color = 2131427354;
	  public static final int hololight_pressed_color = 2131427355;
	  public static final int light_grey_bar = 2131427356;
	  public static final int lightest_grey = 2131427357;
	  public static final int location_listView_hint_color = 2131427358;
	  public static final int login_dialog_background_color = 2131427359;
	  public static final int login_screen_background_color = 2131427360;
	  public static final int login_slider_button_color = 2131427361;
	  public static final int mfa_button_disbaled_color = 2131427362;
	  public static final int mfa_disabled_bg_color = 2131427363;
	  public static final int mfa_disabled_text_color = 2131427364;
	  public static final int mfa_header_bar_color = 2131427365;
	  public static final int mfa_header_bar_line_color = 2131427366;
	  public static final int mfa_secondary_bg_color = 2131427367;
	  public static final int mid_grey_bar = 2131427368;
	  public static final int more_lightest_grey = 2131427369;
	  public static final int muchmore_lightest_grey = 2131427370;
	  /**
	   * The two values that would fall between muchmore_lightest_grey (2131427370) and this field
	   * (2131427373) are not absent. 2131427371 belongs to sort_column_background_color and
	   * 2131427372 to tofromdisablecolor, both declared near the end of the class.
	   */
	  public static final int transparent_black_fifty = 2131427373;
	  public static final int whiteHederButtonBar = 2131427374;
	  
	  /**
	   * From App_Bg_Color down to billpay_bottom_total, the 53 fields take consecutive values
	   * 2131427375 through 2131427427, one per line. Any field in this block therefore equals
	   * 2131427375 plus its distance in lines from here. For example, Button_Color on the next
	   * line is 2131427376, and billpay_bottom_total, 52 lines on, is 2131427427.
	   */
	  public static final int App_Bg_Color = 2131427375;
	  public static final int Button_Color = 2131427376;
	  public static final int DefaultNavColorEnd = 2131427377;
	  public static final int DefaultNavColorStart = 2131427378;
	  public static final int FI_Color = 2131427379;
	  public static final int FI_Color_Secondary = 2131427380;
	  public static final int FI_Primary_Text = 2131427381;
	  public static final int FI_Secondary_Text = 2131427382;
	  public static final int FI_center_color = 2131427383;
	  public static final int FI_end_drop_shadow = 2131427384;
	  public static final int FI_start_color = 2131427385;
	  public static final int FI_start_drop_shadow = 2131427386;
	  public static final int Google_text_color = 2131427387;
	  public static final int Google_text_color_pressed = 2131427388;
	  public static final int Login_Slide_Menu_Text_Color = 2131427389;
	  public static final int Menu_Press_Background = 2131427390;
	  public static final int Menu_Press_Text_Color = 2131427391;
	  public static final int Secondary_Button_Text = 2131427392;
	  public static final int Tertiary_Button_Text = 2131427393;
	  public static final int Tranperent_Black = 2131427394;
	  public static final int abc_search_url_text_normal = 2131427395;
	  public static final int abc_search_url_text_pressed = 2131427396;
	  public static final int abc_search_url_text_selected = 2131427397;
	  public static final int account_amount_primary_text = 2131427398;
	  public static final int account_amount_secondary_text = 2131427399;
	  public static final int account_header_bottom = 2131427400;
	  public static final int account_header_fill = 2131427401;
	  public static final int account_header_top = 2131427402;
	  public static final int account_list_divider = 2131427403;
	  public static final int account_list_item_fill = 2131427404;
	  public static final int account_list_item_focused = 2131427405;
	  public static final int account_list_item_pressed = 2131427406;
	  public static final int account_primary_text = 2131427407;
	  public static final int account_secondary_text = 2131427408;
	  public static final int action_bar_accent_color = 2131427409;
	  public static final int action_bar_accent_end_color = 2131427410;
	  public static final int action_bar_accent_start_color = 2131427411;
	  public static final int action_bar_color = 2131427412;
	  public static final int action_bar_end_color = 2131427413;
	  public static final int action_bar_start_color = 2131427414;
	  public static final int action_bar_text_color = 2131427415;
	  public static final int amount_credit_color = 2131427416;
	  public static final int android_grey = 2131427417;
	  public static final int bill_pay_payee_added_success_header_background = 2131427418;
	  public static final int bill_pay_payee_added_success_header_text = 2131427419;
	  public static final int bill_pay_search_divider = 2131427420;
	  public static final int bill_pay_search_divider_bottom = 2131427421;
	  public static final int bill_pay_search_divider_top = 2131427422;
	  public static final int bill_pay_search_header = 2131427423;
	  public static final int bill_pay_search_result_text = 2131427424;
	  public static final int bill_pay_search_text = 2131427425;
	  public static final int bill_pay_search_text_hint = 2131427426;
	  public static final int billpay_bottom_total = 2131427427;
	
	  /**
	   * button_end_color through login_box_background_start_color form an unbroken run from
	   * 2131427432 to 2131427484, 53 fields in 53 lines. It picks up right after blue (2131427431)
	   * in the black block above.
	   */
	  public static final int button_end_color = 2131427432;
	  public static final int button_start_color = 2131427433;
	  public static final int button_text_color = 2131427434;
	  public static final int check_deposit_bottom_line_color = 2131427435;
	  public static final int check_deposit_error_text = 2131427436;
	  public static final int check_deposit_label_color = 2131427437;
	  public static final int check_deposit_middle_line_color = 2131427438;
	  public static final int check_deposit_row_pressed = 2131427439;
	  public static final int check_deposit_seperator_color = 2131427440;
	  public static final int check_deposit_top_line_color = 2131427441;
	  public static final int common_action_bar_splitter = 2131427442;
	  public static final int common_row_pressed = 2131427443;
	  public static final int common_signin_btn_dark_text_default = 2131427444;
	  public static final int common_signin_btn_dark_text_disabled = 2131427445;
	  public static final int common_signin_btn_dark_text_focused = 2131427446;
	  public static final int common_signin_btn_dark_text_pressed = 2131427447;
	  public static final int common_signin_btn_default_background = 2131427448;
	  public static final int common_signin_btn_light_text_default = 2131427449;
	  public static final int common_signin_btn_light_text_disabled = 2131427450;
	  public static final int common_signin_btn_light_text_focused = 2131427451;
	  public static final int common_signin_btn_light_text_pressed = 2131427452;
	  public static final int country_list_background = 2131427453;
	  public static final int country_list_button_background = 2131427454;
	  public static final int country_list_button_background_tablet = 2131427455;
	  public static final int country_list_button_border = 2131427456;
	  public static final int country_list_divider = 2131427457;
	  public static final int country_list_item_fill = 2131427458;
	  public static final int country_list_item_focused = 2131427459;
	  public static final int country_list_item_pressed = 2131427460;
	  public static final int country_list_item_selected = 2131427461;
	  public static final int dialog_header_color = 2131427462;
	  public static final int dialog_header_end_color = 2131427463;
	  public static final int dialog_header_start_color = 2131427464;
	  public static final int disabled_btn_text = 2131427465;
	  public static final int google_bg_color = 2131427466;
	  public static final int google_bg_color_pressed = 2131427467;
	  public static final int green = 2131427468;
	  public static final int grey = 2131427469;
	  public static final int holo_blue = 2131427470;
	  public static final int legal_agreement_drop_shadow = 2131427471;
	  public static final int legal_agreement_fill = 2131427472;
	  public static final int legal_agreement_text = 2131427473;
	  public static final int light_grey = 2131427474;
	  public static final int list_fill = 2131427475;
	  public static final int list_focused = 2131427476;
	  public static final int list_pressed = 2131427477;
	  public static final int login_background_color = 2131427478;
	  public static final int login_background_end_color = 2131427479;
	  public static final int login_background_start_color = 2131427480;
	  public static final int login_background_text_color = 2131427481;
	  public static final int login_box_background_color = 2131427482;
	  public static final int login_box_background_end_color = 2131427483;
	  public static final int login_box_background_start_color = 2131427484;
	  /**
	   * This block starts at 2131427486, not 2131427485, because 2131427485 is held by
	   * login_menu_item further down. From here the values go up by one per line, through 79
	   * fields, to send_money_popup_from_acc_type at 2131427564.
	   */
	  public static final int login_menu_item_border = 2131427486;
	  public static final int login_menu_item_pressed = 2131427487;
	  public static final int login_text_color = 2131427488;
	  public static final int map_header_button_pressed_dark = 2131427489;
	  public static final int map_header_button_pressed_light = 2131427490;
	  public static final int mid_grey = 2131427491;
	  public static final int navigation_header_color = 2131427492;
	  public static final int navigation_header_end_color = 2131427493;
	  public static final int navigation_header_start_color = 2131427494;
	  public static final int navigation_item_divider = 2131427495;
	  public static final int navigation_item_fill = 2131427496;
	  public static final int navigation_item_header_border = 2131427497;
	  public static final int navigation_item_pressed = 2131427498;
	  public static final int navigation_item_title = 2131427499;
	  public static final int navigation_section_title = 2131427500;
	  public static final int p2p_activities_contact_us_number = 2131427501;
	  public static final int p2p_activities_last_update = 2131427502;
	  public static final int p2p_activities_locked_bottom_message = 2131427503;
	  public static final int p2p_activities_locked_top_message = 2131427504;
	  public static final int p2p_activities_payment_amount_negative = 2131427505;
	  public static final int p2p_activities_payment_amount_positive = 2131427506;
	  public static final int p2p_activities_payment_date = 2131427507;
	  public static final int p2p_activities_payment_history_blue = 2131427508;
	  public static final int p2p_activities_payment_history_gray = 2131427509;
	  public static final int p2p_activities_payment_history_green = 2131427510;
	  public static final int p2p_activities_payment_history_red = 2131427511;
	  public static final int p2p_activities_payment_pending = 2131427512;
	  public static final int p2p_activities_payment_subject = 2131427513;
	  public static final int p2p_activities_send_money_locked_bground = 2131427514;
	  public static final int p2p_activities_separator_line = 2131427515;
	  public static final int p2p_activitites_todo_bottom = 2131427516;
	  public static final int p2p_activitites_todo_top = 2131427517;
	  public static final int p2p_contact_arrow_background = 2131427518;
	  public static final int p2p_contact_arrow_border = 2131427519;
	  public static final int p2p_contact_token = 2131427520;
	  public static final int p2p_error_title = 2131427521;
	  public static final int p2p_grey_out = 2131427522;
	  public static final int p2p_header = 2131427523;
	  public static final int p2p_label = 2131427524;
	  public static final int p2p_light_background = 2131427525;
	  public static final int p2p_payment_details_subheader = 2131427526;
	  public static final int p2p_powered_by = 2131427527;
	  public static final int p2p_recent_contact_image_border = 2131427528;
	  public static final int p2p_signon_text = 2131427529;
	  public static final int p2p_unenrolled_bg_color = 2131427530;
	  public static final int p2p_unenrolled_title_color = 2131427531;
	  public static final int push_amount_primary_text = 2131427532;
	  public static final int push_amount_secondary_text = 2131427533;
	  public static final int push_header_bottom = 2131427534;
	  public static final int push_header_top = 2131427535;
	  public static final int push_list_divider = 2131427536;
	  public static final int push_primary_text = 2131427537;
	  public static final int push_secondary_text = 2131427538;
	  public static final int qb_dark_font = 2131427539;
	  public static final int qb_light_font = 2131427540;
	  public static final int red_flag_color = 2131427541;
	  public static final int search_text_color_dark = 2131427542;
	  public static final int search_text_color_light = 2131427543;
	  public static final int search_text_hint_color_dark = 2131427544;
	  public static final int search_text_hint_color_light = 2131427545;
	  public static final int section_header_color = 2131427546;
	  public static final int section_header_end_color = 2131427547;
	  public static final int section_header_start_color = 2131427548;
	  public static final int send_money_contact_token = 2131427549;
	  public static final int send_money_deliver_bottom = 2131427550;
	  public static final int send_money_deliver_top = 2131427551;
	  public static final int send_money_from_acc_bottom = 2131427552;
	  public static final int send_money_from_acc_top = 2131427553;
	  public static final int send_money_label = 2131427554;
	  public static final int send_money_message_content = 2131427555;
	  public static final int send_money_moneyControl = 2131427556;
	  public static final int send_money_moneyControl_amount_label = 2131427557;
	  public static final int send_money_moneyControl_dollar_symbol = 2131427558;
	  public static final int send_money_pay_someone_contact = 2131427559;
	  public static final int send_money_pay_someone_contact_image_frame_border = 2131427560;
	  public static final int send_money_popup_deliver = 2131427561;
	  public static final int send_money_popup_from_acc_bal = 2131427562;
	  public static final int send_money_popup_from_acc_num = 2131427563;
	  public static final int send_money_popup_from_acc_type = 2131427564;
	   
	  /**
	   * transperent_white takes 2131427586, the value just after transparent (2131427585) further
	   * down. It is numbered as if it followed that field, not as if it preceded
	   * sp_inputValues_color, so its position here says nothing about its value.
	   */
	  public static final int transperent_white = 2131427586;
	  
	  
	  /**
	   * sp_inputValues_color resumes the count at 2131427565, one above
	   * send_money_popup_from_acc_type. The block runs without a break, 21 fields, to transparent
	   * at 2131427585.
	   */
	  public static final int sp_inputValues_color = 2131427565;
	  public static final int sp_label_color = 2131427566;
	  public static final int sp_payeeAccount_color = 2131427567;
	  public static final int sp_paymentMessage_color = 2131427568;
	  public static final int sso_error_title = 2131427569;
	  public static final int subHeader_background = 2131427570;
	  public static final int subHedaer_text = 2131427571;
	  public static final int tab_accent_line = 2131427572;
	  public static final int tab_normal = 2131427573;
	  public static final int tab_pressed = 2131427574;
	  public static final int tab_selected = 2131427575;
	  public static final int tab_selected_accent = 2131427576;
	  public static final int tr_acc_bottom_line_color = 2131427577;
	  public static final int tr_acc_middle_line_color = 2131427578;
	  public static final int tr_acc_top_line_color = 2131427579;
	  public static final int tr_label_color = 2131427580;
	  public static final int tr_seperator_color = 2131427581;
	  public static final int transaction_status_blue = 2131427582;
	  public static final int transaction_status_green = 2131427583;
	  public static final int transaction_status_red = 2131427584;
	  /**
	   * transparent (2131427585), Tranperent_Black (2131427394) and transparent_black_fifty
	   * (2131427373) are three distinct fields with three different values. Nothing in this class
	   * links them, so a caller gets whichever number matches the exact name it uses.
	   */
	  public static final int transparent = 2131427585;
	 
	  
	  /**
	   * The four ts_ fields take 2131427587 to 2131427590. ts_detail_text_color and
	   * ts_details_text_color differ by one letter but hold different values, so a misspelling of
	   * either name still compiles whenever it lands on the other.
	   */
	  public static final int ts_detail_text_color = 2131427587;
	  public static final int ts_details_text_color = 2131427588;
	  public static final int ts_horiz_line_color = 2131427589;
	  public static final int ts_success_text_color = 2131427590;
	 
	  
	   /**
	    * sort_column_background_color fills 2131427371. Numerically it sits inside the early run,
	    * right after muchmore_lightest_grey (2131427370), even though the field is declared here.
	    */
	   public static final int sort_column_background_color = 2131427371;
	   
	   /**
	    * white holds 2131427604. That is unrelated to color_white (2131427348) and
	    * transperent_white (2131427586), and each of the three is its own constant.
	    */
	   public static final int white = 2131427604;
	   
	   /**
	    * tofromdisablecolor fills 2131427372, the second of the two values skipped between
	    * muchmore_lightest_grey and transparent_black_fifty in the first block.
	    */
	   public static final int tofromdisablecolor = 2131427372;
	   
	   /**
	    * login_menu_item holds 2131427485. This is the single value between
	    * login_box_background_start_color (2131427484) and login_menu_item_border (2131427486),
	    * which explains the one-number skip at the start of that block.
	    */
	   public static final int login_menu_item = 2131427485;
	   
	   /**
	    * These three take 2131427605 to 2131427607, the numbers just above white. Because the last
	    * two wallet_ fields below continue at 2131427608, the wallet_ names end up split across
	    * two ranges: 2131427591 to 2131427603, and 2131427608 to 2131427609.
	    */
	   public static final int abc_search_url_text_holo = 2131427605;
	   public static final int common_signin_btn_text_dark = 2131427606;
	   public static final int common_signin_btn_text_light = 2131427607;
	   /**
	    * The 13 fields from wallet_bright_foreground_disabled_holo_light to wallet_link_text_light
	    * run 2131427591 through 2131427603. They fill the gap between ts_success_text_color
	    * (2131427590) and white (2131427604).
	    */
	   public static final int wallet_bright_foreground_disabled_holo_light = 2131427591;
	   public static final int wallet_bright_foreground_holo_dark = 2131427592;
	   public static final int wallet_bright_foreground_holo_light = 2131427593;
	   public static final int wallet_dim_foreground_disabled_holo_dark = 2131427594;
	   public static final int wallet_dim_foreground_holo_dark = 2131427595;
	   public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131427596;
	   public static final int wallet_dim_foreground_inverse_holo_dark = 2131427597;
	   public static final int wallet_highlighted_text_holo_dark = 2131427598;
	   public static final int wallet_highlighted_text_holo_light = 2131427599;
	   public static final int wallet_hint_foreground_holo_dark = 2131427600;
	   public static final int wallet_hint_foreground_holo_light = 2131427601;
	   public static final int wallet_holo_blue_light = 2131427602;
	   public static final int wallet_link_text_light = 2131427603;
	   /**
	    * wallet_primary_text_holo_light (2131427608) and wallet_secondary_text_holo_dark
	    * (2131427609) are the two highest values in the class, and 2131427609 is the top of the
	    * run. Every integer from 2131427328 up to this one is used exactly once across the fields
	    * above.
	    */
	   public static final int wallet_primary_text_holo_light = 2131427608;
	   public static final int wallet_secondary_text_holo_dark = 2131427609;
	   
}
