/*
 * Runs a camera screen with three tabs: licence-plate recognition, recharge-card QR codes and
 * enterprise QR codes. All three are served by one plate camera fragment that init adds. In plate
 * mode, the fragment's listener passes a recognised plate and its image to handlePlateResult. That
 * method compresses the image, computes a crop box and then follows scanType: OIL verifies the
 * plate against the card's plate in scanParams, and CARD shows the crop for confirmation before
 * requesting matching cards. In QR modes each preview frame goes through decodeQrFrame, and the
 * qrProcessing flag lets only one decoded code be handled at a time. A 25-second timer turns a
 * stalled plate scan into the failure path of showPlateError; it is restarted whenever recognition
 * resumes and cancelled when recognition stops.
 */
package com.solrato.laolv.ui.scan;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.kernal.plateid.CoreSetup;
import com.kernal.plateid.activity.CameraPreData;
import com.kernal.plateid.activity.PlateCameraFragment;
import com.kernal.plateid.controller.CommonTools;
import com.kernal.plateid.utils.DataCallBack;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.EventBean;
import com.solrato.laolv.bean.oil.ScanParams;
import com.solrato.laolv.bean.oil.ScratchBean;
import com.solrato.laolv.bean.person.EnterpriseBean;
import com.solrato.laolv.bean.plate.BindCardBean;
import com.solrato.laolv.bean.plate.ScanCardListBean;
import com.solrato.laolv.bean.plate.VerifyPlateNumBean;
import com.solrato.laolv.net.HttpResultMsg;
import com.solrato.laolv.ui.oilCard.activity.OilCardDetailActivity;
import com.solrato.laolv.ui.oilCard.viewModel.OilCardViewModel;
import com.solrato.laolv.ui.oilCard.viewModel.PlateScanViewModel;
import com.solrato.laolv.ui.person.activity.EnterpriseInviteActivity;
import com.solrato.laolv.ui.web.WebViewActivity;
import com.solrato.laolv.widget.dialog.ObtainScanCardDialog;
import com.solrato.laolv.widget.dialog.PlateVlidCompleteDialog;
import com.solrato.laolv.widget.dialog.PlateVlidErrorDialog;
import com.solrato.oiladd.laolv.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityNavigator;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BitmapUtils;
import unnamed.IoUtils;
import unnamed.Logger;
import unnamed.MessageDialog;
import unnamed.RecognizeErrorDialog;
import unnamed.ResultHolder;
import unnamed.RxBus;
import unnamed.ScanLauncher;
import unnamed.StatusBarHelper;
import unnamed.ToastUtils;
import unnamed.ViewClickListener;
import unnamed.WebPageParams;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Overrides getLayoutId, attachViewModel and init from BaseActivity. The annotation goes with the
 * instrumentation calls that bracket the super calls in the lifecycle overrides below.
 */
@NBSInstrumented
public class ScanActivity extends BaseActivity {

    /**
     * Host view for the plate camera fragment; init adds the fragment into this view's id. The id
     * comes from the support design library's R, not the app's R.
     */
    @BindView(android.support.design.R.id.container)
    ViewGroup container;
    @BindView(R.id.bottom_tabs)
    View bottom_tabs;

    @BindView(R.id.tab_plate)
    TextView tab_plate;
    @BindView(R.id.tab_qrcode)
    TextView tab_qrcode;
    @BindView(R.id.tab_enterprise)
    TextView tab_enterprise;

    @BindView(R.id.iv_plate)
    ImageView iv_plate;
    @BindView(R.id.iv_qrcocde)
    ImageView iv_qrcocde;
    @BindView(R.id.iv_enterprise)
    ImageView iv_enterprise;

    @BindView(R.id.ll_plate)
    View ll_plate;
    @BindView(R.id.ll_qrcocde)
    View ll_qrcocde;
    @BindView(R.id.ll_enterprise)
    View ll_enterprise;

    @BindView(R.id.ll_toolbar_left)
    View ll_toolbar_left;

    /**
     * Hidden together with ll_plate in init when AppConstants.scanSupported is false.
     */
    @BindView(R.id.view_plate)
    View view_plate;

    /**
     * Used only to upload the plate image and scan parameters, both after a verification reply and
     * after a recognition failure in OIL mode.
     */
    private OilCardViewModel oilCardViewModel;
    private PlateScanViewModel plateScanViewModel;

    private PlateCameraFragment cameraFragment;
    private CameraPreData cameraPreData;
    /**
     * Passed to the camera fragment in init. Its savePicturePath must be set before newInstance is
     * called. Its preWidth and preHeight give the default crop box in compressPlateImage, and
     * showPlateError reads its picture settings.
     */
    private CoreSetup coreSetup = new CoreSetup();

    /**
     * Created lazily on the first failure and reused afterwards; only its submit and reason
     * listeners are replaced on each showing.
     */
    private RecognizeErrorDialog recognizeErrorDialog;
    /**
     * Seconds of plate recognition allowed before restartTimeout's timer calls showPlateError.
     */
    private final int timeoutSeconds = 25;
    /**
     * Holds either the 25-second recognition timer or the one-second stop timer from onResume.
     * cancelTimeout disposes whichever of the two is current.
     */
    private Disposable timeoutSubscription;

    /**
     * Joined to savePath in init to form the path where the camera fragment saves its pictures.
     */
    private final String imageFileName = "IMAGE_plate_orignal.jpg";

