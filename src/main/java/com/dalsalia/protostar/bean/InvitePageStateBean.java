package com.dalsalia.protostar.bean;

/**
 * The user's invite page state.
 */
public class InvitePageStateBean {
}
