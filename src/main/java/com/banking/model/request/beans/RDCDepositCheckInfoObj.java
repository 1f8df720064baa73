/*
 * Extends the front check body and keeps the same img:CheckImage root and namespaces, but uses
 * request type 1017. It adds upload and evaluation flags that have no XML annotations, so they
 * travel with the object without being serialized. Both flags start as false until their setters
 * run.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://schema.intuit.com/fs/common/v3", prefix = "dc"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/image/v3", prefix = "img") })
@Root(name = "img:CheckImage", strict = false)
public class RDCDepositCheckInfoObj extends RDCFrontCheckInfoObj {

    private boolean mDoUpload;
    private boolean mDoEvaluation;

    public RDCDepositCheckInfoObj() {
        setRequestType(1017);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public boolean isDoUpload() {
        return mDoUpload;
    }

    public void setDoUpload(boolean doUpload) {
        mDoUpload = doUpload;
    }

    public boolean isDoEvaluation() {
        return mDoEvaluation;
    }

    public void setDoEvaluation(boolean doEvaluation) {
        mDoEvaluation = doEvaluation;
    }

}
