package com.dalsalia.protostar.bean;

/**
 * KV config: whether friends may help with signing in.
 */
public class FriendsHelp {
    public boolean friendsHelp;
}
