// Stand-in for the ad-mediation SDK's strategy: one waterfall element with its network, as
// StrategyParser fills it. Getters read back what the parser set under the SDK's other names (e.g.
// channel name as platform name, element id as group id). Values that nothing reads back, such as
// the load state, are taken and not kept.
package com.velrilio.sdk.strategy;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public class AdStrategy {
    public String expressEcpm;

    private final int adType;
    private final String placementId;
    private final Map<String, String> options;
    private final String strategyId;
    private final String ruleId;
    private final int abFlag;
    private final String experimentId;
    private final String subExperimentId;
    private final int trafficWeight;
    private int elementId;
    private String adnPlacementId;
    private Map<String, Object> slotSetting;
    private int frequencyDay;
    private int frequencyHour;
    private int frequencySecs;
    private String ecpm;
    private int hb;
    private int bidType;
    private boolean weightSwitch;
    private int renderType;
    private int subAdType;
    private int rewardType;
    private String appId;
    private Map<String, Object> appSetting;
    private String channelName;
    private int channelId;
    private int fillType;
    private String currency;
    private boolean channelMatched;
    private int singleChannelTimeout;

    public AdStrategy(int adType, String placementId, Map<String, String> options, String strategyId, String ruleId,
                      int enableAbTest, String rvCallbackUrl, int abFlag, String experimentId, String subExperimentId, int trafficWeight,
                      String mabcUrl, long timestamp, int checkMask) {
        this.adType = adType;
        this.placementId = placementId;
        this.options = options;
        this.strategyId = strategyId;
        this.ruleId = ruleId;
        this.abFlag = abFlag;
        this.experimentId = experimentId;
        this.subExperimentId = subExperimentId;
        this.trafficWeight = trafficWeight;
    }

    public void setCustomSetting(Map<String, Object> customSetting) {
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    public void setAdnPlacementId(String adnPlacementId) {
        this.adnPlacementId = adnPlacementId;
    }

    public void setSlotSetting(Map<String, Object> slotSetting) {
        this.slotSetting = slotSetting;
    }

    public void setFrequencyDay(int frequencyDay) {
        this.frequencyDay = frequencyDay;
    }

    public void setFrequencyHour(int frequencyHour) {
        this.frequencyHour = frequencyHour;
    }

    public void setFrequencySecs(int frequencySecs) {
        this.frequencySecs = frequencySecs;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setMask(int mask) {
    }

    public void setHbResult(HbResult hbResult) {
    }

    public void setPrice(String price) {
    }

    public void setHb(int hb) {
        this.hb = hb;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public void setTag(String tag) {
    }

    public void setWeightSwitch(boolean weightSwitch) {
        this.weightSwitch = weightSwitch;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setBidFloor(double bidFloor) {
    }

    public void setSubAdType(int subAdType) {
        this.subAdType = subAdType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setOrder(int order) {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApiKey(String apiKey) {
    }

    public void setAppSetting(Map<String, Object> appSetting) {
        this.appSetting = appSetting;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setAdExpireTime(long adExpireTime) {
    }

    public void setEnableExtraCloseCallback(boolean enableExtraCloseCallback) {
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setIsCustom(int isCustom) {
    }

    public void setAdInitClass(String adInitClass) {
    }

    public void setAdClass(String adClass) {
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRatio(double ratio) {
    }

    public void setChannelMatched(boolean channelMatched) {
        this.channelMatched = channelMatched;
    }

    public void setLoading(boolean loading) {
    }

    public void setLoadStarted(boolean loadStarted) {
    }

    public void setLoadSuccess(boolean loadSuccess) {
    }

    /** time_type 1 gives the timeout in seconds, any other value in milliseconds. */
    public void setSingleChannelTimeout(int timeout, int timeType) {
        this.singleChannelTimeout = timeType == 1 ? timeout * 1000 : timeout;
    }

    public void setLoadFailed(boolean loadFailed, WMAdapterError error) {
    }

    /** Valid when the parser found the element's app and channel. */
    public boolean isValid() {
        return channelMatched;
    }

    /** 1 for a client-side (c2s: hb 1, bid type 1) bidding strategy, which loads first; 0 otherwise. */
    public int getCtcType() {
        return hb == 1 && bidType == 1 ? 1 : 0;
    }

    /** The bid type on the filter's scale: 0 s2s, 1 c2s, 2 normal (not header bidding). */
    public int getSdkOperationBidType() {
        return hb == 1 ? bidType : 2;
    }

    public String getStrategyKey() {
        return placementId + "_" + elementId;
    }

    public String getName() {
        return channelName + ":" + adnPlacementId;
    }

    public int getSingleChannelTimeout() {
        return singleChannelTimeout;
    }

    public int getFrequencyDay() {
        return frequencyDay;
    }

    public int getFrequencyHour() {
        return frequencyHour;
    }

    public int getFrequencySecs() {
        return frequencySecs;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public String getPlatformName() {
        return channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelAppId() {
        return appId;
    }

    public String getChannelPlacementId() {
        return adnPlacementId;
    }

    public String getWaterfallId() {
        return strategyId;
    }

    public int getGroupId() {
        return elementId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public boolean isRewarded() {
        return rewardType != 0;
    }

    public int getAbTest() {
        return abFlag;
    }

    public int getTrafficWeight() {
        return trafficWeight;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public String getSubExperimentId() {
        return subExperimentId;
    }

    public int getHb() {
        return hb;
    }

    public int getBiddingType() {
        return bidType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getSubType() {
        return String.valueOf(subAdType);
    }

    public int getElementAdType() {
        return adType;
    }

    public boolean hasWeight() {
        return weightSwitch;
    }

    /** The element's templateId option, if any. */
    public String getTemplateId() {
        Object templateId = slotSetting == null ? null : slotSetting.get("templateId");
        return templateId == null ? null : templateId.toString();
    }

    public int getNativeType() {
        return renderType;
    }

    public int getGuaranteedAd() {
        return fillType;
    }

    public Map<String, Object> getSlotSetting() {
        return slotSetting;
    }

    public Map<String, Object> getAppSetting() {
        return appSetting;
    }

    @Override
    public String toString() {
        return "AdStrategy{" + getName() + ", element " + elementId + ", channel " + channelId + ", matched " + channelMatched + "}";
    }

    /** A header-bidding result. The stand-in holds no header-bidding notices, so its values are not kept. */
    public static class HbResult {
        public HbResult(String winUrl, String loseUrl, String bidId, String responseStr, byte[] responseBytes, int errCode, String errMsg) {
        }
    }
}
