/*
 * Reads the result of a check image submission for remote deposit. The XML supplies ids, the
 * session id, the registration and deposit status, and a flat list of warning strings. The @Commit
 * build step splits each warning into a code and a message and stores them in two parallel lists.
 * Index i of getWarningCodes matches index i of getWarningMessage.
 */
package com.banking.model.datacontainer.RDC;

import com.banking.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(name = "CheckImage", strict = false)
public class RDCImageProcessDataContainer extends BaseDataContainer {
	public static final String CHECK_HELD_FOR_REVIEW = "HELD_FOR_REVIEW";
	public static final String CHECK_ACCEPTED = "ACCEPTED";

	@Element(name = "id", required = false)
	private String mId;

	@Element(name = "confirmationNumber", required = false)
	private String mConfirmationNumber;

	@Element(name = "rdcSessionId", required = false)
	private String mSessionId;

	@Element(name = "registrationStatus", required = false)
	private String mRegisterStatus;

	@Element(name = "depositStatus", required = false)
	private String mDepositStatus;

	/**
	 * Inline warningMessage entries sit directly under the root element, with no wrapping list
	 * element.
	 */
	@ElementList(inline = true, entry = "warningMessage", required = false)
	private List<String> mWarnings = new ArrayList<String>();

	/**
	 * Filled only by build, with the same length as mWarnings.
	 */
	private List<String> mWarningCodes = new ArrayList<String>();

	private List<String> mWarningMessage = new ArrayList<String>();

	public String getSessionId() {
		return mSessionId;
	}

	/**
	 * @return the mId
	 */
	public final String getId() {
		return mId;
	}

	/**
	 * @return the mDepositStatus
	 */
	public final String getDepositStatus() {
		return mDepositStatus;
	}

	/**
	 * @return the mConfirmationNumber
	 */
	public final String getConfirmationNumber() {
		return mConfirmationNumber;
	}

	/**
	 * @return List of warning messages
	 */
	public final List<String> getWarningMessage() {
		return mWarningMessage;
	}

	/**
	 * @return List of warning codes
	 */
	public final List<String> getWarningCodes() {
		return mWarningCodes;
	}

	/**
	 * @return Register deposit status of a particular user with the given FI
	 *         company
	 */
	public final String getRegisterStatus() {
		return mRegisterStatus;
	}

	/*
	 * Build the mWarningCodes and mWarningMessage List based on the Warnings
	 */

	@Commit
	private void build() {
		for (String warning : mWarnings) {
			// Example: "W1:Blurry" gives code "W1" and message "Blurry". "W1" gives message "".
			// "W1:a:b" keeps only "a", because split breaks at every colon.
			String splitWarning[] = warning.split(":", -1);
			mWarningCodes.add(splitWarning[0]);
			mWarningMessage.add(splitWarning.length > 1 ? splitWarning[1] : "");
		}
	}
}
