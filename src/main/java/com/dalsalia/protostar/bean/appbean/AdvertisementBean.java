/*
 * Holds advertising configuration as a list of per-channel entries. The outer class keeps only
 * that list. Each nested ChannelMsgBean entry keeps two channel id strings and seventeen value
 * strings, and each value string has a matching Desc string. Every field is a String with one
 * plain getter and setter, so nothing is parsed, checked or defaulted, and a field reads null
 * until its setter runs. Callers fill an instance through the setters and can read entries back in
 * any order, since no method depends on another having been called first.
 */
package com.dalsalia.protostar.bean.appbean;

import java.util.List;

/**
 * Top-level container whose only state is the entry list; it offers no lookup, so finding the
 * entry for a channel means scanning the list and comparing the id strings.
 */
public class AdvertisementBean {


    /**
     * Null until setChannelMsg is called; the setter keeps the caller's list reference itself, so
     * later changes to that list, or to the list the getter returns, are seen by every holder of
     * the reference.
     */
    private List<ChannelMsgBean> channelMsg;

    /**
     * Returns the stored reference directly, which may be null or empty, so callers that iterate
     * must handle both cases.
     */
    public List<ChannelMsgBean> getChannelMsg() {
        return channelMsg;
    }

    /**
     * Accepts any list, including null, an empty list or one with duplicate channel ids; no entry
     * is validated here.
     */
    public void setChannelMsg(List<ChannelMsgBean> channelMsg) {
        this.channelMsg = channelMsg;
    }

    /**
     * Static nested, so entries are created without an outer instance; one entry groups the ad
     * strings for one pair of channel ids.
     */
    public static class ChannelMsgBean {

        /**
         * Kept as text, so comparison is by string equality: "01" does not equal "1" even though
         * both read as the same number.
         */
        private String firstChannelID;
        /**
         * The name is used as it stands in getSencondChannelID and setSencondChannelID, so
         * renaming the field also means renaming both accessors and anything that binds by
         * property name.
         */
        private String sencondChannelID;
        /**
         * Sixteen value strings run from here through gameVideoMIDSeventh; the Desc block below
         * repeats them in the same order, each name with Desc appended.
         */
        private String splashADMid;
        private String videoAdMidGame;
        private String videoAdMidHall;
        private String insertAdMidHall;
        private String insertGameAdMid;
        private String bannerAdMidGame;
        private String tuiAdMidHall;
        private String bannerAdHall;
        private String portraitVideoAdGameMid;
        private String landScapeVideoAdGameMid;
        private String gameBannerSecondMid;
        private String gameBannerThirdMid;
        /**
         * The MID capitals carry into the accessor names, for example getGameVideoMIDFourth, so
         * case-sensitive property names must match exactly.
         */
        private String gameVideoMIDFourth;
        private String gameVideoMIDFifth;
        private String gameVideoMIDSixth;
        private String gameVideoMIDSeventh;
        /**
         * Each Desc string is tied to its value only by name; no code requires both halves of a
         * pair to be set, so either may be null while the other holds text.
         */
        private String splashADMidDesc;
        private String videoAdMidGameDesc;
        private String videoAdMidHallDesc;
        private String insertAdMidHallDesc;
        private String insertGameAdMidDesc;
        private String bannerAdMidGameDesc;
        private String tuiAdMidHallDesc;
        private String bannerAdHallDesc;
        private String portraitVideoAdGameMidDesc;
        private String landScapeVideoAdGameMidDesc;
        private String gameBannerSecondMidDesc;
        private String gameBannerThirdMidDesc;
        private String gameVideoMIDFourthDesc;
        private String gameVideoMIDFifthDesc;
        private String gameVideoMIDSixthDesc;
        private String gameVideoMIDSeventhDesc;
        /**
         * This pair sits after both blocks instead of inside them, but it follows the same value
         * plus Desc naming.
         */
        private String h5FeedAd;
        private String h5FeedAdDesc;

        /**
         * Accessors are not in field order: this pair comes first, then the channel ids, then the
         * Desc accessors before the value ones, with Fifth to Seventh interleaved at the end.
         */
        public String getH5FeedAd() {
            return h5FeedAd;
        }

        public void setH5FeedAd(String h5FeedAd) {
            this.h5FeedAd = h5FeedAd;
        }

        public String getH5FeedAdDesc() {
            return h5FeedAdDesc;
        }

