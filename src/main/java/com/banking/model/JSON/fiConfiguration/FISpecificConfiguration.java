/*
 * Gson model of institution-specific settings: contact details, links, feature switches and
 * labels, each under its own JSON key as a small nested type. Most section objects are built by
 * field initializers, so a missing JSON section yields an object with default values;
 * additionalLinks has no initializer and is null when absent. Inside the nested types, plain
 * String fields such as URLs, addresses and numbers have no default and are null when absent.
 * LocalizationLabel fields start as empty maps whose lookups return an empty string.
 */
package com.banking.model.JSON.fiConfiguration;

import com.banking.model.JSON.FILabeledLink;
import com.banking.model.JSON.LocalizationLabel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FISpecificConfiguration extends FIConfiguration {
    
    @SerializedName("phone")
    private Phone phone = new Phone();
    
    @SerializedName("email")
    private Email email = new Email();
    
    @SerializedName("website")
    private Website website = new Website();
    
    /**
     * The nested MFA type carries only a terms-and-conditions link, two levels down under
     * "termsAndConditions".
     */
    @SerializedName("mfa")
    private MFA mfa = new MFA();
    
    @SerializedName("privacyPolicy")
    private PrivacyPolicy privacyPolicy = new PrivacyPolicy();
    
    @SerializedName("mobileRegistration")
    private MobileRegistration mobileRegistration = new MobileRegistration();
    
    @SerializedName("adaptiveConversion")
    private AdaptiveConversion adaptiveConversion = new AdaptiveConversion();
    
    @SerializedName("appRatings")
    private AppRatings appRatings = new AppRatings();
    
    @SerializedName("secondaryDisclosure")
    private SecondaryDisclosure secondaryDisclosure = new SecondaryDisclosure();
    
    /**
     * Unlike the sibling sections, this is null when the JSON omits the key, so callers must check
     * it before use.
     */
    @SerializedName("additionalLinks")
    private List<FILabeledLink> additionalLinks;
    
    @SerializedName("eyeprintId")
    private EyeprintId eyeprintId = new EyeprintId();

    /**
     * Holds the enabled switch plus the nested transaction and disclaimer parts.
     */
    @SerializedName("quickBalance")
    private QuickBalance quickBalance = new QuickBalance();
    
    public Phone getPhone() {
        return phone;
    }

    public Email getEmail() {
        return email;
    }

    public Website getWebsite() {
        return website;
    }

    public MFA getMfa() {
        return mfa;
    }

    public PrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }

    public MobileRegistration getMobileRegistration() {
        return mobileRegistration;
    }

    public AdaptiveConversion getAdaptiveConversion() {
        return adaptiveConversion;
    }

    public AppRatings getAppRatings() {
        return appRatings;
    }

    public SecondaryDisclosure getSecondaryDisclosure() {
        return secondaryDisclosure;
    }

    public List<FILabeledLink> getAdditionalLinks() {
        return additionalLinks;
    }

    public EyeprintId getEyeprintId() {
        return eyeprintId;
    }
    
    public QuickBalance getQuickBalance() {
        return quickBalance;
    }

    public static class AdaptiveConversion {
        
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
        
    }

    /**
     * Primitive flag, so a missing key reads as false.
     */
    public static class AppRatings {
        
        @SerializedName("enabled")
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
        
    }

    public static class Email {
        
        @SerializedName("label")
        private LocalizationLabel label = new LocalizationLabel();
        
        @SerializedName("address")
        private String address;

        public LocalizationLabel getLabel() {
            return label;
        }

        public String getAddress() {
            return address;
        }    
        
    }

    public static class EyeprintId {
        
        /**
         * Read from the "aboutLabel" key although the field is named label.
         */
        @SerializedName("aboutLabel")
        private LocalizationLabel label = new LocalizationLabel();

        public LocalizationLabel getLabel() {
            return label;
        }
        
    }

    public static class MFA {
        
        /**
         * Package-private and built eagerly, so the getter returns a non-null object unless the
         * JSON sets the key to null.
         */
        @SerializedName("termsAndConditions")
        TermsAndConditions termsAndConditions = new TermsAndConditions();

        public TermsAndConditions getTermsAndConditions() {
            return termsAndConditions;
        }

        public static class TermsAndConditions {
            
            @SerializedName("url")
            private String url;
            
            public String getUrl() {
                return url;
            }
        }
    }

    public static class MobileRegistration {
        
        @SerializedName("url")
        private String url;       

        public String getUrl() {
            return url;
        }
        
    }

    public static class Phone {
        
        @SerializedName("label")
        private LocalizationLabel label = new LocalizationLabel();

        /**
         * Read from the "number" key although the field is named phoneNumber.
         */
        @SerializedName("number")
        private String phoneNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public LocalizationLabel getLabel() {
            return label;
        }    
        
    }

    public static class PrivacyPolicy {
        
        @SerializedName("label")
        private LocalizationLabel label = new LocalizationLabel();
        
        @SerializedName("url")
        private String url;

        public LocalizationLabel getLabel() {
            return label;
        }

        public String getUrl() {
            return url;
        }

    }

    /**
     * Disclaimer text for the quick balance feature, reached through
     * QuickBalance.getQuickBalanceDisclaimer.
     */
    public static class QBDisclaimer {
        
        /**
         * Empty by default, so getQBDisclaimerLabel().getString() yields an empty string when no
         * disclaimer is configured.
         */
        @SerializedName("label")
        private LocalizationLabel label = new LocalizationLabel();
        
        /**
         * Gets QuickBalance Disclaimer label
         * @return {@link LocalizationLabel} object
         */
        public LocalizationLabel getQBDisclaimerLabel() {
            return label;
        }
    }

    /**
     * Maps the "enabled" key inside "transactions"; the outer QuickBalance reads its own "enabled"
     * key separately.
     */
    public static class QBTransaction {
        
        @SerializedName("enabled")
        private boolean tEnabled;
        
        /**
         * Gets QuickBalance Transaction enabled
         * @return Boolean - true if quick balance transactions are enabled
         */
        public boolean isTransactionsEnabled() {
            return tEnabled;
        }
    }

    public static class QuickBalance {

        /**
         * Primitive, so false when the key is absent; it does not set the nested transactions
         * flag.
         */
        @SerializedName("enabled")
        private boolean qbEnabled;
        
        /**
         * Package-private and built eagerly, so getQuickBalanceTransaction returns an object with
         * tEnabled false when the JSON has no transactions section.
         */
        @SerializedName("transactions")
        QBTransaction qbTransaction = new QBTransaction();
        
        @SerializedName("disclaimer")
        QBDisclaimer qbDisclaimer = new QBDisclaimer();

        /**
         * @return true if quick balance is enabled
         */
        public boolean isQuickBalanceEnabled() {
            return qbEnabled;
        }
        
        public QBTransaction getQuickBalanceTransaction(){
            return qbTransaction;
        }
        
        public QBDisclaimer getQuickBalanceDisclaimer(){
            return qbDisclaimer;
        }

    }

    public static class SecondaryDisclosure {
        
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
        
    }

    public static class Website {
         
        /**
         * Kept as a raw string; nothing here parses it or appends it to the URL.
         */
        @SerializedName("queryParameters")
        private String queryParameters;

        @SerializedName("url")
        private String url;
        
        @SerializedName("label")
        private LocalizationLabel label = new LocalizationLabel();

        public String getQueryParameters() {
            return queryParameters;
        }

        public LocalizationLabel getLabel() {
            return label;
        }

        public String getUrl() {
            return url;
        }
    }
    
}
