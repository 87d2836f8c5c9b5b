package com.dalsalia.protostar.app;

import com.alririo.xlxq.stub.AdServer;
import com.alririo.xlxq.stub.GameServer;

import java.io.IOException;

/**
 * The application Robolectric runs in place of MyApp (its Test class): the game-server stand-in
 * is up and its settings made before MyApp loads GameConfig, which reads them once; the start's
 * ads go to the ad-server stand-in (huyusdk.adserver).
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        try {
            GameServer.shared();
            AdServer.shared();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
