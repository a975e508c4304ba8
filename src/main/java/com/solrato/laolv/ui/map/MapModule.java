/*
 * Declares two requests, one for route stations and one for all stations, each taking a params map
 * and returning a ModuleCall of HttpResultMsg, bound to MapModuleImpl.
 */
package com.solrato.laolv.ui.map;

import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ModuleCall;
import unnamed.PresenterBinding;
import unnamed.ViewModelBase;

@PresenterBinding(value = MapModuleImpl.class)
public interface MapModule extends ViewModelBase {

    ModuleCall<HttpResultMsg> getRouteStations(HashMap<String, Object> params);


    ModuleCall<HttpResultMsg> getAllStations(HashMap<String, Object> params);
}
