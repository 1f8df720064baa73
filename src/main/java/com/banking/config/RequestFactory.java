/*
 * Maps a numeric operation id to a new BaseRequestCreator subclass instance that builds the
 * request for that operation. createRequest is a single switch over the id. Each call constructs a
 * fresh object, and nothing is cached or shared between calls, so callers may configure the
 * returned creator freely. Any id not listed falls through to the default branch and yields null
 * rather than an exception, so every caller has to check the result before using it.
 */
package com.banking.config;

import com.banking.model.request.AccessTokenRequest;
import com.banking.model.request.AccountDetailsRequest;
import com.banking.model.request.AlternateCredentialsDeleteRequest;
import com.banking.model.request.AlternateCredentialsRequest;
import com.banking.model.request.AppSettingsRequest;
import com.banking.model.request.AuthTokenAlternateRequest;
import com.banking.model.request.AuthTokenRequest;
import com.banking.model.request.BaseRequestCreator;
import com.banking.model.request.BillsDataChangeRequest;
import com.banking.model.request.BillsUserIdRequest;
import com.banking.model.request.BusinessDateRequest;
import com.banking.model.request.CancelPaymentRequest;
import com.banking.model.request.ChangePasswordRequest;
import com.banking.model.request.CheckImageRequest;
import com.banking.model.request.ClientCredentialRequest;
import com.banking.model.request.FiCustomerDisclosureRequest;
import com.banking.model.request.FiCustomerRequest;
import com.banking.model.request.FinancialInstitutionRequest;
import com.banking.model.request.FundingAccountsRequest;
import com.banking.model.request.InitiateOOBRequest;
import com.banking.model.request.InitiateOOBUpdateChannelRequest;
import com.banking.model.request.LocationDetailRequest;
import com.banking.model.request.LogoutRequest;
import com.banking.model.request.MessagesRequest;
import com.banking.model.request.OOBDestinationsRequest;
import com.banking.model.request.OOBInitHighRiskRequest;
import com.banking.model.request.OOBVerifyHighRiskRequest;
import com.banking.model.request.P2PAccountsRequest;
import com.banking.model.request.P2PContactPostRequest;
import com.banking.model.request.P2PContactPutRequest;
import com.banking.model.request.P2PContactsRequest;
import com.banking.model.request.P2PContinuePaymentPostRequest;
import com.banking.model.request.P2PDataChangesRequest;
import com.banking.model.request.P2PFIRequest;
import com.banking.model.request.P2PFailPaymentPostRequest;
import com.banking.model.request.P2PPaymentCancelRequest;
import com.banking.model.request.P2PPaymentFeeRequest;
import com.banking.model.request.P2PPaymentPostRequest;
import com.banking.model.request.P2PPaymentsRequest;
import com.banking.model.request.P2PUserRequest;
import com.banking.model.request.P2PUserRiskStatusRequest;
import com.banking.model.request.PRActivateOfferRequest;
import com.banking.model.request.PRMarkOfferServedRequest;
import com.banking.model.request.PRUserOffersRequest;
import com.banking.model.request.PayeeRequest;
import com.banking.model.request.RDCAcceptRegistrationRequest;
import com.banking.model.request.RDCDepositCheckRequest;
import com.banking.model.request.RDCFrontCheckRequest;
import com.banking.model.request.RDCGetImageRequest;
import com.banking.model.request.RDCRegistrationRequest;
import com.banking.model.request.RDCTransactionRequest;
import com.banking.model.request.SchedulePaymentRequest;
import com.banking.model.request.ScheduledBillRequest;
import com.banking.model.request.SecureConfigRequest;
import com.banking.model.request.TransactionHistoryRequest;
import com.banking.model.request.TransferMoneyRequest;
import com.banking.model.request.UnSecureConfigRequest;

/**
 * {@link BaseRequestCreator} factory.
 */
public final class RequestFactory {

