// Stand-in for the app's backend (which can't be had here): the message, web page, push and update endpoints.
package backend;

/**
 * 消息、网页、推送、升级: getUserNoticeMsg, shareData, driver/common/updateVersion 及升级包下载 (J41, J47-J51), 由负责消息与网页的一方补上.
 */
public class MessageApi {

    public static void register(BackendServer server) {
        // 消息、分享、版本检查的接口在这里登记.
    }
}
