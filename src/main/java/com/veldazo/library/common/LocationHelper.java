/*
 * Obtains a single device location through the AMap client and hands it to one optional listener.
 * The constructor builds the client and registers this object as the client's listener. start()
 * begins the request. onLocationChanged forwards either the fix or null, then calls stop(), which
 * unregisters and destroys the client. The listener must be set before the callback arrives, or
 * the result is dropped.
 */
package com.veldazo.library.common;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.util.json.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

@ModuleAnnotation("library")
public class LocationHelper implements AMapLocationListener {

    private AMapLocationClient client;
    /**
     * Receives the outcome and may stay null, in which case results are only logged.
     */
    AMapLocationListener listener;

    public LocationHelper(Context context) {
        client = new AMapLocationClient(context);
        configure(context);
    }

    private void configure(Context context) {
        client.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(10000);
        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(false);
        // This is a static setter, so the HTTPS protocol is applied at class level rather than to
        // this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        client.setLocationOption(option);
    }

    public void setListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        client.startLocation();
    }

    public void stop() {
        if(null != client){
            if(client.isStarted()){
                client.stopLocation();
                client.unRegisterLocationListener(this);
                client.onDestroy();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                Logger.log("Location", JsonUtils.toJson2(amapLocation));
                //定位成功回调信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                // Success (error code 0) passes the AMap result itself, while every failure path
                // below passes null, so the listener never sees the error code or error info.
                if (listener != null) listener.onLocationChanged(amapLocation);
            } else {
                //ErrCode是错误码，errInfo是错误信息
                if (listener != null) listener.onLocationChanged(null);
                Logger.log("==AMapError==", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        } else {
            if (listener != null) listener.onLocationChanged(null);
        }
        // Runs after every callback, successful or not, so each started request is torn down once
        // it reports.
        stop();
    }
}
