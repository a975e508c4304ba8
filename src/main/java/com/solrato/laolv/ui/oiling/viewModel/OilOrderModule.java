/*
 * Declares three server calls, each taking a parameter map and returning a ModuleCall of
 * HttpResultMsg. The annotation names OilOrderModuleImpl as the class bound to this interface.
 */
package com.solrato.laolv.ui.oiling.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ModuleCall;
import unnamed.PresenterBinding;
import unnamed.ViewModelBase;

@PresenterBinding(OilOrderModuleImpl.class)
public interface OilOrderModule extends ViewModelBase {
    ModuleCall<HttpResultMsg> getStationOrderInfo(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> oilOrder(HashMap<String, Object> params);

    ModuleCall<HttpResultMsg> getCurrentLvPrice(HashMap<String, Object> params);
}
