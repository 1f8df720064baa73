/*
 * Gson model of the credential rules: how the user id is masked and how passwords are checked, as
 * a list of pattern validators with localized labels plus minimum and maximum lengths. Nested
 * objects are built by their field initializers, so a missing JSON section yields defaults rather
 * than null. The validator list has no initializer and is the exception.
 */
package com.banking.model.JSON.fiConfiguration;

import com.banking.model.JSON.LocalizationLabel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CredentialConfiguration extends FIConfiguration {
    
    @SerializedName("userId")
    private UserIDConfiguration userId = new UserIDConfiguration();
    
    @SerializedName("password")
    private PasswordConfiguration password = new PasswordConfiguration();

    public UserIDConfiguration getUserId() {
        return userId;
    }

    public PasswordConfiguration getPassword() {
        return password;
    }

    /**
     * Wraps only the mask settings for the user id.
     */
    public static class UserIDConfiguration {

        @SerializedName("mask")
        private Mask mask = new Mask();

        public Mask getMask() {
            return mask;
        }

    }

    public static class Mask {
        
        @SerializedName("character")
        private String character = "*";
        
        @SerializedName("length")
        private int length = 4;
        
        /**
         * Primitive, so false when the key is absent.
         */
        @SerializedName("leading")
        private boolean leading;

        public String getCharacter() {
            return character;
        }

        public int getLength() {
            return length;
        }

        public boolean isLeading() {
            return leading;
        }
        
    }

    public static class PasswordConfiguration {
        
        /**
         * Null when the JSON omits the key, so callers must check before iterating.
         */
        @SerializedName("validators")
        private List<PasswordValidator> passwordValidators;
        
        @SerializedName("length")
        private Length length = new Length();

        public List<PasswordValidator> getPasswordValidators() {
            return passwordValidators;
        }

        public Length getLength() {
            return length;
        }

        /**
         * Both bounds are primitives and default to 0 when absent.
         */
        public static class Length {
            
            @SerializedName("minimum")
            private int minimumLength;
            
            @SerializedName("maximum")
            private int maximumLength;

            public int getMinimumLength() {
                return minimumLength;
            }

            public int getMaximumLength() {
                return maximumLength;
            }    
            
        }
    }

    public static class PasswordValidator {
        
        /**
         * Pattern text paired with the label shown for it; defaults to the empty string.
         */
        @SerializedName("pattern")
        private String pattern = "";
        
        @SerializedName("label")
        private LocalizationLabel label = new LocalizationLabel();

        public String getPattern() {
            return pattern;
        }

        public LocalizationLabel getLabel() {
            return label;
        }
    }

}
