/*
 * Keeps one process-wide copy of the access token and user fields, mirrored in the token store
 * from SPHelper. loadToken registers a callback, restores the cached fields and decides whether
 * the cached token is usable or a server fetch is needed. update fetches through TokenApi,
 * saveToken persists the response, and notifyCallbacks flushes the pending callbacks. setRecSwitch
 * reports to the server first and changes the local flag only on success. The getters read
 * in-memory state, so loadToken or a successful update should run before them.
 */
package com.bytedance.sdk.djx.proguard.token;

import android.text.TextUtils;

import com.bytedance.sdk.djx.IDJXRecSwitchCallback;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;
import com.bytedance.sdk.djx.proguard.bus.EventBus;
import com.bytedance.sdk.djx.proguard.core.RecSwitchChangedEvent;
import com.bytedance.sdk.djx.proguard.core.UserManager;
import com.bytedance.sdk.djx.proguard.net.ApiCallback;
import com.bytedance.sdk.djx.proguard.net.ApiResponse;
import com.bytedance.sdk.djx.proguard.net.RecSwitchApi;
import com.bytedance.sdk.djx.proguard.net.TokenApi;
import com.bytedance.sdk.djx.proguard.net.TokenResponse;
import com.bytedance.sdk.djx.utils.LG;
import com.bytedance.sdk.djx.utils.SPHelper;
import com.bytedance.sdk.djx.utils.SPUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class TokenHelper {

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * constructed instance.
     */
    private static volatile TokenHelper instance = null;
    /**
     * Pending listeners are added only by loadToken. Each one is called once by notifyCallbacks,
     * and then the list is cleared.
     */
    private final ArrayList<TokenCallback> callbacks = new ArrayList<>();
    /**
     * Defaults to 7 days (604,800,000 ms), the window before expiry in which a refresh is forced.
     * A positive stored "ti_min" or server minInterval replaces it.
     */
    private long minIntervalMillis = 7 * 24 * 60 * 60 * 1000L;
    private String token;
    private long expireTime;
    private String userId;
    private int userType;
    private String ouid;
    private String loginType;
    /**
     * Caps retries of a code 5 failure at one. It is reset only by loadToken, so later direct
     * update calls get no retry.
     */
    private int retryCount = 0;
    private boolean recSwitch = true;
    private boolean needRefresh = false;
    /**
     * Set only from a server response; it stays false when the cached token is used.
     */
    private boolean personalised = false;
    private final SPUtils spUtils = SPHelper.getTokenSp();

    private TokenHelper() {
    }

    public static TokenHelper getInstance() {
        if (instance == null) {
            synchronized (TokenHelper.class) {
                if (instance == null) {
                    instance = new TokenHelper();
                }
            }
        }
        return instance;
    }

    public void loadToken(TokenCallback callback) {
        callbacks.add(callback);
        retryCount = 0;
        String token = spUtils.getString("tk", null);
        long configMinIntervalMillis = spUtils.getLong("ti_min", 0);
        long expireTime = spUtils.getLong("ti", 0);
        this.userId = spUtils.getString("uid");
        this.userType = spUtils.getInt("ut");
        this.ouid = spUtils.getString("ouid");
        this.loginType = spUtils.getString("lt");
        this.recSwitch = spUtils.getBoolean("rs", true);
        String deviceId = spUtils.getString("did");
        // Only positive values override, so a missing key (read as 0) keeps the current interval.
        if (configMinIntervalMillis > 0) {
            minIntervalMillis = configMinIntervalMillis;
        }
        // Only a non-empty, unexpired cached token is copied into the fields; otherwise the
        // previous in-memory token is left untouched.
        if (!TextUtils.isEmpty(token) && expireTime >= System.currentTimeMillis()) {
            this.token = token;
            this.expireTime = expireTime;
        }

        long now = System.currentTimeMillis();
        //  更新token的触发条件:token无效或即将过期
        if (TextUtils.isEmpty(token) || expireTime - minIntervalMillis <= now) {
            needRefresh = true;
            update();
        } else {
            // a missing or ouid/uuid based device id also forces a refresh
            if (deviceId == null || deviceId.startsWith("ouid_") || deviceId.startsWith("uuid_")) {
                needRefresh = true;
                update();
            } else {
                LG.d("TokenHelper", "token success from local");
                needRefresh = false;
                // This branch notifies all pending callbacks synchronously, inside loadToken
                // itself.
                notifyCallbacks(true, null);
            }
        }
    }

    public boolean isMediaUser() {
        return !TextUtils.isEmpty(this.ouid) && "media".equals(loginType);
    }

    private void notifyCallbacks(boolean success, DJXError error) {
        for (TokenCallback cb : callbacks) {
            cb.onTokenResult(success, error);
        }
        callbacks.clear();
    }

    /**
     * Order on success: persist, update personalised and tokenFetched, notify the pending
     * callbacks, then call the caller's callback, then signal UserManager. The user object is
     * filled from the fields saveToken just set.
     */
    public void update(String userKey, IDJXService.IDJXCallback<DJXUser> callback) {
        TimedCallback<DJXUser> wrappedCallback = TimedCallback.wrap(callback);
        TokenApi.requestToken(userKey, new ApiCallback<TokenResponse>() {
            @Override
            public void onApiSuccess(TokenResponse data) {
                LG.d("TokenHelper", "token success from server");
                saveToken(data);
                personalised = data.getTokenInfo().isLimited();
                TokenHelper.tokenFetched.set(true);
                notifyCallbacks(true, data.getError());
                DJXUser user = new DJXUser();
                user.userId = userId;
                user.ouid = ouid;
                user.loginType = loginType;
                wrappedCallback.onSuccess(user,
                        new DJXOthers().setRequestId(data.getRequestId()));
                UserManager.getInstance().onTokenReady();
            }

            @Override
            public void onApiFailure(DJXError error, TokenResponse data) {
                LG.d("TokenHelper", "token failure: " + error);
                // The retry passes the unwrapped callback, so a new TimedCallback is made and the
                // reported duration covers only the final attempt.
                if (error.code == 5 && retryCount < 1) {
                    retryCount++;
                    update(userKey, callback);
                } else {
                    // Pending loadToken callbacks learn of the failure before the caller's
                    // callback does.
                    notifyCallbacks(false, error);
                    wrappedCallback.onError(error);
                }
            }
        });
    }

    public void update() {
        // Passes no user key and no callback; TimedCallback skips a null delegate, so only the
        // pending callbacks hear the result.
        update(null, null);
    }

    public void saveToken(TokenResponse data) {
        // A null response leaves both memory and the store unchanged.
        if (data == null) return;
        TokenInfo info = data.getTokenInfo();
        this.token = info.getToken();
        // expiresIn is treated as seconds: a value of 3600 gives an expiry one hour from now,
        // stored in milliseconds.
        expireTime = System.currentTimeMillis() + info.getExpiresIn() * 1000L;
        this.userId = info.getUserInfo().getUserId();
        this.userType = info.getUserInfo().getUserType();
        this.ouid = info.getUserInfo().getOuid();
        this.loginType = info.getUserInfo().getLoginType();
        this.recSwitch = info.getUserInfo().isRecSwitch();
        if (info.getMinInterval() > 0) {
            this.minIntervalMillis = info.getMinInterval();
        }
        spUtils.put("tk", this.token);
        spUtils.put("ti", expireTime);
        spUtils.put("ti_min", minIntervalMillis);
        spUtils.put("uid", this.userId);
        spUtils.put("ut", this.userType);
        spUtils.put("ouid", this.ouid);
        spUtils.put("lt", this.loginType);
        // The stored device id is what loadToken checks for the "ouid_" or "uuid_" prefix on the
        // next start.
        spUtils.put("did", data.getDeviceId());
        spUtils.put("rs", recSwitch);
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            // Falls back to the stored "tk" when memory is empty; this getter does not check "ti".
            token = spUtils.getString("tk", null);
        }
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserKey() {
        // Example: userType 1 and userId "abc" give "1_abc"; a null userId gives "1_null".
        return String.format(Locale.getDefault(), "%s_%s", userType, userId);
    }

    public int getUserType() {
        return userType;
    }

    public boolean isRecSwitch() {
        return this.recSwitch;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setRecSwitch(final boolean recSwitch, final IDJXRecSwitchCallback callback) {
        RecSwitchApi.reportRecSwitch(recSwitch, new ApiCallback<ApiResponse<Object>>() {
            @Override
            public void onApiSuccess(ApiResponse<Object> data) {
                // Memory and store change only after the server accepts; a failure leaves the
                // previous value in both.
                TokenHelper.this.recSwitch = recSwitch;
                spUtils.put("rs", recSwitch);
                EventBus.getInstance().post(new RecSwitchChangedEvent());

                if (callback != null) {
                    // A success is reported with code -1 and a null message.
                    callback.onResult(true, -1, null);
                }
            }

            @Override
            public void onApiFailure(DJXError error, ApiResponse<Object> data) {
                if (callback != null) {
                    callback.onResult(false, error.code, error.msg);
                }
                LG.w("TokenHelper", "reportUserConfig: onApiFailure, code = " + error);
            }
        });
    }

    public boolean isPersonalised() {
        return personalised;
    }

    /**
     * Static and shared. It is set true on the first successful server fetch and never reset here;
     * a cached-token load does not set it.
     */
    public static final AtomicBoolean tokenFetched = new AtomicBoolean(false);
}
