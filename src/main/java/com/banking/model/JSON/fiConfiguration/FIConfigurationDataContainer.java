/*
 * Top-level Gson container for the configuration document, grouping credential rules,
 * institution-specific settings under the "fi" key and login-image settings under "login". Each
 * part is built up front, so the getters return non-null unless the JSON sets a key to null.
 */
package com.banking.model.JSON.fiConfiguration;

import com.banking.model.datacontainer.BaseDataContainer;
import com.google.gson.annotations.SerializedName;

public class FIConfigurationDataContainer extends BaseDataContainer {
    
    @SerializedName("credential")
    private CredentialConfiguration credential = new CredentialConfiguration();
    
    @SerializedName("fi")
    private FISpecificConfiguration fi = new FISpecificConfiguration();
    
    @SerializedName("login")
    private UnSecureLoginImageConfiguration login = new UnSecureLoginImageConfiguration();

    public CredentialConfiguration getCredential() {
        return credential;
    }

    public FISpecificConfiguration getFi() {
        return fi;
    }
    
    public UnSecureLoginImageConfiguration getLoginImage(){
    	return login;
    }

}
