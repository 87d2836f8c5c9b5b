package com.dalsalia.protostar.bean;

import com.google.gson.JsonElement;

import java.util.HashMap;

/**
 * A share button that is not shown (KV config), as the server sends it.
 */
public class NoShowShareBtnId extends HashMap<String, JsonElement> {
}
