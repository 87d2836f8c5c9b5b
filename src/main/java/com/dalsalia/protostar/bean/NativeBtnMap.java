package com.dalsalia.protostar.bean;

import java.util.HashMap;

/**
 * KV nativeBtnMap: a native button's name (taskBtn, centerBtn, meBtn) to the H5 action id its
 * click is reported as.
 */
public class NativeBtnMap extends HashMap<String, Integer> {
}
