package com.ixdetro.util;

public final class R {
    public static final class string {
        public static final int app_name = 2131296270;
        public static final int pressed_back_quit = 2131296319;
    }
}
