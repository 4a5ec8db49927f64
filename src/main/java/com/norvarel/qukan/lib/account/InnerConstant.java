package com.norvarel.qukan.lib.account;

/**
 * The account server's addresses, under the host that the system property "qukan.server" names
 * (scheme, host and port, e.g. "http://127.0.0.1:8080").
 */
class InnerConstant {

    static final String HOST = System.getProperty("qukan.server", "http://127.0.0.1:8080");

    static final String URL_USER_LOGIN = HOST + "/member/login";
    static final String URL_TELEPHONE_LOGIN = HOST + "/member/loginByTelephone";
    static final String URL_OAUTH_BIND_TEL = HOST + "/member/bindTelephone";
    static final String URL_OAUTH_BIND_WECHAT = HOST + "/member/bindWechat";
    static final String URL_USER_LOGOUT = HOST + "/member/logout";
    static final String URL_USER_FIND_PWD = HOST + "/member/findPassword";
    static final String URL_TELEPHONE_SMS_MODIFY_PWD = HOST + "/member/modifyPassword";
    static final String URL_USER_MODIFY = HOST + "/member/modify";
    static final String URL_GET_MEMBER_INFO = HOST + "/member/info";
}
