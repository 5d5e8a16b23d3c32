/*
 * Shows egg prices as labelled markers on a 2D AMap and drills down from provinces to cities. The
 * map is set up in onViewCreated. Loading starts from init with loadProvinceData, which sends the
 * current day's date. On success it clears the map and adds one bitmap-icon marker per area,
 * storing the area id in the marker's period. markerType holds the drill level: a province-level
 * tap saves the id as areaId and loads that province's cities, and a city-level tap opens the
 * price screen. The fragment is also the map's location source; it starts a location client when
 * the map activates it and centres on the first fix.
 */
package com.dorvevia.egg.TabPrice.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.dorvevia.egg.Base.BaseFm;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabPrice.Bean.PriceBean;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.TimeUtils;
import com.dorvevia.egg.ui.AreaSub.Activity.AreaSubAc_;
import com.dorvevia.egg.ui.DuckPrice.Activity.DuckPriceAc_;
import com.dorvevia.egg.ui.Price.Activity.PriceAc_;
import com.dorvevia.egg.ui.Search.Activity.SearchAc_;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Built as PriceFm_ (see newInstance), which binds the views and click listeners and then calls
 * init.
 */
public class PriceFm extends BaseFm implements LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener {

    private MapView mapView;
    /**
     * Set in onViewCreated and nulled in onDestroyView; the network callbacks and onMarkerClick
     * dereference it, so they need a live view.
     */
    private AMap map;

    public ImageView iv_left;
    public FrameLayout fl_right;
    public TextView tv_right;
    public TextView tv_center;

    /**
     * Receives clicks from the search, refresh and duck views that PriceFm_ wires to it.
     */
    protected void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_price_search:
                SearchAc_.launch(getActivity());
                break;

