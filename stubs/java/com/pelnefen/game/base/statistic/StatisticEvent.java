// Stand-in for the game base's statistic events (only those sent here).
package com.pelnefen.game.base.statistic;

public enum StatisticEvent {
    LETO_COIN_GAMECENTER_GETCOINS,
    LETO_COIN_GAMECENTER_VIDEO_GETCOINS,
    LETO_HIGH_COIN_GOT
}
