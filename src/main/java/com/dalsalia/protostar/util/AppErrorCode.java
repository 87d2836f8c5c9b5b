package com.dalsalia.protostar.util;

/**
 * 类描述: 返回信息
 */
public interface AppErrorCode {

    /**
     * 成功
     */
    int success = 0;
    /**
     * 令牌 重登
     */
    int tokenInvalid = 80003;
    /**
     * 访问令牌失效
     */
    int accessTokenInvalid = 1003;
    /**
     * 刷新令牌失效
     */
    int refreshTokenInvalid = 1004;
}
