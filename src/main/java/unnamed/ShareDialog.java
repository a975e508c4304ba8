/*
 * Builds a bottom sheet whose two share buttons close it and then call share with the chosen
 * WeChat platform. share chooses mini-program or web media from shareType and miniProgram at click
 * time, so the setters can run after construction. shareBean is fixed at construction, but the
 * type and mini program can change between uses. Every outcome is reported through one listener
 * that shows a toast.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solrato.laolv.bean.share.ShareBean;
import com.solrato.laolv.bean.share.WxMini;
import com.solrato.oiladd.laolv.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

/**
 * 底部分享弹窗：分享到微信好友或朋友圈。
 * shareType 1 分享网页（好友用 title，朋友圈用 titleMoment）；
 * shareType 2 分享小程序给微信好友（朋友圈不能分享小程序，仍分享网页）。
 * 页面的 onActivityResult 要转给 handleActivityResult，页面销毁时调用 release。
 */
public class ShareDialog extends Dialog {
    public static final int TYPE_WEB = 1;
    public static final int TYPE_MINI_PROGRAM = 2;

    private Activity activity;
    private ShareBean shareBean;
    private int shareType = TYPE_WEB;
    private WxMini miniProgram;

    public ShareDialog(Activity activity, ShareBean shareBean) {
        super(activity, R.style.generic_dialog_style);
        this.activity = activity;
        this.shareBean = shareBean;
        View view = View.inflate(activity, R.layout.unnamed_dialog_share, null);
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        view.findViewById(R.id.tv_share_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Full screen width and content height; with bottom gravity the sheet spans the bottom
        // edge.
        setContentView(view, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_anim);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 1 网页，2 小程序
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setMiniProgram(WxMini miniProgram) {
        this.miniProgram = miniProgram;
    }

    /**
     * 活动页分享：弹窗可能被反复使用，先回到分享本页网页的状态，之后调用处再按活动是否有小程序设置
     */
    public void prepareActivityShare() {
        shareType = TYPE_WEB;
        miniProgram = null;
    }

    private void share(SHARE_MEDIA platform) {
        // The callback is set before the media, so every share, web or mini program, reports
        // through shareListener.
        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(shareListener);
        // All three conditions are needed. Type 2 without a WxMini, or a Moments share, falls back
        // to the web page.
        if (shareType == TYPE_MINI_PROGRAM && miniProgram != null && platform == SHARE_MEDIA.WEIXIN) {
            UMMin min = new UMMin(miniProgram.getUrl());
            min.setTitle(miniProgram.getTitle());
            min.setDescription(miniProgram.getDesc());
            min.setThumb(new UMImage(activity, miniProgram.getThumb()));
            min.setPath(miniProgram.getPath());
            action.withMedia(min);
        } else {
            UMWeb web = new UMWeb(shareBean.getWebUrl());
            String momentTitle = shareBean.getTitleMoment();
            // Moments uses titleMoment when it is non-empty, and otherwise both platforms use
            // title. For example, a null titleMoment puts the friend title in Moments too.
            web.setTitle(platform == SHARE_MEDIA.WEIXIN_CIRCLE && !TextUtils.isEmpty(momentTitle) ? momentTitle : shareBean.getTitle());
            web.setDescription(shareBean.getContent());
            web.setThumb(new UMImage(activity, shareBean.getIconUrl()));
            action.withMedia(web);
        }
        action.share();
    }

    /**
     * A field initializer, so the listener exists before any button can be clicked. onStart shows
     * nothing; only the three outcomes show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A null throwable logs an empty message instead of failing.
            Logger.error("share failed: " + (t == null ? "" : t.getMessage()));
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("取消分享");
        }
    };

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards to the same UMShareAPI instance the share used, keyed by this dialog's
        // activity.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        // Releases the Umeng share state for this activity, so it belongs where the page is done
        // sharing.
        UMShareAPI.get(activity).release();
    }
}
