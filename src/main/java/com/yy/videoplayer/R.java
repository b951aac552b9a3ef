package com.yy.videoplayer;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int ic_watermark_720p=2131231067;
    }

    public static final class raw {
        private raw() {}

        public static final int per_pixel_fragment_shader =2131755021;
        public static final int per_pixel_fragment_shader_bitmap=2131755022;
        public static final int per_pixel_fragment_shader_yuv=2131755023;
        public static final int per_pixel_vertex_shader=2131755024;
    }
}
