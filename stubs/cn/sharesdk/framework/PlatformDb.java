// Stand-in for ShareSDK (Mob) cn.sharesdk.framework.PlatformDb, which is not served: the values a
// platform keeps after a sign-in (token, openid, nickname, icon).
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }
}
