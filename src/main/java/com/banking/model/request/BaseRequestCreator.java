package com.banking.model.request;

import com.banking.oauth.HeaderAuthException;
import com.banking.model.parsers.ResponseHandler;
import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.request.beans.BaseInfoObj;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.SecurityModuleException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A base class for creating http request. Use to compose the request
 * parameters (header, post data) and returns necessary information
 * such as URL, HTTP method type, and appropriate parser object.
 */
public abstract class BaseRequestCreator {

    /**
     * Base content types carry no charset. setContentType appends one, so store these plain values
     * and never a value that already has a charset.
     */
    protected static final String CONTENT_TYPE_JSON = "application/json";

    /**
     * Public so subclasses can compare a response content type against it. getResponseHandler
     * receives that type, not the value built by setContentType.
     */
    public static final String CONTENT_TYPE_XML = "application/xml";

    protected static final String CONTENT_TYPE_TEXT = "text/plain";

    /**
     * Assigned once in the static block and shared by every request creator, so all request bodies
     * get the same XML prolog.
     */
    private static Serializer sSerializer;

    /**
     * Every subclass URL is this prefix plus a suffix. Its scheme also decides whether
     * getCommonHeaders adds an originating IP header.
     */
    protected String mStrBaseUrl;

    // HTTP Method types
    public static final int REQUEST_METHOD_POST = 1;
    /**
     * Method types are plain ints and nothing checks them. A creator that never calls
     * setMethodType reports 0, which matches none of these.
     */
    public static final int REQUEST_METHOD_GET = 2;
    public static final int REQUEST_METHOD_DELETE = 3;
    public static final int REQUEST_METHOD_PUT = 4;

    /**
     * Request IDs run from 1001 to 1060, are not in numeric order, and 1010 is unused. Check the
     * whole list before adding one so no two requests share an ID.
     */
    public static final int REQUEST_SECURE_CONFIG = 1022;

    public static final int REQUEST_VERIFY_OOB_HIGH_RISK = 1049;

    //
    // FI customer requests
    //
    public static final int REQUEST_FICUSTOMER = 1046;

    // Request IDs for Bill Pay services
    public static final int REQUEST_BILLPAY_USERID = 1029;

    public static final int REQUEST_CANCEL_PAYMENT = 1011;

    //
    // Request IDs for P2P payment services
    //
    public static final int REQUEST_P2P_CALCULATE_FEE = 1038;

    //
    // Personal offer service Request IDs
    //
    public static final int REQUEST_PR_MARK_OFFERS_SERVED = 1055;

    // ID for identifying Login Request
    public static final int REQUEST_LOGIN = 1001;

    // ID for identifying a request to get Acc Details
    public static final int REQUEST_ACCOUNT_DETAILS = 1002;

    // ID for identifying a request to get txn History
    public static final int REQUEST_TRANSACTION_HISTORY = 1003;

    // ID for identifying a request to get Locations
    public static final int REQUEST_LOCATION_DETAILS = 1004;

    // ID for identifying a request to get Logout
    public static final int REQUEST_LOGOUT = 1006;

    public static final int REQUEST_RDC_REGISTRATION = 1014;

    // ID for identifying a request to get Transfer Money
    public static final int REQUEST_TRANSFER_MONEY = 1005;

    // ID for identifying a request to get Funding Acc Details
    public static final int REQUEST_FUNDINGACC = 1007;

    // ID for identifying a request to get Payees Details
    public static final int REQUEST_GET_PAYEES = 1008;

    // ID for identifying a request to get Scheduled Bill Payments Details
    public static final int REQUEST_GET_SCHEDULED_BILL = 1009;

    // ID for identifying a request to schedule (create) bill
    public static final int REQUEST_SCHEDULE_PAYMENT = 1019;

    // ID for identifying a request to get access token details
    public static final int REQUEST_GET_ACCESS_TOKEN = 1013;

    // ID for identifying check image
    public static final int REQUEST_CHECK_IMAGE = 1024;

    // ID for identifying the request to get client credential
    public static final int REQUEST_CLIENT_CREDENTIAL = 1028;

    // ID for identifying the request to init update channel
    public static final int REQUEST_INIT_OOB_UPDATE_CHANNEL = 1026;

    // ID for identifying the request to get auth token
    public static final int REQUEST_GET_AUTH_TOKEN = 1025;

    // ID for identifying the request to activate the app
    public static final int REQUEST_ACTIVATE_APP = 1012;

    // ID for identifying the alternate request to get auth token
    public static final int REQUEST_GET_AUTH_TOKEN_ALTERNATE = 1059;

    // ID for identifying the request to get alternate credentials
    public static final int REQUEST_ALTERNATE_CREDENTIALS = 1058;

    public static final int REQUEST_ALTERNATE_CREDENTIALS_DELETE = 1060;

    // ID for identifying the RegDD request
    public static final int REQUEST_REGDD = 1018;

    // ID for identifying the request to accept registration
    public static final int REQUEST_RDC_ACCEPT_REGISTRATION = 1015;

    // ID for identifying the request to process front image
    public static final int REQUEST_RDC_FRONT_IMAGE_PROCESS = 1016;

