package com.solrato.laolv.ui.station.viewModel;

import com.solrato.laolv.bean.oil.HomeRecommedStationParam;
import com.solrato.laolv.bean.oil.PreferDataBean;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ahm;
import unnamed.ModuleHolder;
import unnamed.RequestBodies;

public class OilStationModuleImpl extends ModuleHolder {

    public ahm<HttpResultMsg> getGasStationMenu(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().q(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> getAllRegions(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().r(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> getOilStation(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().s(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> queryOilStationList(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().t(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> getGasStationDetail(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().u(RequestBodies.mapToJsonBody(params));
    }
    
    public ahm<HttpResultMsg> getRegionOilStation(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().y(RequestBodies.mapToJsonBody(params));
    }
    
    public ahm<HttpResultMsg> getRecommendStationList(HomeRecommedStationParam param) {
        return ApiClient.getInstance().getService().z(RequestBodies.toJsonBody(param));
    }

    public ahm<HttpResultMsg> getUserOilData(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().A(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> getPreferData(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().B(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> updatePreferData(PreferDataBean bean) {
        return ApiClient.getInstance().getService().C(RequestBodies.toJsonBody(bean));
    }

    public ahm<HttpResultMsg> getPreferRoute(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().D(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> addPreferRoute(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().E(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> deletePreferRoute(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().F(RequestBodies.mapToJsonBody(params));
    }

    public ahm<HttpResultMsg> getStationBaseInfo(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().v(RequestBodies.mapToJsonBody(params));
    }
    
    public ahm<HttpResultMsg> getStationDetailInfo(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().w(RequestBodies.mapToJsonBody(params));
    }
    
    public ahm<HttpResultMsg> getStationDetailStore(HashMap<String, Object> params) {
        return ApiClient.getInstance().getService().x(RequestBodies.mapToJsonBody(params));
    }
}