        public void setH5FeedAdDesc(String h5FeedAdDesc) {
            this.h5FeedAdDesc = h5FeedAdDesc;
        }

        /**
         * Both channel id accessors pass the raw string through unchanged, with no trimming or
         * case folding.
         */
        public String getFirstChannelID() {
            return firstChannelID;
        }

        public void setFirstChannelID(String firstChannelID) {
            this.firstChannelID = firstChannelID;
        }

        public String getSencondChannelID() {
            return sencondChannelID;
        }

        public void setSencondChannelID(String sencondChannelID) {
            this.sencondChannelID = sencondChannelID;
        }

        /**
         * Every setter in this class overwrites its field unconditionally, so passing null clears
         * a previously set value.
         */
        public String getSplashADMidDesc() {
            return splashADMidDesc;
        }

        public void setSplashADMidDesc(String splashADMidDesc) {
            this.splashADMidDesc = splashADMidDesc;
        }

        public String getVideoAdMidGameDesc() {
            return videoAdMidGameDesc;
        }

        public void setVideoAdMidGameDesc(String videoAdMidGameDesc) {
            this.videoAdMidGameDesc = videoAdMidGameDesc;
        }

        public String getVideoAdMidHallDesc() {
            return videoAdMidHallDesc;
        }

        public void setVideoAdMidHallDesc(String videoAdMidHallDesc) {
            this.videoAdMidHallDesc = videoAdMidHallDesc;
        }

        public String getInsertAdMidHallDesc() {
            return insertAdMidHallDesc;
        }

        public void setInsertAdMidHallDesc(String insertAdMidHallDesc) {
            this.insertAdMidHallDesc = insertAdMidHallDesc;
        }

        public String getInsertGameAdMidDesc() {
            return insertGameAdMidDesc;
        }

        public void setInsertGameAdMidDesc(String insertGameAdMidDesc) {
            this.insertGameAdMidDesc = insertGameAdMidDesc;
        }

        public String getBannerAdMidGameDesc() {
            return bannerAdMidGameDesc;
        }

        public void setBannerAdMidGameDesc(String bannerAdMidGameDesc) {
            this.bannerAdMidGameDesc = bannerAdMidGameDesc;
        }

        public String getTuiAdMidHallDesc() {
            return tuiAdMidHallDesc;
        }

        public void setTuiAdMidHallDesc(String tuiAdMidHallDesc) {
            this.tuiAdMidHallDesc = tuiAdMidHallDesc;
        }

        public String getBannerAdHallDesc() {
            return bannerAdHallDesc;
        }

        public void setBannerAdHallDesc(String bannerAdHallDesc) {
            this.bannerAdHallDesc = bannerAdHallDesc;
        }

        public String getPortraitVideoAdGameMidDesc() {
            return portraitVideoAdGameMidDesc;
        }

        public void setPortraitVideoAdGameMidDesc(String portraitVideoAdGameMidDesc) {
            this.portraitVideoAdGameMidDesc = portraitVideoAdGameMidDesc;
        }

        public String getLandScapeVideoAdGameMidDesc() {
            return landScapeVideoAdGameMidDesc;
        }

        public void setLandScapeVideoAdGameMidDesc(String landScapeVideoAdGameMidDesc) {
            this.landScapeVideoAdGameMidDesc = landScapeVideoAdGameMidDesc;
        }

        public String getGameBannerSecondMidDesc() {
            return gameBannerSecondMidDesc;
        }

        public void setGameBannerSecondMidDesc(String gameBannerSecondMidDesc) {
            this.gameBannerSecondMidDesc = gameBannerSecondMidDesc;
        }

        public String getGameBannerThirdMidDesc() {
            return gameBannerThirdMidDesc;
        }

        public void setGameBannerThirdMidDesc(String gameBannerThirdMidDesc) {
            this.gameBannerThirdMidDesc = gameBannerThirdMidDesc;
        }

        public String getGameVideoMIDFourthDesc() {
            return gameVideoMIDFourthDesc;
        }

        public void setGameVideoMIDFourthDesc(String gameVideoMIDFourthDesc) {
            this.gameVideoMIDFourthDesc = gameVideoMIDFourthDesc;
        }

        /**
         * Value getters return exactly what their setter stored, or null if it never ran; there is
         * no fallback to the Desc string.
         */
        public String getSplashADMid() {
            return splashADMid;
        }

        public void setSplashADMid(String splashADMid) {
            this.splashADMid = splashADMid;
        }

