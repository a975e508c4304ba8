/*
 * Declares the plate scan and scratch card server calls as ModuleCall methods that take a
 * parameter map. The annotation names PlateScanModuleImpl, which has a method with the same name
 * and parameter for each call here.
 */
package com.solrato.laolv.ui.oilCard.viewModel;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ModuleCall;
import unnamed.PresenterBinding;
import unnamed.ViewModelBase;

@PresenterBinding(PlateScanModuleImpl.class)
public interface PlateScanModule extends ViewModelBase{
    ModuleCall<HttpResultMsg> verifyPlateNum(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> supportScanCard(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> getScanCardList(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> bindCards(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> chargeScratchCard(HashMap<String, Object> params);
    ModuleCall<HttpResultMsg> scanScratchCard(HashMap<String, Object> params);
}
