package com.dalsalia.protostar.bean;

/**
 * Calendar reminder config (KV calendarRemind).
 */
public class CalendarRemind {
}
