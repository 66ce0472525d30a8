/*
 * Stand-in for Smaato's VastVideoPlayerModel$a (ad SDK, not served here): the compiler's switch
 * table for VastVideoPlayerModel.Quartile (FIRST 1, MID 2, THIRD 3, ZERO 0).
 */
package com.smaato.sdk.video.vast.vastplayer;

public class VastVideoPlayerModel$a {
    public static final int[] $SwitchMap$com$smaato$sdk$video$vast$vastplayer$VastVideoPlayerModel$Quartile =
            new int[VastVideoPlayerModel.Quartile.values().length];

    static {
        $SwitchMap$com$smaato$sdk$video$vast$vastplayer$VastVideoPlayerModel$Quartile[VastVideoPlayerModel.Quartile.FIRST.ordinal()] = 1;
        $SwitchMap$com$smaato$sdk$video$vast$vastplayer$VastVideoPlayerModel$Quartile[VastVideoPlayerModel.Quartile.MID.ordinal()] = 2;
        $SwitchMap$com$smaato$sdk$video$vast$vastplayer$VastVideoPlayerModel$Quartile[VastVideoPlayerModel.Quartile.THIRD.ordinal()] = 3;
    }
}
