/*
 * Stand-in for Smaato's PlayerState (ad SDK, not served here): the player values a tracking URL's
 * macros are filled from.
 */
package com.smaato.sdk.video.vast.tracking.macro;

public final class PlayerState {
    public final Integer errorCode;
    public final long offsetMillis;
    public final boolean muted;
    public final float clickPositionX;
    public final float clickPositionY;

    private PlayerState(Builder builder) {
        errorCode = builder.errorCode;
        offsetMillis = builder.offsetMillis;
        muted = builder.muted;
        clickPositionX = builder.clickPositionX;
        clickPositionY = builder.clickPositionY;
    }

    @Override
    public String toString() {
        return "offset=" + offsetMillis + " muted=" + muted + " click=" + clickPositionX + "," + clickPositionY
                + (errorCode == null ? "" : " error=" + errorCode);
    }

    public static final class Builder {
        private Integer errorCode;
        private long offsetMillis;
        private boolean muted;
        private float clickPositionX;
        private float clickPositionY;

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setOffsetMillis(long offsetMillis) {
            this.offsetMillis = offsetMillis;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setClickPositionX(float clickPositionX) {
            this.clickPositionX = clickPositionX;
            return this;
        }

        public Builder setClickPositionY(float clickPositionY) {
            this.clickPositionY = clickPositionY;
            return this;
        }

        public PlayerState build() {
            return new PlayerState(this);
        }
    }
}
