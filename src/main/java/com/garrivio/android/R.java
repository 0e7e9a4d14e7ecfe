package com.garrivio.android;

public final class R {
    public static final class attr {
        public static final int border_color=0x7f010012;
        public static final int border_width=0x7f010011;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020038;
    }
    public static final class styleable {
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] CircleImageView={
            0x7f010011, 0x7f010012
        };
    }
}
