/*
 * Binds view identifier names to fixed positive int values, in the R.id form that Android view
 * calls such as findViewById and View.setId take. The class is a flat table of public static final
 * int fields, each set from an int literal, with no methods, so it holds no mutable state and
 * needs no call order. Other code reads a field by its exact name and passes the number to the
 * Android view APIs. Many names differ only in letter case, a digit or one letter, and each of
 * these is a separate field with its own value.
 */
package com.banking;

/**
 * Declared final and given no constructor, so Java supplies an implicit public no-argument one; an
 * instance would hold nothing, since every member is static. Each field is static, final and set
 * from an int literal, which makes it a constant variable: a class that reads Btn_Login gets
 * 2131558999 copied into it when that class is compiled. A changed value therefore reaches other
 * classes only after they are recompiled, while renaming or removing a field makes every reference
 * to the old name fail to compile.
 */
public final class R$id {
    /**
     * Names run in character-code order, so every name starting with a capital comes before the
     * lowercase ones, and Btn_accept follows Btn_ViewActivities. Placement has no effect on
     * behaviour, and position says nothing about value: Account_button is 2131558620 while the
     * next field, AllOpotions, is 2131558412.
     */
    public static final int Account_button = 2131558620;
    public static final int AllOpotions = 2131558412;
    public static final int AmountHeaderLayout = 2131559383;
    public static final int AppTitleHeader = 2131559057;
    /**
     * Btn_Add (2131559717) and Btn_AddPayee (2131558705) sit side by side here yet differ by 1012,
     * and btn_add further down holds 2131559108, a third number. A name that shares a prefix with
     * another, or differs from it only in letter case, is a field of its own, so pick the exact
     * spelling the target view was given.
     */
    public static final int Btn_Add = 2131559717;
    public static final int Btn_AddPayee = 2131558705;
    public static final int Btn_Back = 2131558855;
    public static final int Btn_CancelPayment = 2131559179;
    /**
     * Most eyeprint-related names take the run 2131558909 through 2131558919:
     * eye_print_login_box_layout 2131558909, eye_print_login_box 2131558910, Btn_Eyeprint_Login
     * 2131558914 and eyeprint_switch 2131558918, with login_fi_logo at 2131558911 inside the run.
     * Others of the same kind lie far off, such as eyeprint_login_fragment_id at 2131558407 and
     * eyeprint_state at 2131559726, so a range test cannot take the place of naming each field.
     */
    public static final int Btn_Eyeprint_Enable = 2131558917;
    public static final int Btn_Eyeprint_Login = 2131558914;
    public static final int Btn_Footer = 2131558577;
    public static final int Btn_GetDirection = 2131558972;
    /**
     * Btn_GotoAccounts (2131559190) and Btn_gotoaccounts (2131559636) differ only in letter case.
     * Java identifiers are case-sensitive, so both compile and each names a different view. Using
     * the wrong one raises no error; a lookup with it just finds another view or none. Other
     * case-only pairs here include TextViewAmount and textViewAmount, Txt_type and txt_type, and
     * RelativeLayout1 and relativeLayout1.
     */
    public static final int Btn_GotoAccounts = 2131559190;
    public static final int Btn_GotoSummary = 2131559194;
    /**
     * The login controls hold consecutive values from 2131558993 through 2131559004:
     * login_box_layout 2131558993, login_box 2131558994, Edt_UserId 2131558995, Edt_Password
     * 2131558996, login_save_userid_text 2131558997, login_save_userid_switch 2131558998, this
     * button at 2131558999, then sign_up_link, locations_link, more_link, gird_loginlayout and
     * login_menu_locations, which ends the run at 2131559004.
     */
    public static final int Btn_Login = 2131558999;
    /**
     * Several logout-named identifiers have separate values: Btn_Logout 2131559059, Img_Logout
     * 2131558492, app_header_logout 2131558472 and logout_menu 2131559126. Each is a constant
     * variable, so all of them may appear as case labels in one switch over a view id. A handler
     * that tests only one of them does not react to a view that carries another.
     */
    public static final int Btn_Logout = 2131559059;
    public static final int Btn_MakeAnotherPayment = 2131559359;
    public static final int Btn_MakeNewPayment = 2131559420;
    public static final int Btn_MakeTransfer = 2131559832;
    public static final int Btn_P2PEnroll = 2131559332;
    public static final int Btn_SchedulePay = 2131559675;
    public static final int Btn_SendMoney = 2131559178;
    public static final int Btn_SendMore = 2131559272;
    public static final int Btn_Shared_Secret_Submit = 2131559317;
    public static final int Btn_TransferAmt = 2131559805;
    public static final int Btn_ViewActivities = 2131559191;
    /**
     * There are two accept/decline pairs: Btn_accept 2131559617 with Btn_decline 2131559616, and
     * terms_accept 2131559752 with terms_decline 2131559751. In both pairs decline is one below
     * accept, but nothing in the code links the pairs, so a check written against one pair does
     * not cover the other.
     */
    public static final int Btn_accept = 2131559617;
    public static final int Btn_callus = 2131559189;
    public static final int Btn_callustoVerify = 2131559197;
    public static final int Btn_decline = 2131559616;
    /**
     * Btn_depositOther (2131558809) and Btn_depositanOther (2131559637) differ by two letters in
     * the name and by 828 in value. They are unrelated fields, and a view given one id is never
     * matched by the other.
     */
    public static final int Btn_depositOther = 2131558809;
    public static final int Btn_depositanOther = 2131559637;
    public static final int Btn_gotoaccounts = 2131559636;
    public static final int Btn_resolve = 2131559177;
    /**
     * Btn_use 2131559643, Btn_use_second 2131559644, Btn_retake 2131559645 and Btn_retake_prime
     * 2131559646 follow buttonLayout at 2131559642 in one unbroken run. The suffixes _second and
     * _prime make separate fields, so each of the four buttons needs its own comparison.
     */
    public static final int Btn_retake = 2131559645;
    public static final int Btn_retake_prime = 2131559646;
    public static final int Btn_use = 2131559643;
    public static final int Btn_use_second = 2131559644;
    public static final int Btn_verifyToAccounts = 2131559198;
    public static final int Btn_verifyTosummary = 2131559263;
    /**
     * Digits in a generic name are just part of the name. Button01 holds 2131559676, right after
     * Btn_SchedulePay at 2131559675, and the class has no Button02; the lowercase button2 is an
     * unrelated field at 2131558662.
     */
    public static final int Button01 = 2131559676;
    public static final int ButtonBase = 2131558971;
    public static final int CancelButtonProcessingLayout = 2131559407;
    public static final int CancelHeaderLayout = 2131559386;
    public static final int Contact_left = 2131559223;
    public static final int Contact_right = 2131559224;
    public static final int DataCellLayout = 2131559015;
    /**
     * Edt_Amount (2131559669) and Edt_Date (2131559673) fall in a different value run from the
     * other Edt_ names, which cluster elsewhere: Edt_Header 2131559210, Edt_Divider 2131559211,
     * Edt_Who 2131559212, Edt_Firstname 2131559218 and Edt_Lastname 2131559219, with Edt_UserId
     * and Edt_Password at 2131558995 and 2131558996. A shared prefix says nothing about value.
     */
    public static final int Edt_Amount = 2131559669;
    public static final int Edt_Date = 2131559673;
    public static final int Edt_Divider = 2131559211;
    public static final int Edt_Firstname = 2131559218;
    public static final int Edt_Header = 2131559210;
    public static final int Edt_Lastname = 2131559219;
    public static final int Edt_Password = 2131558996;
    public static final int Edt_UserId = 2131558995;
    public static final int Edt_Who = 2131559212;
    /**
     * ITEM_POSITION_IN_LIST holds 2131558400, the lowest value in this class. The twelve values
     * 2131558400 through 2131558411 run in the same order as their names: ITEM_POSITION_IN_LIST,
     * P2P_SEND_MONEY_FRAGMENT, action_bar_activity_content, action_menu_divider,
     * action_menu_presenter, checkhistory_fragment_id, deposit_fragment_id,
     * eyeprint_login_fragment_id, home, login_fragment_id, progress_circular and
     * progress_horizontal. Every value here is below the int maximum of 2147483647, so each fits
     * without overflow.
     */
    public static final int ITEM_POSITION_IN_LIST = 2131558400;
    /**
     * The digits in ImageView01 through ImageView07 do not follow value order. ImageView03 is
     * 2131558876, below ImageView01 at 2131558950, and ImageView02 at 2131558959 is above
     * ImageView04 and ImageView05 (2131558954 and 2131558956). A loop that steps through computed
     * values would skip or mix these views, so code refers to each one by its field.
     */
    public static final int ImageView01 = 2131558950;
    public static final int ImageView02 = 2131558959;
    public static final int ImageView03 = 2131558876;
    public static final int ImageView04 = 2131558954;
    public static final int ImageView05 = 2131558956;
    public static final int ImageView06 = 2131558963;
    public static final int ImageView07 = 2131558965;
    public static final int ImageViewIcon = 2131559623;
    public static final int Img_Logout = 2131558492;
    public static final int Img_checkImage = 2131559568;
    public static final int Img_checkImage_detail = 2131559596;
    public static final int Img_reviewImage = 2131559652;
    public static final int Img_rotateImage = 2131559649;
    /**
     * LinearLayout01 (2131558544) and linearLayout1 (2131558549) differ in case and in the zero.
     * LinearLayout02 through LinearLayout05 take 2131558718, 2131558722, 2131559410 and
     * 2131559411, so none can be derived from another.
     */
    public static final int LinearLayout01 = 2131558544;
    public static final int LinearLayout02 = 2131558718;
    public static final int LinearLayout03 = 2131558722;
    public static final int LinearLayout04 = 2131559410;
    public static final int LinearLayout05 = 2131559411;
    /**
     * List_PayDataList is 2131559024 and List_PayDataList_sticky is 2131559419. The longer name is
     * a separate field, so a view given one of these ids is never found with the other.
     */
    public static final int List_PayDataList = 2131559024;
    public static final int List_PayDataList_sticky = 2131559419;
    public static final int MoreOptionOnly = 2131558413;
    /**
     * A field in this class does not mean a given screen holds a view with that id. The Android
     * findViewById lookup returns null when no view in the searched hierarchy carries the id, so a
     * caller looking up NotificationLayout (2131559139), or any other field, needs a null check
     * unless the inflated layout is known to define it.
     */
    public static final int NotificationLayout = 2131559139;
    public static final int P2P_SEND_MONEY_FRAGMENT = 2131558401;
    public static final int ProgressBar01 = 2131559039;
    public static final int Question_Line = 2131559714;
    public static final int Question_Text = 2131559713;
    public static final int RDC_check_scrollView = 2131559573;
    /**
     * Four near-identical names hold four values: RelativeLayout 2131559476, RelativeLayout01
     * 2131559417, RelativeLayout1 2131559021 and relativeLayout1 2131559095. Editor completion may
     * offer any of them, and only the exact spelling matches the intended view.
     */
    public static final int RelativeLayout = 2131559476;
    public static final int RelativeLayout01 = 2131559417;
    public static final int RelativeLayout1 = 2131559021;
    public static final int ScrollView01 = 2131558812;
    public static final int Search_Text = 2131559716;
    public static final int SettingsHeaderText = 2131559723;
    public static final int SpacerLayout = 2131558641;
    /**
     * TextView01 through TextView05 happen to rise in value (2131558621, 2131558719, 2131558723,
     * 2131558726, 2131558729), but the gaps are uneven, 4, 3 and 3 after the first jump, because
     * Txt_Dialog names sit between them. There is no fixed step to compute one from another.
     */
    public static final int TextView01 = 2131558621;
    public static final int TextView02 = 2131558719;
    public static final int TextView03 = 2131558723;
    public static final int TextView04 = 2131558726;
    public static final int TextView05 = 2131558729;
    /**
     * TextViewAmount (2131559443) differs only in case from textViewAmount (2131559577) further
     * down, so they are two fields. In value, TextViewAmount sits next to Txt_Amount 2131559441,
     * Txt_status 2131559442 and Txt_Date2 2131559444.
     */
    public static final int TextViewAmount = 2131559443;
    public static final int TextView_Line1 = 2131559133;
    public static final int Txt_AccNumber = 2131558717;
    /**
     * Txt_AccountBalance (2131559738) and txt_accountbalance (2131558556) differ only in case. So
     * do Txt_AccountName (2131559506) and txt_accountName (2131558550), and Txt_Amount
     * (2131559441) and txt_amount (2131559778). Each pair names two views, so a case-insensitive
     * search returns both and the right one has to be picked by exact spelling.
     */
    public static final int Txt_AccountBalance = 2131559738;
    public static final int Txt_AccountName = 2131559506;
    public static final int Txt_Amount = 2131559441;
    public static final int Txt_AppHeader = 2131559061;
    /**
     * Txt_Date 2131559364, Txt_Deliverby 2131559365 and this field at 2131559366 are consecutive.
     * Three names lowercase to the same text: Txt_Deliverby, txt_deliverBY at 2131558789 and
     * txt_deliverby at 2131558743. Each is a separate field.
     */
    public static final int Txt_Conf = 2131559366;
    public static final int Txt_Date = 2131559364;
    public static final int Txt_Date2 = 2131559444;
    public static final int Txt_Deliverby = 2131559365;
    public static final int Txt_Descriptoin = 2131559440;
    /**
     * The values 2131558716 through 2131558730 mix dialog labels with other views: Txt_DialogTo
     * 2131558716, Txt_AccNumber 2131558717, LinearLayout02 2131558718, TextView02 2131558719,
     * Txt_DialogFrom 2131558720, and so on up to Txt_DialogDeliverby at 2131558730.
     * Txt_DialogType, Txt_DialogMessage and Txt_DialogConfId lie far away, at 2131559847,
     * 2131559867 and 2131559869.
     */
    public static final int Txt_DialogAmount = 2131558724;
    public static final int Txt_DialogConfId = 2131559869;
    public static final int Txt_DialogDate = 2131558727;
    public static final int Txt_DialogDeliverby = 2131558730;
    public static final int Txt_DialogFrom = 2131558720;
    public static final int Txt_DialogMessage = 2131559867;
    public static final int Txt_DialogTo = 2131558716;
    public static final int Txt_DialogType = 2131559847;
    public static final int Txt_Header_Address = 2131559040;
    public static final int Txt_PayeeAccName = 2131559659;
    public static final int Txt_address = 2131558981;
    public static final int Txt_canRead = 2131559648;
    public static final int Txt_can_see = 2131559562;
    public static final int Txt_components = 2131559563;
    /**
     * Txt_confNumber (2131558808), Btn_depositOther (2131558809) and txt_rdcdetail (2131558810)
     * are neighbours in value. confnumberdeposit and confnumber_txt hold 2131559632 and
     * 2131559633, so names built from the same words do not share values.
     */
    public static final int Txt_confNumber = 2131558808;
    public static final int Txt_confirmation = 2131559838;
    public static final int Txt_confirmation_line1 = 2131559839;
    public static final int Txt_confirmation_line2 = 2131559840;
    public static final int Txt_deliverbydate = 2131558744;
    public static final int Txt_distance = 2131558979;
    public static final int Txt_reviewHeader = 2131559641;
    public static final int Txt_reviewParent = 2131559650;
    public static final int Txt_reviewText = 2131559651;
    public static final int Txt_sendondate = 2131558741;
    /**
     * Txt_totalLabel is 2131559413 and text_totalAmountId is 2131559414, while text_totalLabelId
     * is 2131559439. The two label-like names are separate fields, 26 apart in value.
     */
    public static final int Txt_totalLabel = 2131559413;
    public static final int Txt_type = 2131558980;
    public static final int Txt_warning = 2131559610;
    /**
     * Every name from here on begins with a lowercase letter. The account-related names spread
     * widely, from account_info_footer_text at 2131558536 to account_listview at 2131559735, so no
     * prefix maps to one block of values.
     */
    public static final int accountBalLayoutId = 2131558554;
    public static final int accountBarParent = 2131559490;
    public static final int accountDetailsLayout = 2131558903;
    public static final int accountInfoLayoutId = 2131558551;
    public static final int accountListContainer = 2131558655;
    public static final int accountList_divider = 2131558647;
    public static final int accountNumber = 2131558905;
    public static final int accountSpinnerLayout = 2131559688;
    public static final int accountTitle = 2131558904;
    public static final int accountTitleLayout = 2131559541;
    /**
     * account_credit_header at 2131558586 is followed by the credit rows up to creditDue_date at
     * 2131558595: credit_statementBalance_row 2131558587, creidt_lastStatementBalance_text
     * 2131558588, credit_lastStatementBalance_amount 2131558589, and so on. The name at 2131558588
     * is spelled creidt_, so a text search for credit_ misses it.
     */
    public static final int account_credit_header = 2131558586;
    public static final int account_details_layout = 2131558541;
    public static final int account_due_detail_layout = 2131558628;
    public static final int account_enable_switch = 2131558907;
    public static final int account_error_container = 2131558676;
    public static final int account_error_text = 2131558677;
    public static final int account_info = 2131558579;
    public static final int account_info_available_balance = 2131558627;
    public static final int account_info_current_balance = 2131558626;
    public static final int account_info_due_amount = 2131558630;
    public static final int account_info_due_date = 2131558629;
    public static final int account_info_footer_text = 2131558536;
    public static final int account_info_header = 2131558644;
    public static final int account_info_joint_name = 2131558625;
    /**
     * The run 2131558622 through 2131558630 holds this layout, then account_info_name,
     * account_info_number, account_info_joint_name, account_info_current_balance,
     * account_info_available_balance, account_due_detail_layout, account_info_due_date and
     * account_info_due_amount. account_info_header (2131558644) and account_info_footer_text
     * (2131558536) share the prefix but lie outside the run.
     */
    public static final int account_info_layout = 2131558622;
    public static final int account_info_name = 2131558623;
    public static final int account_info_number = 2131558624;
    public static final int account_list_cell_layout = 2131558646;
    public static final int account_list_header_layout = 2131558645;
    public static final int account_listview = 2131559735;
    public static final int account_loan_header = 2131558599;
    public static final int account_name_header = 2131559519;
    public static final int account_nick_name = 2131558578;
    public static final int actionBtn = 2131559220;
    /**
     * The values 2131558502 through 2131558513 form one run of bar-related names: action_bar_root
     * 2131558502, action_bar_container 2131558503, this field at 2131558504, action_context_bar
     * 2131558505, split_action_bar 2131558506, action_bar_overlay_layout 2131558507,
     * top_action_bar 2131558508, then 2131558509, action_bar_title 2131558510, action_bar_subtitle
     * 2131558511, action_mode_close_button 2131558512 and activity_chooser_view_content
     * 2131558513.
     */
    public static final int action_bar = 2131558504;
    public static final int action_bar_activity_content = 2131558402;
    public static final int action_bar_container = 2131558503;
    public static final int action_bar_overlay_layout = 2131558507;
    public static final int action_bar_root = 2131558502;
    public static final int action_bar_subtitle = 2131558511;
    public static final int action_bar_title = 2131558510;
    public static final int action_context_bar = 2131558505;
    public static final int action_grid = 2131558473;
    public static final int action_list = 2131558474;
    public static final int action_location_search_field = 2131558487;
    public static final int action_menu_divider = 2131558403;
    public static final int action_menu_presenter = 2131558404;
    public static final int action_mode_close_button = 2131558512;
    /**
     * Holds 2131559879, the highest value in this class, one above listview_background_shape at
     * 2131559878.
     */
    public static final int action_settings = 2131559879;
    public static final int activities_last_update = 2131559204;
    public static final int activities_list = 2131559199;
    public static final int activities_unavailable_message = 2131559207;
    public static final int activity_chooser_view_content = 2131558513;
    /**
     * addPayeeLayout (2131558774), addPayee_container (2131558668) and addPayee_content
     * (2131558669) share a stem but not a run. addPayeeLayout sits between viewScheduledLayout at
     * 2131558773 and container at 2131558775.
     */
    public static final int addPayeeLayout = 2131558774;
    public static final int addPayee_container = 2131558668;
    public static final int addPayee_content = 2131558669;
    public static final int add_new_payee = 2131558667;
    public static final int add_payee_header = 2131558670;
    public static final int add_payee_search = 2131559712;
    public static final int added_layout = 2131559483;
    public static final int additionalLinkLayout = 2131558885;
    public static final int additionalLinkParent = 2131558874;
    public static final int additional_details = 2131558610;
    public static final int additional_verification = 2131559312;
    /**
     * always, collapseActionView, ifRoom, never and withText take 2131558448 through 2131558452,
     * in name order. They are ordinary int identifiers like the rest; never, for example, is a
     * nonzero number. None of these word-like names can be read as a flag or a count.
     */
    public static final int always = 2131558448;
    public static final int amountdeposit = 2131559630;
    public static final int amountdeposit_txt = 2131559631;
    public static final int android_wear_layout = 2131559530;
    public static final int app_header_currentlocation = 2131558488;
    public static final int app_header_listlocation = 2131558489;
    public static final int app_header_logout = 2131558472;
    public static final int app_header_maplocation = 2131558490;
    public static final int app_header_notification = 2131558470;
    public static final int apprater_cancel_button = 2131558713;
    public static final int apprater_message_area = 2131558710;
    public static final int apprater_rate_button = 2131558711;
    public static final int apprater_rate_later_button = 2131558712;
    public static final int arrow_landscape = 2131559503;
    public static final int arrow_portrait = 2131559502;
    public static final int attention_icon = 2131559205;
    public static final int attribution_text = 2131558901;
    public static final int available_balance_amount = 2131558585;
    public static final int available_balance_row = 2131558583;
    public static final int available_balance_text = 2131558584;
    public static final int back_call = 2131558936;
    public static final int back_text = 2131558934;
    public static final int background = 2131558542;
    public static final int balanceHeaderLayout = 2131559771;
    public static final int balanceParent = 2131558925;
    /**
     * Header views come in view and arrow pairs whose order in value varies. confirmationView
     * 2131559381 comes before confirmationViewArrow 2131559382, and dateView 2131559760 before
     * dateViewArrow 2131559761. But balanceViewArrow 2131559384 comes before this field at
     * 2131559385, and depositViewArrow 2131559766 before depositView 2131559767. txt_balanceView
     * at 2131559405 is a separate field again.
     */
    public static final int balanceView = 2131559385;
    public static final int balanceViewArrow = 2131559384;
    public static final int balanceViewlayout = 2131559404;
    /**
     * The values 2131558432 through 2131558469 belong wholly to short, word-like names: listMode,
     * normal and tabMode at 2131558432 to 2131558434; disableHome, homeAsUp, showCustom, showHome,
     * showTitle and useLogo at 2131558435 to 2131558440; beginning, end, middle and none at
     * 2131558441 to 2131558444; then hybrid, satellite, terrain, dialog, dropdown and so on, up to
     * monochrome at 2131558469.
     */
    public static final int beginning = 2131558441;
    public static final int billInfoLayout = 2131559700;
    public static final int billPayHeader = 2131559421;
    /**
     * Both spellings of the word occur in names. bill_pay_seprator (2131558494) and
     * footer_seprator (2131559438) stand beside check_deposit_front_seperator,
     * deposit_action_seperator and img_footer_seperator. A search for one spelling finds only some
     * of these fields.
     */
    public static final int bill_pay_seprator = 2131558494;
    public static final int billingaddressTxt = 2131558681;
    public static final int billingaddressavailable = 2131558682;
    public static final int billingaddresswithnickname = 2131558687;
    public static final int billingzipcode = 2131558684;
    public static final int billingzipcode_error_container = 2131558685;
    public static final int billingzipcode_error_text = 2131558686;
    public static final int billingzipcoderequired = 2131558683;
    public static final int billpayDialogLayout = 2131558750;
    public static final int billpay_registration_view = 2131558771;
    public static final int bodyTransfer = 2131559809;
    public static final int book_now = 2131558464;
    public static final int bottomParent = 2131558848;
    public static final int btnParentLeft = 2131558843;
    public static final int btnParentRight = 2131558846;
    /**
     * The btn_ and Btn_ prefixes are separate families with unrelated values. btn_Cancel is
     * 2131558749 while Btn_CancelPayment is 2131559179. button_cancel (2131559356), cancel
     * (2131559311) and p2p_cancel_button (2131559341) are further distinct cancel identifiers.
     */
    public static final int btn_Cancel = 2131558749;
    public static final int btn_SchedulePayment = 2131559704;
    public static final int btn_Transfer = 2131559121;
    public static final int btn_TransferAmount = 2131559830;
    public static final int btn_add = 2131559108;
    public static final int btn_addPayeeId = 2131558498;
    public static final int btn_callme = 2131558937;
    public static final int btn_cancelEmptyView = 2131559408;
    public static final int btn_cancelHeader = 2131559849;
    public static final int btn_cant_access = 2131558940;
    public static final int btn_close = 2131558759;
    public static final int btn_common = 2131559104;
    /**
     * The run 2131558778 through 2131558795 is unbroken: greylayout, calender_header, prev_month,
     * txt_header_string, next_month, grd_calender_day_header, grd_calender, layout_footer,
     * txt_sendON, txt_sendDate, img_footer_seperator, txt_deliverBY, txt_deliverDate,
     * calendarProgress, btn_date_item, txt_today, this field at 2131558794 and btn_header_item at
     * 2131558795.
     */
    public static final int btn_current_date = 2131558794;
    public static final int btn_date_item = 2131558792;
    public static final int btn_edit = 2131559063;
    public static final int btn_find_location = 2131559152;
    public static final int btn_fromEntered = 2131559612;
    public static final int btn_fromPicture = 2131559611;
    public static final int btn_gridHeader = 2131558471;
    public static final int btn_header_item = 2131558795;
    public static final int btn_listHeader = 2131558566;
    public static final int btn_makepayment = 2131558748;
    public static final int btn_payeeDeliverExpandArrow = 2131559396;
    public static final int btn_payeeSendOnExpandArrow = 2131559391;
    public static final int btn_qb_switch = 2131558709;
    public static final int btn_sendAgain = 2131559094;
    public static final int btn_textme = 2131559079;
    public static final int btn_toggle = 2131559724;
    public static final int btn_txtme = 2131558935;
    public static final int btn_viewScheduleDetailId = 2131559434;
    public static final int btn_viewScheduleId = 2131558501;
    public static final int button = 2131558897;
    public static final int button2 = 2131558662;
    public static final int buttonImage = 2131558776;
    public static final int buttonLayout = 2131559642;
    public static final int buttonParent = 2131559615;
    public static final int buttonProcessingView = 2131559409;
    public static final int buttonText = 2131558777;
    public static final int button_bar = 2131559493;
    public static final int button_cancel = 2131559356;
    public static final int button_confirm = 2131559357;
    public static final int button_country_code_holder = 2131559076;
    public static final int button_country_code_selector = 2131559077;
    public static final int button_layout = 2131559570;
    public static final int button_toggle = 2131559360;
    public static final int buyButton = 2131558460;
    public static final int buy_now = 2131558465;
    public static final int buy_with_google = 2131558466;
    /**
     * calendarControl (2131559694), calenderControlLayout (2131559702), calenderPortraitLayout
     * (2131559678), calender_header (2131558779) and calnederControlLayout (2131559692) use three
     * spellings of one stem. calenderControlLayout and calnederControlLayout are two fields ten
     * apart in value, so each use must keep its exact spelling.
     */
    public static final int calendarControl = 2131559694;
    public static final int calendarProgress = 2131558791;
    public static final int calenderControlLayout = 2131559702;
    public static final int calenderPortraitLayout = 2131559678;
    public static final int calender_header = 2131558779;
    public static final int call = 2131558861;
    public static final int calnederControlLayout = 2131559692;
    /**
     * This field, at 2131558797, sits in the run from camera_layout_view at 2131558796 to
     * watermark at 2131558803, which also holds tipsLayout, checkSide, hint2, hint1 and
     * flashButton. hint2 (2131558800) is one below hint1 (2131558801), another case where the
     * digit in a name says nothing about its value.
     */
    public static final int cameraPreview = 2131558797;
    public static final int camera_layout_view = 2131558796;
    public static final int cameraneeded_layout = 2131559622;
    public static final int cancel = 2131559311;
    public static final int cancelEmptyView = 2131559387;
    public static final int cancel_actionview = 2131558478;
    public static final int cancel_button_layout = 2131559848;
    public static final int cancel_hbar = 2131558483;
    public static final int cancel_hbar01 = 2131558854;
    public static final int cancel_hbar02 = 2131558856;
    public static final int cartdetail = 2131559482;
    public static final int cashback_layout = 2131559495;
    public static final int cellExchangeIcon = 2131559817;
    public static final int cell_from_Layout = 2131559814;
    public static final int cell_to_Layout = 2131559819;
    public static final int cellmoneycontrolLayout = 2131559811;
    public static final int change_password_message = 2131559350;
    public static final int channel_switch = 2131559518;
    public static final int character_count = 2131559303;
    /**
     * From 2131559574 to 2131559593, chd_ names alternate with rdc_ names ending in _value:
     * chd_deposit_account 2131559574 then rdc_deposit_account_value 2131559575, chd_deposit_date
     * 2131559583 then rdc_deposit_date_value 2131559584, and so on to chd_notes 2131559591, notes
     * 2131559592 and rdc_notes_value 2131559593. textViewAmount, textViewCorrectedAmount,
     * check_warning and chk_channel_type fill some gaps, so the pairing has no fixed step.
     */
    public static final int chd_corrected_amount = 2131559579;
    public static final int chd_deposit_account = 2131559574;
    public static final int chd_deposit_amount = 2131559576;
    public static final int chd_deposit_date = 2131559583;
    public static final int chd_deposit_status = 2131559585;
    public static final int chd_deposit_transactionid = 2131559587;
    public static final int chd_notes = 2131559591;
    public static final int checkSide = 2131558799;
    public static final int check_amount = 2131559604;
    public static final int check_date = 2131559605;
    /**
     * All 26 check_deposit_ names take exactly the values 2131558814 through 2131558839, one each,
     * from check_deposit_scroll_layout to check_deposit_ok_button. The front and back groups
     * mirror each other: check_deposit_front_row is 2131558824 and check_deposit_back_row is
     * 2131558831, seven higher. The rest of each group follows in the same order, ending with
     * check_deposit_front_seperator at 2131558830 and check_deposit_back_seperator at 2131558837.
     */
    public static final int check_deposit_amount = 2131558821;
    public static final int check_deposit_amount_ctrl = 2131558822;
    public static final int check_deposit_amount_row = 2131558820;
    public static final int check_deposit_back = 2131558832;
    public static final int check_deposit_back_image = 2131558835;
    public static final int check_deposit_back_image_holder = 2131558834;
    public static final int check_deposit_back_row = 2131558831;
    public static final int check_deposit_back_row_default = 2131558833;
    public static final int check_deposit_back_row_error = 2131558836;
    public static final int check_deposit_back_seperator = 2131558837;
    public static final int check_deposit_bottom_line = 2131558819;
    public static final int check_deposit_cancel_button = 2131558838;
    public static final int check_deposit_front = 2131558825;
    public static final int check_deposit_front_image = 2131558828;
    public static final int check_deposit_front_image_holder = 2131558827;
    public static final int check_deposit_front_row = 2131558824;
    public static final int check_deposit_front_row_default = 2131558826;
    public static final int check_deposit_front_row_error = 2131558829;
    public static final int check_deposit_front_seperator = 2131558830;
    public static final int check_deposit_max_limit = 2131558823;
    public static final int check_deposit_middle_line = 2131558818;
    public static final int check_deposit_ok_button = 2131558839;
    public static final int check_deposit_scroll_layout = 2131558814;
    public static final int check_deposit_to_layout = 2131558816;
    public static final int check_deposit_to_row = 2131558815;
    public static final int check_deposit_top_line = 2131558817;
    public static final int check_history_cell = 2131559603;
    public static final int check_history_detail_fragment = 2131559565;
    public static final int check_history_detail_full_image_fragment = 2131559595;
    public static final int check_history_layout = 2131559600;
    public static final int check_image = 2131559567;
    public static final int check_status = 2131559606;
    public static final int check_warning = 2131559581;
    public static final int checkbox = 2131558521;
    public static final int checkhistory_fragment_id = 2131558405;
    public static final int chkSideParent = 2131558850;
    public static final int chk_channel_type = 2131559589;
    public static final int classic = 2131558467;
    public static final int closeButtonImage = 2131559532;
    public static final int closeButtonImageView = 2131558922;
    public static final int cmb_fromAccnt = 2131559690;
    public static final int collapseActionView = 2131558449;
    public static final int column01 = 2131558891;
    public static final int column02 = 2131558892;
    public static final int common_header = 2131559064;
    public static final int condition_editor = 2131559515;
    public static final int condition_editor_layout = 2131559512;
    public static final int condition_label = 2131559514;
    public static final int condition_layout = 2131559516;
    public static final int condition_target = 2131559517;
    public static final int conf_label = 2131559868;
    public static final int confaccount_error_container = 2131558679;
    public static final int confaccount_error_text = 2131558680;
    public static final int confirmaccountnumber = 2131558678;
    public static final int confirmationHeaderLayout = 2131559380;
    public static final int confirmationPopUp = 2131558752;
    public static final int confirmationView = 2131559381;
    public static final int confirmationViewArrow = 2131559382;
    /**
     * The run 2131559626 through 2131559638 holds successheader, deposit_header_seperator,
     * todeposit and todeposit_txt, amountdeposit and amountdeposit_txt, confnumberdeposit and this
     * field, deposit_action_seperator, rdc_action_btn, Btn_gotoaccounts, Btn_depositanOther and
     * toast_layout_root. Each _txt name is one above its partner.
     */
    public static final int confnumber_txt = 2131559633;
    public static final int confnumberdeposit = 2131559632;
    public static final int contactHeaderLayout = 2131558962;
    public static final int contactLayout = 2131558966;
    public static final int contactUsMainLayout = 2131558890;
    public static final int contact_contactimage = 2131559333;
    public static final int contact_divider = 2131559216;
    public static final int contact_firstname = 2131559342;
    public static final int contact_info = 2131559344;
    public static final int contact_info_header = 2131559345;
    public static final int contact_lastname = 2131559343;
    public static final int contact_name = 2131559278;
    public static final int contact_row = 2131559275;
    public static final int contact_token = 2131559279;
    public static final int contact_us_layout = 2131559181;
    public static final int contact_us_number = 2131559183;
    public static final int contact_us_text = 2131559182;
    public static final int container = 2131558775;
    /**
     * This field, at 2131558538, lies in a short run with account_info_footer_text 2131558536,
     * drawer_layout 2131558537, fragment_accountdetail 2131558539 and drawer_list_layout
     * 2131558540.
     */
    public static final int content_frame = 2131558538;
    public static final int counter = 2131558715;
    public static final int countryCode = 2131558952;
    public static final int country_code = 2131558895;
    public static final int country_code_list = 2131559081;
    public static final int country_flag = 2131558894;
    public static final int country_name = 2131558896;
    public static final int creditDue_date = 2131558595;
    public static final int creditDue_date_text = 2131558594;
    public static final int credit_amountDue_row = 2131558590;
    public static final int credit_dueDate_row = 2131558593;
    public static final int credit_lastStatementBalance_amount = 2131558589;
    public static final int credit_nextPaymentAmount_amount = 2131558592;
    public static final int credit_nextPaymentAmount_text = 2131558591;
    public static final int credit_statementBalance_row = 2131558587;
    public static final int creidt_lastStatementBalance_text = 2131558588;
    public static final int current_balance_amount = 2131558582;
    public static final int current_balance_row = 2131558580;
    public static final int current_balance_text = 2131558581;
    public static final int dateHeaderLayout = 2131559759;
    public static final int dateView = 2131559760;
    public static final int dateViewArrow = 2131559761;
    public static final int dayName = 2131558898;
    public static final int default_activity_button = 2131558516;
    public static final int deliverByDate_message = 2131559674;
    public static final int deliverByHeaderLayout = 2131559374;
    public static final int deliverByParentLayout = 2131559395;
    public static final int deliverByProcessLayout = 2131559397;
    public static final int deliverView = 2131559375;
    public static final int deliverViewArrow = 2131559376;
    public static final int depositDetails = 2131559173;
    public static final int depositHeaderLayout = 2131559765;
    public static final int depositView = 2131559767;
    public static final int depositViewArrow = 2131559766;
    public static final int deposit_action_seperator = 2131559634;
    public static final int deposit_fragment_id = 2131558406;
    public static final int deposit_header_seperator = 2131559627;
    public static final int deposit_instructions = 2131559175;
    public static final int deposit_insurance_systems_textview = 2131558986;
    public static final int deposit_subheader = 2131559174;
    public static final int descriptionHeaderLayout = 2131559762;
    public static final int descriptionParent = 2131559089;
    public static final int descriptionView = 2131559763;
    public static final int descriptionViewArrow = 2131559764;
    public static final int details_tab = 2131558609;
    public static final int dialog = 2131558453;
    public static final int dialog_confirmation_container = 2131559837;
    public static final int dialog_row1 = 2131558737;
    public static final int dialog_row2 = 2131558739;
    public static final int dialog_row3 = 2131558742;
    public static final int dialog_row4 = 2131558745;
    public static final int dialog_row_container = 2131558736;
    public static final int disableHome = 2131558435;
    public static final int drawer_layout = 2131558537;
    public static final int drawer_list_layout = 2131558540;
    /**
     * dropShadow1 through dropShadow5 hold 2131559119, 2131559705, 2131559707, 2131559706 and
     * 2131559708, so dropShadow3 is above dropShadow4. drop_shadow (2131559012) and
     * header_drop_shadow (2131558546) are further separate fields.
     */
    public static final int dropShadow1 = 2131559119;
    public static final int dropShadow2 = 2131559705;
    public static final int dropShadow3 = 2131559707;
    public static final int dropShadow4 = 2131559706;
    public static final int dropShadow5 = 2131559708;
    public static final int drop_shadow = 2131559012;
    public static final int dropdown = 2131558454;
    public static final int dueDateParent = 2131558728;
    public static final int dummyArea = 2131558970;
    public static final int edit_arrow_btn = 2131558969;
    public static final int edit_firstname = 2131559334;
    public static final int edit_lastname = 2131559335;
    public static final int edit_query = 2131558524;
    public static final int edt_mobile_number = 2131559078;
    public static final int email = 2131558863;
    public static final int end = 2131558442;
    public static final int error_instructions = 2131559193;
    public static final int error_layout = 2131559192;
    public static final int error_message_one = 2131559535;
    public static final int error_message_two = 2131559536;
    public static final int event_type_text = 2131559513;
    public static final int expand_activities_button = 2131558514;
    public static final int expanded_menu = 2131558520;
    public static final int eye_print_login_box = 2131558910;
    public static final int eye_print_login_box_layout = 2131558909;
    public static final int eyelogin_save_userid_text = 2131558913;
    public static final int eyeprint_enable_layout = 2131558916;
    public static final int eyeprint_enable_layout2 = 2131558919;
    public static final int eyeprint_login_fragment_id = 2131558407;
    public static final int eyeprint_logo1 = 2131558912;
    public static final int eyeprint_state = 2131559726;
    public static final int eyeprint_switch = 2131558918;
    public static final int fi_item_icon = 2131559124;
    public static final int fi_nav_item = 2131559123;
    public static final int firstColumn = 2131559008;
    public static final int flashButton = 2131558802;
    public static final int footer_info_layout = 2131559114;
    public static final int footer_seprator = 2131559438;
    public static final int fragment_P2POOBFragment = 2131559235;
    public static final int fragment_P2POOBHeader = 2131559234;
    public static final int fragment_PRCashBack = 2131559447;
    public static final int fragment_PRList = 2131559508;
    public static final int fragment_PROfferDetail = 2131559144;
    public static final int fragment_accountdetail = 2131558539;
    public static final int fragment_accounthistory = 2131558567;
    public static final int fragment_adaptive_conversion = 2131558664;
    /**
     * fragment_addPayee (2131558666) and fragment_addpayee (2131558706) differ in the case of one
     * letter, and together they bracket an unbroken run. Every value from 2131558666 to 2131558706
     * belongs to a name in that run, such as nicknameInput, youraccountnumber, billingzipcode,
     * payee_phone_error_text and Btn_AddPayee at 2131558705.
     */
    public static final int fragment_addPayee = 2131558666;
    public static final int fragment_addpayee = 2131558706;
    public static final int fragment_billpay = 2131558760;
    public static final int fragment_billpay_registration = 2131558770;
    public static final int fragment_check_deposit_tab = 2131559609;
    public static final int fragment_checkimagedisplay = 2131558840;
    public static final int fragment_condition_editor = 2131559511;
    public static final int fragment_contactus = 2131558893;
    public static final int fragment_dispattribution = 2131558900;
    public static final int fragment_eyeprint_settings = 2131558915;
    public static final int fragment_location = 2131559046;
    public static final int fragment_locationdetail = 2131558944;
    public static final int fragment_makenewpayment = 2131559027;
    public static final int fragment_mfaAddChannel = 2131559056;
    public static final int fragment_mfaConfirmId = 2131559062;
    public static final int fragment_mfaOOBStatus = 2131559084;
    public static final int fragment_mfaPollStatus = 2131559085;
    public static final int fragment_mfaSecurityInfo = 2131559109;
    public static final int fragment_mfaUpdateChannel = 2131559116;
    public static final int fragment_mfainformation = 2131559072;
    public static final int fragment_mfainfowebview = 2131559070;
    public static final int fragment_noCamera = 2131559621;
    public static final int fragment_notification_center = 2131559055;
    public static final int fragment_p2p = 2131559208;
    public static final int fragment_p2p_registration = 2131559261;
    public static final int fragment_p2p_registration_fail = 2131559262;
    public static final int fragment_p2p_unregistered = 2131559326;
    public static final int fragment_password_reset = 2131559349;
    public static final int fragment_paymentdetail = 2131559435;
    public static final int fragment_push_notification_settings = 2131559510;
    public static final int fragment_qb_settings = 2131559525;
    public static final int fragment_quick_access = 2131559527;
    public static final int fragment_rdcVertifyImageProcessing = 2131559872;
    public static final int fragment_rdccamera = 2131559564;
    public static final int fragment_rdccheckdepositconfirmation = 2131559607;
    public static final int fragment_rdcgetstarted = 2131559613;
    public static final int fragment_rdcreviewsnap = 2131559625;
    public static final int fragment_registration = 2131559639;
    public static final int fragment_schedulepayment = 2131559711;
    public static final int fragment_search_list = 2131559029;
    public static final int fragment_search_payee = 2131559028;
    public static final int fragment_settings = 2131558656;
    public static final int fragment_sso_browser = 2131559742;
    public static final int fragment_sso_error = 2131559747;
    public static final int fragment_terms_conditions = 2131559750;
    public static final int fragment_transfer = 2131559785;
    public static final int fragment_transferdetail = 2131559870;
    public static final int fragment_xsell = 2131558663;
    public static final int fromAccountCell = 2131559813;
    public static final int fromAccountCellBackGround = 2131559816;
    public static final int fromListItemCell = 2131559815;
    public static final int genericparentid = 2131558928;
    public static final int getDirectionLayout = 2131558978;
    public static final int gird_loginlayout = 2131559003;
    public static final int gmapv2_button_layout = 2131558877;
    public static final int gray_circle_backgd = 2131559200;
    public static final int grayscale = 2131558468;
    public static final int grd_calender = 2131558784;
    public static final int grd_calender_day_header = 2131558783;
    public static final int greyVerticalSeperator = 2131558851;
    public static final int greylayout = 2131558778;
    public static final int gridItem01 = 2131558563;
    public static final int gridItem02 = 2131558565;
    public static final int gridItemLayout = 2131558654;
    public static final int gridLayout01 = 2131558562;
    public static final int gridLayout02 = 2131558564;
    public static final int gridbutton_hbar = 2131559005;
    public static final int gridview = 2131559731;
    public static final int gridviewcontainer = 2131559009;
    public static final int handleImage = 2131559014;
    public static final int handler = 2131559013;
    public static final int hbar = 2131559058;
    public static final int hbar1 = 2131559656;
    public static final int hbar2 = 2131559060;
    public static final int hbartransfer = 2131559808;
    /**
     * hbartransferdialog0 (2131558732) is below hbartransferdialog (2131558735),
     * hbartransferdialog1 is 2131558747 and hbartransferdialog2 jumps to 2131559841. hbar, hbar1
     * and hbar2 hold 2131559058, 2131559656 and 2131559060. None of these suffixed families can be
     * walked by adding one.
     */
    public static final int hbartransferdialog = 2131558735;
    public static final int hbartransferdialog0 = 2131558732;
    public static final int hbartransferdialog1 = 2131558747;
    public static final int hbartransferdialog2 = 2131559841;
    public static final int headerLayout = 2131558754;
    public static final int headerTransfer = 2131559807;
    public static final int header_divider_line = 2131559066;
    public static final int header_divider_line_bottom = 2131559068;
    public static final int header_drop_shadow = 2131558546;
    public static final int header_drop_shadow1 = 2131559412;
    public static final int header_image_icon = 2131559073;
    public static final int header_info_layout = 2131559065;
    public static final int header_layout = 2131558643;
    public static final int header_location_Type = 2131558973;
    /**
     * header_text1, header_text2 and header_text3 take 2131558858, 2131558865 and 2131558875.
     * Between them lie call at 2131558861, email at 2131558863 and the shadow fields at
     * 2131558860, 2131558862, 2131558864, 2131558866 and 2131558868.
     */
    public static final int header_text1 = 2131558858;
    public static final int header_text2 = 2131558865;
    public static final int header_text3 = 2131558875;
    public static final int header_textAddress = 2131558949;
    public static final int header_textContacts = 2131558964;
    public static final int header_textHours = 2131558955;
    public static final int header_textLocation = 2131558948;
    public static final int header_textServices = 2131558960;
    public static final int header_text_questions = 2131559624;
    public static final int here_to_help = 2131558883;
    public static final int hint1 = 2131558801;
    public static final int hint2 = 2131558800;
    public static final int hintLayout = 2131559043;
    public static final int hintline = 2131559313;
    public static final int historyParent = 2131559754;
    public static final int historyProgress = 2131559774;
    public static final int historySpinner = 2131559755;
    public static final int historySpinnerLeft = 2131559756;
    public static final int historySpinnerRight = 2131559757;
    public static final int historyTransactionLayout = 2131558648;
    public static final int history_unavailable_message = 2131559602;
    public static final int hold_instructions = 2131559188;
    public static final int hold_layout = 2131559187;
    public static final int holo_dark = 2131558455;
    public static final int holo_light = 2131558456;
    public static final int home = 2131558408;
    public static final int homeAsUp = 2131558436;
    public static final int horizontal_line = 2131559107;
    public static final int hourHeaderLayout = 2131558953;
    public static final int howMoneyTVHeader = 2131559471;
    public static final int howMoneyTVText = 2131559472;
    public static final int hybrid = 2131558445;
    public static final int icon = 2131558518;
    public static final int icon_layout = 2131559486;
    public static final int ifRoom = 2131558450;
    public static final int ifsBtnBkgrd = 2131559876;
    public static final int ifsBtnStrk = 2131559877;
    public static final int ifs_webview = 2131559620;
    public static final int ifs_webview1 = 2131559618;
    public static final int im_divider_line_horizontal = 2131558974;
    public static final int im_divider_line_horizontal_2 = 2131558975;
    public static final int image = 2131558515;
    public static final int image1 = 2131559828;
    public static final int imageBrandLogin = 2131558988;
    public static final int imageView1 = 2131558887;
    public static final int imageView2 = 2131558884;
    public static final int imageView3 = 2131559103;
    public static final int imageView4 = 2131559162;
    public static final int imageView5 = 2131559157;
    public static final int image_box = 2131559146;
    public static final int image_poweredby = 2131559331;
    public static final int imgBtn_left = 2131558845;
    public static final int imgBtn_right = 2131558847;
    public static final int imgV_addPayee_iconId = 2131558497;
    public static final int imgV_viewSchedule_iconId = 2131558500;
    public static final int img_attention = 2131559088;
    public static final int img_check = 2131558652;
    public static final int img_checkImage = 2131558841;
    public static final int img_clockIconId = 2131559432;
    public static final int img_footer_seperator = 2131558788;
    public static final int img_header = 2131559097;
    public static final int img_horSap = 2131558932;
    public static final int img_lastPayment_sort = 2131559427;
    public static final int img_leftToArrow = 2131559852;
    public static final int img_line = 2131559100;
    public static final int img_line_view = 2131559481;
    public static final int img_payee_sort = 2131559424;
    public static final int img_pr_offer_icon = 2131559477;
    public static final int img_rightFromArrow = 2131559854;
    public static final int img_schduledPayment = 2131558769;
    public static final int img_success = 2131559105;
    public static final int img_toggleTopImage = 2131558872;
    public static final int img_verSap = 2131559871;
    public static final int img_verSap_pot = 2131559054;
    public static final int img_verSap_pot_left = 2131559052;
    public static final int innerEmptyView = 2131558908;
    public static final int input_new_password = 2131559351;
    public static final int input_new_password_confirmation = 2131559353;
    public static final int labelAmount = 2131559668;
    public static final int labelDate = 2131559671;
    public static final int last = 2131558873;
    public static final int lastPayment = 2131559019;
    public static final int lastPaymentLayout = 2131558766;
    public static final int layout = 2131559087;
    public static final int layout_LocationListRow = 2131558982;
    public static final int layout_Scheduled_bill_payId = 2131559430;
    public static final int layout_cancel_actionview = 2131558482;
    public static final int layout_centertext_customview = 2131558485;
    public static final int layout_content = 2131558631;
    public static final int layout_detail = 2131559145;
    public static final int layout_filine = 2131558548;
    public static final int layout_find_location = 2131559151;
    public static final int layout_firstRow = 2131559445;
    public static final int layout_footer = 2131558785;
    public static final int layout_header_back_btn = 2131558853;
    public static final int layout_lastPaymentHeader = 2131559425;
    public static final int layout_linkbase = 2131559158;
    public static final int layout_listRowCell = 2131558983;
    public static final int layout_logout_actionview = 2131558491;
    public static final int layout_normal = 2131559160;
    public static final int layout_number = 2131559099;
    public static final int layout_padding = 2131558939;
    public static final int layout_payeeHeader = 2131559422;
    public static final int layout_payeeaccount_customview = 2131558475;
    public static final int layout_qbsetting = 2131559528;
    public static final int layout_scheduleHeader = 2131559431;
    public static final int layout_show_all_actionview = 2131558493;
    public static final int layout_total_row_id = 2131559437;
    public static final int layout_view_addpayee = 2131558496;
    public static final int layout_view_scheduled = 2131558499;
    public static final int lblScheduled = 2131559681;
    public static final int learn_more = 2131558879;
    public static final int line_footerId = 2131559115;
    public static final int linear1 = 2131559679;
    public static final int linear2 = 2131559691;
    public static final int linearLayOutFirstUse = 2131559468;
    public static final int linearLayout1 = 2131558549;
    public static final int linearLayout2 = 2131559153;
    public static final int list = 2131559310;
    public static final int listAccountList = 2131558545;
    public static final int listContainerID = 2131559045;
    public static final int listLayout = 2131559772;
    public static final int listMode = 2131558432;
    public static final int listNotificationList = 2131559140;
    public static final int listRadio = 2131558924;
    public static final int listRow1 = 2131558633;
    public static final int listRow2 = 2131558634;
    public static final int listRow3 = 2131558635;
    public static final int listRow4 = 2131558636;
    public static final int list_check_history = 2131559601;
    public static final int list_item = 2131558517;
    public static final int listheader = 2131559369;
    public static final int listitem = 2131559389;
    public static final int listitem_layout = 2131559850;
    public static final int listview_background_shape = 2131559878;
    public static final int ll = 2131558761;
    public static final int ll_statusLayout = 2131559018;
    public static final int loadingPanel = 2131559213;
    public static final int loading_panel = 2131559718;
    /**
     * The loan rows run from loan_payoffcredit_row at 2131558596 to loan_pay_off at 2131558608,
     * broken only by account_loan_header at 2131558599. They come right after the credit run,
     * which ends with creditDue_date at 2131558595.
     */
    public static final int loan_amountDue_row = 2131558600;
    public static final int loan_dueDate_row = 2131558603;
    public static final int loan_due_date = 2131558605;
    public static final int loan_due_date_text = 2131558604;
    public static final int loan_nextPaymentAmount_amount = 2131558602;
    public static final int loan_nextPaymentAmount_text = 2131558601;
    public static final int loan_pay_off = 2131558608;
    public static final int loan_paycredit_off = 2131558598;
    public static final int loan_payoff_row = 2131558606;
    public static final int loan_payoff_text = 2131558607;
    public static final int loan_payoffcredit_row = 2131558596;
    public static final int loan_payoffcredit_text = 2131558597;
    public static final int locationAddressTitle = 2131558977;
    public static final int locationName = 2131558947;
    public static final int location_details = 2131559048;
    public static final int locationlistContainer = 2131559874;
    public static final int locationsLayout = 2131558888;
    public static final int locations_link = 2131559001;
    public static final int locked_bottom_message = 2131559203;
    public static final int locked_top_message = 2131559202;
    public static final int loginParent = 2131558984;
    public static final int loginText = 2131559007;
    public static final int login_box = 2131558994;
    public static final int login_box_layout = 2131558993;
    public static final int login_fi_logo = 2131558911;
    public static final int login_fragment_id = 2131558409;
    public static final int login_menu = 2131558987;
    public static final int login_menu_bar = 2131559122;
    public static final int login_menu_container = 2131558985;
    public static final int login_menu_locations = 2131559004;
    public static final int login_save_userid_switch = 2131558998;
    public static final int login_save_userid_text = 2131558997;
    public static final int logingrid = 2131558929;
    public static final int loginpager = 2131558990;
    public static final int logout_item_icon = 2131559127;
    public static final int logout_item_name = 2131559128;
    public static final int logout_menu = 2131559126;
    public static final int mainLayout = 2131559733;
    /**
     * The run 2131559031 through 2131559048 holds the map-related names along with a few others:
     * map_action_list_map_layout 2131559031, the four map_action_ buttons at 2131559032 to
     * 2131559035, parentMapContainer 2131559036, then mapViewContainer 2131559041, this field
     * 2131559042, zoomcontrols 2131559044, mapHost 2131559047 and location_details 2131559048.
     * ProgressBar01 (2131559039) and Txt_Header_Address (2131559040) sit inside it.
     */
    public static final int mapFragment = 2131559042;
    public static final int mapHost = 2131559047;
    public static final int mapViewContainer = 2131559041;
    public static final int mapViewId = 2131558889;
    public static final int map_action_current_location = 2131559034;
    public static final int map_action_list_location = 2131559032;
    public static final int map_action_list_map_layout = 2131559031;
    public static final int map_action_location_search = 2131559035;
    public static final int map_action_map_location = 2131559033;
    public static final int map_common_actions_layout = 2131559037;
    public static final int match_parent = 2131558462;
    public static final int menu_LinearLayout = 2131559051;
    public static final int menu_for_tab = 2131559050;
    public static final int menu_for_tab_layout = 2131559049;
    public static final int menu_selectable_item = 2131559053;
    public static final int message = 2131558857;
    public static final int messageLayout = 2131559647;
    public static final int message_icon = 2131558714;
    public static final int message_layout = 2131559138;
    public static final int mfa_info_icon = 2131559083;
    public static final int mfa_info_layout = 2131559086;
    public static final int middle = 2131558443;
    public static final int mismatch_text = 2131559217;
    public static final int mobile_number_layout = 2131559075;
    public static final int mobile_number_seperator = 2131559446;
    public static final int moneyControlLayout = 2131559696;
    public static final int moneyControlParentLayout = 2131559697;
    public static final int moneyControlTab = 2131559699;
    public static final int moneyGridLayout = 2131559120;
    public static final int monochrome = 2131558469;
    public static final int moreLayoutID = 2131558881;
    public static final int moreScrollViewPortrait = 2131558880;
    public static final int more_link = 2131559002;
    public static final int nav_counter = 2131559131;
    public static final int navigation_header_info = 2131559132;
    public static final int navigation_item_icon = 2131559129;
    public static final int navigation_item_name = 2131559130;
    public static final int navlist = 2131559125;
    public static final int never = 2131558451;
    public static final int newPhoneNumber = 2131559316;
    public static final int newpay_vertical_divider = 2131559025;
    public static final int next_month = 2131558782;
    public static final int nicknameInput = 2131558673;
    public static final int nicknameOptionalTxt = 2131558672;
    public static final int nicknameTxt = 2131558671;
    /**
     * no and yes hold 2131558414 and 2131558415. Despite the names, both are view identifier ints
     * like every other field, and neither is zero, so neither can stand for a truth value.
     */
    public static final int no = 2131558414;
    public static final int noHistoryFound = 2131558639;
    public static final int noPayeeRow = 2131559020;
    public static final int noRecentCompleted = 2131559687;
    public static final int noRecentScheduled = 2131559684;
    public static final int no_account_layout = 2131558543;
    public static final int no_account_text = 2131559524;
    public static final int no_data_line_1 = 2131559134;
    public static final int no_data_line_2 = 2131559135;
    public static final int no_deposit_layout = 2131558813;
    public static final int no_match_text = 2131559720;
    public static final int no_offer_layout = 2131559484;
    public static final int no_payment_layout = 2131559418;
    public static final int nodataLayout = 2131559429;
    public static final int none = 2131558444;
    public static final int normal = 2131558433;
    public static final int notes = 2131559592;
    public static final int notification_category = 2131559141;
    public static final int notification_history_info_header = 2131559143;
    public static final int notification_settings_layout = 2131559520;
    public static final int notification_text = 2131559142;
    public static final int notifications_settings_list = 2131559523;
    public static final int notregisteredlayout = 2131559614;
    public static final int number = 2131559111;
    public static final int number_pad = 2131559117;
    public static final int number_row_layout = 2131558938;
    public static final int offerlist = 2131559509;
    public static final int ok_btn_id = 2131558659;
    /**
     * The nine overdraft_ names fill 2131558611 through 2131558619 in row, text, value order three
     * times: limit at 2131558611 to 2131558613, balance at 2131558614 to 2131558616, and account
     * at 2131558617 to 2131558619. They end just before Account_button at 2131558620.
     */
    public static final int overdraft_account_num = 2131558619;
    public static final int overdraft_account_row = 2131558617;
    public static final int overdraft_account_text = 2131558618;
    public static final int overdraft_balance_amount = 2131558616;
    public static final int overdraft_balance_row = 2131558614;
    public static final int overdraft_balance_text = 2131558615;
    public static final int overdraft_limit_amount = 2131558613;
    public static final int overdraft_limit_row = 2131558611;
    public static final int overdraft_limit_text = 2131558612;
    public static final int ownertextViewId = 2131558553;
    public static final int p2pContactList = 2131559215;
    /**
     * Every p2p_ field holds a value from 2131559164 (p2p_detailText) to 2131559348
     * (p2p_default_radio). Other names such as Edt_Who, mismatch_text and contact_row also fall
     * inside that span, so the range cannot serve as a membership test.
     */
    public static final int p2p_acc_amount = 2131559309;
    public static final int p2p_acc_num = 2131559308;
    public static final int p2p_acc_type = 2131559307;
    public static final int p2p_add_contact_button = 2131559221;
    public static final int p2p_add_token = 2131559339;
    public static final int p2p_additional_details = 2131559273;
    public static final int p2p_amount_control = 2131559284;
    public static final int p2p_amount_label = 2131559281;
    public static final int p2p_amount_row = 2131559280;
    public static final int p2p_anim_holder = 2131559329;
    public static final int p2p_attention_icon = 2131559247;
    public static final int p2p_cancel_button = 2131559341;
    public static final int p2p_cancel_contact_button = 2131559222;
    public static final int p2p_confirm_amount = 2131559268;
    public static final int p2p_confirm_amount_label = 2131559267;
    public static final int p2p_confirm_fee = 2131559266;
    public static final int p2p_confirm_fee_label = 2131559265;
    public static final int p2p_confirm_popup_cancel_btn = 2131559259;
    public static final int p2p_confirm_popup_confirm_btn = 2131559260;
    public static final int p2p_contact_image = 2131559277;
    public static final int p2p_contact_image_frame = 2131559276;
    public static final int p2p_contact_info = 2131559347;
    public static final int p2p_contact_main = 2131559209;
    public static final int p2p_default_radio = 2131559348;
    public static final int p2p_deliver_bottom_line = 2131559296;
    public static final int p2p_deliver_label = 2131559293;
    public static final int p2p_deliver_layout = 2131559294;
    public static final int p2p_deliver_row = 2131559292;
    public static final int p2p_deliver_top_line = 2131559295;
    public static final int p2p_detailText = 2131559164;
    public static final int p2p_dollar_symbol = 2131559283;
    public static final int p2p_edit_contact_button = 2131559340;
    public static final int p2p_from_bottom_line = 2131559291;
    public static final int p2p_from_label = 2131559288;
    public static final int p2p_from_layout = 2131559289;
    public static final int p2p_from_row = 2131559287;
    public static final int p2p_from_top_line = 2131559290;
    public static final int p2p_head = 2131559330;
    public static final int p2p_history_header = 2131559233;
    public static final int p2p_merge_message = 2131559229;
    public static final int p2p_merge_neg_btn = 2131559232;
    public static final int p2p_merge_pos_btn = 2131559230;
    public static final int p2p_message = 2131559299;
    public static final int p2p_message_label = 2131559298;
    public static final int p2p_message_row = 2131559297;
    public static final int p2p_money_layout = 2131559282;
    public static final int p2p_payment_confirmation = 2131559171;
    public static final int p2p_payment_contact_token = 2131559166;
    public static final int p2p_payment_deliverIn = 2131559170;
    public static final int p2p_payment_details_layout = 2131559184;
    public static final int p2p_payment_from = 2131559169;
    public static final int p2p_payment_message = 2131559172;
    public static final int p2p_payment_status = 2131559167;
    public static final int p2p_payment_subheader = 2131559165;
    public static final int p2p_pending = 2131559185;
    public static final int p2p_pending_amount = 2131559252;
    public static final int p2p_pending_call_button = 2131559255;
    public static final int p2p_pending_cancel_button = 2131559257;
    public static final int p2p_pending_delivery_info = 2131559253;
    public static final int p2p_pending_from_account = 2131559251;
    public static final int p2p_pending_info = 2131559249;
    public static final int p2p_pending_query = 2131559254;
    public static final int p2p_pending_to = 2131559250;
    public static final int p2p_pending_view_activity_button = 2131559256;
    public static final int p2p_registration_view = 2131559264;
    public static final int p2p_rename_neu_btn = 2131559231;
    public static final int p2p_second_factor_token = 2131559286;
    public static final int p2p_sendMoney_minimum_amount_msg = 2131559285;
    public static final int p2p_send_money_confirmation_num = 2131559271;
    public static final int p2p_send_money_details = 2131559270;
    public static final int p2p_send_money_greyout = 2131559300;
    public static final int p2p_signon_message = 2131559318;
    public static final int p2p_signon_neg_btn = 2131559321;
    public static final int p2p_signon_neu_btn = 2131559320;
    public static final int p2p_signon_ok_btn = 2131559322;
    public static final int p2p_signon_pos_btn = 2131559319;
    public static final int p2p_successText = 2131559269;
    public static final int p2p_suspended_message = 2131559323;
    public static final int p2p_suspened_call_btn = 2131559325;
    public static final int p2p_suspened_cancel_btn = 2131559324;
    public static final int p2p_table_space = 2131559338;
    public static final int p2p_todo_top = 2131559246;
    public static final int p2p_token_required_text = 2131559336;
    public static final int p2p_token_selector = 2131559337;
    public static final int p2p_token_type = 2131559346;
    public static final int p2plist = 2131559214;
    /**
     * pager (2131559608), loginpager (2131558990) and viewPager (2131558568) are three separate
     * fields; only the exact name selects the intended view.
     */
    public static final int pager = 2131559608;
    public static final int parentMapContainer = 2131559036;
    public static final int passwordRules = 2131559352;
    public static final int password_layout = 2131559355;
    public static final int password_mismatch = 2131559354;
    public static final int payFromView = 2131559689;
    public static final int payeeDiscriptionParentLayout = 2131559400;
    public static final int payeeHeaderLayout = 2131559377;
    public static final int payeeLayout = 2131558764;
    public static final int payeeNameLayout = 2131558733;
    public static final int payeeNameLayout1 = 2131558734;
    public static final int payeeView = 2131559378;
    public static final int payeeViewArrow = 2131559379;
    public static final int payee_added_banner = 2131559709;
    public static final int payee_added_icon = 2131559710;
    /**
     * In this run, fields follow a field, error container, error text pattern: payee_address1
     * 2131558688, payee_address1_error_container 2131558689, payee_address1_error_text 2131558690,
     * then payee_city at 2131558692 with its pair at 2131558693 and 2131558694. payee_address2
     * (2131558691) has no error pair, and payee_statefullname (2131558696) sits between
     * payee_state and its error container at 2131558697.
     */
    public static final int payee_address1 = 2131558688;
    public static final int payee_address1_error_container = 2131558689;
    public static final int payee_address1_error_text = 2131558690;
    public static final int payee_address2 = 2131558691;
    public static final int payee_city = 2131558692;
    public static final int payee_city_error_container = 2131558693;
    public static final int payee_city_error_text = 2131558694;
    public static final int payee_divider = 2131559022;
    public static final int payee_listView = 2131559428;
    public static final int payee_name = 2131558772;
    public static final int payee_phone = 2131558702;
    public static final int payee_phone_error_container = 2131558703;
    public static final int payee_phone_error_text = 2131558704;
    public static final int payee_state = 2131558695;
    public static final int payee_state_error_container = 2131558697;
    public static final int payee_state_error_text = 2131558698;
    public static final int payee_statefullname = 2131558696;
    public static final int payee_zipcode = 2131558699;
    public static final int payee_zipcode_error_container = 2131558700;
    public static final int payee_zipcode_error_text = 2131558701;
    public static final int paymentAmountView = 2131559657;
    public static final int paymentDateView = 2131559655;
    public static final int paymentDetailButton = 2131559683;
    public static final int payment_amount = 2131559243;
    public static final int payment_date = 2131559244;
    public static final int payment_desc = 2131559245;
    public static final int payment_details_container = 2131559363;
    public static final int payment_history_list = 2131559206;
    public static final int payment_subject = 2131559242;
    public static final int paymentdetailList = 2131559388;
    public static final int payments_details = 2131559362;
    public static final int phoneControl = 2131559082;
    public static final int phoneLabel = 2131558967;
    public static final int phoneNumberContainer = 2131559314;
    public static final int phoneNumberLayout = 2131559315;
    public static final int phoneText = 2131558968;
    public static final int phonefragmentcontainer = 2131558930;
    public static final int placeHoldeEmptyView = 2131559370;
    public static final int placeholderIcon = 2131559823;
    public static final int placeholderLayoutBackground = 2131559856;
    public static final int placeholder_layout = 2131559855;
    public static final int policy = 2131558870;
    public static final int popup_email = 2131559227;
    public static final int popup_phone = 2131559225;
    public static final int power_by_google = 2131558878;
    public static final int pr_image_box = 2131559149;
    public static final int pr_image_progress = 2131559150;
    public static final int pr_layout = 2131559488;
    public static final int pr_single_account = 2131559491;
    public static final int pr_single_accountNumber = 2131559492;
    public static final int prev_month = 2131558780;
    public static final int preview = 2131559873;
    public static final int previewListLayout = 2131558632;
    public static final int primaryBtnSelector = 2131559875;
    public static final int privacy_layout = 2131558869;
    /**
     * production, sandbox and strict_sandbox hold 2131558457 to 2131558459, next to holo_dark and
     * holo_light at 2131558455 and 2131558456. In this class they are plain identifier ints like
     * the other word-like names.
     */
    public static final int production = 2131558457;
    public static final int progressBar1 = 2131558638;
    public static final int progressBarLayout = 2131559038;
    public static final int progressLayout = 2131559773;
    public static final int progress_circular = 2131558410;
    public static final int progress_horizontal = 2131558411;
    public static final int progressbarLayout = 2131558637;
    public static final int push_notification_setup_btn = 2131559729;
    public static final int push_notification_setup_header = 2131559728;
    public static final int qb_disclaimer = 2131559526;
    public static final int qb_footer = 2131559538;
    public static final int qb_legal_text = 2131559539;
    public static final int qb_state = 2131559529;
    public static final int quick_access_setup_header = 2131559727;
    public static final int quick_balance_activity = 2131558657;
    public static final int quick_balance_container = 2131558658;
    public static final int quick_balance_error_container = 2131559534;
    public static final int quick_balance_list_view = 2131559537;
    public static final int quick_balance_progress = 2131559533;
    public static final int radio = 2131558523;
    public static final int radio_sort_list = 2131558943;
    public static final int rdc_action_btn = 2131559635;
    /**
     * rdc_back_button (2131559572) and rdc_front_button (2131559571) sit in the run from
     * check_history_detail_fragment at 2131559565 to RDC_check_scrollView at 2131559573. rdc_msg
     * is far below, at 2131558807, so the rdc_ prefix does not mark one block.
     */
    public static final int rdc_back_button = 2131559572;
    public static final int rdc_button_check_layout = 2131559566;
    public static final int rdc_corrected_amount_value = 2131559582;
    public static final int rdc_deposit_account_value = 2131559575;
    public static final int rdc_deposit_amount_value = 2131559578;
    public static final int rdc_deposit_channel_type = 2131559590;
    public static final int rdc_deposit_date_value = 2131559584;
    public static final int rdc_deposit_status_value = 2131559586;
    public static final int rdc_front_button = 2131559571;
    public static final int rdc_fullimage_bottom = 2131559597;
    public static final int rdc_fullimage_status = 2131559598;
    public static final int rdc_layout_buttons = 2131559599;
    public static final int rdc_msg = 2131558807;
    public static final int rdc_no_image = 2131559569;
    public static final int rdc_notes_value = 2131559593;
    public static final int rdc_transactionid_value = 2131559588;
    public static final int realtabcontent = 2131559228;
    public static final int recentItemRow = 2131559686;
    public static final int recentPaymentLayout = 2131559685;
    public static final int registration_view = 2131559640;
    public static final int rel_layout1 = 2131559829;
    public static final int relativeLayout1 = 2131559095;
    public static final int relativeLayoutContent = 2131558547;
    public static final int relativeLayoutFirstUse = 2131559467;
    public static final int relativeLayoutHeader = 2131559450;
    public static final int relativeLayoutHeaderScroll = 2131559449;
    public static final int relativeLayoutMonth1 = 2131559454;
    public static final int relativeLayoutMonth2 = 2131559458;
    public static final int relativeLayoutMonth3 = 2131559462;
    public static final int relativeLayoutReturnUse = 2131559453;
    public static final int relativeLayout_row_four = 2131559553;
    public static final int relativeLayout_row_one = 2131559544;
    public static final int relativeLayout_row_three = 2131559550;
    public static final int relativeLayout_row_two = 2131559547;
    public static final int reorderTitle = 2131559734;
    public static final int resolve_subheader = 2131559176;
    public static final int result_list = 2131559719;
    public static final int review_main_layout = 2131559653;
    public static final int rl_MakeAnotherPayment = 2131559358;
    public static final int rl_row_one = 2131559540;
    public static final int rlayout_accountbal = 2131558561;
    /**
     * The sixteen roboto_ names take 2131558416 through 2131558431 with no gap and in name order,
     * from roboto_black to roboto_thin_italic. Each is still an identifier int, like every other
     * field here.
     */
    public static final int roboto_black = 2131558416;
    public static final int roboto_black_italic = 2131558417;
    public static final int roboto_bold = 2131558418;
    public static final int roboto_bold_condensed = 2131558419;
    public static final int roboto_bold_condensed_italic = 2131558420;
    public static final int roboto_bold_italic = 2131558421;
    public static final int roboto_condensed = 2131558422;
    public static final int roboto_condensed_italic = 2131558423;
    public static final int roboto_italic = 2131558424;
    public static final int roboto_light = 2131558425;
    public static final int roboto_light_italic = 2131558426;
    public static final int roboto_medium = 2131558427;
    public static final int roboto_medium_italic = 2131558428;
    public static final int roboto_regular = 2131558429;
    public static final int roboto_thin = 2131558430;
    public static final int roboto_thin_italic = 2131558431;
    public static final int rowDragger = 2131558906;
    public static final int rowRelativeLayout = 2131558902;
    public static final int rowtext = 2131559722;
    public static final int sandbox = 2131558458;
    public static final int satellite = 2131558446;
    public static final int scheduleDetailLayout = 2131559680;
    public static final int scheduleDetailListHeaderLayout = 2131559701;
    public static final int schedulePaymentPraentContainer = 2131559677;
    public static final int schedulePaymentRowLayout = 2131559654;
    public static final int scheduledetailList = 2131559682;
    public static final int screenHbar = 2131559695;
    public static final int screen_container = 2131559011;
    public static final int screen_header = 2131559096;
    public static final int scroll = 2131558989;
    public static final int scrollContaint = 2131558976;
    public static final int scrollContent = 2131558946;
    public static final int scrollID = 2131559448;
    public static final int scrollView = 2131558945;
    public static final int scrollView1 = 2131558804;
    public static final int scrollView2 = 2131559186;
    /**
     * scrollView 2131558945, scrollView1 2131558804, scrollView2 2131559186 and scrollViewId
     * 2131559113 are four fields, and ScrollView01 at 2131558812 and scroll at 2131558989 are two
     * more.
     */
    public static final int scrollViewId = 2131559113;
    public static final int search_badge = 2131558526;
    public static final int search_bar = 2131558525;
    public static final int search_button = 2131558527;
    public static final int search_close_btn = 2131558532;
    public static final int search_divider = 2131559030;
    public static final int search_divider_text = 2131559023;
    public static final int search_edit_frame = 2131558528;
    public static final int search_go_btn = 2131558534;
    public static final int search_mag_icon = 2131558529;
    public static final int search_plate = 2131558530;
    public static final int search_src_text = 2131558531;
    public static final int search_voice_btn = 2131558535;
    public static final int search_widget = 2131559715;
    public static final int selectDateView = 2131559703;
    public static final int selectionDetails = 2131558461;
    public static final int sendDateParent = 2131558725;
    public static final int sendMoney_container = 2131559274;
    public static final int sendMoney_container_left = 2131559304;
    public static final int sendMoney_container_right = 2131559305;
    public static final int sendOnHeaderLayout = 2131559371;
    public static final int sendOnParentLayout = 2131559390;
    public static final int sendOnProcessLayout = 2131559392;
    public static final int sendOnView = 2131559372;
    public static final int sendOnViewArrow = 2131559373;
    public static final int send_money_locked_row = 2131559201;
    public static final int sentPaymentDetails = 2131559168;
    public static final int seperator = 2131559226;
    public static final int serviceList = 2131558961;
    public static final int serviceheader = 2131558958;
    public static final int setting_layout = 2131558707;
    public static final int settings_background = 2131559521;
    public static final int settings_list_layout = 2131559522;
    public static final int shadow = 2131558569;
    public static final int shadow1 = 2131559466;
    /**
     * shadow (2131558569), shadow1 (2131559466) and shadow2 (2131559473) share only a prefix with
     * shadow1_headerText1 and shadow2_callus (2131558860 and 2131558862). A view found with one of
     * these ids is not found with any of the others.
     */
    public static final int shadow1_headerText1 = 2131558860;
    public static final int shadow2 = 2131559473;
    public static final int shadow2_callus = 2131558862;
    public static final int shadow3_email = 2131558864;
    public static final int shadow4_headerText2 = 2131558866;
    public static final int shadow5_website = 2131558868;
    public static final int shadow_no_data = 2131559136;
    public static final int shortcut = 2131558522;
    public static final int showCustom = 2131558437;
    public static final int showHome = 2131558438;
    public static final int showTitle = 2131558439;
    public static final int showTransactionsImage = 2131559558;
    public static final int showTransactionsLayout = 2131559556;
    public static final int show_all_actionview = 2131558479;
    public static final int sign_up_link = 2131559000;
    public static final int slideHandleButton = 2131559732;
    public static final int slidemenu = 2131558931;
    public static final int slider = 2131559730;
    public static final int slider_layout = 2131559010;
    public static final int sortby_layout = 2131559498;
    public static final int sortby_layout_disabled = 2131559494;
    /**
     * The run 2131559658 through 2131559676 holds sp_payeeaccount_row, Txt_PayeeAccName,
     * sp_payeemessage_row, sp_lastpaid_withicon_row, sp_payment_message, sp_from_row,
     * sp_from_label, the funding account pair, this row at 2131559667, labelAmount, Edt_Amount,
     * sp_date_row, labelDate, sp_date_layout, Edt_Date, deliverByDate_message, Btn_SchedulePay and
     * Button01. sp_scheduled_payment_icon lies outside it, at 2131559415.
     */
    public static final int sp_amount_row = 2131559667;
    public static final int sp_date_layout = 2131559672;
    public static final int sp_date_row = 2131559670;
    public static final int sp_from_label = 2131559664;
    public static final int sp_from_row = 2131559663;
    public static final int sp_funding_account = 2131559666;
    public static final int sp_funding_account_layout = 2131559665;
    public static final int sp_lastpaid_withicon_row = 2131559661;
    public static final int sp_payeeaccount_row = 2131559658;
    public static final int sp_payeemessage_row = 2131559660;
    public static final int sp_payment_message = 2131559662;
    public static final int sp_scheduled_payment_icon = 2131559415;
    public static final int spacer = 2131559248;
    public static final int spacer01 = 2131558806;
    public static final int spacer02 = 2131558811;
    public static final int spacer1 = 2131558559;
    public static final int spacer2 = 2131559367;
    public static final int speedInfo = 2131559306;
    public static final int spinnerItem = 2131559758;
    public static final int spinner_account = 2131558926;
    public static final int spinner_accountNumber = 2131558927;
    /**
     * spinner_balance_type 2131559736, spinner_balance 2131559737, Txt_AccountBalance 2131559738,
     * spinner_account_header 2131559739 and this field at 2131559740 form one run. spinner_account
     * and spinner_accountNumber, without _header, are 2131558926 and 2131558927.
     */
    public static final int spinner_accountNumber_header = 2131559740;
    public static final int spinner_account_header = 2131559739;
    public static final int spinner_balance = 2131559737;
    public static final int spinner_balance_type = 2131559736;
    public static final int spinner_offers = 2131559504;
    public static final int spinner_pr_account = 2131559489;
    public static final int splashParent = 2131559741;
    public static final int split_action_bar = 2131558506;
    public static final int sso_browser = 2131558665;
    /**
     * The sso_ browser names fill 2131559742 through 2131559749, along with fragment_sso_browser,
     * fragment_sso_error and transfer_msg at 2131559748. sso_browser on its own is 2131558665,
     * just before fragment_addPayee.
     */
    public static final int sso_browser_action_bar = 2131559743;
    public static final int sso_browser_back = 2131559745;
    public static final int sso_browser_forward = 2131559746;
    public static final int sso_browser_refresh = 2131559744;
    public static final int sso_logout_button = 2131559749;
    public static final int streetAddress = 2131558951;
    public static final int strict_sandbox = 2131558459;
    public static final int submit_area = 2131558533;
    public static final int successArrow = 2131558755;
    public static final int successPopUp = 2131558753;
    public static final int successText = 2131558805;
    public static final int successheader = 2131559626;
    public static final int tabMode = 2131558434;
    /**
     * The month views step by four per month: relativeLayoutMonth1, textViewMonth1, tvTotalMonth1
     * and tableLayoutMonth1 take 2131559454 to 2131559457, month 2 takes 2131559458 to 2131559461,
     * and month 3 takes 2131559462 to 2131559465. The step holds only for these values, so code
     * should name each field and not add 4.
     */
    public static final int tableLayoutMonth1 = 2131559457;
    public static final int tableLayoutMonth2 = 2131559461;
    public static final int tableLayoutMonth3 = 2131559465;
    public static final int terms_accept = 2131559752;
    public static final int terms_decline = 2131559751;
    public static final int terrain = 2131558447;
    public static final int text = 2131559258;
    public static final int textDescription = 2131558661;
    public static final int textView = 2131559594;
    public static final int textView1 = 2131558660;
    public static final int textView2 = 2131558886;
    public static final int textView3 = 2131559137;
    public static final int textViewAmount = 2131559577;
    public static final int textViewColumn1 = 2131559474;
    public static final int textViewColumn2 = 2131559475;
    public static final int textViewCorrectedAmount = 2131559580;
    public static final int textViewMonth1 = 2131559455;
    public static final int textViewMonth2 = 2131559459;
    public static final int textViewMonth3 = 2131559463;
    public static final int textView_HowToGetOffersBody = 2131559487;
    public static final int textViewwhatisanswer = 2131558920;
    public static final int text_account_title = 2131559542;
    public static final int text_account_title_number = 2131559543;
    public static final int text_available_credit = 2131559548;
    public static final int text_available_credit_val = 2131559549;
    public static final int text_currentlyscheduledlabel = 2131559416;
    public static final int text_due = 2131559554;
    public static final int text_due_date = 2131559555;
    public static final int text_minimum_due = 2131559551;
    public static final int text_minimum_due_val = 2131559552;
    public static final int text_outstanding = 2131559545;
    public static final int text_outstanding_val = 2131559546;
    public static final int text_show_transactions = 2131559557;
    public static final int text_title = 2131559327;
    public static final int text_top = 2131559328;
    public static final int text_totalAmountId = 2131559414;
    public static final int text_totalLabelId = 2131559439;
    public static final int tfrAmntEditTxt = 2131559118;
    public static final int timing = 2131558899;
    public static final int timingList = 2131558957;
    public static final int tipsLayout = 2131558798;
    public static final int title = 2131558519;
    public static final int tmp_message_box = 2131559302;
    public static final int tmp_msg_box_layout = 2131559301;
    public static final int toAccountCell = 2131559820;
    public static final int toAccountCellBackGround = 2131559822;
    public static final int toListItemCell = 2131559821;
    public static final int toast_layout_root = 2131559638;
    public static final int todeposit = 2131559628;
    public static final int todeposit_txt = 2131559629;
    public static final int todoDetails = 2131559180;
    public static final int toggle_btn_layout_device = 2131558708;
    public static final int toggle_btn_layout_eyeprint = 2131559725;
    public static final int topParent = 2131558842;
    public static final int top_action_bar = 2131558508;
    public static final int tor_summary_button_panel_holder = 2131559006;
    public static final int tr_acc_amount = 2131559864;
    public static final int tr_acc_category = 2131558762;
    public static final int tr_acc_misc = 2131559865;
    public static final int tr_acc_misc_line_2 = 2131559866;
    public static final int tr_acc_name = 2131559863;
    public static final int tr_acc_number = 2131558763;
    /**
     * The transfer form names fill 2131559787 through 2131559804 without a break: tr_from_row,
     * tr_from_label, tr_from_layout and three tr_from_ lines, then the same six for tr_to_,
     * tr_to_line_4, tr_amount_row, this label at 2131559801, and the three tr_transfer_type names.
     * fragment_transfer (2131559785) and transfer_container (2131559786) come just before.
     */
    public static final int tr_amount_label = 2131559801;
    public static final int tr_amount_row = 2131559800;
    public static final int tr_from_bottom_line = 2131559792;
    public static final int tr_from_label = 2131559788;
    public static final int tr_from_layout = 2131559789;
    public static final int tr_from_middle_line = 2131559791;
    public static final int tr_from_row = 2131559787;
    public static final int tr_from_top_line = 2131559790;
    public static final int tr_to_bottom_line = 2131559798;
    public static final int tr_to_label = 2131559794;
    public static final int tr_to_layout = 2131559795;
    public static final int tr_to_line_4 = 2131559799;
    public static final int tr_to_middle_line = 2131559797;
    public static final int tr_to_row = 2131559793;
    public static final int tr_to_top_line = 2131559796;
    public static final int tr_transfer_type = 2131559802;
    public static final int tr_transfer_type_input = 2131559804;
    public static final int tr_transfer_type_label = 2131559803;
    /**
     * This name is spelled tranfer, without the s, so a search for transfer misses it. Its value,
     * 2131559810, falls between bodyTransfer at 2131559809 and cellmoneycontrolLayout at
     * 2131559811.
     */
    public static final int tranferaccountList = 2131559810;
    public static final int transactionDescriptionLayout = 2131558650;
    public static final int transactionList = 2131559753;
    public static final int transactionPBar = 2131558570;
    public static final int transaction_background = 2131559026;
    public static final int transaction_description = 2131559775;
    public static final int transaction_error_message = 2131559560;
    public static final int transaction_progress = 2131559559;
    public static final int transaction_value = 2131559776;
    public static final int transactionlistcell = 2131559784;
    public static final int transactionlistcellcheck = 2131559779;
    public static final int transactionsLayout = 2131559561;
    public static final int transferCellLayout = 2131559812;
    /**
     * transferConfirmationPopup 2131559860, transferModifiedPopup 2131559861 and
     * transferSuccessPopUp 2131559862 follow transferDialogLayout 2131559858 and
     * transfer_popup_container 2131559859. The last of them spells PopUp with a capital U, as do
     * confirmationPopUp and successPopUp (2131558752 and 2131558753), so the casing must be copied
     * exactly.
     */
    public static final int transferConfirmationPopup = 2131559860;
    public static final int transferDialogLayout = 2131559858;
    public static final int transferModifiedPopup = 2131559861;
    public static final int transferParent_Layout = 2131559806;
    public static final int transferSuccessPopUp = 2131559862;
    public static final int transfer_conf = 2131559833;
    public static final int transfer_confirmation_amount_row = 2131559842;
    public static final int transfer_confirmation_type_row = 2131559843;
    public static final int transfer_container = 2131559786;
    public static final int transfer_details = 2131559831;
    public static final int transfer_msg = 2131559748;
    public static final int transfer_popup_container = 2131559859;
    public static final int transfer_success_container = 2131559834;
    public static final int transfer_type = 2131559824;
    public static final int transfer_type_label = 2131559844;
    public static final int transfer_type_value = 2131559845;
    public static final int ts_payments_button_land = 2131559368;
    /**
     * tvEarnedDays 2131559451 and tvTotalCashBack 2131559452 follow relativeLayoutHeaderScroll
     * 2131559449 and relativeLayoutHeader 2131559450. They come before relativeLayoutReturnUse
     * 2131559453, which opens the month block.
     */
    public static final int tvEarnedDays = 2131559451;
    public static final int tvTotalCashBack = 2131559452;
    public static final int tvTotalMonth1 = 2131559456;
    public static final int tvTotalMonth2 = 2131559460;
    public static final int tvTotalMonth3 = 2131559464;
    /**
     * txtPayeeAccountNo 2131559017 and txtPayeeName 2131559016, with no underscore, are separate
     * from txt_payeeName at 2131558476 and Txt_PayeeAccName at 2131559659. An underscore or a
     * capital letter is enough to make a different field.
     */
    public static final int txtPayeeAccountNo = 2131559017;
    public static final int txtPayeeName = 2131559016;
    public static final int txt_ScheduledPaymentDetailId = 2131559433;
    public static final int txt_accountName = 2131558550;
    public static final int txt_accountNo = 2131558765;
    public static final int txt_accountNumber = 2131558552;
    public static final int txt_accountbalance = 2131558556;
    public static final int txt_amount = 2131559778;
    public static final int txt_amountHeader = 2131559698;
    public static final int txt_amt = 2131558738;
    public static final int txt_availableBlance = 2131558557;
    public static final int txt_awhileText = 2131559092;
    public static final int txt_balanceValue = 2131558653;
    public static final int txt_balanceView = 2131559405;
    public static final int txt_basicinfo = 2131559071;
    public static final int txt_billconfirmation = 2131558756;
    public static final int txt_billconfirmationnumber = 2131558757;
    public static final int txt_cancelHeader = 2131558484;
    public static final int txt_cancelPaymentMesssage = 2131559361;
    public static final int txt_cashback = 2131559500;
    public static final int txt_centerHeader = 2131558486;
    public static final int txt_chkDetail = 2131558849;
    public static final int txt_chkNumber = 2131558844;
    public static final int txt_chkSide = 2131558852;
    public static final int txt_confirmationView = 2131559406;
    public static final int txt_dateHeader = 2131559693;
    public static final int txt_dateValue = 2131558649;
    public static final int txt_dateView = 2131559780;
    public static final int txt_deliverBY = 2131558789;
    public static final int txt_deliverByProcessing = 2131559399;
    public static final int txt_deliverDate = 2131558790;
    public static final int txt_deliverView = 2131559398;
    public static final int txt_deliverby = 2131558743;
    public static final int txt_depositView = 2131559782;
    public static final int txt_description = 2131559777;
    public static final int txt_descriptionView = 2131559781;
    public static final int txt_dragortap = 2131559826;
    public static final int txt_dueDate = 2131558555;
    public static final int txt_enteramt = 2131559827;
    public static final int txt_error_info = 2131558572;
    public static final int txt_everything_correct = 2131558731;
    public static final int txt_exp_time = 2131559480;
    public static final int txt_find_location = 2131559154;
    public static final int txt_footer_detail = 2131559163;
    public static final int txt_from = 2131558746;
    public static final int txt_fromAccNumber = 2131558721;
    public static final int txt_fromAccountNumber = 2131559403;
    public static final int txt_fundingAccountName = 2131559402;
    public static final int txt_header = 2131559112;
    public static final int txt_header_amount = 2131559240;
    public static final int txt_header_contact_name = 2131559238;
    public static final int txt_header_contact_token = 2131559239;
    public static final int txt_header_info = 2131559074;
    public static final int txt_header_lastPayment = 2131559426;
    public static final int txt_header_payee = 2131559423;
    public static final int txt_header_payment = 2131559241;
    public static final int txt_header_string = 2131558781;
    public static final int txt_header_text = 2131559067;
    public static final int txt_header_title = 2131559236;
    public static final int txt_header_to = 2131559237;
    public static final int txt_info = 2131559098;
    public static final int txt_info_2 = 2131559110;
    public static final int txt_lastPayment = 2131558768;
    public static final int txt_lastpaymentDate = 2131558767;
    public static final int txt_left_header = 2131559155;
    public static final int txt_linkbase = 2131559159;
    public static final int txt_linkedaccount = 2131559851;
    public static final int txt_maintext = 2131558941;
    public static final int txt_merchant_name = 2131559147;
    public static final int txt_message = 2131559507;
    public static final int txt_messageHeader = 2131559090;
    public static final int txt_messageText = 2131559091;
    public static final int txt_noHistory = 2131558571;
    public static final int txt_normal = 2131559161;
    public static final int txt_number = 2131558859;
    public static final int txt_offer_added_detail = 2131559148;
    public static final int txt_offer_detail = 2131559478;
    public static final int txt_offer_name = 2131559479;
    public static final int txt_payOffAmount = 2131559853;
    public static final int txt_payeeName = 2131558476;
    public static final int txt_payeeNumber = 2131558477;
    public static final int txt_phnum = 2131559102;
    public static final int txt_phone_num = 2131558933;
    public static final int txt_placeHolder = 2131559093;
    public static final int txt_policy = 2131558871;
    public static final int txt_pr_amount = 2131559501;
    public static final int txt_pr_header_one = 2131559485;
    public static final int txt_pr_offer_count = 2131559505;
    public static final int txt_rdcdetail = 2131558810;
    public static final int txt_right_header = 2131559156;
    public static final int txt_sendDate = 2131558787;
    /**
     * txt_sendON (2131558786) and txt_sendon (2131558740) differ only in case. Txt_sendondate, at
     * 2131558741, is one above the lowercase one.
     */
    public static final int txt_sendON = 2131558786;
    public static final int txt_sendOnProcessing = 2131559394;
    public static final int txt_sendOnView = 2131559393;
    public static final int txt_sendon = 2131558740;
    public static final int txt_sort = 2131559497;
    public static final int txt_sort_opt = 2131559499;
    public static final int txt_sortby = 2131559496;
    public static final int txt_status = 2131559442;
    public static final int txt_subtext = 2131558942;
    public static final int txt_successMessage = 2131559106;
    public static final int txt_to = 2131559818;
    public static final int txt_toAccNumber = 2131559836;
    public static final int txt_toAccountNumber = 2131559401;
    public static final int txt_today = 2131558793;
    public static final int txt_transactionDetailValue = 2131558651;
    public static final int txt_transfer_modified_message = 2131559857;
    public static final int txt_transferinfo = 2131559835;
    public static final int txt_type = 2131559846;
    public static final int txt_update_num = 2131559101;
    public static final int txt_viewmore = 2131558576;
    public static final int txt_withdrawalView = 2131559783;
    public static final int txt_youmaycancel = 2131558758;
    public static final int typeAccountCellBackGround = 2131559825;
    public static final int up = 2131558509;
    public static final int useLogo = 2131558440;
    public static final int verify_instructions = 2131559196;
    public static final int verify_layout = 2131559195;
    public static final int vertical_divider = 2131559721;
    /**
     * viewListAccountLayout is 2131558558 and viewAccountId is 2131558560. viewListAccountId is
     * 2131558640 and viewListAccountId1 is 2131558642, two higher rather than one, because
     * SpacerLayout holds 2131558641 between them.
     */
    public static final int viewAccountId = 2131558560;
    public static final int viewListAccountId = 2131558640;
    public static final int viewListAccountId1 = 2131558642;
    public static final int viewListAccountLayout = 2131558558;
    public static final int viewMore = 2131558574;
    public static final int viewPager = 2131558568;
    public static final int viewPagerCountDots = 2131558991;
    public static final int viewScheduledHeader = 2131558495;
    public static final int viewScheduledHeaderLayout = 2131559436;
    public static final int viewScheduledLayout = 2131558773;
    public static final int viewaddpayee_actionview = 2131558480;
    public static final int viewmoreProgress = 2131558575;
    public static final int viewmorelayout = 2131558573;
    public static final int viewschedule_actionview = 2131558481;
    public static final int viewswitcher = 2131558751;
    public static final int watermark = 2131558803;
    public static final int wear_state = 2131559531;
    public static final int web_footer_info = 2131559080;
    public static final int webview = 2131559069;
    public static final int webviewlayout = 2131559619;
    /**
     * whenWillTVHeader 2131559469, whenWillTVText 2131559470, howMoneyTVHeader 2131559471 and
     * howMoneyTVText 2131559472 sit between linearLayOutFirstUse 2131559468 and shadow2
     * 2131559473. Each header is one below its text.
     */
    public static final int whenWillTVHeader = 2131559469;
    public static final int whenWillTVText = 2131559470;
    public static final int whereAreYouLayout = 2131558882;
    public static final int withText = 2131558452;
    public static final int withdrawalHeaderLayout = 2131559768;
    public static final int withdrawalView = 2131559770;
    public static final int withdrawalViewArrow = 2131559769;
    public static final int wrap_content = 2131558463;
    public static final int x = 2131558992;
    public static final int xsellLogoutTextView = 2131558923;
    public static final int xsell_browser = 2131558921;
    public static final int yes = 2131558415;
    /**
     * youraccountTxt 2131558674 and youraccountnumber 2131558675 follow nicknameTxt,
     * nicknameOptionalTxt and nicknameInput at 2131558671 to 2131558673. After them come
     * account_error_container and account_error_text at 2131558676 and 2131558677, then
     * confirmaccountnumber at 2131558678 with its own error pair at 2131558679 and 2131558680.
     */
    public static final int youraccountTxt = 2131558674;
    public static final int youraccountnumber = 2131558675;
    /**
     * Last by name, but its value, 2131559044, is in the middle of the range. A new field can go
     * anywhere in the class as long as its name is unique, because Java rejects two fields with
     * the same name in one class.
     */
    public static final int zoomcontrols = 2131559044;
}
