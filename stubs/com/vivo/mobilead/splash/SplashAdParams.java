// Stand-in for vivo's ad SDK: the position id of a splash ad.
package com.vivo.mobilead.splash;

public class SplashAdParams {
    final String positionId;

    private SplashAdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public SplashAdParams build() {
            return new SplashAdParams(positionId);
        }
    }
}
