package com.dalsalia.protostar.app;

import com.alririo.xlxq.stub.GameServer;

import java.io.IOException;

/**
 * The application Robolectric runs in place of MyApp (its Test class): the game-server stand-in
 * is up and its settings made before MyApp loads GameConfig, which reads them once.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        try {
            GameServer.shared();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
