package com.quaterio.diagnostic.zenbetor.service.impl;

import android.content.Context;

import com.jalsazo.mcd3d.api.d.In2sMCDServer;
import com.jalsazo.mcd3d.api.d.LicenseInformation;
import com.jalsazo.mcd3d.api.d.LicenseRegistry;
import com.quaterio.diagnostic.zenbetor.exception.AuthenticationException;
import com.quaterio.diagnostic.zenbetor.interfaces.IUserController;
import com.quaterio.diagnostic.zenbetor.service.RoleProvider;
import com.quaterio.diagnostic.zenbetor.user.StateRepository;
import com.quaterio.diagnostic.zenbetor.user.state.IUserState;
import com.quaterio.license.library.LicenseLibraryManager;
import com.quaterio.license.library.LimasProperties;
import com.quaterio.license.library.Validity;
import com.quaterio.license.library.api.IValidateLicense;
import com.quaterio.license.library.dto.LicenseLibraryResponse;
import com.quaterio.license.library.hardwareid.HardwareIdMode;

import java.util.UUID;

/**
 * Signs the mobile user in through the LIMAS licence library: the user's licence (in the folder
 * given at login) must be valid on this device, else the login is refused.
 */
public class LimasBasedMobileUserService implements IUserController, RoleProvider {
    private static final String FEATURE_NAME = "com.quaterio.diagnosticstack";

    private final StateRepository stateRepository;
    private final HardwareIdMode hardwareIdMode;
    private final Context context;
    private String token;

    /**
     * @param hardwareIdMode the hardware id source; null takes the licence registry's
     * @param context        the Android context the ANDROID hardware id is read from, null off Android
     */
    public LimasBasedMobileUserService(StateRepository stateRepository, HardwareIdMode hardwareIdMode, Context context) {
        this.stateRepository = stateRepository;
        this.hardwareIdMode = hardwareIdMode;
        this.context = context;
    }

    @Override
    public IUserState getUserState() {
        return stateRepository.getUserState();
    }

    @Override
    public String getRole(IUserState userState) {
        return userState.getRole();
    }

    @Override
    public String getEncryptedRole(IUserState state) {
        return getRole(state);
    }

    public String getToken() {
        return token;
    }

    /**
     * @param role the session id that login handed out (the app hands its token)
     */
    @Override
    public boolean isUserAuthorized(String role) {
        return role != null && role.equals(token);
    }

    /**
     * @param userName the LIMAS user, whose licence file is in the folder of that name
     * @return the session id
     * @throws AuthenticationException when the licence is not valid
     */
    @Override
    public String login(String userName) {
        LicenseInformation licenseInformation = LicenseRegistry.getInstance().getLicenseInfo();
        LimasProperties limasProperties = new LimasProperties.LimasPropertiesBuilder(
                FEATURE_NAME, In2sMCDServer.JALSAZO_MCD_SERVER_VERSION.toString())
                .serverUrl(licenseInformation.getServerURL())
                .hardwareIdSource(hardwareIdMode != null ? hardwareIdMode : licenseInformation.getHardwareIdMode())
                .androidContext(context)
                .licenseStorageFolder(userName)
                .periodicLicenseSyncUpInMinutes(15)
                .build();
        new LicenseLibraryManager.LicensePropertiesBuilder().limasProperties(limasProperties).build();
        IValidateLicense validateLicense = LicenseLibraryManager.getLicenseInstance();
        LicenseLibraryResponse response = validateLicense.getLicenseValidity(null);
        if (response == null || response.getStatusCode() != Validity.VALID_LICENSE.getCode()) {
            validateLicense.cleanUp();
            throw new AuthenticationException("No valid licence for " + userName + ": "
                    + (response != null ? response.getStatusCode() + " " + response.getStatusMessage() : "no answer"));
        }
        getUserState().setRole(userName);
        token = UUID.randomUUID().toString();
        return token;
    }

    @Override
    public void logout(IUserState userState) {
        userState.setRole(null);
        token = null;
    }
}
