package com.dalsalia.protostar.bean.appbean;

import java.util.Map;

/**
 * Lua's QR-code share request (path, data) and its answer (status 0 ok / 1 failed, qrCode, msg).
 */
public class LuaGetShareCircleQrcode {
    public String path;
    public Map<String, String> data;
    public int status;
    public String qrCode;
    public String msg;
}
