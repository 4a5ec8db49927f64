package com.norvarel.qukan.lib.account.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the account server returns it; each field under the server's name.
 */
public class UserModel {

    /**
     * No user: what the store gives when nobody is signed in.
     */
    public static final UserModel EMPTY = new UserModel();

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("token")
    private String token;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("telephone")
    private String telephone;

    @SerializedName("sex")
    private int sex;

    @SerializedName("wx_nickname")
    private String wxNickName;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @return the member id, or "0" when there is none
     */
    public String getMemberIdOrZero() {
        return TextUtils.isEmpty(memberId) ? "0" : memberId;
    }
}