    /**
     * Loaded once when the activity is constructed. scanType starts as the launcher's type, but
     * tapping a tab overwrites it, so later code follows the current tab rather than the launch
     * request.
     */
    private ScanParams scanParams = ScanLauncher.loadScanParams();
    private ScanParams.Type scanType = scanParams.getType();
    private String savePath;
    private Bitmap plateBitmap;
    private PlateVlidErrorDialog plateInvalidDialog;
    private PlateVlidCompleteDialog plateValidDialog;
    private ObtainScanCardDialog obtainCardDialog;
    /**
     * Crop box in pixels of the loaded plate image. compressPlateImage writes it, and the Glide
     * callbacks in compressPlateImage and OnVerifyResult read it later, so it must be set before
     * either image load completes.
     */
    private int cropX, cropY, cropWidth, cropHeight;
    /**
     * True while a card lookup started by showPlateError is pending. OnScanCards and OnScanError
     * ignore replies while it is set, and the CARD confirm button clears it.
     */
    private boolean cancelled = false;
    private MessageDialog companyCardDialog;
    /**
     * One reader shared by all frames; decodeQrFrame resets it after every attempt, whether or not
     * a code was found.
     */
    private final MultiFormatReader qrReader = new MultiFormatReader();
    /**
     * Set once a non-empty QR text is accepted. It blocks further frame decoding until a dialog
     * button, a dialog dismissal or a tab switch clears it.
     */
    private boolean qrProcessing = false;
    /**
     * 1 sends decoded text to the scratch-card scan; any other value treats the text as an
     * enterprise invite. Set together with the tab in init and in tabClickListener.
     */
    private int qrMode = 1;
    /**
     * Each dialog is created on first use and reused; showScratchResult resets its texts and
     * listeners on every call.
     */
    private MessageDialog businessDialog, rechargeDialog;

    /**
     * Click listener that opens one of two bundled help images in WebViewActivity, chosen by the
     * page type given at construction.
     */
    public class PlateHelpListener extends ViewClickListener {
        private WebPageParams.PageType pageType;

        public PlateHelpListener(WebPageParams.PageType pageType) {
            this.pageType = pageType;
        }

        @Override
        public void onDoubleClick(View v) {

        }

        @Override
        public void onSingleClick(View v) {
            WebPageParams pageParams = new WebPageParams();
            // PLATE_NOTICE selects the guide title and image; any other page type selects the
            // error title and image.
            pageParams.setTitle(AppUtils.getString(pageType == WebPageParams.PageType.PLATE_NOTICE ?
                    R.string.scan_plate_guid : R.string.scan_plate_error));
            pageParams.setUrl(pageType == WebPageParams.PageType.PLATE_NOTICE ?
                    "file:///android_asset/image/image_plate_guid.png" :
                    "file:///android_asset/image/image_plate_error.png");
            pageParams.setPageType(pageType);
            Intent intent = new Intent();
            intent.setClass(ScanActivity.this, WebViewActivity.class);
            intent.putExtra("web_url", pageParams);
            // Request code 10001 is shared with the card-picker hint. onActivityResult resumes
            // recognition for it only when the result is RESULT_OK and the mode is OIL or CARD.
            startActivityForResult(intent, 10001);
        }
    }

