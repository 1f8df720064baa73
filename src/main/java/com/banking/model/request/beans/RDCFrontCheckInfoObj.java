/*
 * Builds an img:CheckImage XML body with request type 1016. The image data, additional image,
 * amount and RDC account value are optional elements. The account ID, RDC session ID and verify
 * flag have no annotations and are only kept on the object. A subclass reuses this shape with its
 * own request type.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://schema.intuit.com/fs/common/v3", prefix = "dc"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/image/v3", prefix = "img") })
@Root(name = "img:CheckImage", strict = false)
public class RDCFrontCheckInfoObj extends BaseInfoObj {

    @Element(name = "additionalImage", required = false)
    private String mFrontAdditionalImageData;
    @Element(name = "image", required = false)
    private String mImageData;
    // @Path nests this element inside an outer amount element, so it is written one level deeper
    // than the image elements.
    @Element(name = "amount", required = false)
    @Path("amount")
    private String mAmount;
    // Has no annotation, so it is held only for callers and not serialized.
    private String mAccountId;
    @Element(name = "rdcAccountValue", required = false)
    private String mRdcAccountValue;
    private String mStrRDCSessionId;
    // This is a boxed Boolean, so isVertify returns null rather than false until setIsVertify
    // runs.
    private Boolean mIsVertify;


    public RDCFrontCheckInfoObj() {
        setRequestType(1016);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public void setImageData(String imageData) {
        mImageData = imageData;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String id) {
        mAccountId = id;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setRDCAccountValue(String accountValue) {
        mRdcAccountValue = accountValue;
    }

    public Boolean isVertify() {
        return mIsVertify;
    }

    public void setIsVertify(Boolean isVertify) {
        mIsVertify = isVertify;
    }


    public String getRDCSessionId() {
        return mStrRDCSessionId;
    }

    public void setRDCSessionId(String rdcSessionId) {
        mStrRDCSessionId = rdcSessionId;
    }

    public void setFrontAdditionalImageData(String frontAdditionalImageData) {
        mFrontAdditionalImageData = frontAdditionalImageData;
    }


}
