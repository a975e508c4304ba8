/*
 * Declares the oil-card server calls that the view models reach through
 * getModel(OilCardModule.class). Each call takes a parameter map and returns a ModuleCall of
 * HttpResultMsg, which the caller runs with execute and a RequestConfig. The annotation names
 * OilCardModuleImpl, which has a method with the same name and parameter for each call here.
 */
package com.solrato.laolv.ui.oilCard.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ModuleCall;
import unnamed.PresenterBinding;
import unnamed.ViewModelBase;

@PresenterBinding(OilCardModuleImpl.class)
public interface OilCardModule extends ViewModelBase{
    ModuleCall<HttpResultMsg> getOilCardList(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> getScratchCardlist(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> getOilCardDetail(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> getCardQRCode(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> getNearbyOilStation(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> getCardRecord(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> transformOilCard(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> selfServeCommonQuestions(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> upLoadPlateImage(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> getHomeOilCard(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> stationShieldCheck(HashMap<String, Object> params);
}
