// Stand-in for ShareSDK (Mob) cn.sharesdk.framework.Platform, which is not served. A sign-in
// service is not rebuilt: a platform answers its listener itself (see Wechat).
package cn.sharesdk.framework;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE = 9;

    private final PlatformDb db = new PlatformDb();

    private PlatformActionListener listener;

    public abstract void showUser(String account);

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }
}
