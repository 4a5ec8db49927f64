package com.norvarel.qukan.componentlib;

public final class R {
    private R() {}

    public static final class attr {
        public static final int border_width = 2130903102;
        public static final int isGif = 2130903221;
        public static final int progressrim_color = 2130903329;
        public static final int errorResourceId = 2130903171;
        public static final int isCrossFade = 2130903220;
        public static final int placeHolderResourceId = 2130903319;
        public static final int border_color = 2130903101;
        public static final int progressbar_color = 2130903328;
        public static final int imageResourceId = 2130903216;

        private attr() {}
    }

    public static final class string {
        public static final int app_name = 2131558433;

        private string() {}
    }

    public static final class id {
        public static final int glide_tag_id = 2131230979;
        public static final int fragment_base_tip = 2131230929;

        private id() {}
    }

    public static final class styleable {
        public static final int[] CircleImageView;
        public static final int CircleImageView_border_color = 0;
        public static final int[] NetworkImageView;
        public static final int NetworkImageView_isGif = 3;
        public static final int[] RoundProgressView;
        public static final int RoundProgressView_progressrim_color = 1;
        public static final int CircleImageView_border_width = 1;
        public static final int NetworkImageView_isCrossFade = 2;
        public static final int NetworkImageView_imageResourceId = 1;
        public static final int NetworkImageView_placeHolderResourceId = 4;
        public static final int NetworkImageView_errorResourceId = 0;
        public static final int RoundProgressView_progressbar_color = 0;

        static {
            int[] circleImageViewAttrs = new int[2];
            circleImageViewAttrs[0] = 2130903101;
            circleImageViewAttrs[1] = 2130903102;
            CircleImageView = circleImageViewAttrs;
            int[] networkImageViewAttrs = new int[5];
            networkImageViewAttrs[0] = 2130903171;
            networkImageViewAttrs[1] = 2130903216;
            networkImageViewAttrs[2] = 2130903220;
            networkImageViewAttrs[3] = 2130903221;
            networkImageViewAttrs[4] = 2130903319;
            NetworkImageView = networkImageViewAttrs;
            int[] roundProgressViewAttrs = new int[2];
            roundProgressViewAttrs[0] = 2130903328;
            roundProgressViewAttrs[1] = 2130903329;
            RoundProgressView = roundProgressViewAttrs;
        }

        private styleable() {}
    }

    public static final class mipmap {
        public static final int img_loading_default = 2131427352;

        private mipmap() {}
    }

    public static final class layout {
        public static final int fragment_base = 2131361846;

        private layout() {}
    }
}
