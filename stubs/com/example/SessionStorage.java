package com.example;

import java.io.IOException;

/**
 * Plain stand-in for the IAM sign-in SDK (not served by any registry): where the SDK keeps its
 * session between app starts. The app implements it with AndroidAccountSessionStorage.
 */
public interface SessionStorage {

    SamlSession loadSession(SessionConfiguration configuration);

    void saveSession(SamlSession session);

    String getAccessToken() throws IOException;
}
