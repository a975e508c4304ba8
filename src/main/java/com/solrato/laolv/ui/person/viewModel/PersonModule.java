/*
 * Declares the person-area requests as ModuleCall<HttpResultMsg> results: each takes a parameter
 * map, except the profile update, which takes a SavePersonData. @PresenterBinding names
 * PersonModuleImp, whose methods of the same names build the Observables. The view models in this
 * package reach it through getModel(PersonModule.class) and enqueue the returned call with a
 * RequestConfig.
 */
package com.solrato.laolv.ui.person.viewModel;

import com.solrato.laolv.bean.person.SavePersonData;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ModuleCall;
import unnamed.PresenterBinding;
import unnamed.ViewModelBase;

@PresenterBinding(PersonModuleImp.class)
public interface PersonModule extends ViewModelBase {

    ModuleCall<HttpResultMsg> getUserData(HashMap<String, Object> params);

    /**
     * The one method taking a bean instead of a map; the implementation serializes the whole
     * object with RequestBodies.toJsonBody.
     */
    ModuleCall<HttpResultMsg> updateUserData(SavePersonData savePersonData);

    ModuleCall<HttpResultMsg> feedback(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> getServicePhone(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> getStationCollect(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> stationCollectHandle(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> addRouteCollect(HashMap<String, Object> params);

    /**
     * The misspelled name is what callers use. The implementation maps it onto the service's
     * cancelFavoriteRoad.
     */
    ModuleCall<HttpResultMsg> cancleRouteCollect(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> getRouteCollect(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> isRouteCollect(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> getBannerList(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> getCouponList(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> enterpriseInvitation(HashMap<String, Object> params);
}