        public String getVideoAdMidGame() {
            return videoAdMidGame;
        }

        public void setVideoAdMidGame(String videoAdMidGame) {
            this.videoAdMidGame = videoAdMidGame;
        }

        public String getVideoAdMidHall() {
            return videoAdMidHall;
        }

        public void setVideoAdMidHall(String videoAdMidHall) {
            this.videoAdMidHall = videoAdMidHall;
        }

        public String getInsertAdMidHall() {
            return insertAdMidHall;
        }

        public void setInsertAdMidHall(String insertAdMidHall) {
            this.insertAdMidHall = insertAdMidHall;
        }

        public String getInsertGameAdMid() {
            return insertGameAdMid;
        }

        public void setInsertGameAdMid(String insertGameAdMid) {
            this.insertGameAdMid = insertGameAdMid;
        }

        public String getBannerAdMidGame() {
            return bannerAdMidGame;
        }

        public void setBannerAdMidGame(String bannerAdMidGame) {
            this.bannerAdMidGame = bannerAdMidGame;
        }

        public String getTuiAdMidHall() {
            return tuiAdMidHall;
        }

        public void setTuiAdMidHall(String tuiAdMidHall) {
            this.tuiAdMidHall = tuiAdMidHall;
        }

        public String getBannerAdHall() {
            return bannerAdHall;
        }

        public void setBannerAdHall(String bannerAdHall) {
            this.bannerAdHall = bannerAdHall;
        }

        public String getPortraitVideoAdGameMid() {
            return portraitVideoAdGameMid;
        }

        public void setPortraitVideoAdGameMid(String portraitVideoAdGameMid) {
            this.portraitVideoAdGameMid = portraitVideoAdGameMid;
        }

        public String getLandScapeVideoAdGameMid() {
            return landScapeVideoAdGameMid;
        }

        public void setLandScapeVideoAdGameMid(String landScapeVideoAdGameMid) {
            this.landScapeVideoAdGameMid = landScapeVideoAdGameMid;
        }

        public String getGameBannerSecondMid() {
            return gameBannerSecondMid;
        }

        public void setGameBannerSecondMid(String gameBannerSecondMid) {
            this.gameBannerSecondMid = gameBannerSecondMid;
        }

        public String getGameBannerThirdMid() {
            return gameBannerThirdMid;
        }

        public void setGameBannerThirdMid(String gameBannerThirdMid) {
            this.gameBannerThirdMid = gameBannerThirdMid;
        }

        public String getGameVideoMIDFourth() {
            return gameVideoMIDFourth;
        }

        public void setGameVideoMIDFourth(String gameVideoMIDFourth) {
            this.gameVideoMIDFourth = gameVideoMIDFourth;
        }

        /**
         * From here the Desc and value accessors for Fifth, Sixth and Seventh alternate in pairs.
         */
        public String getGameVideoMIDFifthDesc() {
            return gameVideoMIDFifthDesc;
        }

        public void setGameVideoMIDFifthDesc(String gameVideoMIDFifthDesc) {
            this.gameVideoMIDFifthDesc = gameVideoMIDFifthDesc;
        }

        public String getGameVideoMIDFifth() {
            return gameVideoMIDFifth;
        }

        public void setGameVideoMIDFifth(String gameVideoMIDFifth) {
            this.gameVideoMIDFifth = gameVideoMIDFifth;
        }

        public String getGameVideoMIDSixthDesc() {
            return gameVideoMIDSixthDesc;
        }

        public void setGameVideoMIDSixthDesc(String gameVideoMIDSixthDesc) {
            this.gameVideoMIDSixthDesc = gameVideoMIDSixthDesc;
        }

        public String getGameVideoMIDSixth() {
            return gameVideoMIDSixth;
        }

        public void setGameVideoMIDSixth(String gameVideoMIDSixth) {
            this.gameVideoMIDSixth = gameVideoMIDSixth;
        }

        public String getGameVideoMIDSeventhDesc() {
            return gameVideoMIDSeventhDesc;
        }

        public void setGameVideoMIDSeventhDesc(String gameVideoMIDSeventhDesc) {
            this.gameVideoMIDSeventhDesc = gameVideoMIDSeventhDesc;
        }

        public String getGameVideoMIDSeventh() {
            return gameVideoMIDSeventh;
        }

        public void setGameVideoMIDSeventh(String gameVideoMIDSeventh) {
            this.gameVideoMIDSeventh = gameVideoMIDSeventh;
        }
    }
}