            case R.id.tv_refresh:
                // Refresh returns to province level: the level flag and areaId are reset, the
                // camera goes back to the wide zoom-5 view, and the province markers are reloaded.
                markerType = 1;
                areaId = "";
                map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        new LatLng(36.867954, 108.250817), 5f, 0, 30)));
                loadProvinceData();
                break;

            case R.id.tv_duck:
                DuckPriceAc_.launch(getActivity());
                break;
        }
    }

    /**
     * Replaced by a new list on each successful load and null until the first one succeeds;
     * onMapClick iterates it.
     */
    private List<Marker> mMarkers;

    public static PriceFm newInstance(Bundle args) {
        // Creates the PriceFm_ subclass so that view binding and init happen.
        PriceFm fm = new PriceFm_();
        fm.setArguments(args);
        return fm;
    }

    /**
     * Called by PriceFm_ once the view is bound, after the map exists.
     */
    protected void init() {
        initRv();
    }

    /**
     * Only the first successful fix moves the camera, feeds the location layer and shows the
     * address toast.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private OnLocationChangedListener mListener = null;

    /**
     * Builds a fresh client on the application context that reports to onLocationChanged. It uses
     * high-accuracy mode with address lookup and an active Wi-Fi scan, and does not allow mock
     * locations.
     */
    private void location() throws Exception {
        // 初始化定位
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(this);

        // 初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // Continuous mode: with the 2000 ms interval a fix arrives about every two seconds until
        // deactivate stops the client.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //销毁视图时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // The map went with its view, so a recreated view sets up the new view's map.
        map = null;
    }

    private void initRv() {
        loadProvinceData();
    }

    private int page = 1;
    /**
     * Overwritten with the number of areas each successful load returns.
     */
    private int pageNum = 1;

    /**
     * Becomes 2 after a province-level marker tap, and goes back to 1 on refresh or a failed city
     * load.
     */
    private int markerType = 1;
    // 1：省级别  2：市级别

    private String areaId = "";
    /**
     * Fixed when the fragment object is created, as eight digits (year, month, day); every later
     * request reuses this value.
     */
    private String pDate = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd"));

    /**
     * Requests province-level prices for pDate; the result replaces all markers.
     */
    private void loadProvinceData() {
        ParamsMap map = new ParamsMap();
        map.put("pDate", pDate);
        netToGetProvinceData(map);
    }

    /**
     * Requests the cities under areaId, so areaId must already hold a province id, as
     * onMarkerClick sets it.
     */
    private void loadCityData() {
        ParamsMap map = new ParamsMap();
        map.put("pDate", pDate);
        map.put("pid", areaId);
        netToGetCityData(map);
    }

    private void netToGetCityData(ParamsMap map) {
        ApiUtil.req(getActivity(), false, NetWorkManager.getRequest().getPriceWithCity(map), new ApiUtil.CallBack<PriceBean>() {
            @Override
            public void success(PriceBean data) {
                // A new list plus map.clear() means only this level's areas remain on the map and
                // in mMarkers.
                mMarkers = new ArrayList<>();


                PriceFm.this.map.clear();
                pageNum = data.dataList.size();


                for (PriceBean.ListBean item : data.dataList) {

                    // Each area gets its own inflated label: the alias, a line break, then the
                    // quote count. The label is rendered to a bitmap that becomes the marker icon.
                    View infoWindow = LayoutInflater.from(getContext()).inflate(R.layout.dispatch_view_map_infowindow, null);
                    TextView title = infoWindow.findViewById(R.id.tv_areaName);
                    title.setText(item.areaAlias + "\n有" + item.aCount + "区报价");
                    Bitmap bitmap = convertViewToBitmap(infoWindow);

                    // lat, lgt and areaId are parsed from strings; a non-numeric value throws and
                    // ends the loop, keeping the markers added so far. The period carries the area
                    // id back to onMarkerClick.
                    Marker marker = PriceFm.this.map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(item.lat), Double.parseDouble(item.lgt))).title(item.areaName + "有" + item.aCount + "区报价").snippet("消息数据").icon(BitmapDescriptorFactory.fromBitmap(bitmap)).period(Integer.parseInt(item.areaId)));
                    mMarkers.add(marker);
                }

            }

            // Current markers stay; markerType goes back to province level, so a tap on one of
            // them asks for its cities again.
            @Override
            public void unSuccess(ApiException e) {
                markerType = 1;
            }
        });
    }

    private void netToGetProvinceData(ParamsMap map) {
        ApiUtil.req(getActivity(), false, NetWorkManager.getRequest().getPriceWithProvince(map), new ApiUtil.CallBack<PriceBean>() {
            @Override
            public void success(PriceBean data) {
                mMarkers = new ArrayList<>();


                // Clears the old markers before the empty-list check, so an empty result leaves
                // the map without markers.
                PriceFm.this.map.clear();
                pageNum = data.dataList.size();

                // No areas for today: a two-button dialog is shown. The first button only
                // dismisses it; the second opens the subscription screen for "chicken" and then
                // dismisses it.
                if (data.dataList.size()<1){

                    DialogOfDoubleButton dialogOfDoubleButton = new DialogOfDoubleButton(getContext());
                    dialogOfDoubleButton.setMsgText("今日蛋价未更新\n您可以点击确定订阅报价地区\n蛋价更新第一时间通知您");
                    dialogOfDoubleButton.setButtonText("取消","确定");
                    dialogOfDoubleButton.setButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogOfDoubleButton.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.i("EGG","去订阅界面");
                            AreaSubAc_.launch(getActivity(),"chicken");
                            dialogOfDoubleButton.dismiss();
                        }
                    });
                    dialogOfDoubleButton.show();
                }

                // Skipped for an empty list; otherwise it builds markers exactly as the city
                // loader does.
                for (PriceBean.ListBean item : data.dataList) {

                    View infoWindow = LayoutInflater.from(getContext()).inflate(R.layout.dispatch_view_map_infowindow, null);
                    TextView title = infoWindow.findViewById(R.id.tv_areaName);
                    title.setText(item.areaAlias + "\n有" + item.aCount + "区报价");
                    Bitmap bitmap = convertViewToBitmap(infoWindow);

                    Marker marker = PriceFm.this.map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(item.lat), Double.parseDouble(item.lgt))).title(item.areaName + "有" + item.aCount + "区报价").snippet("消息数据").icon(BitmapDescriptorFactory.fromBitmap(bitmap)).period(Integer.parseInt(item.areaId)));
                    mMarkers.add(marker);
                }

            }

            // A failed province load leaves the markers, level and areaId unchanged.
            @Override
            public void unSuccess(ApiException e) {
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息

                amapLocation.getLocationType();//获取当前定位结果来源
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                amapLocation.getAddress();//地址
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码

                // After the first fix the camera moves to it at the current zoom and the fix goes
                // to the map's location layer. Later fixes skip this block, so the layer is not
                // updated again.
                if (isFirstLoc) {
                    // 将地图移动到定位点
                    map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                    // 将定位结果交给地图的定位图层
                    mListener.onLocationChanged(amapLocation);
                    // 获取定位信息
                    StringBuffer buffer = new StringBuffer();
                    // Joins country, province, city, district, street and number with no
                    // separators.
                    buffer.append(amapLocation.getCountry() + "" + amapLocation.getProvince() + "" + amapLocation.getCity() + "" + amapLocation.getDistrict() + "" + amapLocation.getStreet() + "" + amapLocation.getStreetNum());
                    Toast.makeText(getContext().getApplicationContext(), buffer.toString(), Toast.LENGTH_LONG).show();
                    // Cleared last, so any later fix, even a successful one, does nothing visible.
                    isFirstLoc = false;
                }
            } else {
                //ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // Shown for every failed fix, so with a two-second interval it can repeat.
                Toast.makeText(getContext().getApplicationContext(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this after setMyLocationEnabled(true). The listener is its location layer,
        // which receives fixes in onLocationChanged; location() starts the client that sends them.
        mListener = onLocationChangedListener;
        // If the client cannot be built, the stack trace is only printed and no fixes arrive.
        try {
            location();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deactivate() {
        // Drops the map's listener, then stops and destroys the client; nulling it lets a later
        // activate build a new one.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These privacy-consent calls come before any AMapLocationClient is built, which happens
        // later through activate.
        AMapLocationClient.updatePrivacyShow(getContext(),true,true);
        AMapLocationClient.updatePrivacyAgree(getContext(),true);
        //创建视图时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView = getActivity().findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        // map is null on a first or recreated view, so each new view configures its map once.
        // setLocationSource precedes setMyLocationEnabled(true), which triggers activate.
        if (map == null) {
            map = mapView.getMap();
            UiSettings uiSettings = map.getUiSettings();//实例化UiSettings类
            map.setLocationSource(this);// 设置定位监听
            uiSettings.setMyLocationButtonEnabled(false);// 是否显示定位按钮
            map.setMyLocationEnabled(true);// 显示定位层并且可以触发定位
            map.setOnMarkerClickListener(this);
            // Starts at zoom 5, the same wide level that refresh uses.
            map.moveCamera(CameraUpdateFactory.zoomTo(5));
            map.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    @Override
    public void onResume() {
        Log.i("sys", "mf onResume");
        super.onResume();
        //在onResume时执行mapView.onResume()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        Log.i("sys", "mf onPause");
        super.onPause();
        //在onPause时执行mapView.onPause()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i("sys", "mf onSaveInstanceState");
        super.onSaveInstanceState(outState);
        //在onSaveInstanceState时执行mapView.onSaveInstanceState(outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Hides the info window of every marker from the latest load; mMarkers must not be null.
        for (Marker mMarker : mMarkers) {
            mMarker.hideInfoWindow();
        }
    }

    //将View转换为Bitmap
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take its natural size. The view is laid out at the
        // origin, and the returned bitmap is the view's own drawing cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.i("MAP:", marker.getPosition().latitude + "" + marker.getPosition().longitude);
        if (markerType == 1) {
            markerType = 2;
            areaId = marker.getPeriod() + "";
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    marker.getPosition(), 7f, 0, 30)));
            loadCityData();
        } else if (markerType == 2){
            Log.i("MAP:", marker.getTitle() + "");
            PriceAc_.launch(getActivity(), marker.getPeriod() + "");
        }
        return true;
    }
}
