// Stand-in for ShareSDK (Mob) cn.sharesdk.wechat.friends.Wechat, which is not served. No WeChat
// sign-in is made: showUser makes up a token and an openid on each call, keeps them in
// the PlatformDb and answers the listener with onComplete.
package cn.sharesdk.wechat.friends;

import java.util.HashMap;
import java.util.UUID;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public void showUser(String account) {
        String id = UUID.randomUUID().toString().replace("-", "");
        getDb().put("token", "token_" + id);
        getDb().put("openid", "openid_" + id);
        PlatformActionListener listener = getPlatformActionListener();
        if (listener != null) {
            // The map is empty, where ShareSDK fills it with the WeChat user's profile.
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
        }
    }
}
