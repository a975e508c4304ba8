/*
 * Declares the station and user-preference network calls, each returning a ModuleCall that carries
 * an HttpResultMsg. Every method has a same-named counterpart in OilStationModuleImpl, named in
 * the annotation below, which builds the actual request as an Observable. Most calls take a loose
 * parameter map that is sent as a JSON body. getRecommendStationList and updatePreferData take a
 * typed bean instead.
 */
package com.solrato.laolv.ui.station.viewModel;

import com.solrato.laolv.bean.oil.HomeRecommedStationParam;
import com.solrato.laolv.bean.oil.PreferDataBean;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.HashMap;

import unnamed.ModuleCall;
import unnamed.PresenterBinding;
import unnamed.ViewModelBase;

/**
 * Links this interface to the implementation class whose same-named methods supply each call.
 */
@PresenterBinding(OilStationModuleImpl.class)
public interface OilStationModule extends ViewModelBase
{

    /**
     * 1.加油站筛选条件
     */
    public ModuleCall<HttpResultMsg> getGasStationMenu(HashMap<String, Object> params);


    /**
     * 2.查询区域
     */
    public ModuleCall<HttpResultMsg> getAllRegions(HashMap<String, Object> params);

    /**
     * 获取油站 和油站列表接口
     */

    public ModuleCall<HttpResultMsg> getOilStation(HashMap<String, Object> params);

    /**
     * 4.加油站列表
     */
    public ModuleCall<HttpResultMsg> queryOilStationList(HashMap<String, Object> params);

    /**
     * 5.加油站详情
     */
    public ModuleCall<HttpResultMsg> getGasStationDetail(HashMap<String, Object> params);

    /**
     * 按区域查询油站
     */
    public ModuleCall<HttpResultMsg> getRegionOilStation(HashMap<String, Object> params);

    /**
     * 加油站详情基本信息
     */
    public ModuleCall<HttpResultMsg> getStationBaseInfo(HashMap<String, Object> params);

    /**
     * 6.加油站详情信息
     */
    public ModuleCall<HttpResultMsg> getStationDetailInfo(HashMap<String, Object> params);

    /**
     * 加油站详情门店信息
     */
    public ModuleCall<HttpResultMsg> getStationDetailStore(HashMap<String, Object> params);

    /**
     * 首页-推荐油站列表
     */
    public ModuleCall<HttpResultMsg> getRecommendStationList(HomeRecommedStationParam param);

    /**
     * The implementation sends this to the service's cardStat endpoint.
     */
    public ModuleCall<HttpResultMsg> getUserOilData(HashMap<String, Object> params);

    /**
     * The implementation reads this from the service's userFavInfo endpoint.
     */
    public ModuleCall<HttpResultMsg> getPreferData(HashMap<String, Object> params);

    /**
     * 修改加油偏好设置
     */
    public ModuleCall<HttpResultMsg> updatePreferData(PreferDataBean bean);

    /**
     * Served by listRecomFavoriteRoad, together with the add and delete calls below, which map to
     * addRecomFavoriteRoad and cancelRecomFavoriteRoad.
     */
    public ModuleCall<HttpResultMsg> getPreferRoute(HashMap<String, Object> params);

    public ModuleCall<HttpResultMsg> addPreferRoute(HashMap<String, Object> params);

    public ModuleCall<HttpResultMsg> deletePreferRoute(HashMap<String, Object> params);

}
