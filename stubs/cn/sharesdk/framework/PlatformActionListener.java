// Stand-in for ShareSDK (Mob) cn.sharesdk.framework.PlatformActionListener, which is not served:
// the callbacks a platform's sign-in or share answers with.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
