package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 微信授权登录：authorize 取微信用户资料（unionid、openid、name、province、city、iconurl、gender），
 * 结果交给调用处的 UMAuthListener。页面的 onActivityResult 要转给 handleActivityResult，
 * 页面销毁时调用 deleteAuth 和 release。
 */
public class ThirdPartyAuth {
    private Activity activity;

    public ThirdPartyAuth(Activity activity) {
        this.activity = activity;
    }

    public void authorize(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener);
    }

    /**
     * 取消微信授权，下次登录重新授权
     */
    public void deleteAuth(Activity activity) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        UMShareAPI.get(activity).release();
    }
}
