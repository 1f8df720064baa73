/*
 * Models one remote deposit history transaction, read from a transaction XML element and passed
 * between Android components as a Parcelable. The transaction date and the status change date
 * arrive as ISO strings, and the @Commit build step parses them into Date fields after every other
 * field is filled. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, and CREATOR is the hook Android uses to rebuild an instance. The raw date strings
 * are not parceled, so a rebuilt copy carries only the parsed Dates.
 */
package com.banking.model.datacontainer.RDC;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.common.Money;

import java.util.Date;

import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Data class Remote deposit history transactions
 */
@Root(name = "transaction", strict = false)
public class RemoteDepositTransaction extends BaseDataContainer
        implements
        Parcelable {

    @Element(name = "fiId", required = false)
    private String mFiId;

    @Element(name = "fiCustomerId", required = false)
    private String mFiCustomerId;

    @Element(name = "id", required = false)
    private String mId;

    /**
     * Filled by build from mTransactionDateString or by the setter; it has no XML annotation of
     * its own.
     */
    private Date mTransactionDate;

    @Element(name = "displayAccountNumber", required = false)
    private String mDisplayAccountNumber;

    /**
     * Amounts are nested Money elements and travel through the parcel as Parcelables, so Money
     * must implement Parcelable.
     */
    @Element(name = "submittedAmount", required = false)
    private Money mSubmittedAmount;

    /**
     * Stays 0 when the element is absent.
     */
    @Element(name = "numberOfChecks", required = false)
    private int mNumberOfChecks;

    @Element(name = "reference", required = false)
    private String mReference;

    /**
     * Sent through the parcel with writeSerializable, so its type has to be Serializable.
     */
    @Element(name = "status", required = false)
    private RemoteDepositStatus mStatus;

    @Element(name = "notes", required = false)
    private String mNotes;

    @Element(name = "channelType", required = false)
    private String mChannelType;

    /**
     * Like mTransactionDate, this is filled only from its raw string during commit.
     */
    private Date mStatusChangeDate;

    /**
     * Stays false when the element is absent.
     */
    @Element(name = "hasImage", required = false)
    private boolean mHasImage;

    @Element(name = "accountDescription", required = false)
    private String mAccountDescription;

    @Element(name = "transactionDescription", required = false)
    private String mTransactionDescription;

    @Element(name = "correctedAmount", required = false)
    private Money mCorrectedAmount;

    @Element(name = "adjustedAmount", required = false)
    private Money mAdjustedAmount;

    @Element(name = "currentAmount", required = false)
    private Money mCurrentAmount;

    @Element(name = "acceptedBy", required = false)
    private String mAcceptedBy;

    @Element(name = "acceptedByDescription", required = false)
    private String mAcceptedByDescription;

    

    /**
     * @return the fiId
     */
    public String getFiId() {
        return mFiId;
    }

    /**
     * @return the fiCustomerId
     */
    public String getFiCustomerId() {
        return mFiCustomerId;
    }

    /**
     * @return the id
     */
    public String getId() {
        return mId;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        mId = id;
    }

    /**
     * @return the transactionDate
     */
    public Date getTransactionDate() {
        return mTransactionDate;
    }

    /**
     * @param transactionDate the transactionDate to set
     */
    public void setTransactionDate(Date transactionDate) {
        mTransactionDate = transactionDate;
    }

    /**
     * @return the displayAccountNumber
     */
    public String getDisplayAccountNumber() {
        return mDisplayAccountNumber;
    }

    /**
     * @return the submittedAmount
     */
    public Money getSubmittedAmount() {
        return mSubmittedAmount;
    }

    /**
     * @return the numberOfChecks
     */
    public int getNumberOfChecks() {
        return mNumberOfChecks;
    }

    /**
     * @return the reference
     */
    public String getReference() {
        return mReference;
    }

    /**
     * @param reference the reference to set
     */
    public void setReference(String reference) {
        mReference = reference;
    }

    /**
     * @return the status
     */
    public RemoteDepositStatus getStatus() {
        return mStatus;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(RemoteDepositStatus status) {
        mStatus = status;
    }

    /**
     * @return the notes
     */
    public String getNotes() {
        return mNotes;
    }

    /**
     * @return the channelType
     */
    public String getChannelType() {
        return mChannelType;
    }

    /**
     * @return the statusChangeDate
     */
    public Date getStatusChangeDate() {
        return mStatusChangeDate;
    }

    /**
     * @return the hasImage
     */
    public boolean isHasImage() {
        return mHasImage;
    }

    /**
     * @return the accountDescription
     */
    public String getAccountDescription() {
        return mAccountDescription;
    }

    /**
     * @return the transactionDescription
     */
    public String getTransactionDescription() {
        return mTransactionDescription;
    }

    /**
     * @return the correctedAmount
     */
    public Money getCorrectedAmount() {
        return mCorrectedAmount;
    }

    /**
     * @return the adjustedAmount
     */
    public Money getAdjustedAmount() {
        return mAdjustedAmount;
    }

    /**
     * @return the currentAmount
     */
    public Money getCurrentAmount() {
        return mCurrentAmount;
    }

    /**
     * @return the acceptedBy
     */
    public String getAcceptedBy() {
        return mAcceptedBy;
    }

    /**
     * @return the acceptedByDescription
     */
    public String getAcceptedByDescription() {
        return mAcceptedByDescription;
    }

    /**
     * Process Date strings into actual dates
     */
    @Commit
    private void build() {
        // dateTimeParser accepts ISO 8601 forms with an optional time and offset. A malformed
        // string makes parseDateTime throw IllegalArgumentException out of the commit step.
        DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser();

        // An absent or empty string leaves the Date null; a setter can still fill it later.
        if (!TextUtils.isEmpty(mTransactionDateString)) {
            mTransactionDate = formatter.parseDateTime(mTransactionDateString).toDate();
        }
        if (!TextUtils.isEmpty(mStatusChangeDateString)) {
            mStatusChangeDate = formatter.parseDateTime(mStatusChangeDateString).toDate();
        }
    }

    /**
     * Raw transaction date, parsed into mTransactionDate on commit
     */
    @Element(name = "transactionDate", required = false)
    private String mTransactionDateString;

    /**
     * Raw status change date, parsed into mStatusChangeDate on commit
     */
    @Element(name = "statusChangeDate", required = false)
    private String mStatusChangeDateString;

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here needs a read at the same position in the Parcel constructor, or every
     * later field will be read shifted.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mFiId);
        out.writeString(mFiCustomerId);
        out.writeString(mId);
        // writeSerializable also accepts null, so an unparsed date comes back as null.
        out.writeSerializable(mTransactionDate);
        out.writeString(mDisplayAccountNumber);
        out.writeParcelable(mSubmittedAmount, flags);
        out.writeInt(mNumberOfChecks);
        out.writeString(mReference);
        out.writeSerializable(mStatus);
        out.writeString(mNotes);
        out.writeString(mChannelType);
        out.writeSerializable(mStatusChangeDate);
        // The boolean is stored as one byte, 1 for true, and read back as true when the byte is
        // non-zero.
        out.writeByte((byte) (mHasImage ? 1 : 0));
        out.writeString(mAccountDescription);
        out.writeString(mTransactionDescription);
        out.writeParcelable(mCorrectedAmount, flags);
        out.writeParcelable(mAdjustedAmount, flags);
        out.writeParcelable(mCurrentAmount, flags);
        out.writeString(mAcceptedBy);
        out.writeString(mAcceptedByDescription);
    }

    /**
     * Creates an empty transaction
     */
    public RemoteDepositTransaction() {
        // Declared explicitly because the Parcel constructor removes the implicit no-argument
        // constructor that the XML reader needs to create instances.
        super();
    }

    /**
     * Does not run build, and the raw date strings stay null; the Dates come straight from the
     * parcel.
     */
    @SuppressWarnings("unchecked")
    public RemoteDepositTransaction(Parcel in) {
        mFiId = in.readString();
        mFiCustomerId = in.readString();
        mId = in.readString();
        mTransactionDate = (Date) in.readSerializable();
        mDisplayAccountNumber = in.readString();
        // Money's class loader lets the parcel find the class of the nested Parcelable.
        mSubmittedAmount = in.readParcelable(Money.class.getClassLoader());
        mNumberOfChecks = in.readInt();
        mReference = in.readString();
        mStatus = (RemoteDepositStatus) in.readSerializable();
        mNotes = in.readString();
        mChannelType = in.readString();
        mStatusChangeDate = (Date) in.readSerializable();
        mHasImage = in.readByte() != 0;
        mAccountDescription = in.readString();
        mTransactionDescription = in.readString();
        mCorrectedAmount = in.readParcelable(Money.class.getClassLoader());
        mAdjustedAmount = in.readParcelable(Money.class.getClassLoader());
        mCurrentAmount = in.readParcelable(Money.class.getClassLoader());
        mAcceptedBy = in.readString();
        mAcceptedByDescription = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate instances; createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<RemoteDepositTransaction> CREATOR = new Parcelable.Creator<RemoteDepositTransaction>() {

        @Override
        public RemoteDepositTransaction createFromParcel(Parcel in) {
            return new RemoteDepositTransaction(in);
        }

        @Override
        public RemoteDepositTransaction[] newArray(int size) {
            // Returns an array of nulls, which the framework fills in.
            return new RemoteDepositTransaction[size];
        }
    };


}
