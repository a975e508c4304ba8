/*
 * Declares one station-recommend request that takes a params map and returns a ModuleCall of
 * HttpResultMsg, bound to RecommendModuleImp.
 */
package com.solrato.laolv.ui.main.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ModuleCall;
import unnamed.PresenterBinding;
import unnamed.ViewModelBase;

@PresenterBinding(value = RecommendModuleImp.class)
public interface RecommendModule extends ViewModelBase {

    ModuleCall<HttpResultMsg> stationRecommend(HashMap<String, Object> params);
}
