package com.dalsalia.protostar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alririo.xlxq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2001040000;
  public static final String VERSION_NAME = "2.14.2";
  public static final String isHuaFei = "false";
  public static final String isXiongMaoTiShen = "false";
  public static final String PROTOSTAR_DOMAIN = "https://api.game-one.example";
  public static final String PROTOSTAR_DOMAIN_VERIFY = "https://visitor.game-one.example";
  public static final String PROTOSTAR_DOMAIN_BINDBASEID = "https://api.game-one.example";
  public static final String PROTOSTAR_DOMAIN_BINDIP = "https://active.game-one.example";
  public static final String PROTOSTAR_DOMAIN_OAUTH = "https://visitor.game-one.example";
  public static final String PROTOSTAR_DOMAIN_THIRD_PARTY = "http://third-party-api.game-one.example";
  public static final String PROTOSTAR_DOMAIN_IAD = "http://a.ads.game-two.example";
  public static final String PROTOSTAR_DOMAIN_H5 = "https://h5-chess.game-one.example";
  public static final String PROTOSTAR_DOMAIN_VOICE_VERIFY = "https://platformtool.game-two.example";
  public static final String PROTOSTAR_PUSH = "https://push.game-two.example";
  public static final boolean SHOW_TIME = false;
}
