package com.velrilio.oppo;

import android.content.Context;
import android.location.Location;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.MobCustomController;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

/**
 * Adapter proxy that initializes the network SDK and reports its versions to the WindMill
 * custom-adapter framework.
 */
public class OpAdapterProxy extends WMCustomAdapterProxy {

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        // Fixed protocol level reported to the framework; changing it changes which custom-adapter
        // contract the framework expects.
        return 2;
    }


    @Override
    public int getAdapterSdkVersion() {
        // Integer form of the adapter version, returned as a constant rather than read from the
        // network SDK.
        return 39000;
    }

    @Override
    public String getNetworkSdkVersion() {
        return MobAdManager.getInstance().getSdkVerName();
    }

    /**
     * Set only during initializeADN when the WindMill config carries a controller; while it stays
     * null every privacy hook below falls back to the network SDK default.
     */
    private WMCustomController customController;

    @Override
    public void initializeADN(Context context, Map<String, Object> extra) {
        // Any exception, including a ClassCastException when "appId" is not a String, is reported
        // through callInitFail instead of propagating.
        try {
            // A missing "appId" yields null, which is passed straight to init.
            String  appId = (String) extra.get("appId");

            SigmobLog.i(getClass().getSimpleName() + " initializeADN:" + appId);

            WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
            // The field is never cleared here, so a controller set on an earlier call survives a
            // later call whose config has none.
            if(adConfig != null && adConfig.getCustomController() != null){
                customController = adConfig.getCustomController();
            }
            // Debug logging follows the WindMill log switch, and the personalization flag is
            // copied from the WindMill setting at init time only.
            InitParams initParams = new InitParams.Builder()
                    .setDebug(WMLogUtil.isEnableLog())
                    .setAppOUIDStatus(WindMillAd.sharedAds().isPersonalizedAdvertisingOn())
                    .setMobCustomController(new MobCustomController() {
                // Each override below defers to the WindMill controller when one exists, else to
                // the network SDK default, so privacy choices made through WindMill reach this
                // SDK.
                @Override
                public final boolean isCanUsePhoneState() {
                    if (customController != null) {
                        return customController.isCanUsePhoneState();
                    }
                    return super.isCanUsePhoneState();
                }

                @Override
                public final boolean isCanUseWifiState() {
                    if (customController != null) {
                        return customController.isCanUseWifiState();
                    }
                    return super.isCanUseWifiState();
                }

                @Override
                public final String getDevImei() {
                    if (customController != null) {
                        return customController.getDevImei();
                    }
                    return super.getDevImei();
                }

                @Override
                public final boolean isCanUseLocation() {
                    if (customController != null) {
                        return customController.isCanUseLocation();
                    }
                    return super.isCanUseLocation();
                }

                @Override
                public final LocationProvider getLocation() {
                    // getLocation is called twice; a controller returning different values between
                    // calls could wrap a null location.
                    if (customController != null && customController.getLocation() != null) {
                        return new LocationProviderAdapter(customController.getLocation());
                    }
                    return super.getLocation();
                }

                @Override
                public final boolean isCanUseWriteExternal() {
                    if (customController != null) {
                        return customController.isCanUseWriteExternal();
                    }
                    return super.isCanUseWriteExternal();
                }

                // This SDK names its app-list permission hook alist; it maps to the WindMill
                // isCanUseAppList.
                @Override
                public final boolean alist() {
                    if (customController != null) {
                        return customController.isCanUseAppList();
                    }
                    return super.alist();
                }

                @Override
                public final String getMacAddress() {
                    if (customController != null) {
                        return customController.getMacAddress();
                    }
                    return super.getMacAddress();
                }

                @Override
                public final boolean isCanUseAndroidId() {
                    if (customController != null) {
                        return customController.isCanUseAndroidId();
                    }
                    return super.isCanUseAndroidId();
                }

                @Override
                public final String getAndroidId() {
                    if (customController != null) {
                        return customController.getAndroidId();
                    }
                    return super.getAndroidId();
                }
            }).build();
            // init completes asynchronously; onFailed may arrive after callInitSuccess has already
            // been reported below.
            MobAdManager.getInstance().init(context, appId, initParams, new IInitListener() {


                @Override
                public final void onSuccess() {
                    SigmobLog.i(this.getClass().getName() + " IInitListener onSuccess");
                }

                @Override
                public final void onFailed(String message) {
                    SigmobLog.i(this.getClass().getName() + " IInitListener onFailed");
                    // The failure message from the network SDK is passed through unchanged with
                    // the generic adapter-load error code.
                    callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),message);
                }
            });
            // Success is reported as soon as init is requested, without waiting for onSuccess.
            callInitSuccess();
        } catch (Throwable e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),e.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
    }

    /**
     * Wraps an android Location as the SDK's LocationProvider; the location must be non-null or
     * the getters throw.
     */
    final class LocationProviderAdapter implements MobCustomController.LocationProvider {

        public LocationProviderAdapter(Location location) {
            this.location = location;
        }

        private Location location;

        @Override
        public final double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public final double getLongitude() {
            return location.getLongitude();
        }
    }

}
