package com.dalsalia.protostar.app;

import android.support.v4.content.FileProvider;

import com.alririo.xlxq.stub.AdServer;
import com.alririo.xlxq.stub.GameServer;

import java.io.IOException;
import java.util.HashMap;

import org.robolectric.util.ReflectionHelpers;

/**
 * The application Robolectric runs in place of MyApp (its Test class): the game-server stand-in
 * is up and its settings made before MyApp loads GameConfig, which reads them once; the start's
 * ads go to the ad-server stand-in (huyusdk.adserver). Robolectric gives each test new folders,
 * so FileProvider forgets the roots it found in an earlier one.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        try {
            GameServer.shared();
            AdServer.shared();
            ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
