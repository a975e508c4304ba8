/*
 * Registers the global update configuration. HttpCheckWorker sends the CheckEntity built by
 * buildCheckEntity, the parser turns the JSON reply into an Update, and the checker compares
 * version codes. UpdateCheckNotifier and UpdateInstallNotifier build the dialogs, and download
 * events become short toasts. The strategy always shows both the update and download dialogs and
 * never installs on its own.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.solrato.laolv.base.App;
import com.solrato.laolv.bean.update.UpdateBean;
import com.solrato.laolv.net.HttpResultMsg;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;

public class UpdateConfigHelper {

    public static void checkUpdate() {
        // Built once per checkUpdate call, so the timestamp passed to the headers is fixed when
        // the configuration is set.
        CheckEntity entity = buildCheckEntity();

        UpdateConfig.getConfig()
                .setCheckEntity(entity)
                .setCheckWorker(HttpCheckWorker.class)
                .setUpdateParser(new UpdateParser() {

                    @Override
                    public Update parse(String httpResponse) {
                        Update update = new Update();

                        // An empty or null response skips parsing and returns the new Update
                        // unchanged.
                        if (!TextUtils.isEmpty(httpResponse)) {
                            Gson gson = GsonHolder.gson;
                            Type type = new TypeToken<HttpResultMsg<UpdateBean>>() {}.getType();
                            HttpResultMsg<UpdateBean> resultMsg = (HttpResultMsg<UpdateBean>)
                                    NBSGsonInstrumentation.fromJson(gson, httpResponse, type);

                            // Success means status 0 with data present. A null parse result,
                            // another status or missing data marks the update as ignored.
                            if(null != resultMsg && resultMsg.getStatus() == 0 && null != resultMsg.getData()) {
                                UpdateBean updateBean = resultMsg.getData();

                                update.setUpdateUrl(updateBean.getDownUrl());
                                update.setVersionCode(updateBean.getAppVersion());
                                update.setVersionName(updateBean.getAppVersionAlias());
                                update.setUpdateContent(updateBean.getUpdateMark());
                                update.setVersionSize(updateBean.getPackageSize());

                                // 0 means optional; any other value forces the update.
                                if(updateBean.getIsUpdate() == 0) {
                                    update.setForced(false);
                                } else {
                                    update.setForced(true);
                                }

                                update.setIgnore(false);
                            } else {
                                update.setIgnore(true);
                            }
                        }

                        return update;
                    }
                })
                .setDownloadCallback(new DownloadCallback() {
                    @Override
                    public void onDownloadStart() {
                        ToastUtils.show("下载开始");
                    }

                    @Override
                    public void onDownloadComplete(File apkPath) {
                        ToastUtils.show("下载完成");
                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long totalLength) {

                    }

                    @Override
                    public void onDownloadError(Throwable t) {
                        // The error is printed and a short failure toast is shown; progress
                        // callbacks show nothing.
                        t.printStackTrace();
                        ToastUtils.show("下载失败");
                    }
                })
                .setUpdateChecker(new UpdateChecker() {
                    @Override
                    public boolean check(Update update) {
                        // Strictly greater, so the same version is not an update; for example, a
                        // server code of 12 against an installed 11 returns true.
                        return update.getVersionCode() > AppUtils.getVersionCode(App.instance);
                    }
                })
                .setCheckNotifier(new UpdateCheckNotifier())
                .setInstallNotifier(new UpdateInstallNotifier())
                .setUpdateStrategy(new UpdateStrategy() {
                    @Override
                    public boolean isShowUpdateDialog(Update update) {
                        return true;
                    }

                    @Override
                    public boolean isShowDownloadDialog() {
                        return true;
                    }

                    @Override
                    public boolean isAutoInstall() {
                        return false;
                    }
                });
    }

    public static CheckEntity buildCheckEntity() {
        Map<String, String> params = new HashMap<>();
        params.put("appName", "1804");
        // The installed version code is sent as text because params holds only strings.
        params.put("versionCode", String.valueOf(AppUtils.getVersionCode(App.instance)));
        params.put("type", "1");      // 接口参数，写死1

        CheckEntity entity = new CheckEntity();
        // The same endpoint path goes into both the URL and the header builder, so changing it
        // means changing both.
        entity.setMethod("POST")
                .setUrl(UrlConfig.getBaseUrl() + "driver/common/updateVersion")
                .setHeaders(CommonHeaders.buildHeaders("driver/common/updateVersion", System.currentTimeMillis()))
                .setParams(params);
        return entity;
    }

}
