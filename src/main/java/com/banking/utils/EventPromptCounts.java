/*
 * Holds, in static fields, how many events of each kind are needed before a prompt, loaded from
 * integer resources. loadPromptCounts picks one of three resource sets by its argument. The fields
 * keep their values between calls for other code to read.
 */
package com.banking.utils;

import com.ifs.banking.fiid1140.R;

public final class EventPromptCounts {

  /**
   * All counts start at 0 until loadPromptCounts sets them.
   */
  public static int billPayPromptCount = 0;
  public static int transferPromptCount = 0;
  public static int rdcPromptCount = 0;
  public static int loginPromptCount = 0;
  public static int billPayClubPromptCount = 0;
  public static int transferClubPromptCount = 0;
  public static int rdcClubPromptCount = 0;
  public static boolean initialized = false;

  public static void loadPromptCounts(int resID) {

    // Any value other than 0, 1 or 2 matches no case and leaves every count unchanged.
    switch (resID) {

      // Case 0 reads the New_ set and fills all seven counts.
      case 0:
        billPayPromptCount = AppUtils
            .getIntegerResource(R.integer.New_NumBillPayEventToPrompt);
        transferPromptCount = AppUtils
            .getIntegerResource(R.integer.New_NumTransferEventToPrompt);
        rdcPromptCount = AppUtils
            .getIntegerResource(R.integer.New_NumRDCEventToPrompt);
        billPayClubPromptCount = AppUtils
            .getIntegerResource(R.integer.New_NumBillPayLoginClubEventsToPrompt);
        transferClubPromptCount = AppUtils
            .getIntegerResource(R.integer.New_NumTransferLoginClubEventToPrompt);
        rdcClubPromptCount = AppUtils
            .getIntegerResource(R.integer.New_NumRDCLoginClubEventsToPrompt);
        loginPromptCount = AppUtils
            .getIntegerResource(R.integer.New_NumLoginEventsToPrompt);
        break;

      // Case 1 reads only the four Exist_ counts; the three club counts keep whatever an earlier
      // call set, or 0.
      case 1:
        billPayPromptCount = AppUtils
            .getIntegerResource(R.integer.Exist_NumBillPayEventToPrompt);
        transferPromptCount = AppUtils
            .getIntegerResource(R.integer.Exist_NumTransferEventToPrompt);
        rdcPromptCount = AppUtils
            .getIntegerResource(R.integer.Exist_NumRDCEventToPrompt);
        loginPromptCount = AppUtils
            .getIntegerResource(R.integer.Exist_NumLoginEventsToPrompt);
        break;

      // Case 2 reads the RemindLater_ set and fills all seven counts.
      case 2:
        billPayPromptCount = AppUtils
            .getIntegerResource(R.integer.RemindLater_NumBillPayEventToPrompt);
        transferPromptCount = AppUtils
            .getIntegerResource(R.integer.RemindLater_NumTransferEventToPrompt);
        rdcPromptCount = AppUtils
            .getIntegerResource(R.integer.RemindLater_NumRDCEventToPrompt);
        billPayClubPromptCount = AppUtils
            .getIntegerResource(R.integer.RemindLater_NumBillPayLoginClubEventsToPrompt);
        transferClubPromptCount = AppUtils
            .getIntegerResource(R.integer.RemindLater_NumTransferLoginClubEventToPrompt);
        rdcClubPromptCount = AppUtils
            .getIntegerResource(R.integer.RemindLater_NumRDCLoginClubEventToPrompt);
        loginPromptCount = AppUtils
            .getIntegerResource(R.integer.RemindLater_NumLoginEventsToPrompt);
        break;
    }
  }
}
