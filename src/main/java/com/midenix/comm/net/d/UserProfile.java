/*
 * Holds a user summary with the same seven snake-case fields that open LoginResponse, so under
 * Gson the same keys fill either class. It has no openid, device, platform, step or task fields,
 * and its money total is text while its gold total is an int.
 */
package com.midenix.comm.net.d;

import java.io.Serializable;

public class UserProfile  implements Serializable {

    private String avatar_url;

    private int gold_total;

    /**
     * The new-user marker stays a raw int; nothing here maps it to a boolean.
     */
    private int is_new_user;

    private String nickname;

    private String rmb_total;

    private int sign_in_days;

    private int user_id;

    public String getAvatarUrl() {
        return avatar_url;
    }

    public int getGoldTotal() {
        return gold_total;
    }

    public int getIsNewUser() {
        return is_new_user;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRmbTotal() {
        return rmb_total;
    }

    public int getSignInDays() {
        return sign_in_days;
    }

    public int getUserId() {
        return user_id;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatar_url = avatarUrl;
    }

    public void setIsNewUser(int isNewUser) {
        this.is_new_user = isNewUser;
    }

    public void setRmbTotal(String rmbTotal) {
        this.rmb_total = rmbTotal;
    }

    public void setUserId(int userId) {
        this.user_id = userId;
    }

    public void setGoldTotal(int goldTotal) {
        this.gold_total = goldTotal;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignInDays(int signInDays) {
        this.sign_in_days = signInDays;
    }
}
