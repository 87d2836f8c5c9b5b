package com.dalsalia.huyusdk.bean;

/**
 * Answer type of an HttpRetrofit call that nothing in this build makes.
 */
public class GameServiceResult {
}
