/*
 * Backs the person screens: each public method builds a parameter map, sends one PersonModule
 * request via getModel(...).enqueue with a RequestConfig, and in the ResultCallback parses the
 * HttpResultMsg data with GsonHolder and posts the outcome to a LiveData field that a getter
 * exposes. Some results also update the shared UserSession and AppCache singletons. The single
 * pageNo field is shared by the station, banner and coupon loaders: each non-appending call resets
 * it to 1, and each parsed page sets it to that page plus one for whichever list loads next.
 * Loading and message state use the inherited cancelableLoading and message fields.
 */
package com.solrato.laolv.ui.person.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.oil.OilStationBean;
import com.solrato.laolv.bean.person.CouponListBean;
import com.solrato.laolv.bean.person.LoginBean;
import com.solrato.laolv.bean.person.MyAdvertBean;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.bean.person.SavePersonData;
import com.solrato.laolv.bean.person.ServicePhoneBean;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import retrofit2.HttpException;

import unnamed.AppCache;
import unnamed.GsonHolder;
import unnamed.RequestConfig;
import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class PersonViewModel extends BaseAndroidViewModel {
    /**
     * Receives the parsed profile, or null when the response has no data, parsing yields nothing
     * or the request fails.
     */
    private MutableLiveData<PersonBean> personData = new MutableLiveData<>();
    /**
     * Set true on each failed fetchUserData; nothing in this class resets it to false.
     */
    private MutableLiveData<Boolean> loadFailed = new MutableLiveData<>();
    private MutableLiveData<Boolean> feedbackSuccess = new MutableLiveData<>();
    private MutableLiveData<String> servicePhone = new MutableLiveData<>();
    /**
     * Carries the showDialog argument of the loadServicePhone call whose number was just posted to
     * servicePhone.
     */
    private MutableLiveData<Boolean> servicePhoneFlag = new MutableLiveData<>();
    private MutableLiveData<String> phone = new MutableLiveData<>();
    private MutableLiveData<Boolean> updateUserSuccess = new MutableLiveData<>();
    /**
     * stationPage gets a first page (appending false); refreshStationPage gets each appended page,
     * despite its name.
     */
    private MutableLiveData<OilStationBean> stationPage = new MutableLiveData<>();
    private MutableLiveData<OilStationBean> refreshStationPage = new MutableLiveData<>();
    private MutableLiveData<Boolean> stationLoadFailed = new MutableLiveData<>();
    /**
     * Receives the oilStationNo of each handleStationCollect request the server accepted.
     */
    private MutableLiveData<String> stationHandled = new MutableLiveData<>();

    private MutableLiveData<MyAdvertBean> bannerPage = new MutableLiveData<>();
    private MutableLiveData<MyAdvertBean> bannerRefreshPage = new MutableLiveData<>();
    private MutableLiveData<Boolean> bannerLoadFailed = new MutableLiveData<>();

    private MutableLiveData<CouponListBean> couponPage = new MutableLiveData<>();
    private MutableLiveData<CouponListBean> couponRefreshPage = new MutableLiveData<>();
    private MutableLiveData<Boolean> couponLoadFailed = new MutableLiveData<>();

    private MutableLiveData<Boolean> invitationResult = new MutableLiveData<>();

    /**
     * Next page to request, shared by loadStationCollects, loadBanners and loadCoupons; a page of
     * 2 from the server sets it to 3.
     */
    private int pageNo = 1;

    /**
     * Last profile parsed in fetchUserData; a later failure does not clear it, only personData is
     * set to null.
     */
    private PersonBean personBean;

    public PersonViewModel(Application application) {
        super(application);
    }

    /**
     * A plain user load always sends type 0 and passes true for showLoginExpired.
     */
    public void loadUserData(boolean showDialog) {
        fetchUserData(0, showDialog, true);
    }

    /**
     * showDialog feeds setShowCancelableLoading. showLoginExpired goes to the request config and
     * also decides below whether an auth error marks the token as expired.
     */
    public void fetchUserData(int type, boolean showDialog, boolean showLoginExpired) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        getModel(PersonModule.class).getUserData(params).enqueue(
                new RequestConfig.Builder().setShowCancelableLoading(showDialog).setShowLoginExpired(showLoginExpired)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                // Data present: parse it; data absent: post null so observers
                                // still get a result. Either way the loading indicator is turned
                                // off below.
                                if (result.data.getData() != null) {
                                    personBean = GsonHolder.fromJson(result.data.getData(), PersonBean.class);
                                    if (personBean != null) {
                                        // Only a non-null bean updates the session's phone, nick
                                        // and follow status and is handed to PersonBean.setData; a
                                        // null parse still reaches personData as null.
                                        UserSession.getInstance().setUserPhone(personBean.getUserPhone());
                                        UserSession.getInstance().setUserNick(personBean.getUserName());
                                        UserSession.getInstance().setWxFollow(personBean.getFollowStatus());//关注
                                        PersonBean.setData(personBean);
                                    }
                                    personData.setValue(personBean);
                                } else {
                                    personData.setValue(null);
                                }
                                // Runs after posting, so the loading indicator closes whether the
                                // data was present or not.
                                cancelableLoading.setValue(false);
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                // Loading is stopped and personData cleared before the token
                                // check, so observers see the same state whatever the error.
                                cancelableLoading.setValue(false);
                                personData.setValue(null);
                                // The token is flagged as expired only when showLoginExpired is
                                // false and the error is an HTTP 401 or 403. Other codes, network
                                // errors and calls that show login expiry just report a load
                                // failure.
                                if (!showLoginExpired && result != null && result.error instanceof HttpException) {
                                    final int code = ((HttpException) result.error).code();
                                    if (code == 401/* unauthorized */
                                            || code == 403/* forbidden */) {
                                        UserSession.getInstance().setTokenOverdue(true);
                                    }
                                }
                                // Posted on every failure, whether or not the token was marked
                                // overdue.
                                loadFailed.setValue(true);
                            }
                        }).build(), PersonViewModel.this);
    }

    /**
     * 会员信息
     */
    public void saveUserData(boolean showLoading, boolean showErrors, int type, SavePersonData savePersonData) {

        // A null bean returns without sending a request or posting to updateUserSuccess.
        if (savePersonData == null) return;
        // The type is written into the caller's object before it is serialized, so the caller's
        // bean keeps this type afterwards.
        savePersonData.setType(type);
        // The cancelable loading is forced off; showLoading and showErrors come from the caller.
        getModel(PersonModule.class).updateUserData(savePersonData).enqueue(
                new RequestConfig.Builder().setShowLoading(showLoading).setShowCancelableLoading(false).setShowErrors(showErrors)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                // True only when the success result has data; a success without
                                // data and any failure both post false, so each sent request
                                // produces one value.
                                if (result.data != null) {
                                    updateUserSuccess.setValue(true);
                                } else {
                                    updateUserSuccess.setValue(false);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                updateUserSuccess.setValue(false);
                            }
                        }).build(), PersonViewModel.this);
    }

    /**
     * 提交反馈信息
     * @param feedback 反馈信息
     */
    public void submitFeedback(String feedback) {
        // TextUtils.isEmpty catches null before length() is called. Lengths count UTF-16 chars: 4
        // is rejected with the toast, 5 and 500 pass, and 501 is rejected. No request is sent when
        // the input is rejected.
        if (TextUtils.isEmpty(feedback) || feedback.length() < 5 || feedback.length() > 500) {
            ToastUtils.show("内容必须多于5个字，少于500个字");
            return;
        }

        final HashMap<String, Object> params = new HashMap<>();
        params.put("content", feedback);
        // The platform is fixed to android for every submission.
        params.put("platform", "android");

        // Shows loading and the server's success message; the view model itself only posts
        // feedbackSuccess.
        getModel(PersonModule.class).feedback(params).enqueue(new RequestConfig.Builder()
                .setShowSuccessMessage(true).setShowLoading(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        feedbackSuccess.setValue(true);
                    }

                    // A failed submission posts nothing, so feedbackSuccess only ever receives
                    // true.
                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                    }
                }).build(), PersonViewModel.this);
    }

    /**
     * 获取服务电话
     */
    public void loadServicePhone(boolean showDialog) {
        // The request needs no parameters, so the map stays empty.
        final HashMap<String, Object> params = new HashMap<>();

        // Errors are shown only when showDialog is true; the loading indicator is shown every
        // time.
        getModel(PersonModule.class).getServicePhone(params).enqueue(new RequestConfig.Builder()
                 .setShowErrors(showDialog).setShowLoading(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null && result.data.getData() != null) {
                            final ServicePhoneBean servicePhoneBean = GsonHolder.fromJson(
                                    result.data.getData(), ServicePhoneBean.class);
                            // A missing bean or empty number changes nothing: no cache write, and
                            // neither LiveData is posted.
                            if (servicePhoneBean != null && !TextUtils.isEmpty(servicePhoneBean.getTel())) {
                                // The number without hyphens goes to setCityName and the original
                                // to setAddressText, e.g. 400-123-4567 is cached as 4001234567 and
                                // as 400-123-4567.
                                AppCache.getInstance().setCityName(servicePhoneBean.getTel().replace("-", ""));
                                AppCache.getInstance().setAddressText(servicePhoneBean.getTel());
                                servicePhone.setValue(servicePhoneBean.getTel());
                                // Posted after servicePhone, so an observer of the flag can read
                                // the number already set.
                                servicePhoneFlag.setValue(showDialog);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                    }
                }).build(), PersonViewModel.this);
    }

    /**
     * 获取加油站收藏
     */
    public void loadStationCollects(boolean appending) {
        // A fresh load restarts at page 1; an appending load keeps the page set by the last
        // successful list load.
        if (!appending) {
            pageNo = 1;
        }

        // Without a cached location both coordinates are sent as empty strings.
        String longitude = "";
        String latitude = "";
        final LocationBean locationBean = AppCache.getLocation();
        if (locationBean != null) {
            longitude = locationBean.getLongitude();
            latitude = locationBean.getLatitude();
        }

        final HashMap<String, Object> params = new HashMap<>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("pageNo", pageNo);
        // Station favourites are always requested ten per page.
        params.put("pageSize", 10);

        getModel(PersonModule.class).getStationCollect(params).enqueue(new RequestConfig.Builder()
                .setShowCancelableLoading(false)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        // If parsing yields null, pageNo stays as it was, but the null is still
                        // posted to the page LiveData chosen below.
                        final OilStationBean oilStationBean = GsonHolder.fromJson(result.data.getData(),
                                OilStationBean.class);
                        // E.g. a returned page of 1 sets pageNo to 2 for the next appending call.
                        if (oilStationBean != null) pageNo = oilStationBean.getPage() + 1;
                        // The appending flag captured from the call decides the target, so late
                        // responses still go where their request asked.
                        if (!appending) {
                            stationPage.setValue(oilStationBean);
                        } else {
                            refreshStationPage.setValue(oilStationBean);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        stationLoadFailed.setValue(true);
                    }
                }).build(), PersonViewModel.this);
    }

    /**
     * 加油站收藏操作
     *
     * @param oilStationNo  加油站ID
     * @param operationType 操作类型
     */
    public void handleStationCollect(final String oilStationNo, int operationType) {
        final HashMap<String, Object> params = new HashMap<>();
        // The id is captured final so the success callback can post exactly the station this
        // request changed.
        params.put("oilStationNo", oilStationNo);
        params.put("operationType", operationType);

        getModel(PersonModule.class).stationCollectHandle(params).enqueue(new RequestConfig.Builder()
                .setShowCancelableLoading(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        // When the server returns data, its text becomes the shown message;
                        // stationHandled is posted either way on success.
                        if (result.data.getData() != null) {
                            message.setValue(result.data.getData().toString());
                        }
                        stationHandled.setValue(oilStationNo);
                    }

                    // Failures post nothing, so stationHandled only reports completed operations.
                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {

                    }
                }).build(), PersonViewModel.this);
    }


    /**
     * 获取广告位轮播图
     * @param appending    是否追加数据
     */
    public void loadBanners(boolean appending, int pageSize) {
        // Resets the same pageNo the station and coupon loaders use.
        if (!appending) {
            pageNo = 1;
        }

        // Province and city names default to empty strings when no location is cached.
        String provinceName = "";
        String cityName = "";
        final LocationBean locationBean = AppCache.getLocation();
        if (locationBean != null) {
            provinceName = locationBean.getProvinceName();
            cityName = locationBean.getCityName();
        }

        final HashMap<String, Object> params = new HashMap<>();
        // Banners send the page under "page" with a caller-chosen size, whereas stations send
        // "pageNo" with a fixed 10.
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        params.put("provinceName", provinceName);
        params.put("cityName", cityName);

        getModel(PersonModule.class).getBannerList(params).enqueue(new RequestConfig.Builder()
                .setShowLoading(false)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        // A success with no data posts nothing and leaves pageNo unchanged.
                        if (result.data != null && result.data.getData() != null) {
                            final MyAdvertBean myAdvertBean = GsonHolder.fromJson(result.data.getData(),
                                    MyAdvertBean.class);
                            pageNo = myAdvertBean.getPage() + 1;
                            if (!appending) {
                                bannerPage.setValue(myAdvertBean);
                            } else {
                                bannerRefreshPage.setValue(myAdvertBean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        // Failure clears bannerPage even for an appending load, then raises
                        // bannerLoadFailed.
                        bannerPage.setValue(null);
                        bannerLoadFailed.setValue(true);
                    }
                }).build(), PersonViewModel.this);
    }

    /**
     * 优惠券查询
     *
     * @param appending    是否追加数据
     */
    public void loadCoupons(boolean appending, int pageSize) {
        if (!appending) {
            pageNo = 1;
        }

        String provinceName = "";
        String cityName = "";
        String longitude = "";
        String latitude = "";
        // cityId is filled from the location's ad code; all five location values are empty strings
        // without a cached location.
        String cityId = "";
        final LocationBean locationBean = AppCache.getLocation();
        if (locationBean != null) {
            provinceName = locationBean.getProvinceName();
            cityName = locationBean.getCityName();
            longitude = locationBean.getLongitude();
            latitude = locationBean.getLatitude();
            cityId = locationBean.getAdCode();
        }

        final HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageNo);
        params.put("pageSize", pageSize);
        params.put("provinceName", provinceName);
        params.put("cityName", cityName);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("cityId", cityId);
        // memberId comes from the current session, which inviteEnterprise can replace.
        params.put("memberId", UserSession.getInstance().getMemberId());

        getModel(PersonModule.class).getCouponList(params).enqueue(new RequestConfig.Builder()
                .setShowLoading(false)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        // Same paging rule as banners: no data posts nothing, otherwise pageNo
                        // becomes the returned page plus one.
                        if (result.data != null && result.data.getData() != null) {
                            final CouponListBean couponListBean = GsonHolder.fromJson(
                                    result.data.getData(), CouponListBean.class);
                            pageNo = couponListBean.getPage() + 1;
                            if (!appending) {
                                couponPage.setValue(couponListBean);
                            } else {
                                couponRefreshPage.setValue(couponListBean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        // Unlike loadBanners, a failure leaves couponPage untouched and only
                        // raises couponLoadFailed.
                        couponLoadFailed.setValue(true);
                    }
                }).build(), PersonViewModel.this);
    }

    /**
     * 企业邀约
     */
    public void inviteEnterprise(final HashMap<String, Object> params) {
        // The caller's map is sent as given, and its employeeMobile entry is read again when the
        // response arrives.
        getModel(PersonModule.class).enterpriseInvitation(params).enqueue(new RequestConfig.Builder()
                .setShowLoading(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        // The session is touched only when the invited employeeMobile equals the
                        // stored user phone; inviting anyone else leaves the token and memberId as
                        // they are.
                        if (result.data != null &&
                                UserSession.getInstance().getUserPhone().equals(params.get("employeeMobile"))) {
                            // 邀请的是当前用户时，更新缓存的 token 和 memberId
                            final LoginBean loginBean = GsonHolder.fromJson(result.data.getData(), LoginBean.class);
                            if (loginBean != null) {
                                UserSession.getInstance().setUserToken(loginBean.getAccessToken());
                                UserSession.getInstance().setMemberId(loginBean.getMemberId());
                            }
                        }
                        // Every success, whether or not the session changed, shows the fixed
                        // success text and posts true.
                        message.setValue("操作成功");
                        invitationResult.setValue(true);
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        // Failure posts false and shows no message from this class.
                        invitationResult.setValue(false);
                    }
                }).build(), PersonViewModel.this);
    }

    /**
     * The getters hand out the MutableLiveData objects themselves, so an observer can also set
     * them; the posts above use setValue, which LiveData requires on the main thread.
     */
    public MutableLiveData<PersonBean> getPersonData() {
        return personData;
    }

    public MutableLiveData<Boolean> getLoadFailed() {
        return loadFailed;
    }

    public MutableLiveData<Boolean> getFeedbackSuccess() {
        return feedbackSuccess;
    }

    public MutableLiveData<String> getServicePhone() {
        return servicePhone;
    }

    public MutableLiveData<Boolean> getServicePhoneFlag() {
        return servicePhoneFlag;
    }

    public MutableLiveData<Boolean> getUpdateUserSuccess() {
        return updateUserSuccess;
    }

    public MutableLiveData<String> getPhone() {
        return phone;
    }

    public MutableLiveData<OilStationBean> getStationPage() {
        return stationPage;
    }

    public MutableLiveData<OilStationBean> getRefreshStationPage() {
        return refreshStationPage;
    }

    public MutableLiveData<Boolean> getStationLoadFailed() {
        return stationLoadFailed;
    }

    public MutableLiveData<String> getStationHandled() {
        return stationHandled;
    }

    public MutableLiveData<MyAdvertBean> getBannerPage() {
        return bannerPage;
    }

    public MutableLiveData<MyAdvertBean> getBannerRefreshPage() {
        return bannerRefreshPage;
    }

    public MutableLiveData<Boolean> getBannerLoadFailed() {
        return bannerLoadFailed;
    }

    public MutableLiveData<CouponListBean> getCouponPage() {
        return couponPage;
    }

    public MutableLiveData<CouponListBean> getCouponRefreshPage() {
        return couponRefreshPage;
    }

    public MutableLiveData<Boolean> getCouponLoadFailed() {
        return couponLoadFailed;
    }

    public MutableLiveData<Boolean> getInvitationResult() {
        return invitationResult;
    }
}