    // ID for identifying the request to process deposit
    public static final int REQUEST_RDC_DEPOSIT_CHECK_PROCESS = 1017;

    // ID for identifying the request to init OOB flow
    public static final int REQUEST_INIT_OOB = 1027;

    // ID for identifying the request to get business dates
    public static final int REQUEST_BILLPAY_BUSINESS_DATES = 1031;

    // ID for identifying the request to get financial institution
    public static final int REQUEST_BILLPAY_FINANCIAL_INSTITUTION = 1030;

    public static final int REQUEST_INIT_OOB_HIGH_RISK = 1048;

    public static final int REQUEST_P2P_FI = 1033;

    public static final int REQUEST_P2P_USER = 1032;

    public static final int REQUEST_P2P_ACCOUNTS = 1034;

    public static final int REQUEST_P2P_CONTACTS = 1035;

    public static final int REQUEST_P2P_POST_CONTACT = 1039;

    public static final int REQUEST_P2P_PUT_CONTACT = 1040;

    public static final int REQUEST_P2P_PAYMENTS = 1036;

    public static final int REQUEST_P2P_POST_PAYMENT = 1037;

    public static final int REQUEST_P2P_CANCEL_PAYMENT = 1041;

    public static final int REQUEST_P2P_USER_RISK_STATUS = 1056;

    // ID for identifying the bill pay data change request
    public static final int REQUEST_BILLPAY_DATA_CHANGE = 1042;

    // ID for identifying the P2P data change request
    public static final int REQUEST_P2P_DATA_CHANGE = 1043;

    public static final int REQUEST_MESSAGES = 1044;

    public static final int REQUEST_TEST_TRANSFER_MONEY = 1045;

    public static final int REQUEST_OOB_DESTINATIONS = 1047;

    // ID for identifying the request to update fi customer disclosure
    public static final int REQUEST_FICUSTOMER_DISCLOSURE = 1050;

    // ID for identifying the rdc user checks history
    public static final int REQUEST_RDC_CHECK_HISTORY = 1051;

    // ID for identifying the rdc get image request
    public static final int REQUEST_RDC_GET_IMAGE = 1052;

    public static final int REQUEST_CHANGE_PASSWORD = 1057;

    public static final int REQUEST_P2P_POST_FAIL_PAYMENT = 1054;

    public static final int REQUEST_P2P_POST_CONTINUE_PAYMENT = 1053;

    // ID for identifying request to get personal offers for user
    public static final int REQUEST_PR_GET_USER_OFFERS = 1020;

    // ID for identifying request to activate personal offers
    public static final int REQUEST_PR_ACTIVATE_OFFERS = 1021;

    // ID for identifying request to get the unsecure config
    public static final int REQUEST_UNSECURE_CONFIG = 1023;

    // Shared serializer writing XML with a UTF-8 declaration
    static {
        // Format writes this prolog at the start of every serialized document.
        Format format = new Format("<?xml version='1.0' encoding= 'UTF-8' standalone='yes' ?>");
        sSerializer = new Persister(format);
    }

    // Info Object required for creating XML Request
    protected com.banking.model.request.beans.BaseInfoObj mBaseInfoObj;

    // HTTP Method Type for this request
    private int mIntMethodType;

    // Content type for request
    private String mContentType;

    /**
     * Stays 0 until setLoadingStatusMessageId is called.
     */
    private int mIntLoadingStatusMessageId;

    /**
     * Defaults to true, so the flag is on unless sendErrorNotification(false) is called.
     */
    private boolean mIsInvokeHandlerAfterSuccess = true;

    /**
     * The base URL is read from string resources on every construction. Subclass constructors run
     * after this, so they can replace the XML content type or set the method type.
     */
    public BaseRequestCreator() {
        mStrBaseUrl = AppUtils.getStringResource(R.string.base_url);
        setContentType(CONTENT_TYPE_XML);
    }

    /**
     * Setter for Info object which is required for constructing the XML request
     * 
     * @param baseInfoObj
     */
    public void setBaseInfoObj(com.banking.model.request.beans.BaseInfoObj baseInfoObj) {
        // Must be set before getRequestType, getRequestId, or any subclass getURL or
        // getPostXmlData that casts this object to its own info type.
        this.mBaseInfoObj = baseInfoObj;
    }

    /**
     * Sets the error notification flag.
     * 
     * @param isSendNotify
     */
    public void sendErrorNotification(boolean isSendNotify) {
        // Only sets the flag that getErrorNotificationFlag returns.
        this.mIsInvokeHandlerAfterSuccess = isSendNotify;
    }

    /**
     * Returns the error notification flag.
     */
    public boolean getErrorNotificationFlag() {
        return mIsInvokeHandlerAfterSuccess;
    }

    /**
     * Public method which returns the Request ID for this HTTP Request.
     */
    public int getRequestType() {
        // Throws NullPointerException if setBaseInfoObj has not been called with a non-null
        // object.
        return mBaseInfoObj.getRequestType();
    }

    /**
     * Public method which returns the Client Request ID for this HTTP Request.
     */
    public long getRequestId() {
        return mBaseInfoObj.getRequestId();
    }

