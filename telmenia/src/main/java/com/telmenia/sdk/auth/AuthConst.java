/*
 * Holds the string keys of the auth bridge: CMD names the command strings a caller sends, and
 * EVENT names the event strings reported back.
 */
package com.telmenia.sdk.auth;

public interface AuthConst {
    /**
     * The string values, not the field names, are what these constants carry, so a field can be
     * renamed without changing the value it stands for.
     */
    interface CMD {
        String SET_UID = "setUid";
        String SET_REGISTERTIME = "setRegisterTime";
        String OPEN_QTT_QRGAME = "openQttQrGame";
        String LOGIN = "login";
        String LOGOUT = "logout";
        String OPEN_REALNAME_ALERT = "openRealNameAlert";
        String REQUEST_REALNAME_INFO = "requestRealNameInfo";
        String IS_SUPPORT_REALNAME = "isSupportRealName";
        String IS_SUPPORT_OPEN_REALNAME_ALERT = "isSupportOpenRealNameAlert";
        String FACE_VERIRY = "faceVerify";
        String GET_AUTH_INFO = "getAuthInfo";
        String SHOW_FEEDBACK = "showFeedback";
        String SHOW_EXIT_ALERT = "showExitAlert";
        String REPORT_QTT_INFO = "reportQttInfo";
        String SHOW_QTT_AUTH = "showQttAuth";
        String SHOW_WITHDRAW_AUTH = "showWithdrawAuth";
        String SET_VERSION = "setVersion";
        String SET_LOGURL = "setLogUrl";
        String SET_GAME_HOT_FIXED_VERSION = "setGameHotFixedVersion";
    }

    /**
     * Values here are lowercase, underscore-separated keys, unlike the camelCase command strings
     * in CMD.
     */
    interface EVENT {
        String AUTH_REAL_NAME_INFO = "auth_real_name_info";
        String AUTH_LOGIN_RESULT = "auth_login_result";
        String AUTH_LOGOUT_RESULT = "auth_logout_result";
        String AUTH_CHANGE_ACCOUT = "auth_change_account";
        String AUTH_EXIT = "auth_exit";
    }
}
