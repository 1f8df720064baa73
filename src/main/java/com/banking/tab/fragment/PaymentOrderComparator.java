/*
 * Orders Payment objects for a PaymentDetailFragmentTab list: by payment status first, then by the
 * tab's sort date, amount and payee name, with the direction of the later keys set by the tab's
 * static sortOrder.
 */
package com.banking.tab.fragment;

import com.banking.model.datacontainer.schedulepayment.Payment;

import java.util.Comparator;
import java.util.Date;

final class PaymentOrderComparator implements Comparator {
	
	final PaymentDetailFragmentTab tab;

	PaymentOrderComparator(PaymentDetailFragmentTab aTab){
		tab=aTab;
	}
	
	
	@Override
	public final int compare(Object aObj1, Object aObj2) {

		Payment payment1 = (Payment) aObj1;
		Payment payment2 = (Payment) aObj2;

		int compareResult = payment1.compareByPaymentStatus(payment2);
		if (compareResult == 0) {

			// Any sortOrder other than 1 swaps the operands, reversing the date, amount and name
			// keys but not the status key.
			if (PaymentDetailFragmentTab.sortOrder != 1) {
				Payment temp = payment2;
				payment2 = payment1;
				payment1 = temp;
			}

			// compare dates
			Date sortDate1 = PaymentDetailFragmentTab.getSortDate(tab, payment1, 2);
			Date sortDate2 = PaymentDetailFragmentTab.getSortDate(tab, payment2, 2);

			// Operand two is compared against operand one, so with sortOrder 1 the later date
			// sorts first.
			compareResult = sortDate2.compareTo(sortDate1);

			// compare Amount
			if (compareResult == 0) {
				compareResult = PaymentDetailFragmentTab.compareAmounts(payment1, payment2);
			}

			// compare Biller Name
			if (compareResult == 0) {
				compareResult = PaymentDetailFragmentTab.comparePayeeNames(payment2,payment1);
			}
		}
		return compareResult;

	}

}
