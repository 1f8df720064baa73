package com.banking.p2p;

/**
 * Error codes the P2P server returns for a contact or payment it rejects. The code text is the
 * constant's name.
 */
public enum ContactErrorCode
{
  INVALID_FIRSTNAME("INVALID_FIRSTNAME"),
  INVALID_LASTNAME("INVALID_LASTNAME"),
  INVALID_PHONE("INVALID_PHONE"),
  INVALID_EMAIL("INVALID_EMAIL"),
  UNSUPPORTED_FEE_TYPE("UNSUPPORTED_FEE_TYPE"),
  UNHANDLED_ERROR("UNHANDLED_ERROR");

  public final String code;

  ContactErrorCode(final String code)
  {
    this.code = code;
  }

  /**
   * Never returns null: a null or unknown code gives UNHANDLED_ERROR.
   */
  public static ContactErrorCode fromCode(final String code)
  {
    for (ContactErrorCode errorCode : values())
    {
      if (errorCode.code.equalsIgnoreCase(code))
      {
        return errorCode;
      }
    }
    return UNHANDLED_ERROR;
  }
}
