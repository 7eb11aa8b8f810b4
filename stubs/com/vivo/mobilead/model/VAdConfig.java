// Stand-in for the vivo SDK's init config: media id and privacy controller. The stand-in does not
// log, so the debug switch is not kept.
package com.vivo.mobilead.model;

public class VAdConfig {
    private final String mediaId;
    private final VCustomController customController;

    private VAdConfig(Builder builder) {
        mediaId = builder.mediaId;
        customController = builder.customController;
    }

    public String getMediaId() {
        return mediaId;
    }

    public VCustomController getCustomController() {
        return customController;
    }

    public static class Builder {
        private String mediaId;
        private VCustomController customController;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setCustomController(VCustomController customController) {
            this.customController = customController;
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(this);
        }
    }
}
