/*
 * Process-wide static login state: the current user, a login flag, the account and the token. Any
 * class can read or overwrite them, and token starts as an empty string rather than null.
 */
package com.albelio.shipbao.Utils;

import com.albelio.shipbao.model.User;

/**
 * 关于用户信息的一些获取、存储等功能
 */
public class UserUtil {
    public static User user;//用户信息
    public static boolean userisLogin = false;//用户是否已经登录
    public static String account;
    public static String token = "";
}
