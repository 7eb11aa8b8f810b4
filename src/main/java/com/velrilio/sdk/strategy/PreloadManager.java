/*
 * Starts ad loads for a list of normal strategies while respecting a concurrency limit, and keeps
 * a per-strategy load timer on the main-thread Handler. loadInitialStrategies fills the slots not
 * taken by ctc strategies. Each failure, whether from the strategy checker, from the adapter or
 * from a fired timer, goes through the shared PreloadCallback, which reports the error and starts
 * the next strategy at backupIndex. The first success moves backupIndex to the end of the list so
 * no more backups start. backupIndex, ctcCount and strategyMap are the shared state, and callers
 * should invoke cancelTimers once the load is over.
 */
package com.velrilio.sdk.strategy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.core.AdController;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.tracking.EventReporter;
import com.velrilio.sdk.custom.CustomAdapter;
import com.velrilio.sdk.point.PointEntityWind;
import com.velrilio.sdk.strategy.StrategyManager.StrategyListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预加载管理
 */
public class PreloadManager {

    /**
     * 普通路由
     */
    private List<AdStrategy> normalStrategies;
    /**
     * ctc路由
     */
    private List<AdStrategy> ctcStrategies;
    /**
     * 下一个待加载的备用路由索引
     */
    private int backupIndex;
    /**
     * 存放已发起加载的路由
     */
    private Map<String, AdStrategy> strategyMap = new HashMap<>();
    /**
     * 默认超时时间
     */
    private long loadTimeoutMillis = 3000;
    /**
     * 计时器控制
     */
    private Handler handler;
    /**
     * Timers are queued with this what and the strategy as obj, so removeMessages(what, strategy)
     * cancels the timer of that one strategy and leaves the others pending.
     */
    private final int timeoutMessageWhat = 1; // 超时控制用的message 标识

    /**
     * Upper bound on loads in flight at once; the ctc strategies count against it through
     * ctcCount.
     */
    private int maxConcurrentCount;
    /**
     * Number of ctc strategies still holding a slot; it drops by one only in loadBackupStrategy,
     * while no normal strategy has started yet.
     */
    private int ctcCount;
    private AdController adController;
    private PreloadCallback callback;
    private StrategyListener strategyListener;
    private WindMillAdRequest adRequest;
    private String logTag = "k";

