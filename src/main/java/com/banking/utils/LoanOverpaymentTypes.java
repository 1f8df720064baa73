/*
 * Turns a per-account-type bit mask from the transfer configuration into the list of loan payment
 * types to offer, and decides whether a loan account may take overpayments.
 */
package com.banking.utils;

import android.text.TextUtils;

import com.banking.config.UserConfigLookup;
import com.banking.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.model.datacontainer.common.Account;

import java.util.ArrayList;
import java.util.Map;

public final class LoanOverpaymentTypes {
  public static ArrayList<TransferType> getOverpaymentTypes(
      String accountType) {
    ArrayList<TransferType> returnTypes = new ArrayList<>();
    Map<String, Integer> types = UserConfigLookup
        .getUserConfiguration(TransferConfiguration.class).getLoanOverPayment()
        .getOverpaymentOptionsByAccountType();

    // -1 marks an account type missing from the map and yields an empty list.
    int typeCode = -1;

    if (types.containsKey(accountType)) {
      typeCode = types.get(accountType);
    }

    // A code of 0 or more always starts with REGULAR, then adds one type per set bit from 1 to
    // 128; e.g. 5 (bits 1 and 4) gives REGULAR, EXCESS_TO_PRINCIPAL, PRINCIPAL_ONLY. Bits above
    // 128 are ignored.
    if (typeCode >= 0) {
      returnTypes.add(TransferType.REGULAR);

      boolean ep = (typeCode & 1) == 1;
      if (ep)
        returnTypes.add(TransferType.EXCESS_TO_PRINCIPAL);

      boolean ei = (typeCode & 2) == 2;
      if (ei)
        returnTypes.add(TransferType.EXCESS_TO_INTEREST);

      boolean pop = (typeCode & 4) == 4;
      if (pop)
        returnTypes.add(TransferType.PRINCIPAL_ONLY);

      boolean iOly = (typeCode & 8) == 8;
      if (iOly)
        returnTypes.add(TransferType.INTEREST_ONLY);

      boolean esOnly = (typeCode & 16) == 16;
      if (esOnly)
        returnTypes.add(TransferType.ESCROW_ONLY);

      boolean feesOnly = (typeCode & 32) == 32;
      if (feesOnly)
        returnTypes.add(TransferType.FEES_ONLY);

      boolean payInFullNotClosePolicy = (typeCode & 64) == 64;
      if (payInFullNotClosePolicy)
        returnTypes.add(TransferType.LOC_PAYDOWN);

      boolean payInFullClosePolicy = (typeCode & 128) == 128;
      if (payInFullClosePolicy)
        returnTypes.add(TransferType.PAYOFF);
    }

    return returnTypes;
  }

  public static boolean isOverpaymentEligible(Account loanAccount){
    final Account account = loanAccount;
    TransferConfiguration configuration = UserConfigLookup
            .getUserConfiguration(TransferConfiguration.class);
    String accountType = account.getFiAccountType();
    // Every condition must hold; the list is built last, only when the rule, type and enabled
    // checks have passed, because && stops at the first false.
    if (account.getPaymentRule() == Account.PaymentRule.UNKNOWN_TO_CLIENT
            && !TextUtils.isEmpty(accountType)
            && configuration.getLoanOverPayment().isEnabled()
            && !getOverpaymentTypes(accountType).isEmpty()) {
      return true;
    }else {
      return false;
    }
  }
}
