// Stand-in for the app's backend (which can't be had here): the message, web page, push and update endpoints:
// each account's notices, the share text of activity pages, the app's latest release and its package,
// and the H5 pages the app opens (task centre, oil beans, store, activity centre, course, activity pages).
package backend;

import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 消息、网页、推送、升级: getUserNoticeMsg (各账号的消息), shareData (活动页的分享内容),
 * driver/common/updateVersion (最新版本) 与升级包下载 /download/, 以及 App 打开的 H5 页面 /fuel/...
 */
public class MessageApi {

    /** App 的应用号 (updateVersion 的 appName). */
    public static final String APP_NAME = "1804";

    public static void register(BackendServer server) {
        server.userRoute("driver/user/getUserNoticeMsg", MessageApi::getUserNoticeMsg);
        server.publicRoute("driver/common/shareData", MessageApi::shareData);
        server.publicRoute("driver/common/updateVersion", MessageApi::updateVersion);
        server.page("/download/", uri -> download(server, uri));
        for (String page : new String[]{"appTaskCenter", "appOilBean", "appStore", "appActivityCenter", "appCourse", "activity"}) {
            server.page("/fuel/" + page + "/", uri -> page(server, uri));
        }
    }

    /* ------------------------------ 消息 ------------------------------ */

    /** 一个账号收到的消息, 新的在前. */
    public static class Notices {
        public final List<JsonObject> list = new ArrayList<>();
    }

    /**
     * 测试钩子 / 其他区域: 给账号发一条消息 (MessageBean.DataBean), 时间为服务端此刻.
     * noticeType 决定 App 点击后打开的页面, noticeTypeId 为对应的油站号、订单号或油卡 id.
     */
    public static JsonObject addNotice(BackendState state, BackendState.Account account, int noticeType,
                                       String noticeTypeId, String title, String content) {
        JsonObject notice = ApiCall.obj(
                "title", title,
                "content", content,
                "createTime", BackendState.formatTime(state.now()),
                "noticeType", noticeType,
                "noticeTypeId", noticeTypeId);
        synchronized (state) {
            account.area(Notices.class).list.add(0, notice);
        }
        return notice;
    }

    /**
     * {page, pageSize} -> 该账号的消息分页 {page, pages, total, pageSize, data[MessageBean.DataBean]}.
     */
    static Object getUserNoticeMsg(ApiCall call) {
        return call.paged(call.user().area(Notices.class).list);
    }

    /* ------------------------------ 活动页与分享 ------------------------------ */

    /** 一个活动页: 地址 <origin>/fuel/activity/名称.html?activeType=lvjy_名称. */
    public static class ActivityPage {
        public String name;
        public String title;
        public String des;
        /** 小程序路径, 空为分享网页. */
        public String smallProgramUrl;
    }

    /** 活动页, 按名称. */
    public static class ActivityPages {
        public final Map<String, ActivityPage> pages = new LinkedHashMap<>();

        public ActivityPages() {
            ActivityPage station = new ActivityPage();
            station.name = "activityStation";
            station.title = "加油站专享活动";
            station.des = "指定油站加油立享优惠";
            pages.put(station.name, station);
        }
    }

    /** 测试钩子: 加一个活动页. */
    public static ActivityPage addActivityPage(BackendState state, String name, String title, String des, String smallProgramUrl) {
        ActivityPage page = new ActivityPage();
        page.name = name;
        page.title = title;
        page.des = des;
        page.smallProgramUrl = smallProgramUrl;
        synchronized (state) {
            state.area(ActivityPages.class).pages.put(name, page);
        }
        return page;
    }

    /** 活动页的完整地址 (App 识别 activeType=lvjy_ 后拼参数并取分享内容). */
    public static String activityUrl(BackendServer server, String name) {
        return server.origin() + "/fuel/activity/" + name + ".html?activeType=lvjy_" + name;
    }

    /**
     * {shareUrl, advertsId} -> 活动页的分享内容 ActShare {wxTitle, friendsTitle, des, imageUrl, smallProgramUrl}:
     * 标题、描述取自活动页; 从广告进入时 (advertsId 为存在的广告) 朋友圈标题与图片取自广告, 否则为页面标题与页面图.
     * 不是本服务的活动页时 data 为空 (App 不显示分享).
     */
    static Object shareData(ApiCall call) {
        ActivityPage page = activityPage(call.state(), call.str("shareUrl"));
        if (page == null) {
            return null;
        }
        BackendData.Advert advert = call.state().advert(call.str("advertsId", ""));
        return ApiCall.obj(
                "wxTitle", page.title,
                "friendsTitle", advert != null ? advert.adTitle : page.title,
                "des", page.des,
                "imageUrl", call.url(advert != null ? advert.adPhoto : "img/activity-" + page.name + ".png?w=300&h=300"),
                "smallProgramUrl", page.smallProgramUrl);
    }

    /** 地址所指的活动页 (路径 /fuel/activity/名称.html), 没有为 null. */
    private static ActivityPage activityPage(BackendState state, String url) {
        if (url == null) {
            return null;
        }
        String path;
        try {
            path = URI.create(url.trim()).getPath();
        } catch (IllegalArgumentException e) {
            return null;
        }
        String prefix = "/fuel/activity/";
        if (path == null || !path.startsWith(prefix) || !path.endsWith(".html")) {
            return null;
        }
        synchronized (state) {
            return state.area(ActivityPages.class).pages.get(path.substring(prefix.length(), path.length() - ".html".length()));
        }
    }

