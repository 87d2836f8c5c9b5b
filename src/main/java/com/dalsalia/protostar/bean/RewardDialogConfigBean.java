package com.dalsalia.protostar.bean;

import java.util.List;

/**
 * KV config of the reward dialogs: which style each reward (bizId key) gets.
 */
public class RewardDialogConfigBean {
    public List<BizIdBean> bizId;
    public List<StylesBean> styles;

    public static class BizIdBean {
        public String key;
        public String title;
        public int styleId;
    }

    public static class StylesBean {
        public int id;
        public boolean share;
        public boolean reverseBtn;
        /** Register days from which the share button plays an ad instead. */
        public int ADLimit;
        public String png, svga;
        public String openDotCfg, closeDotCfg, closeBtnDotCfg;
        public Btn shareBtn;
        public Btn ADBtn;
        public Btn inviteBtn;
    }

    public static class Btn {
        public boolean show;
        public boolean adDouble;
        public String showDotCfg, clickDotCfg;
        /** Share fun and button ids, space-joined. */
        public String shareCfg;
        public int pos;
        public int posId;
        public Style style;
    }

    public static class Style {
        public Text topContent;
        public Text bottomTips;
        public Text content;
    }

    public static class Text {
        public String text;
        public String textColor;
        public boolean bold;
        public List<Integer> redPack;
        /** The module event an invite button opens. */
        public String jump;
    }
}
