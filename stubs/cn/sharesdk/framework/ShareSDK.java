// Stand-in for ShareSDK (Mob) cn.sharesdk.framework.ShareSDK, which is not served: hands out the
// one platform the app uses, WeChat, the same instance on every call.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static Platform wechat;

    public static synchronized Platform getPlatform(String name) {
        if (!Wechat.NAME.equals(name)) {
            return null;
        }
        if (wechat == null) {
            wechat = new Wechat();
        }
        return wechat;
    }
}
