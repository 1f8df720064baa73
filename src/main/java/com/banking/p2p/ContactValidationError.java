/*
 * Lists the outcomes of contact validation, each with a numeric severity, plus helpers that group
 * the outcomes into field errors and kinds of duplicate.
 */
package com.banking.p2p;

// severity levels:
// 0 - valid
// 1 - field required
// 2 - name duplicate
// 3 - name and token duplicate
// 4 - token duplicate

public enum ContactValidationError
{
  VALID(0),
  FIRST_NAME(1),
  LAST_NAME(1),
  TOKEN_REQUIRED(1),
  INVALID_TOKEN(1),
  DUPLICATE_NAME(2),
  DUPLICATE_EMAIL(4),
  DUPLICATE_PHONE(4),
  DUPLICATE_ACCOUNT(4),
  DUPLICATE_NAME_AND_ACCOUNT(3),
  DUPLICATE_NAME_AND_EMAIL(3),
  DUPLICATE_NAME_AND_PHONE(3),
  /**
   * Uses severity 99, which is outside the levels listed above.
   */
  CONFLICTING_CONTACT_ID(99);

  public int severity;

  ContactValidationError(final int severity)
  {
    this.severity = severity;
  }

  /**
   * True exactly for the severity-1 constants; a null argument returns false here, as it does in
   * every helper.
   */
  public static boolean isFieldError(final ContactValidationError error)
  {
    return FIRST_NAME == error || LAST_NAME == error || TOKEN_REQUIRED == error || INVALID_TOKEN == error;
  }

  /**
   * Matches only the phone-only duplicate; DUPLICATE_NAME_AND_PHONE counts as a name duplicate
   * instead.
   */
  public static boolean isPhoneDuplicate(final ContactValidationError error)
  {
    return DUPLICATE_PHONE == error;
  }

  public static boolean isEmailDuplicate(final ContactValidationError error)
  {
    return DUPLICATE_EMAIL == error;
  }

  public static boolean isNameDuplicate(final ContactValidationError error)
  {
    return DUPLICATE_NAME == error || DUPLICATE_NAME_AND_PHONE == error ||
           DUPLICATE_NAME_AND_EMAIL == error || DUPLICATE_NAME_AND_ACCOUNT == error;
  }
}