    /**
     * Create a {@link BaseRequestCreator} subclass that can create a request for the given
     * operation.
     *
     * @param operationId the operation id
     * @return BaseRequestCreator subclass, or null for an unknown operation id
     */
    public static BaseRequestCreator createRequest(int operationId) {
        // Stays null unless a case matches. That null is the only signal that the id was not
        // recognised, for example 1001, 1010, 1012, 0, a negative id or anything above 1060.
        BaseRequestCreator creator = null;

        // The recognised ids run from 1002 to 1060, with 1010 and 1012 absent. For example,
        // createRequest(1003) returns a new TransactionHistoryRequest, and createRequest(1010)
        // reaches the default branch and returns null.
        switch (operationId) {
            // Every case assigns exactly one new creator and then breaks, so exactly one
            // constructor runs per call. Adding an operation means adding a case with its own
            // break; leaving out the break would fall into the next case and overwrite the
            // creator.
            case 1002:
                creator = new AccountDetailsRequest();
                break;
            case 1003:
                creator = new TransactionHistoryRequest();
                break;
            case 1004:
                creator = new LocationDetailRequest();
                break;
            case 1005:
                creator = new TransferMoneyRequest();
                break;
            case 1006:
                creator = new LogoutRequest();
                break;
            case 1007:
                creator = new FundingAccountsRequest();
                break;
            case 1008:
                creator = new PayeeRequest();
                break;
            case 1009:
                creator = new ScheduledBillRequest();
                break;
            case 1011:
                creator = new CancelPaymentRequest();
                break;
            case 1013:
                creator = new AccessTokenRequest();
                break;
            // Ids 1014 to 1017 are handled here, and 1051 and 1052 further down. All of them build
            // RDC creators, so the RDC operations are not grouped in one contiguous id range.
            case 1014:
                creator = new RDCRegistrationRequest();
                break;
            case 1015:
                creator = new RDCAcceptRegistrationRequest();
                break;
            case 1016:
                creator = new RDCFrontCheckRequest();
                break;
            case 1017:
                creator = new RDCDepositCheckRequest();
                break;
            case 1018:
                creator = new AppSettingsRequest();
                break;
            case 1019:
                creator = new SchedulePaymentRequest();
                break;
            case 1020:
                creator = new PRUserOffersRequest();
                break;
            case 1021:
                creator = new PRActivateOfferRequest();
                break;
            case 1022:
                creator = new SecureConfigRequest();
                break;
            case 1023:
                creator = new UnSecureConfigRequest();
                break;
            case 1024:
                creator = new CheckImageRequest();
                break;
            case 1025:
                creator = new AuthTokenRequest();
                break;
            case 1026:
                creator = new InitiateOOBUpdateChannelRequest();
                break;
            case 1027:
                creator = new InitiateOOBRequest();
                break;
            case 1028:
                creator = new ClientCredentialRequest();
                break;
            case 1029:
                creator = new BillsUserIdRequest();
                break;
            case 1030:
                creator = new FinancialInstitutionRequest();
                break;
            case 1031:
                creator = new BusinessDateRequest();
                break;
            // The P2P creators are spread across 1032 to 1041, 1043, 1053, 1054 and 1056. Code
            // that tests for a P2P operation cannot rely on a single numeric range.
            case 1032:
                creator = new P2PUserRequest();
                break;
            case 1033:
                creator = new P2PFIRequest();
                break;
            case 1034:
                creator = new P2PAccountsRequest();
                break;
            case 1035:
                creator = new P2PContactsRequest();
                break;
            case 1036:
                creator = new P2PPaymentsRequest();
                break;
            case 1037:
                creator = new P2PPaymentPostRequest();
                break;
            case 1038:
                creator = new P2PPaymentFeeRequest();
                break;
            case 1039:
                creator = new P2PContactPostRequest();
                break;
            case 1040:
                creator = new P2PContactPutRequest();
                break;
            case 1041:
                creator = new P2PPaymentCancelRequest();
                break;
            case 1042:
                creator = new BillsDataChangeRequest();
                break;
            case 1043:
                creator = new P2PDataChangesRequest();
                break;
            case 1044:
                creator = new MessagesRequest();
                break;
            // This id builds the same creator type as 1005: both return a TransferMoneyRequest.
            // Anything that distinguishes the two operations is not decided by the type chosen
            // here.
            case 1045:
                creator = new TransferMoneyRequest();
                break;
            case 1046:
                creator = new FiCustomerRequest();
                break;
            case 1047:
                creator = new OOBDestinationsRequest();
                break;
            case 1048:
                creator = new OOBInitHighRiskRequest();
                break;
            case 1049:
                creator =  new OOBVerifyHighRiskRequest();
                break;
            case 1050:
                creator = new FiCustomerDisclosureRequest();
                break;
            case 1051:
                creator = new RDCTransactionRequest();
                break;
            case 1052:
                creator = new RDCGetImageRequest();
                break;
            case 1053:
                creator = new P2PContinuePaymentPostRequest();
                break;
            case 1054:
                creator = new P2PFailPaymentPostRequest();
                break;
            case 1055:
                creator = new PRMarkOfferServedRequest();
                break;
            case 1056:
                creator = new P2PUserRiskStatusRequest();
                break;
            case 1057:
                // The last four ids, 1057 to 1060, cover password change and the alternate
                // credential requests. Extending the table means adding the next free id after
                // 1060, or filling one of the unused ids.
                creator = new ChangePasswordRequest();
                break;
            case 1058:
                creator = new AlternateCredentialsRequest();
                break;
            case 1059:
                creator = new AuthTokenAlternateRequest();
                break;
            case 1060:
                creator = new AlternateCredentialsDeleteRequest();
                break;
            // Unknown ids are deliberately not treated as errors here. The configuration lookups
            // in this package throw IllegalArgumentException for an unsupported class, but this
            // factory hands back null.
            default:
                break;
        }

        // Returns either the single creator built by the matched case or null. A second call with
        // the same id never returns the same instance as the first.
        return creator;
    }
}
