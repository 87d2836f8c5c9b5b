package com.dalsalia.protostar.bean;

import com.google.gson.JsonElement;

import java.util.HashMap;

/**
 * Calendar reminder config (KV calendarRemind), as the server sends it.
 */
public class CalendarRemind extends HashMap<String, JsonElement> {
}