    /**
     * Both view models are scoped to this activity. Every plate-scan LiveData is observed with the
     * activity as owner, so replies arrive on the main thread only while it is started. The
     * returned list is the base class's viewModels with both models added.
     */
    @Override
    public List<BaseAndroidViewModel> attachViewModel() {
        oilCardViewModel = ViewModelProviders.of(this).get(OilCardViewModel.class);
        viewModels.add(oilCardViewModel);

        plateScanViewModel = ViewModelProviders.of(this).get(PlateScanViewModel.class);
        plateScanViewModel.getPlateVerifyResult().observe(this, new OnVerifyResult());
        plateScanViewModel.getScanCardListResult().observe(this, new OnScanCards());
        plateScanViewModel.getScanCardError().observe(this, new OnScanError());
        plateScanViewModel.getBindCardResult().observe(this, new OnBindResult());
        plateScanViewModel.getScratchScanResult().observe(this, new OnScratchScan());
        plateScanViewModel.getScratchChargeResult().observe(this, new OnScratchCharge());

        viewModels.add(plateScanViewModel);

        return viewModels;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void init() {
        // Turns off the base class's status-bar handling and switches the status bar to non-light
        // styling.
        statusBarEnabled = false;
        StatusBarHelper.setStatusBarLight(this, false);

        // Moves the back button down by the status bar height so that it sits below the status
        // bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_toolbar_left.getLayoutParams();
        params.topMargin = AppUtils.getStatusBarHeight(this);
        ll_toolbar_left.setLayoutParams(params);

        ll_toolbar_left.setOnClickListener(tabClickListener);

        ll_plate.setOnClickListener(tabClickListener);
        ll_qrcocde.setOnClickListener(tabClickListener);
        ll_enterprise.setOnClickListener(tabClickListener);

        // The image cache folder is created if it is missing, because the fragment's saved picture
        // and the Luban output both go into it.
        File file = new File(AppConstants.imageCachePath);

        if (!file.exists())
            file.mkdirs();

        savePath = file.getAbsolutePath();
        coreSetup.savePicturePath = savePath + File.separator + imageFileName;
        cameraFragment = PlateCameraFragment.newInstance(coreSetup);
        // The scan listener handles recognition results and errors; the preview callback feeds
        // frames to QR decoding.
        cameraFragment.setScanListner(scanResultListener);
        cameraFragment.setCameraPreviewCallBack(new CameraPreviewCallback());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null != transaction) {
            // The tag lookup stops a second camera fragment from being added when the fragment
            // manager already holds one under this tag.
            if (!cameraFragment.isAdded() && null == fragmentManager.findFragmentByTag("plateCameraFragment")) {
                transaction.add(container.getId(), cameraFragment, "plateCameraFragment");
            }

            // commitAllowingStateLoss avoids an exception if state was already saved.
            // executePendingTransactions performs the add now instead of on a later main-loop
            // pass.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        // Without plate scan support, the plate tab and its divider are hidden, but a launch whose
        // type is OIL or CARD still selects tab 0 below.
        if (!AppConstants.scanSupported) {
            ll_plate.setVisibility(View.GONE);
            view_plate.setVisibility(View.GONE);
        }

        // The tab switch is posted to the tabs view so it runs on a later main-thread pass, after
        // the fragment add above.
        bottom_tabs.post(new Runnable() {
            @Override
            public void run() {
                // QRCODE opens tab 1 with qrMode 1, and QRCODE_ENTERPRISE opens tab 2 with qrMode
                // 2. Any other type opens tab 0 with scan false, so scanType keeps the launcher's
                // OIL or CARD value.
                if (scanType == ScanParams.Type.QRCODE) {
                    qrMode = 1;
                    switchTab(1, false);
                } else if (scanType == ScanParams.Type.QRCODE_ENTERPRISE) {
                    qrMode = 2;
                    switchTab(2, false);
                } else {
                    switchTab(0, false);
                }
            }
        });
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
				this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Only the plate modes use the timer. If any plate dialog is still showing, a one-second
        // timer stops recognition instead, and the 25-second timeout is not started. Otherwise the
        // timeout starts afresh.
        if (scanType == ScanParams.Type.OIL || scanType == ScanParams.Type.CARD) {
            if (null != plateInvalidDialog && plateInvalidDialog.isShowing()
                    || null != recognizeErrorDialog && recognizeErrorDialog.isShowing()
                    || null != plateValidDialog && plateValidDialog.isShowing()
                    || null != obtainCardDialog && obtainCardDialog.isShowing()
                    || null != companyCardDialog && companyCardDialog.isShowing()) {
                // Kept in timeoutSubscription so that onStop's cancelTimeout also disposes this
                // delayed stop.
                timeoutSubscription = Observable.timer(1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                cameraFragment.stopRecogPlate();
                            }
                        });
            } else {
                restartTimeout();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
				this.getClass().getName());
        super.onStop();
        // Pairs with onResume: leaving the screen disposes whichever timer is pending, so
        // showPlateError cannot fire while the activity is stopped.
        cancelTimeout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while finishing are dropped, so nothing restarts the camera or the
        // timer.
        if (isFinishing()) {
            return;
        }
        if ((scanType == ScanParams.Type.OIL || scanType == ScanParams.Type.CARD)
                && requestCode == 10001 && resultCode == RESULT_OK) {

            Logger.w("车牌无法识别页面返回,重新开始识别车牌");

            // Returning OK from the card-picker hint page closes the picker before recognition
            // restarts; closing it first means the picker is not left open while recognition runs
            // again.
            if (null != obtainCardDialog && obtainCardDialog.isShowing())
                obtainCardDialog.dismiss();

            cameraFragment.resetRecogPlate();
            restartTimeout();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the two plate dialogs, cancels any timer, and recycles the last cropped plate
        // bitmap.
        super.onDestroy();

        if (plateInvalidDialog != null)
            plateInvalidDialog.dismiss();
        if (plateValidDialog != null)
            plateValidDialog.dismiss();

        cancelTimeout();

        BitmapUtils.recycleBitmap(plateBitmap);
        // Clears the shared image cache folder that holds the camera pictures and compressed
        // images.
        IoUtils.deleteFiles(new File(AppConstants.imageCachePath), false);
    }

    /**
     * Registered on the camera fragment in init; it receives raw preview frames.
     */
    private class CameraPreviewCallback implements DataCallBack {

        @Override
        public void callBack(Object obj) {
            // Every preview frame is kept here because showPlateError saves the latest one.
            // decodeQrFrame posts UI work with runOnUiThread, so this callback need not run on
            // the main thread.
            cameraPreData = (CameraPreData) obj;

            decodeQrFrame();
        }

    }

    /**
     * 在二维码模式下解析相机预览帧
     */
    private void decodeQrFrame() {
        // Plate modes skip decoding. Decoding is also skipped when the frame has no bytes or when
        // a previous code is still being handled.
        if (scanType != ScanParams.Type.QRCODE && scanType != ScanParams.Type.QRCODE_ENTERPRISE
                || cameraPreData.getBytes() == null || qrProcessing)
            return;

        // The preview bytes and size become a luminance source, and the hybrid binarizer turns
        // that into the bitmap ZXing's reader decodes.
        PlanarYUVLuminanceSource plys = AppUtils.createLuminanceSource(cameraPreData.getBytes(),
                cameraPreData.getPreWidth(), cameraPreData.getPreHeight(), null);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(plys));
        Result result = null;
        try {
            // When no code is found in a frame, the reader throws. result then stays null and the
            // frame is dropped.
            result = qrReader.decodeWithState(bitmap);
        } catch (Exception e) {
            qrProcessing = false;
        } finally {
            // Resetting in finally clears the reader's state before the next frame, whether
            // decoding succeeded or failed.
            qrReader.reset();
        }

        if (result != null) {
            final String text = result.getText();
            Logger.d("二维码扫码结果：" + text);
            if (!AppUtils.isEmpty(text)) {
                // The flag is set on this thread before posting, so frames that arrive before the
                // UI runnable runs are already rejected.
                qrProcessing = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // In mode 1 the text goes to the scratch-card scan, whose reply reaches
                        // OnScratchScan. In any other mode it is parsed as an enterprise invite
                        // and opens the invite screen through the navigator.
                        if (qrMode == 1) {
                            plateScanViewModel.scanScratchCard(text);
                        } else {
                            EnterpriseBean enterpriseBean = EnterpriseBean.fromParam(text);
                            // Text that does not parse as an invite starts no navigation.
                            if (enterpriseBean != null) {
                                Intent intent = new Intent(ScanActivity.this, EnterpriseInviteActivity.class);
                                intent.putExtra("PAGE_DATA", enterpriseBean);
                                ActivityNavigator.navigate(ScanActivity.this, intent, true);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives plate recognition results and errors from the camera fragment.
     */
    private PlateCameraFragment.ScanResultListner scanResultListener = new PlateCameraFragment.ScanResultListner() {

        @Override
        public void onSuccess(String[] result, String path) {
            if (isFinishing()) {
                return;
            }

            // Only a result that has both fields stops the timer and recognition. A null result or
            // path changes nothing, and the pending timeout keeps running.
            if (result != null && path != null) {
                cancelTimeout();

                cameraFragment.stopRecogPlate();

                // A refresh_location action is broadcast on the bus before the image is processed.
                RxBus.getInstance().postAction("refresh_location");

                handlePlateResult(result, path);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (isFinishing()) {
                return;
            }
            e.printStackTrace();
            // A recognition error goes to the same failure path as a timeout.
            showPlateError();
        }

    };

    class OnScanError implements Observer<ResultHolder<HttpResultMsg>> {

        @Override
        public void onChanged(@Nullable ResultHolder<HttpResultMsg> data) {
            // The reply belongs to the lookup started by showPlateError, whose failure dialog is
            // already showing. Resuming recognition here would run it behind that dialog.
            if (cancelled) {
                return;
            }
            // With no usable reply, recognition resumes. Status 1120 shows the message and
            // resumes. Status 1121 shows a dialog that cannot be cancelled and whose only
            // button closes the screen; recognition is not restarted for it. Other codes show the
            // message if there is one and resume.
            if (data == null || data.data == null) {
                showToastById(R.string.hint_error_server);
                cameraFragment.resetRecogPlate();
                restartTimeout();
            } else {
                String msg = data.data.getMsg();
                switch (data.data.getStatus()) {
                    case 1120:
                        ToastUtils.showIconTextToastWithGravity(App.instance.getResources().getDrawable(R.drawable.plate_error), msg, 1);
                        cameraFragment.resetRecogPlate();
                        restartTimeout();
                        break;
                    case 1121:
                        if (null == companyCardDialog)
                            companyCardDialog = new MessageDialog(ScanActivity.this);

                        // The dialog cannot be dismissed by back or by touching outside it, so its
                        // button is the only way to close it, and that button finishes the screen.
                        companyCardDialog.setCancelable(false);
                        companyCardDialog.setCanceledOnTouchOutside(false);

                        companyCardDialog.setTitle(AppUtils.getString(R.string.plate_company_card_title));
                        companyCardDialog.setContent(AppUtils.getString(R.string.plate_company_card_desc));
                        companyCardDialog.setSubmitButton(AppUtils.getString(R.string.scan_plate_known), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                finishActivity();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                        companyCardDialog.show();
                        break;
                    default:
                        if (!AppUtils.isEmpty(msg))
                            ToastUtils.showIconTextToastWithGravity(App.instance.getResources().getDrawable(R.drawable.plate_error), msg, 1);
                        cameraFragment.resetRecogPlate();
                        restartTimeout();
                        break;
                }
            }
        }

    }

    /**
     * Handles the bind reply from either the automatic single-card bind or a card picked in the
     * dialog.
     */
    class OnBindResult implements Observer<BindCardBean> {

        @Override
        public void onChanged(@Nullable BindCardBean result) {
            if (result != null) {
                // A successful bind always broadcasts a balance refresh, whichever exit path
                // follows.
                RxBus.getInstance().post(new EventBean("refresh_oilcard_balance"));

                // A scan count of exactly 1 is reset to 0 and the card id is posted as an event
                // instead of opening a screen. Any other count shows a toast and opens the card
                // detail screen.
                if (ScanLauncher.scanCount == 1) {
                    ScanLauncher.scanCount = 0;

                    Bundle bundle = new Bundle();
                    bundle.putString("oil_card_id", result.getCardId());
                    EventBean eventBean = new EventBean("event_scan_plate_for_card");
                    eventBean.setBundle(bundle);
                    RxBus.getInstance().post(eventBean);

                    finishActivity();
                } else {
                    // The server's bind message is used when it is non-empty; otherwise the stock
                    // success text is shown.
                    String hint = AppUtils.isEmpty(result.getBindMsg()) ?
                            AppUtils.getString(R.string.plate_obtain_card_success) :
                            result.getBindMsg();
                    ToastUtils.showIconTextToastTimed(App.instance.getResources().getDrawable(R.mipmap.scan_code_success_icon), hint, 350L);

                    Intent intent = new Intent(ScanActivity.this, OilCardDetailActivity.class);
                    intent.putExtra("oil_card_info_id", result.getCardId());
                    startActivity(intent);
                    finishActivity();
                }
            } else {
                // A null reply resumes recognition and restarts the timeout so the user can scan
                // again.
                cameraFragment.resetRecogPlate();
                restartTimeout();
            }
        }

    }

    /**
     * Handles the OIL-mode comparison of the recognised plate against the card's plate. Every
     * reply, null included, ends by uploading the image.
     */
    class OnVerifyResult implements Observer<VerifyPlateNumBean> {

        @Override
        public void onChanged(@Nullable VerifyPlateNumBean result) {
            if (result != null) {
                // The reply's result code is stored in scanParams before branching so that the
                // upload below carries it.
                scanParams.setResult(result.getResult());
                // Result 1 counts as a match: the loading view is hidden, a success toast shows,
                // the screen finishes, and the scanned plate is posted on the bus. Any other value
                // shows the mismatch dialog.
                if (result.getResult() == 1) {
                    hideLoading();

                    ToastUtils.showIconToast(App.instance.getResources().getDrawable(R.mipmap.scan_code_success_icon),
                            R.string.scan_plate_verify_success);
                    finishActivity();

                    EventBean eventBean = new EventBean();
                    eventBean.setAction("event_scan_plate");
                    eventBean.setObj(scanParams.getScanTruckNo());
                    RxBus.getInstance().post(eventBean);
                } else {
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(ScanActivity.this).applyDefaultRequestOptions(options).asBitmap().load(scanParams.getTruckNoFilePath())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    hideLoading();

                                    // Uses the crop box that compressPlateImage computed for this
                                    // image. The box must lie inside the loaded bitmap for
                                    // createBitmap to succeed.
                                    plateBitmap = Bitmap.createBitmap(resource, cropX, cropY, cropWidth, cropHeight);

                                    if (null != plateBitmap) {
                                        plateInvalidDialog = new PlateVlidErrorDialog(ScanActivity.this);
                                        plateInvalidDialog.setListener(new PlateVlidErrorDialog.ButtonListener() {
                                            @Override
                                            public void onRetry(View v) {
                                                // Retry resumes recognition. While this dialog
                                                // shows, restartTimeout's timer skips the failure
                                                // dialog.
                                                cameraFragment.resetRecogPlate();
                                                restartTimeout();
                                            }

                                            @Override
                                            public void onReason(View v) {
                                                // Opens the plate guide page through the inherited
                                                // onClick, using request code 10001.
                                                new PlateHelpListener(WebPageParams.PageType.PLATE_NOTICE).onClick(v);
                                            }
                                        });

                                        plateInvalidDialog.showPlate(plateBitmap, scanParams.getScanTruckNo(), scanParams.getCardTruckNo());
                                    }
                                }
                            });
                }
            } else {
                hideLoading();
                // With no reply, the result is recorded as 0 and recognition restarts.
                scanParams.setResult(0);
                cameraFragment.resetRecogPlate();
                restartTimeout();
            }

            // Runs after both branches. The image file from compressPlateImage is encoded to
            // Base64, saved with the parameters, and uploaded, whatever the outcome.
            String imgStr = BitmapUtils.fileToBase64(new File(scanParams.getTruckNoFilePath()));
            scanParams.setTruckNoImg(imgStr);
            ScanLauncher.saveScanParams(scanParams);
            oilCardViewModel.uploadPlateImage(scanParams);
        }

    }

    /**
     * Handles the card list for a confirmed plate in CARD mode and chooses between automatic
     * binding and the picker dialog.
     */
    private class OnScanCards implements Observer<ScanCardListBean> {

        @Override
        public void onChanged(@Nullable final ScanCardListBean cardListBean) {
            if (cancelled) {
                return;
            }
            if (null != cardListBean) {
                List<ScanCardListBean.ScanCard> scanCardList = cardListBean.getData();
                // An empty list shows a toast and restarts recognition.
                if (AppUtils.isEmpty(scanCardList)) {
                    ToastUtils.showIconToastWithGravity(App.instance.getResources().getDrawable(R.drawable.plate_error),
                            R.string.plate_obtain_card_error, 1);
                    cameraFragment.resetRecogPlate();
                    restartTimeout();
                } else if (scanCardList.size() == 1
                        && (scanCardList.get(0).getCardType() == 10 || scanCardList.get(0).getCardType() == 20)
                        && scanCardList.get(0).getCardStatus() == 1) {
                    plateScanViewModel.bindCard(scanCardList.get(0).getCardId(), cardListBean.getCheckSn());
                } else {
                    // A new picker is built for each list. Its close button and its hint page,
                    // through onActivityResult, both resume recognition.
                    obtainCardDialog = new ObtainScanCardDialog(ScanActivity.this, scanCardList);
                    obtainCardDialog.setListener(new ObtainScanCardDialog.ScanCardListener() {
                        @Override
                        public void onCardClick(ScanCardListBean.ScanCard scanCard) {
                            plateScanViewModel.bindCard(scanCard.getCardId(), cardListBean.getCheckSn());
                        }

                        @Override
                        public void onHintClick() {
                            WebPageParams pageParams = new WebPageParams();
                            pageParams.setTitle(AppUtils.getString(R.string.scan_plate_error_obtain_card));
                            pageParams.setUrl("file:///android_asset/image/image_plate_error_obtain_card.html");
                            pageParams.setPageType(WebPageParams.PageType.PLATE_ERROR_OBTAIN_CARD);
                            Intent intent = new Intent();
                            intent.setClass(ScanActivity.this, WebViewActivity.class);
                            intent.putExtra("web_url", pageParams);
                            startActivityForResult(intent, 10001);
                        }

                        @Override
                        public void onClose() {
                            cameraFragment.resetRecogPlate();
                            restartTimeout();
                        }
                    });
                    obtainCardDialog.show();
                }
            }
        }

    }

    /**
     * Handles the reply to scanning a recharge-card QR code. A null reply shows a notice whose
     * button clears qrProcessing, so decoding starts again.
     */
    class OnScratchScan implements Observer<ScratchBean> {
        @Override
        public void onChanged(@Nullable final ScratchBean scratchBean) {
            if (scratchBean == null) {
                showNoticeDialog(AppUtils.getString(R.string.hint_error_server),
                        AppUtils.getString(R.string.scan_plate_retry2), false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                qrProcessing = false;
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
            } else {
                showScratchResult(0, scratchBean);
            }
        }
    }

    /**
     * Handles the reply to the charge request. A null reply shows the same notice as a failed
     * scan.
     */
    class OnScratchCharge implements Observer<ScratchBean> {
        @Override
        public void onChanged(@Nullable final ScratchBean scratchBean) {
            if (scratchBean == null) {
                showNoticeDialog(AppUtils.getString(R.string.hint_error_server),
                        AppUtils.getString(R.string.scan_plate_retry2), false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                qrProcessing = false;
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
            } else {
                showScratchResult(1, scratchBean);
            }
        }
    }

    /**
     * type 0 means a scan reply and type 1 means a charge reply. A business code of 0 either asks
     * to recharge (scan) or completes the charge. Any other code shows the business dialog.
     */
    private void showScratchResult(int type, final ScratchBean scratchBean) {
        if (scratchBean == null)
            return;

        if (scratchBean.getBusinessCode() == 0) {
            if (type == 0) {
                if (rechargeDialog == null) {
                    rechargeDialog = new MessageDialog(this);
                }

                rechargeDialog.setTitleVisible(true);
                // The balance message is built from the reply, and the content view's line spacing
                // is set to 1.5 times.
                rechargeDialog.setContent("当前卡内余额￥" + scratchBean.getScrapingCardBalance() + "\n 确认立即充值？");
                rechargeDialog.getContentView().setLineSpacing(0, 1.5f);
                rechargeDialog.setSubmitText(AppUtils.getString(R.string.confirm));
                rechargeDialog.setCancelText(AppUtils.getString(R.string.dialog_cancle));

                // Any dismissal clears qrProcessing, so closing the dialog by any route lets the
                // camera decode again.
                rechargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        qrProcessing = false;
                    }
                });

                rechargeDialog.setCancleListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        qrProcessing = false;
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                rechargeDialog.setSubmitListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // The flag is set back to true before charging, so frames are ignored
                        // while the charge reply is pending.
                        qrProcessing = true;

                        plateScanViewModel.chargeScratchCard(scratchBean.getQrCodeParam());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                rechargeDialog.show();
            } else {
                // A successful charge shows the server message, broadcasts balance and card-list
                // refreshes, and closes the screen.
                showToast(scratchBean.getBusinessMsg());
                RxBus.getInstance().postAction("refresh_oilcard_balance");
                RxBus.getInstance().postAction("refresh_oilcard_list");

                finishActivity();
            }
        } else {
            if (businessDialog == null) {
                businessDialog = new MessageDialog(ScanActivity.this);
            }

            businessDialog.setTitle(scratchBean.getTitle());
            businessDialog.setContent(scratchBean.getBusinessMsg());

            // Clearing the flag on dismissal restarts decoding whichever way the business dialog
            // closes.
            businessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    qrProcessing = false;
                }
            });

            // Code 1126 offers retry, which only clears the flag, and close, which also finishes
            // the screen. Other codes offer a contact button that dials the phone number in the
            // reply.
            if (scratchBean.getBusinessCode() == 1126) {
                businessDialog.setSubmitText(AppUtils.getString(R.string.scan_plate_retry2));
                businessDialog.setCancelText(AppUtils.getString(R.string.dialog_close));

                businessDialog.setCancleListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        qrProcessing = false;
                        finishActivity();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                businessDialog.setSubmitListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        qrProcessing = false;
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                businessDialog.setSubmitText(AppUtils.getString(R.string.scan_concact_sevice));
                businessDialog.setCancelText(AppUtils.getString(R.string.dialog_cancle));

                businessDialog.setCancleListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        qrProcessing = false;
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                businessDialog.setSubmitListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        AppUtils.dialPhone(ScanActivity.this, scratchBean.getPhone());
                        qrProcessing = false;
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }

            businessDialog.show();
        }
    }

