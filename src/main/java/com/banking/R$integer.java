/*
 * Holds a set of named integer constants, one per setting such as prompt counts, retry limits,
 * polling delays and timeouts. Every value shares the same upper bits, 0x7f0c, and differs only in
 * the low part, from 0x0000 to 0x0028. No two fields share a value, so each name maps to exactly
 * one number.
 */
package com.banking;

public final class R$integer {
	/**
	 * Each field is a compile-time constant, so Java copies its value into every class that reads
	 * it; changing a value here means recompiling those classes too.
	 */
	public static final int AppRater_Dialog_Delay = 0x7f0c0001;
	public static final int DebugOnEmulator = 0x7f0c0002;
	public static final int Exist_NumBillPayEventToPrompt = 0x7f0c0003;
	public static final int Exist_NumLoginEventsToPrompt = 0x7f0c0004;
	public static final int Exist_NumRDCEventToPrompt = 0x7f0c0005;
	public static final int Exist_NumTransferEventToPrompt = 0x7f0c0006;
	public static final int New_NumBillPayEventToPrompt = 0x7f0c0007;
	public static final int New_NumBillPayLoginClubEventsToPrompt = 0x7f0c0008;
	public static final int New_NumLoginEventsToPrompt = 0x7f0c0009;
	public static final int New_NumRDCEventToPrompt = 0x7f0c000a;
	public static final int New_NumRDCLoginClubEventsToPrompt = 0x7f0c000b;
	public static final int New_NumTransferEventToPrompt = 0x7f0c000c;
	public static final int New_NumTransferLoginClubEventToPrompt = 0x7f0c000d;
	public static final int NumDaysToRemind = 0x7f0c000e;
	public static final int NumLaunchEventsToPrompt = 0x7f0c000f;
	public static final int NumLoginEventsToPrompt = 0x7f0c0010;
	public static final int P2PRetryMax = 0x7f0c0011;
	public static final int P2PRetryWait = 0x7f0c0012;
	public static final int RemindLater_NumBillPayEventToPrompt = 0x7f0c0013;
	public static final int RemindLater_NumBillPayLoginClubEventsToPrompt = 0x7f0c0014;
	public static final int RemindLater_NumLoginEventsToPrompt = 0x7f0c0015;
	public static final int RemindLater_NumRDCEventToPrompt = 0x7f0c0016;
	public static final int RemindLater_NumRDCLoginClubEventToPrompt = 0x7f0c0017;
	public static final int RemindLater_NumTransferEventToPrompt = 0x7f0c0018;
	public static final int RemindLater_NumTransferLoginClubEventToPrompt = 0x7f0c0019;
	/**
	 * Fields are listed in ASCII name order, so every uppercase-initial name comes before the
	 * lowercase ones.
	 */
	public static final int ResetCountersOnAppVersionUpdate = 0x7f0c001a;
	/**
	 * This field holds the lowest value, 0x7f0c0000, but is listed here by name; from this field
	 * onward the values rise again from 0x7f0c001b.
	 */
	public static final int abc_max_action_buttons = 0x7f0c0000;
	public static final int bill_pay_stale_data_max_retry = 0x7f0c001b;
	public static final int bill_pay_stale_data_wait = 0x7f0c001c;
	public static final int fiBoxBackground = 0x7f0c001d;
	public static final int flashBackground = 0x7f0c001e;
	public static final int google_play_services_version = 0x7f0c001f;
	public static final int headerBackground = 0x7f0c0020;
	public static final int loginBoxBackground = 0x7f0c0021;
	public static final int mfa_dialog_duration = 0x7f0c0022;
	public static final int mfa_polling_delay = 0x7f0c0023;
	public static final int mfa_session_time_out = 0x7f0c0024;
	public static final int navigation_item_holder_key = 0x7f0c0025;
	public static final int oob_dialog_duration = 0x7f0c0026;
	public static final int oob_polling_delay = 0x7f0c0027;
	/**
	 * Holds the highest value in the class, 0x7f0c0028, so a new field added after it in value
	 * order would take 0x7f0c0029.
	 */
	public static final int session_time_out = 0x7f0c0028;
}