    /* ------------------------------ 版本升级 ------------------------------ */

    /** 一个发布的版本. */
    public static class Release {
        public int appVersion;
        public String appVersionAlias;
        public String updateMark;
        /** 低于此版本的 App 必须升级 (isUpdate 1). */
        public int minVersion;
        /** 安装包内容. */
        public byte[] apk;
    }

    /** 已发布的版本, 后发布的在后. */
    public static class Releases {
        public final List<Release> list = new ArrayList<>();

        Release latest() {
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
    }

    /** 测试钩子: 发布一个版本 (安装包为 apk). */
    public static Release publishRelease(BackendState state, int appVersion, String appVersionAlias,
                                         String updateMark, int minVersion, byte[] apk) {
        Release release = new Release();
        release.appVersion = appVersion;
        release.appVersionAlias = appVersionAlias;
        release.updateMark = updateMark;
        release.minVersion = minVersion;
        release.apk = apk;
        synchronized (state) {
            state.area(Releases.class).list.add(release);
        }
        return release;
    }

    /**
     * {appName:"1804", versionCode:"<App 的版本号>", type:"1"} -> 最新发布的版本 UpdateBean {appVersion, appVersionAlias,
     * isUpdate (App 版本低于该版本的最低支持版本时为 1), packageSize (MB), downUrl, updateMark};
     * 未发布过版本时 data 为空. 是否比 App 新由 App 比较.
     */
    static Object updateVersion(ApiCall call) {
        if (!APP_NAME.equals(call.str("appName"))) {
            throw ApiError.fail("未知的应用");
        }
        Release release = call.state().area(Releases.class).latest();
        if (release == null) {
            return null;
        }
        int versionCode = call.integer("versionCode", 0);
        return ApiCall.obj(
                "appVersion", release.appVersion,
                "appVersionAlias", release.appVersionAlias,
                "isUpdate", versionCode < release.minVersion ? 1 : 0,
                "packageSize", String.format(Locale.ROOT, "%.2f", release.apk.length / 1024.0 / 1024.0),
                "downUrl", call.url("download/" + release.appVersion + ".apk"),
                "updateMark", release.updateMark);
    }

    /** GET /download/版本号.apk: 该版本的安装包. */
    private static BackendServer.Page download(BackendServer server, URI uri) {
        String name = uri.getPath().substring("/download/".length());
        synchronized (server.state()) {
            for (Release release : server.state().area(Releases.class).list) {
                if (name.equals(release.appVersion + ".apk")) {
                    return new BackendServer.Page(200, "application/vnd.android.package-archive", release.apk);
                }
            }
        }
        return notFound(uri);
    }

    /* ------------------------------ H5 页面 ------------------------------ */

    /**
     * App 打开的 H5 页面. 页面通过 App 注入的 window.lvjy (JsBridge) 调用原生功能; 任务中心的
     * "返回" 链接指向 finishWebView, 由 WebViewActivity 拦截.
     */
    private static BackendServer.Page page(BackendServer server, URI uri) {
        String path = uri.getPath();
        if (path.startsWith("/fuel/activity/")) {
            ActivityPage page = activityPage(server.state(), server.origin() + path);
            return page == null ? notFound(uri) : html(page.title,
                    "<h3>" + page.title + "</h3><p>" + page.des + "</p>"
                            + button("去加油", "lvjy.openNativePage(JSON.stringify({router:'lvjy/searchStation',id:0}))")
                            + button("我的油豆", "lvjy.openMyOilBean()"));
        }
        switch (path) {
            case "/fuel/appTaskCenter/":
                return html("任务中心",
                        "<a href=\"finishWebView\">返回</a><h3>任务中心</h3>"
                                + button("完善资料", "lvjy.openImproveUserData()")
                                + button("我的油豆", "lvjy.openMyOilBean()")
                                + button("油豆商城", "lvjy.openOilBeanStore()")
                                + "<script>function taskGoApp(reqType){lvjy.finishWebView();}"
                                + "var header=window.lvjy?lvjy.getTaskHeader():'';</script>");
            case "/fuel/appOilBean/":
                return html("我的油豆&",
                        "<h3>我的油豆</h3>" + button("去商城", "lvjy.openOilBeanStore()")
                                + "<div id=\"help\" style=\"display:none\">油豆可在商城兑换商品</div>"
                                + "<script>function goHelp(){document.getElementById('help').style.display='block';}</script>");
            case "/fuel/appStore/":
                return html("油豆商城", "<h3>油豆商城</h3>" + button("我的油豆", "lvjy.openMyOilBean()"));
            case "/fuel/appActivityCenter/":
                return html("活动中心", "<h3>活动中心</h3>"
                        + button("活动列表", "lvjy.openNativePage(JSON.stringify({router:'lvjy/activityCenter',id:0}))"));
            case "/fuel/appCourse/":
                return html("新手教程", "<h3>新手教程</h3>" + button("知道了", "lvjy.finishWebView()"));
            default:
                return notFound(uri);
        }
    }

    private static String button(String text, String script) {
        return "<p><button onclick=\"" + script + "\">" + text + "</button></p>";
    }

    private static BackendServer.Page html(String title, String body) {
        String text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title
                + "</title></head><body>" + body + "</body></html>";
        return new BackendServer.Page(200, "text/html;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static BackendServer.Page notFound(URI uri) {
        return new BackendServer.Page(404, "text/plain;charset=UTF-8",
                ("not found: " + uri.getPath()).getBytes(StandardCharsets.UTF_8));
    }
}
