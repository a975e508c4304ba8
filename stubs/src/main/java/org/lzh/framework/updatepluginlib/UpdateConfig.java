/*
 * Part of the replacement for the update library org.lzh.framework.updatepluginlib, which no
 * registry serves: the app-wide update settings (how to ask, parse, compare, notify, download),
 * set once by the app's UpdateConfigHelper and used by every UpdateBuilder.
 */
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.InstallNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.CheckEntity;

/**
 * Keeps one shared set of update settings, and each getter hands back only what a setter stored,
 * so any part the app never sets stays null here and fails when UpdateBuilder uses it, unlike the
 * library, which falls back to its own default parts.
 */
public class UpdateConfig {

    private static final UpdateConfig DEFAULT = new UpdateConfig();

    private CheckEntity checkEntity;
    private Class<? extends CheckWorker> checkWorker;
    private UpdateParser updateParser;
    private DownloadCallback downloadCallback;
    private UpdateChecker updateChecker;
    private CheckNotifier checkNotifier;
    private InstallNotifier installNotifier;
    private UpdateStrategy updateStrategy;

    /**
     * The app-wide settings.
     */
    public static UpdateConfig getConfig() {
        return DEFAULT;
    }

    public UpdateConfig setCheckEntity(CheckEntity checkEntity) {
        this.checkEntity = checkEntity;
        return this;
    }

    /**
     * The worker class is made anew (no-arg constructor) for every check.
     */
    public UpdateConfig setCheckWorker(Class<? extends CheckWorker> checkWorker) {
        this.checkWorker = checkWorker;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public UpdateConfig setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    public UpdateConfig setUpdateChecker(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
        return this;
    }

    public UpdateConfig setCheckNotifier(CheckNotifier checkNotifier) {
        this.checkNotifier = checkNotifier;
        return this;
    }

    public UpdateConfig setInstallNotifier(InstallNotifier installNotifier) {
        this.installNotifier = installNotifier;
        return this;
    }

    public UpdateConfig setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return this;
    }

    CheckEntity getCheckEntity() {
        return checkEntity;
    }

    Class<? extends CheckWorker> getCheckWorker() {
        return checkWorker;
    }

    UpdateParser getUpdateParser() {
        return updateParser;
    }

    DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    CheckNotifier getCheckNotifier() {
        return checkNotifier;
    }

    InstallNotifier getInstallNotifier() {
        return installNotifier;
    }

    UpdateStrategy getUpdateStrategy() {
        return updateStrategy;
    }
}
