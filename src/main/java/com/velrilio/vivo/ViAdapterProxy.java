/*
 * Initializes the vivo ad SDK for the mediation layer and reports the outcome through
 * callInitSuccess or callInitFail. initializeADN reads the app id from the server parameters and
 * captures the host's custom controller. It then builds a VAdConfig whose privacy controller
 * forwards each query to that controller when one is present, and otherwise to the vivo defaults.
 * Any throwable during setup becomes an init failure with the adapter load error code.
 */
package com.velrilio.vivo;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.czhj.sdk.logger.SigmobLog;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

public class ViAdapterProxy extends WMCustomAdapterProxy {

    /**
     * Fixed protocol and version values reported to the mediation layer; they are constants and
     * are not read from the vivo SDK.
     */
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }

    @Override
    public String getNetworkSdkVersion() {
        return "6.1.7.2";
    }

    /**
     * Left empty; the privacy controller below queries customController and WindMillAd on each
     * call rather than caching answers at init.
     */
    @Override
    public void notifyPrivacyStatusChange() {
    }


    /**
     * Set during initializeADN only when the global config has a controller. It is never cleared,
     * so a later call without one keeps the earlier controller.
     */
    private WMCustomController customController;

    @Override
    public void initializeADN(Context context, Map<String, Object> serverParams) {
        try {
            // A non-String value makes the cast throw, and a null serverParams throws too; both
            // land in the catch below as init failures.
            String appid = (String) serverParams.get("appId");
            SigmobLog.i(this.getClass().getSimpleName() + " initializeADN:" + appid);

            WMAdConfig mConfig = WindMillAd.sharedAds().getAdConfig();
            if (mConfig != null && mConfig.getCustomController() != null) {
                customController = mConfig.getCustomController();
            }
            VAdConfig adConfig = new VAdConfig.Builder()
                    .setMediaId(appid) // 设置媒体id
                    .setDebug(true) // 是否开启日志打印
                    .setCustomController(new VCustomController() {
                        @Override
                        public boolean isCanUseLocation() {
                            if (customController != null) {
                                return customController.isCanUseLocation();
                            }
                            return super.isCanUseLocation();
                        }

                        @Override
                        public VLocation getLocation() {
                            if (customController != null) {
                                Location location = customController.getLocation();
                                if (location != null) {
                                    // Longitude is passed first and latitude second; a null
                                    // location falls back to the vivo default.
                                    return new VLocation(location.getLongitude(), location.getLatitude());
                                }
                            }
                            return super.getLocation();
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            if (customController != null) {
                                return customController.isCanUsePhoneState();
                            }
                            return super.isCanUsePhoneState();
                        }

                        @Override
                        public boolean isCanUseImsi() {
                            // IMSI access is tied to the same phone-state flag used for
                            // isCanUsePhoneState.
                            if (customController != null) {
                                return customController.isCanUsePhoneState();
                            }
                            return super.isCanUseImsi();
                        }

                        @Override
                        public String getImei() {
                            // Returns the controller's IMEI whenever a controller exists, without
                            // checking the phone-state flag.
                            if (customController != null) {
                                return customController.getDevImei();
                            }
                            return super.getImei();
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            if (customController != null) {
                                return customController.isCanUseWriteExternal();
                            }
                            return super.isCanUseWriteExternal();
                        }

                        @Override
                        public boolean isCanUseApplist() {
                            if (customController != null) {
                                return customController.isCanUseAppList();
                            }
                            return super.isCanUseApplist();
                        }


                        @Override
                        public boolean isCanPersonalRecommend() {
                            // Follows the global personalization switch even when no custom
                            // controller is set.
                            return WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
                        }


                        @Override
                        public boolean isCanUseAndroidId() {
                            if (customController != null) {
                                return customController.isCanUseAndroidId();
                            }
                            return super.isCanUseAndroidId();
                        }

                        @Override
                        public boolean isCanUseIp() {
                            // Always the vivo default; the host controller is not consulted for
                            // IP.
                            return super.isCanUseIp();
                        }

                        @Override
                        public boolean isCanUseMac() {
                            // MAC access is decided by the host's Wi-Fi state permission.
                            if (customController != null) {
                                return customController.isCanUseWifiState();
                            }
                            return super.isCanUseMac();
                        }

                        @Override
                        public String getOaid() {
                            if (customController != null) {
                                return customController.getDevOaid();
                            }
                            return super.getOaid();
                        }

                    })
                    .build();

            // getApplicationContext() must be an Application, or the cast throws and init fails
            // through the catch.
            VivoAdManager.getInstance().init((Application) context.getApplicationContext(), adConfig, new VInitCallback() {

                @Override
                public void suceess() {
                    SigmobLog.i(ViAdapterProxy.this.getClass().getSimpleName() + " suceess()");
                    callInitSuccess();
                }

                @Override
                public void failed(VivoAdError error) {
                    SigmobLog.i(ViAdapterProxy.this.getClass().getSimpleName() + " failed:" + error.toString());
                    callInitFail(error.getCode(), error.getMsg());
                }
            });
        } catch (Throwable e) {
            // SDK初始化异常
            e.printStackTrace();
            // A thrown error is mapped to ERROR_AD_ADAPTER_LOAD, with the throwable's message,
            // which may be null.
            this.callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }
}
