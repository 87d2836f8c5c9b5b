package com.dalsalia.protostar.util;

/**
 * Where a version check starts from.
 */
public class Update {
    public enum EntryType {
        centerFg
    }
}
