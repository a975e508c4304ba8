/*
 * Hosts a plate-scanning camera preview in a fragment, with a flash that is toggled either by the
 * user or by a light sensor. onActivityCreated measures the screen, requests permissions unless
 * the camera is already granted, and reads a CoreSetup from the arguments that newInstance stores.
 * onResume, or a fully granted permission result, rebuilds the preview surface and viewfinder in
 * fl_container; onStop removes the preview, resets the flash UI and stops the sensor; onDestroy
 * releases the camera. Scan results come in through plateScanListner and are passed on the UI
 * thread to the listener set by setScanListner.
 */
package com.kernal.plateid.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kernal.plateid.CoreSetup;
import com.kernal.plateid.R;
import com.kernal.plateid.controller.CameraManager;
import com.kernal.plateid.controller.CommonTools;
import com.kernal.plateid.controller.PlateScanListner;
import com.kernal.plateid.utils.DataCallBack;
import com.kernal.plateid.utils.LightSensorManager;
import com.kernal.plateid.view.PlateidSurfaceView;
import com.kernal.plateid.view.ViewfinderView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class PlateCameraFragment extends Fragment {
    /**
     * Matched in onRequestPermissionsResult so only this fragment's request is handled.
     */
    private static final int PERMISSION_REQUESTCODE = 1;

    /**
     * All four are requested together, but only CAMERA is checked in onActivityCreated, and
     * onRequestPermissionsResult needs every one granted before it creates the camera.
     */
    @SuppressLint("InlinedApi")
    static final String[] PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };

    public NBSTraceUnit _nbs_trace;

    /**
     * Default used when the arguments carry no "coreSetup"; onActivityCreated replaces it
     * otherwise.
     */
    private CoreSetup coreSetup = new CoreSetup();

    private PlateidSurfaceView surfaceView;

    private ViewfinderView viewfinderView;
    private CameraManager cameraManager;
    /**
     * Screen size from CommonTools, passed to both the surface view and the viewfinder.
     */
    private Point srcPoint;

    private ViewGroup fl_container;
    private ImageView iv_surfaceView;
    private CommonTools commonTools;

    private Activity activity;


    //闪光灯相关
    private TextView tv_hint;
    private ImageView iv_light;
    private TextView tv_light_hint;
    /**
     * Mirrors the current flash state so each click flips it.
     */
    private boolean flashEnable = false;
    /**
     * Once a click sets this, nothing here clears it, so the light sensor never takes back flash
     * control while this fragment instance lives.
     */
    private boolean flashControlByHand = false;
    private DataCallBack<CameraPreData> cameraPreviewCallBack;//相机预览回调

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.kernal.plateid.activity.PlateCameraFragment", container);
        // Inflating with a null parent ignores the root layout params from the XML.
        View view = inflater.inflate(R.layout.frag_platecamera, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.kernal.plateid.activity.PlateCameraFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_surfaceView = view.findViewById(R.id.iv_surfaceView);
        fl_container = view.findViewById(R.id.fl_container);
        tv_hint = view.findViewById(R.id.tv_hint);
        iv_light = view.findViewById(R.id.iv_light);
        tv_light_hint = view.findViewById(R.id.tv_light_hint);
        iv_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Set before toggling so the sensor callback ignores all later readings.
                flashControlByHand = true;
                if (!flashEnable) {
                    surfaceView.controlFlash(true);
                    iv_light.setSelected(true);
                    tv_light_hint.setText(getResources().getString(R.string.scan_plate_flashoff));
                    flashEnable = true;
                } else {
                    surfaceView.controlFlash(false);
                    iv_light.setSelected(false);
                    tv_light_hint.setText(getResources().getString(R.string.scan_plate_flashon));
                    flashEnable = false;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setTitle(String str) {
        // Null until onViewCreated, so a title set earlier is dropped.
        if (tv_hint != null) {
            tv_hint.setText(str);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        if (activity == null) {
            return;
        }
        commonTools = new CommonTools();
        srcPoint = commonTools.getScreenSize(activity);

        int checkResult = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (checkResult != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions routes the result to this fragment's
            // onRequestPermissionsResult; until it is granted cameraManager stays null.
            requestPermissions(PERMISSION, PERMISSION_REQUESTCODE);
        } else {
            cameraManager = new CameraManager(activity);
        }
        Bundle arguments = getArguments();
        // Read after the camera setup, but before onResume builds the surface, which is the first
        // place coreSetup is used.
        if (arguments != null && arguments.containsKey("coreSetup")) {
            coreSetup = (CoreSetup) arguments.getSerializable("coreSetup");
        }
    }

    /**
     * Stores coreSetup as a Serializable argument, so it survives fragment recreation and is read
     * back in onActivityCreated.
     */
    public static PlateCameraFragment newInstance(CoreSetup coreSetup) {
        PlateCameraFragment plateCameraFragment = new PlateCameraFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("coreSetup", coreSetup);
        plateCameraFragment.setArguments(bundle);
        return plateCameraFragment;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.kernal.plateid.activity.PlateCameraFragment");
        super.onResume();
        // activity is null only if onActivityCreated found no activity; no views or sensor are
        // started then.
        if (activity == null) {
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                    "com.kernal.plateid.activity.PlateCameraFragment");
            return;
        }
        // Builds the preview with whatever cameraManager holds at this point.
        initView();
        if (getActivity()!=null) {
            LightSensorManager.getInstance().start(getActivity(), new DataCallBack<Float>() {
                @Override
                public void callBack(Float data) {
                    if (flashControlByHand) {
                        return;//手动控制闪光灯时，不启用光强控制
                    }
                    // Readings at or below 50 turn the flash on, e.g. 30 turns it on and 120 turns
                    // it off; each reading resets the UI to match.
                    if (data <= 50) {
                        surfaceView.controlFlash(true);
                        iv_light.setSelected(true);
                        tv_light_hint.setText(getResources().getString(R.string.scan_plate_flashoff));
                        flashEnable = true;
                    } else {
                        surfaceView.controlFlash(false);
                        iv_light.setSelected(false);
                        tv_light_hint.setText(getResources().getString(R.string.scan_plate_flashon));
                        flashEnable = false;
                    }
                }
            });
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.kernal.plateid.activity.PlateCameraFragment");
    }

    /**
     * Hops to the UI thread and reads scanListner when the runnable runs, so a listener set after
     * scanning began still gets results.
     */
    private PlateScanListner plateScanListner = new PlateScanListner() {
        @Override
        public void onSuccess(final String[] recogRuslte, final String plateFilePath) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (scanListner != null) {
                            scanListner.onSuccess(recogRuslte, plateFilePath);
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final Throwable throwable) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (scanListner != null) {
                            scanListner.onError(throwable);
                        }
                    }
                });
            }
        }
    };

    /**
     * Called on every resume and after a permission grant, so the old views are detached first to
     * avoid stacking duplicates in the container.
     */
    private void initView() {
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        if (viewfinderView != null && viewfinderView.getParent() != null) {
            ((ViewGroup) viewfinderView.getParent()).removeView(viewfinderView);
        }
        // 创建预览画面及取景框
        surfaceView = new PlateidSurfaceView(activity, srcPoint, cameraManager, coreSetup, plateScanListner);
        viewfinderView = new ViewfinderView(activity, srcPoint, true);
        // 添加View到画面中
        fl_container.addView(surfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the surface so the FrameLayout draws the viewfinder on top of the preview.
        fl_container.addView(viewfinderView,new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Relays through the field, so setCameraPreviewCallBack works whether it is called before
        // or after the surface exists.
        surfaceView.setCameraPreviewCallBack(new DataCallBack<CameraPreData>() {
            @Override
            public void callBack(CameraPreData data) {
                if (cameraPreviewCallBack != null) {
                    cameraPreviewCallBack.callBack(data);
                }
            }
        });
    }

    public void setCameraPreviewCallBack(DataCallBack<CameraPreData> cameraPreviewCallBack) {
        this.cameraPreviewCallBack = cameraPreviewCallBack;
    }

    /**
     * Does nothing before the first initView creates the surface.
     */
    public void resetRecogPlate() {
        if (surfaceView != null) {
            surfaceView.resetRecogPlate();
        }
    }

    public void stopRecogPlate() {
        if (surfaceView != null) {
            surfaceView.stopRecogPlate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (activity == null) {
            return;
        }
        if (requestCode == PERMISSION_REQUESTCODE) {
            // Any single denial makes the whole request fail.
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }
            // An empty grantResults, as when the request is cancelled, is treated as a denial.
            if (grantResults.length > 0
                    && isAllGranted) {
                // Creates the camera and rebuilds the preview, because onResume may already have
                // built one without a camera.
                cameraManager = new CameraManager(activity);
                initView();
            } else {
                Toast.makeText(activity, "权限被拒绝", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 从容器中移除预览画面
        if (surfaceView != null && surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        // Resets only the flash UI and state; flashControlByHand keeps its value across stop and
        // resume.
        iv_light.setSelected(false);
        tv_light_hint.setText(getResources().getString(R.string.scan_plate_flashon));
        flashEnable = false;
        //取消光强感应摄监听
        LightSensorManager.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when permission was never granted, in which case no camera was created.
        if (cameraManager != null) {
            cameraManager.removeCamera();
        }
    }

    private ScanResultListner scanListner;

    public void setScanListner(ScanResultListner scanListner) {
        this.scanListner = scanListner;
    }

    /**
     * This override and the lifecycle overrides after it only wrap the superclass calls with
     * instrumentation hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.kernal.plateid.activity.PlateCameraFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.kernal.plateid.activity.PlateCameraFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Callback for results passed on from plateScanListner, always invoked on the UI thread.
     */
    public interface ScanResultListner {
        void onSuccess(String[] result, String plateFilePath);

        void onError(Throwable throwable);
    }
}
