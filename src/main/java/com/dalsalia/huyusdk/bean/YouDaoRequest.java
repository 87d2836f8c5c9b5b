/*
 * Builds the JSON body of an ad request from live device state. generateRequestBody writes fixed
 * osType and appVersion values and the stored adId. It adds a device block from getIMEI,
 * getAndroidId and getWidth, a network block from getNetworkType, and a geo block from the first
 * location provider. The static helpers all read system services through
 * AndroidUtils.getApplicationContext(), so that context must be ready before any of them runs.
 */
package com.dalsalia.huyusdk.bean;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.dalsalia.huyusdk.utils.AndroidUtils;

import java.lang.reflect.Method;
import java.util.List;

public class YouDaoRequest {
    public int osType;
    public String adPositionId;
    public String appVersion;
    public String adId;
    public String osVersion;
    public int channelType;
    public Device device;
    public Network network;
    public Geo geo;

    /**
     * Only adId is set here, and it is sent as adPositionId in the body.
     */
    public YouDaoRequest(String adId) {
        this.adId = adId;
    }

    /**
     * Returns a new JsonObject on each call; osType is written as the literal 1 and appVersion as
     * the literal 42.
     */
    public JsonObject generateRequestBody() {
        JsonObject object = new JsonObject();
        object.addProperty("osType", 1);
        object.addProperty("adPositionId", adId);
        object.addProperty("appVersion", 42);
        {
            // Keys are sent exactly as spelled, including the capitalised "ScreenWidth"; this
            // block is outside the try, so an exception from getAndroidId propagates to the
            // caller.
            JsonObject device = new JsonObject();
            device.addProperty("imei", getIMEI(0));
            device.addProperty("androidId", getAndroidId());
            device.addProperty("deviceType",1);
            device.addProperty("ScreenWidth",getWidth());
            object.add("device", device);
        }
        {
            JsonObject network = new JsonObject();
            network.addProperty("networkType", getNetworkType());
            object.add("network", network);
        }
        // Any exception while reading location is swallowed, and the whole geo block is left out,
        // because object.add runs only at the end of the try.
        try {
            JsonObject geo = new JsonObject();
            Context context = AndroidUtils.getApplicationContext();
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getAllProviders();

            // Only the first entry of getAllProviders is used, and that list also includes
            // providers that are switched off.
            if (providers != null && providers.size() != 0) {
                String provider = providers.get(0);

                // sourceType encodes the provider: 2 for GPS, 1 for network, 0 for any other
                // provider such as passive.
                if (LocationManager.GPS_PROVIDER.equals(provider)) {
                    geo.addProperty("sourceType", 2);
                } else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                    geo.addProperty("sourceType", 1);
                } else {
                    geo.addProperty("sourceType", 0);
                }

                // Without location permission this throws SecurityException, and a null result
                // makes the next line throw; either way the catch below drops geo.
                Location location = locationManager.getLastKnownLocation(provider);
                // Coordinates, accuracy and time are sent as strings by appending an empty string,
                // e.g. a longitude of 116.4 becomes "116.4".
                geo.addProperty("lng", location.getLongitude() + "");
                geo.addProperty("lat", location.getLatitude() + "");
                geo.addProperty("locationAccuracy",location.getAccuracy()+"");
                geo.addProperty("locationTime",location.getTime()+"");
            } else {

                // With no providers a fixed fallback position is sent with sourceType 0; here
                // accuracy and time are numbers, not strings as in the branch above.
                geo.addProperty("sourceType", 0);
                geo.addProperty("lng", "116.40");
                geo.addProperty("lat", "39.90");
                geo.addProperty("locationAccuracy", 0);
                geo.addProperty("locationTime", System.currentTimeMillis());
            }

            object.add("geo", geo);
        }
        catch (Exception e)
        {

        }

        return object;
    }


    public static class Device {
        public String imei;
        public String androidId;
        public String androidAdId;
        public int screenWidth;
        public int screenHeight;
        public int screenOrientation;
        public String deviceType;
        public int screenDpi;
    }

    public static class Geo {
        public int sourceType;
        public float locationAccuracy;
        public long locationTime;
        public String lng;
        public String lat;
    }

    public static class Network {
        public int networkType;
        public int networkCarrier;
        public String networkCarrierName;
        public String iso;
        public String mcc;
        public String mnc;
        public String lac;
        public String cid;
        public String clientIp;
        public String sourceIp;
        public List<WifiInfo> adRequestWifiList;
    }

    public static class WifiInfo {
        public String ssid;
        public String mac;
    }

    /**
     * Codes that getNetworkType returns and the body sends as networkType.
     */
    public static int UNKNOWN = 0;
    public static int ETHERNET = 1;
    public static int WIFI = 2;
    public static int MOBILE = 3;
    /**
     * 2是wifi 3是运营商网络 1是以太网 0是未知
     *
     * @return
     */
    public static int getNetworkType() {
        // Starts at UNKNOWN, so any type not matched below yields 0.
        int result = UNKNOWN;

        try {
            ConnectivityManager cm = (ConnectivityManager) AndroidUtils.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return UNKNOWN;
            } else {
                // getActiveNetworkInfo returns null when no network is active; the
                // NullPointerException from the next line is caught and gives UNKNOWN.
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                int nType = networkInfo.getType();
                switch (nType) {
                    case ConnectivityManager.TYPE_WIFI:// wifi
                        result = WIFI;
                        break;
                    // All mobile subtypes collapse to MOBILE, e.g. TYPE_MOBILE_HIPRI gives 3.
                    case ConnectivityManager.TYPE_MOBILE:// 运营商网络
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                        result = MOBILE;
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:// 以太网
                        result = ETHERNET;
                        break;
                    default:
                        result = UNKNOWN;
                }
            }
        } catch (Exception e) {
            result = UNKNOWN;
        }

        return result;
    }

    public static String getIMEI(int slotId)
    {
        // Empty string is the result whenever the reflective call below fails for any reason.
        String imei = "";

        try {
            Context context = AndroidUtils.getApplicationContext();
            TelephonyManager mTelephonyManager = (TelephonyManager)context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Class<?> cs = mTelephonyManager.getClass();
            // getImei(int) is looked up by reflection for the given SIM slot; if the method is
            // absent or permission is denied, the exception lands in the empty catch. A null
            // returned by the call is passed through unchanged.
            Method getIMEIMethod = cs.getMethod("getImei", int.class);
            return (String) getIMEIMethod.invoke(mTelephonyManager,slotId);
        }catch (Exception e)
        {

        }

        return imei;
    }


    public static String getImei() {

        try
        {
            // Uses the older getDeviceId instead of slot-based getImei; only SecurityException is
            // caught, so other exceptions propagate. generateRequestBody uses getIMEI(0), not this
            // method.
            Context context = AndroidUtils.getApplicationContext();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) return tm.getDeviceId();
            return "";
        }
        catch (SecurityException e)
        {
            return "";
        }
    }


    /**
     *
     * @return AndroidID,若获取不到返回空字符
     */
    public static String getAndroidId() {

        // Unlike the other helpers nothing here catches exceptions, so a failure reaches
        // generateRequestBody and aborts the whole request body.
        Context context = AndroidUtils.getApplicationContext();
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId==null?"":androidId;
    }


    public static int getWidth(){
       // Width in pixels taken from the application resources' display metrics.
       return AndroidUtils.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }



}
