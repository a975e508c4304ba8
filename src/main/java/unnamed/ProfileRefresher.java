/*
 * Static helpers whose only state is one shared MediaPlayer, which the two synchronized methods
 * guard with the class lock.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.annotation.RawRes;
import android.text.TextUtils;

import com.solrato.laolv.base.App;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;

/**
 * 联系客服与提示音。
 * connect/refresh：dial 为 true 时是用户要拨打客服电话，已缓存号码就直接打开拨号，否则向服务端取号码
 * （PersonViewModel.loadServicePhone，页面的 servicePhoneFlag 观察者在号码到达后拨号）；
 * dial 为 false 时只是静默刷新缓存的客服电话。
 * playVoice/stopPlayback：播放 res/raw 中的提示音。
 */
public class ProfileRefresher {

    private static MediaPlayer player;

    public static void connect(Activity activity, PersonViewModel personViewModel, boolean dial) {
        String phone = AppCache.getInstance().getCityName();
        // Dials directly only when asked to and AppCache returns a non-empty string. Every other
        // case, including a dial request with nothing cached, goes to loadServicePhone with the
        // same flag.
        if (dial && !TextUtils.isEmpty(phone)) {
            AppUtils.dialPhone(activity, phone);
        } else {
            personViewModel.loadServicePhone(dial);
        }
    }

    public static void refresh(Activity activity, PersonViewModel personViewModel, boolean dial) {
        connect(activity, personViewModel, dial);
    }

    /**
     * 播放提示音，先停掉正在播放的
     *
     * @param loop 是否循环播放
     */
    public static synchronized void playVoice(@RawRes int resId, boolean loop) {
        // Releasing the previous player first means at most one sound plays at a time.
        stopPlayback();
        player = MediaPlayer.create(App.instance, resId);
        // MediaPlayer.create returns null when the resource cannot be prepared; the field then
        // stays null, so stopPlayback has nothing to release.
        if (player == null) {
            Logger.error("ProfileRefresher", "无法播放提示音：" + resId);
            return;
        }
        player.setLooping(loop);
        player.start();
    }

    public static synchronized void stopPlayback() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