    public PreloadManager(AdController adController, List<AdStrategy> normalStrategyList, List<AdStrategy> ctcStrategyList, int max_concurrent_count, StrategyListener strategyListener, WindMillAdRequest adRequest) {
        // The Handler is bound to the main looper, so a timeout runs on the main thread and
        // becomes a failure with the channel-timeout error code.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == timeoutMessageWhat) {
                    try {
                        if (msg.obj instanceof AdStrategy) {
                            AdStrategy adStrategy = (AdStrategy) msg.obj;
                            WMLogUtil.d(WMLogUtil.TAG, " WMPreloadManager handleMessage timeout " + adStrategy.getName());
                            WMAdapterError wmAdapterError = new WMAdapterError(WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode(), WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getMessage());
                            // A fired timer is handled the same way as an adapter failure, so it
                            // is reported and a backup strategy starts.
                            callback.onLoadFailed(adStrategy,
                                    wmAdapterError, "ready");
                        }
                    } catch (Throwable e) {
                        WMLogUtil.e(logTag, "WMPreloadManager preLoadAd strategy name" + e.getMessage());
                    }
                }
            }
        };
        this.callback = new PreloadCallback() {
            @Override
            public void onLoadSuccess(AdStrategy strategy, CustomAdapter customAdapter) {
                // Success stops the strategy's timer and calls resetBackupIndex, so later failures
                // of other strategies no longer start any backup.
                handler.removeMessages(timeoutMessageWhat, strategy);
                strategy.setLoadSuccess(true);
                resetBackupIndex();

            }

            @Override
            public void onLoadFailed(AdStrategy strategy, WMAdapterError adError, String event_type) {
                // The order is: cancel the timer, mark the strategy failed, report the error, then
                // start the next backup; the report therefore comes before any new load starts.
                handler.removeMessages(timeoutMessageWhat, strategy);
                strategy.setLoadFailed(true, adError);
                reportLoadError(strategy, adError);
                loadBackupStrategy(strategy);
                // Only timeouts are forwarded, and only in preload mode, so the controller can
                // react while the other loads go on.
                if (adError.getErrorCode() == WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
                    if (adController != null && adController.preloadMode) {
                        adController.handleStrategyTimeout(strategy, adError);
                    }
                }
            }

            @Override
            public void onCancelTimer(AdStrategy strategy) {
                WMLogUtil.d(WMLogUtil.TAG, "WMPreloadManager onCancelTimer " + strategy.getName());
                handler.removeMessages(timeoutMessageWhat, strategy);
            }
        };
        this.adController = adController;
        this.normalStrategies = normalStrategyList;
        this.ctcStrategies = ctcStrategyList;
        this.maxConcurrentCount = max_concurrent_count;
        // Taken from the list size at construction, so the later decrements count down from the
        // number of ctc strategies passed in.
        this.ctcCount = ctcStrategyList.size();
        this.strategyListener = strategyListener;
        if (adRequest != null) {
            this.adRequest = adRequest;
            // Raises the fallback timeout from 3 s to 15 s for every ad type except 2; with no
            // request the 3 s default stays.
            if (adRequest.getAdType() != 2) {
                this.loadTimeoutMillis = 15 * 1000;
            }
        }


    }

    public void loadInitialStrategies() {
        // Example: max 3, 1 ctc and 5 normal gives backupIndex = min(5, 3 - 1) = 2, so normal[0]
        // and normal[1] start. If max is at most the ctc count, nothing starts here and the first
        // ctc failure fills the slot.
        if (maxConcurrentCount > ctcCount) {
            if (ctcStrategies.size() > 0) {
                //当ctc执行中，先填充普通路由--并发数-ctc路由数量
                backupIndex = Math.min(normalStrategies.size(), maxConcurrentCount - ctcCount);
            } else {
                backupIndex = Math.min(normalStrategies.size(), maxConcurrentCount);
            }
            // subList is a view over normalStrategies, so the list must not change in structure
            // while this loop runs.
            List<AdStrategy> copy = normalStrategies.subList(0, backupIndex);
            for (int i = 0; i < copy.size(); i++) {
                AdStrategy adStrategy = copy.get(i);
                strategyMap.put(adStrategy.getStrategyKey(), adStrategy);
                loadStrategy(adStrategy);
            }
        } else {
            WMLogUtil.d(logTag, "-----------等待ctc执行结果loadBackupStrategy-----------" + (maxConcurrentCount - ctcCount));
        }

    }


    /**
     * 将备用索引移至末尾，不再加载备用路由
     */
    public void resetBackupIndex() {
        // Any index equal to the size fails the bound check in loadBackupStrategy, so no more
        // strategies start.
        backupIndex = normalStrategies.size();
    }

    /**
     * 加载备用路由
     */
    public synchronized void loadBackupStrategy(AdStrategy strategy) {

        // A backupIndex of 0 means no normal strategy has started yet; a finished ctc strategy
        // frees one slot, and if that leaves room, the first normal strategy, if any, starts.
        if (backupIndex == 0) {
            if (ctcStrategies.contains(strategy)) {
                ctcCount--;
            }
            if (maxConcurrentCount > ctcCount) {
                // With an empty normal list, min gives 0, so nothing starts and backupIndex stays
                // 0 for the next call.
                backupIndex = Math.min(1, normalStrategies.size());
                for (int i = 0; i < backupIndex; i++) {
                    AdStrategy ad = normalStrategies.get(i);
                    strategyMap.put(ad.getStrategyKey(), ad);
                    loadStrategy(ad);
                }
            }
            return;
        }
        // Example: with 5 normal and backupIndex 2, a failure starts normal[2] and moves the index
        // to 3. Once the index reaches 5, failures start nothing.
        if (backupIndex < normalStrategies.size()) {
            AdStrategy backupStrategy = normalStrategies.get(backupIndex);
            WMLogUtil.d(WMLogUtil.TAG, " WMPreloadManager loadBackupStrategy backupIndex " + backupIndex + " name " + backupStrategy.getName());
            // The index moves before loadStrategy is called because a rejected strategy fails at
            // once and comes back into this method.
            backupIndex++;
            if (strategyMap != null) {
                strategyMap.put(backupStrategy.getStrategyKey(), backupStrategy);
            }
            loadStrategy(backupStrategy);
        }

    }

    private void loadStrategy(AdStrategy strategy) {
        try {
            // The strategy is marked started even when the checker rejects it, so a rejected
            // strategy still counts as tried.
            strategy.setLoading(true);
            strategy.setLoadStarted(true);
            WindMillError error = StrategyChecker.checkStrategy(strategy);
            if (error != null) {
                if (callback != null) {
                    // A rejected strategy fails at once through the callback, which starts the
                    // next backup. Several invalid strategies in a row are skipped one after
                    // another within this same call.
                    callback.onLoadFailed(strategy, new WMAdapterError(error.getErrorCode(), error.getMessage()), "load");
                    return;
                }
            }
            // Clears any old timer for this strategy so at most one is pending for it.
            handler.removeMessages(timeoutMessageWhat, strategy);

            Message message = Message.obtain(handler, timeoutMessageWhat, strategy);
            // A non-zero per-channel timeout overrides the default set in the constructor.
            if (strategy.getSingleChannelTimeout() != 0) {
                handler.sendMessageDelayed(message, strategy.getSingleChannelTimeout());
            } else {
                handler.sendMessageDelayed(message, loadTimeoutMillis);
            }
            if (strategyListener != null) {
                // The listener receives this manager's callback, and the adapter must report
                // success or failure through it.
                strategyListener.onLoadStrategy(strategy, getCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Map<String, AdStrategy> getStrategyMap() {
        return strategyMap;
    }

    public PreloadCallback getCallback() {
        return callback;
    }

    /**
     * 上报加载错误
     */
    private void reportLoadError(AdStrategy strategy, WMAdapterError adError) {
        //进行请求回调上报
        EventReporter.reportAdError("error", "ready", adRequest, strategy, adError.getErrorCode(), adError.getExternalErrorCode(), adError.getMessage(), new EventReporter.EventExtraCallback() {
            @Override
            public void onAddExtra(Object pointEntityBase) {
                // The execution scene is "0" in preload mode and "1" otherwise. The load id is
                // added only when it is non-empty.
                if (pointEntityBase instanceof PointEntityWind) {
                    PointEntityWind pointEntityWind = (PointEntityWind) pointEntityBase;
                    if (adController != null) {
                        pointEntityWind.setExecution_scene(adController.preloadMode ? "0" : "1");
                    }
                    if (adRequest != null && !TextUtils.isEmpty(adRequest.getLoadId())) {
                        pointEntityWind.setLoad_id(adRequest.getLoadId());
                    }
                }

            }
        });
    }

    public void cancelTimers() {
        if (handler != null) {
            // A null token removes every queued message and callback on this Handler, which stops
            // all strategy timers.
            handler.removeCallbacksAndMessages(null);
        }
    }


    public interface PreloadCallback {
        /**
         * 成功回调
         */
        void onLoadSuccess(AdStrategy adStrategy, CustomAdapter customAdapter);

        /**
         * 失败回调
         */
        void onLoadFailed(AdStrategy adStrategy, WMAdapterError wmAdapterError, String event_type);

        /**
         * 取消回调
         */
        void onCancelTimer(AdStrategy adStrategy);
    }

}
