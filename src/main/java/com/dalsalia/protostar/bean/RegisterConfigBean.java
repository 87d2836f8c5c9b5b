package com.dalsalia.protostar.bean;

/**
 * Registration config.
 */
public class RegisterConfigBean {
}
