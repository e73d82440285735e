// Stand-in for ShareSDK (Mob) cn.sharesdk.wechat.friends.Wechat, which is not served. No WeChat
// sign-in is made: showUser makes up a token, openid, name and avatar on each call, keeps them in
// the PlatformDb and answers the listener with onComplete.
package cn.sharesdk.wechat.friends;

import java.util.HashMap;
import java.util.UUID;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void showUser(String account) {
        String id = UUID.randomUUID().toString().replace("-", "");
        getDb().put("token", "token_" + id);
        getDb().put("openid", "openid_" + id);
        getDb().put("nickname", "wx_" + id.substring(0, 6));
        getDb().put("icon", "avatar_" + id.substring(0, 6) + ".png");
        PlatformActionListener listener = getPlatformActionListener();
        if (listener != null) {
            HashMap<String, Object> user = new HashMap<>();
            user.put("openid", getDb().get("openid"));
            user.put("nickname", getDb().get("nickname"));
            user.put("headimgurl", getDb().get("icon"));
            listener.onComplete(this, ACTION_USER_INFOR, user);
        }
    }
}