    /**
     * 处理车牌识别结果
     */
    private void handlePlateResult(final String[] result, final String imagePath) {
        // Returns without work on a null result or an empty image path. The timer and recognition
        // were already stopped by the caller, so nothing resumes automatically.
        if (null == result || AppUtils.isEmpty(imagePath)) {
            return;
        }

        // The listener shows loading when compression starts. On success it continues with the
        // compressed file, and on error it continues with the original image, so the flow carries
        // on either way.
        OnCompressListener listener = new OnCompressListener() {
            @Override
            public void onStart() {
                showDefaultLoading();
            }

            @Override
            public void onSuccess(File file) {
                compressPlateImage(result, file);
            }

            @Override
            public void onError(Throwable e) {
                compressPlateImage(result, new File(imagePath));
            }
        };

        try {
            // Luban leaves images under the ignoreBy size of 150 KB uncompressed and writes its
            // output into the cache folder. The filter admits only non-empty paths.
            Luban.with(this).load(imagePath).ignoreBy(150).setTargetDir(savePath)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !TextUtils.isEmpty(path);
                        }
                    }).setCompressListener(listener).launch();
        } catch (Exception e) {
            // If Luban throws while being set up, the original image is used so the flow still
            // continues.
            e.printStackTrace();
            compressPlateImage(result, new File(imagePath));
        }

    }

    /**
     * Despite its name, this method does not compress. It computes the crop box, records the plate
     * and file in scanParams, and then verifies the plate (OIL) or shows the confirmation dialog
     * (CARD).
     */
    private void compressPlateImage(String[] result, final File file) {
        final String plateNum = result[0];

        // An empty plate gets a fixed band from the preview size. For example, with preHeight 720
        // and preWidth 1280, cropX is 30, cropY is 320, cropWidth is 30 + 660 = 690 and cropHeight
        // is 426.
        if (AppUtils.isEmpty(plateNum)) {//截取底部车牌
            cropX = coreSetup.preHeight / 24;
            cropY = coreSetup.preWidth / 4;
            cropWidth = coreSetup.preHeight / 24 + coreSetup.preHeight * 11 / 12;
            cropHeight = coreSetup.preWidth / 3;
        } else {//截取识别的车牌
            // Elements 7 to 10 of the result give the corners, and the crop adds a 10-pixel margin
            // on every side. For example, 100, 200, 400 and 300 give x 90, y 190, width 320 and
            // height 120.
            cropX = Integer.valueOf(result[7]) - 10;
            cropY = Integer.valueOf(result[8]) - 10;
            cropWidth = Integer.valueOf(result[9]) - cropX + 10;
            cropHeight = Integer.valueOf(result[10]) - cropY + 10;

            Logger.d("车牌识别结果：" + plateNum);
        }

        // The log line reports the chosen file's size and path.
        Logger.d("文件大小：" + AppUtils.formatKb(IoUtils.getFileSize(file.getAbsolutePath())) + " kb" + "  路径：" + file.getAbsolutePath());

        scanParams.setScanTruckNo(plateNum);
        scanParams.setTruckNoFilePath(file.getAbsolutePath());

        if (scanType == ScanParams.Type.OIL) {
            // OIL sends the card's stored plate and the recognised plate for comparison;
            // OnVerifyResult receives the reply.
            plateScanViewModel.verifyPlate(scanParams.getCardTruckNo(), plateNum);
        } else if (scanType == ScanParams.Type.CARD) {
            // CARD loads the chosen file without disk caching and crops it with the box above, so
            // the user can confirm the plate before any card lookup.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this).applyDefaultRequestOptions(options).asBitmap().load(file)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            hideLoading();

                            plateBitmap = Bitmap.createBitmap(resource, cropX, cropY, cropWidth, cropHeight);

                            if (null != plateBitmap) {
                                plateValidDialog = new PlateVlidCompleteDialog(ScanActivity.this);

                                plateValidDialog.setActionListener(new PlateVlidCompleteDialog.OnPlateActionListener() {
                                    @Override
                                    public void onRescanClicked(View v) {
                                        cameraFragment.resetRecogPlate();
                                        // Rescan resumes recognition and the 25-second timeout.
                                        restartTimeout();
                                    }

                                    @Override
                                    public void onConfirmClicked(View v) {
                                        String imgStr = BitmapUtils.fileToBase64(file);
                                        // Confirming clears cancelled, so OnScanCards and
                                        // OnScanError handle this lookup's reply; the lookup is
                                        // called with true, the plate and the Base64 image.
                                        cancelled = false;
                                        plateScanViewModel.loadScanCardList(true, plateNum, imgStr);
                                    }
                                });

                                plateValidDialog.showResult(plateBitmap, plateNum);
                            }
                        }
                    });
        }
    }

    /**
     * 车牌识别失败处理
     */
    private void showPlateError() {
        // Shared by the timeout and recognition errors. The timer and recognition stop first so
        // that neither fires again while the dialog is up.
        cancelTimeout();
        cameraFragment.stopRecogPlate();

        try {
            // Only a kept preview frame is saved and sent. With no frame, only the dialog below is
            // shown.
            if (cameraPreData != null && cameraPreData.getBytes() != null) {
                CommonTools tools = new CommonTools();
                String path = tools.savePictures(coreSetup.savePicturePath,
                        coreSetup.onlySaveOnePicture, cameraPreData.getBytes(), cameraPreData.getPreWidth(),
                        cameraPreData.getPreHeight(), true, true, false);

                File file = new File(path);
                // An empty file is created if the save left nothing at the returned path, so
                // Base64 encoding reads an existing file.
                if (!file.exists())
                    file.createNewFile();
                String imgStr = BitmapUtils.fileToBase64(file);
                // OIL uploads the frame with an empty plate and result 0. CARD sets cancelled and
                // runs a lookup with false and an empty plate, whose reply the observers then
                // ignore.
                if (scanType == ScanParams.Type.OIL) {
                    scanParams.setScanTruckNo("");
                    scanParams.setTruckNoImg(imgStr);
                    scanParams.setResult(0);
                    ScanLauncher.saveScanParams(scanParams);
                    oilCardViewModel.uploadPlateImage(scanParams);
                } else if (scanType == ScanParams.Type.CARD) {
                    cancelled = true;
                    plateScanViewModel.loadScanCardList(false, "", imgStr);
                }
            }
        } catch (Exception e) {
            // Any failure while saving or encoding is printed, and the dialog is still shown.
            e.printStackTrace();
        }

        // The dialog cannot be cancelled, and its fixed texts are set once when it is first
        // created.
        if (null == recognizeErrorDialog) {
            recognizeErrorDialog = new RecognizeErrorDialog(this);
            recognizeErrorDialog.setCancelable(false);
            recognizeErrorDialog.setCanceledOnTouchOutside(false);

            recognizeErrorDialog.setTitle(AppUtils.getString(R.string.scan_plate_error_dialog_title));
            recognizeErrorDialog.setSubmitText(AppUtils.getString(R.string.scan_plate_retry2));
            recognizeErrorDialog.setReasonText(AppUtils.getString(R.string.scan_plate_error_reason));
        }

        recognizeErrorDialog.setSubmitListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Try again resumes recognition and restarts the 25-second timeout.
                cameraFragment.resetRecogPlate();
                restartTimeout();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The reason button opens the plate error help page with request code 10001.
        recognizeErrorDialog.setCancleListner(new PlateHelpListener(WebPageParams.PageType.PLATE_ERROR));

        recognizeErrorDialog.show();
    }

    /**
     * 开启扫码超时计时
     */
    private void restartTimeout() {
        // Disposing first means only one timer is live, whether the old one was a 25-second
        // timeout or onResume's one-second stop.
        cancelTimeout();
        timeoutSubscription = Observable.timer(timeoutSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // While the mismatch dialog from a failed verification is showing, the
                        // failure dialog is suppressed and recognition is not stopped again.
                        if (plateInvalidDialog != null && plateInvalidDialog.isShowing()) {
                            Logger.d("车牌校验失败弹框已展示，阻止超时弹框弹出");
                            return;
                        }
                        showPlateError();
                    }
                });
    }

    /**
     * 取消扫码超时计时
     */
    private void cancelTimeout() {
        // Disposal goes through the base class helper.
        disposeSubscription(timeoutSubscription);
    }

    /**
     * One listener serves the three tabs and the back button. The QR tabs set qrMode before
     * switching, and the back button finishes the screen.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.ll_plate:
                    switchTab(0, true);
                    break;
                case R.id.ll_qrcocde:
                    qrMode = 1;
                    switchTab(1, true);
                    break;
                case R.id.ll_enterprise:
                    qrMode = 2;
                    switchTab(2, true);
                    break;
                case R.id.ll_toolbar_left:
                    finishActivity();
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }

    };

    /**
     * position 0 is plates, 1 is recharge-card QR and 2 is enterprise QR. scan is true only for
     * user taps, which also overwrite scanType. Each case also sets the fragment title and the tab
     * icons and colours.
     */
    private void switchTab(int position, boolean scan) {
        switch (position) {
            case 0:/*车牌*/
                // A tapped plate tab always selects CARD. The initial call with scan false keeps
                // OIL or CARD from the launcher. Either way, recognition and the timeout restart.
                if (scan)
                    scanType = ScanParams.Type.CARD;
                cameraFragment.resetRecogPlate();
                restartTimeout();

                cameraFragment.setTitle("请扫描车头牌照\n将车牌放入识别框中");

                iv_plate.setImageResource(R.drawable.scan_plate_press);
                tab_plate.setTextColor(AppConstants.themeColor);

                iv_qrcocde.setImageResource(R.drawable.oil_card);
                tab_qrcode.setTextColor(AppUtils.getColor(R.color.color_grey_cc));

                iv_enterprise.setImageResource(R.drawable.qrcode_grey);
                tab_enterprise.setTextColor(AppUtils.getColor(R.color.color_grey_cc));
                break;
            case 1:/*充值卡二维码*/
                if (scan)
                    scanType = ScanParams.Type.QRCODE;
                // QR tabs clear qrProcessing so decoding starts fresh, and they stop plate
                // recognition and its timeout, because QR modes use no timer.
                qrProcessing = false;
                cameraFragment.stopRecogPlate();
                cancelTimeout();

                cameraFragment.setTitle("将示例充值卡二维码放入框内\n可快速扫码充值");

                iv_plate.setImageResource(R.drawable.scan_plate);
                tab_plate.setTextColor(AppUtils.getColor(R.color.color_grey_cc));

                iv_qrcocde.setImageResource(R.drawable.oil_card_theme);
                tab_qrcode.setTextColor(AppConstants.themeColor);

                iv_enterprise.setImageResource(R.drawable.qrcode_grey);
                tab_enterprise.setTextColor(AppUtils.getColor(R.color.color_grey_cc));
                break;
            case 2:/*企业二维码*/
                if (scan)
                    scanType = ScanParams.Type.QRCODE_ENTERPRISE;
                qrProcessing = false;
                cameraFragment.stopRecogPlate();
                cancelTimeout();

                cameraFragment.setTitle("扫描企业二维码填写个人信息");

                iv_plate.setImageResource(R.drawable.scan_plate);
                tab_plate.setTextColor(AppUtils.getColor(R.color.color_grey_cc));

                iv_qrcocde.setImageResource(R.drawable.oil_card);
                tab_qrcode.setTextColor(AppUtils.getColor(R.color.color_grey_cc));

                iv_enterprise.setImageResource(R.drawable.qrcode_theme);
                tab_enterprise.setTextColor(AppConstants.themeColor);
                break;
        }
    }

    /**
     * Records the key press for instrumentation and then defers to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

}
