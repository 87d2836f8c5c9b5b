package com.dalsalia.protostar.bean;

import com.google.gson.JsonElement;

import java.util.HashMap;

/**
 * Registration config, as the server sends it.
 */
public class RegisterConfigBean extends HashMap<String, JsonElement> {
}