    /**
     * Public method which returns the Method Type for this HTTP Request.
     */
    public int getMethodType() {
        return mIntMethodType;
    }

    /**
     * Setter for Content Type of Request
     * 
     * @param contentType the content type to be set
     */
    public void setContentType(String contentType) {
        // For example, "application/xml" is stored as "application/xml; charset=UTF-8". A value
        // that already names a charset would get a second one.
        this.mContentType = contentType + "; charset=UTF-8";
    }
    
    /**
     * Sets http method type.
     * 
     * @param methodType
     */
    public void setMethodType(int methodType) {
        // Expected to be one of the REQUEST_METHOD_* constants, but any int is accepted.
        this.mIntMethodType = methodType;
    }

    /**
     * Public method which returns the content type for this HTTP Request.
     */
    public String getContentType() {
        return mContentType;
    }

    /**
     * Public method which returns the ID of the status message that needs to be
     * displayed when request is made.
     */
    public int getLoadingStatusMessageId() {
        return mIntLoadingStatusMessageId;
    }

    /**
     * Public method to set Status Message Id.
     */
    public void setLoadingStatusMessageId(int statusMsgId) {
        mIntLoadingStatusMessageId = statusMsgId;
    }

    /**
     * Returns the exact URL for this Request Creator object.
     */
    public abstract String getURL();

    /**
     * Public abstract method for getting Headers of XML Request
     */
    public abstract Map<String, String> getHeader() throws HeaderAuthException, SecurityModuleException, UnknownHostException;

    /**
     * Public abstract method for getting Post Data of XML Request
     */
    public abstract String getPostXmlData()
            throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException,
            NodeException, XmlPullParserException;

    /*
     * Returns the Parser Object for handling response
     */
    public abstract ResponseHandler getResponseHandler(String contentType);

    /**
     * Method returns the map of common headers
     * 
     * @return Map of common header parameter key value pairs
     * @throws UnknownHostException if the base URL is not https and no local IP address is found
     */
    protected Map<String, String> getCommonHeaders() throws UnknownHostException {
        // A new map on each call, so subclasses can add or replace entries without affecting other
        // requests.
        Map<String, String> headersMap = new HashMap<String, String>();
        // A fresh UUID is generated on each call, so two getHeader calls on the same creator send
        // different transaction IDs.
        String strUuid = AppUtils.generateUuid();
        headersMap.put(AppUtils.getStringResource(R.string.intuit_tid), strUuid);
        headersMap.put(AppUtils.getStringResource(R.string.intuit_appid), AppUtils.getStringResource(R.string.intuit_appid_val));
        headersMap.put(AppUtils.getStringResource(R.string.intuit_offeringid), AppUtils.getStringResource(R.string.intuit_offeringid_val));
        headersMap.put(AppUtils.getStringResource(R.string.clientAppCode), AppUtils.getStringResource(R.string.clientAppCode_val));
        // The check is a case-sensitive prefix match. Any base URL not starting with lowercase
        // "https" gets the originating IP header.
        if (!mStrBaseUrl.startsWith("https")) {
            final String ip = AppUtils.getLocalIpAddress();
            if (ip != null) {
                headersMap.put(AppUtils.getStringResource(R.string.intuit_originatingIp), ip);
            }
            else {
                // With no local address, the request fails here rather than going out without the
                // originating IP header.
                throw new UnknownHostException();
            }
        }
        return headersMap;
    }

    /**
     * Both overloads have identical bodies and differ only in the accepted type.
     */
    protected String serialize(BaseInfoObj bo)
            throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException,
            NodeException, XmlPullParserException {
        StringOutputStream outputStream = new StringOutputStream();
        // The static serializer is shared, so every body gets the prolog set in the static block.
        try {
            sSerializer.write(bo, outputStream);
        } catch (Exception e) {
            // Serializer.write declares Exception; its failures leave here as PersistenceException.
            throw new PersistenceException(e, "Cannot write %s", bo.getClass().getName());
        }
        String strXmlData = outputStream.getString();

        return strXmlData;
    }

    protected String serialize(BaseDataContainer bo)
            throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, XMLStreamException, ConvertException, PersistenceException,
            NodeException, XmlPullParserException {
        StringOutputStream outputStream = new StringOutputStream();
        try {
            sSerializer.write(bo, outputStream);
        } catch (Exception e) {
            throw new PersistenceException(e, "Cannot write %s", bo.getClass().getName());
        }
        String strXmlData = outputStream.getString();

        return strXmlData;
    }

    /**
     * An inner class, so each instance belongs to an enclosing creator. It exists only to collect
     * serializer output as a String.
     */
    class StringOutputStream extends OutputStream {

        private ByteArrayOutputStream mBytes;

        public StringOutputStream() {
            mBytes = new ByteArrayOutputStream();
        }

        // Each written byte is collected and decoded as UTF-8 in getString
        @Override
        public void write(int i) {
            // Bytes are kept as written, so multi-byte UTF-8 characters decode as one char.
            mBytes.write(i);
        }

        public String getString() {
            return new String(mBytes.toByteArray(), Charset.forName("UTF-8"));
        }
    }
}
