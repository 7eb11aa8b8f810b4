// Stand-in for the OPPO ad SDK's init parameters: debug switch, personalisation (OUID) status and the
// app's MobCustomController.
package com.heytap.msp.mobad.api;

public class InitParams {
    private final boolean debug;
    private final boolean appOUIDStatus;
    private final MobCustomController mobCustomController;

    private InitParams(Builder builder) {
        debug = builder.debug;
        appOUIDStatus = builder.appOUIDStatus;
        mobCustomController = builder.mobCustomController;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean getAppOUIDStatus() {
        return appOUIDStatus;
    }

    public MobCustomController getMobCustomController() {
        return mobCustomController;
    }

    public static class Builder {
        private boolean debug;
        private boolean appOUIDStatus = true;
        private MobCustomController mobCustomController;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAppOUIDStatus(boolean appOUIDStatus) {
            this.appOUIDStatus = appOUIDStatus;
            return this;
        }

        public Builder setMobCustomController(MobCustomController mobCustomController) {
            this.mobCustomController = mobCustomController;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
