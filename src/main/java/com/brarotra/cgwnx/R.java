package com.brarotra.cgwnx;

public final class R {
    private R() {}
 
    public static final class string {
        public static int app_name = 2131623963;
        public static int game_view_content_description = 2131624195;
        private string() {}
    }
    public static final class style {
        public static int BaseUnityTheme = 2131689670;
        public static int UnityThemeSelector = 2131689885;
        public static int UnityThemeSelector_Translucent = 2131689886;
        private style() {}
    }
    public static final class mipmap {
        public static int app_icon = 2131492864;
        public static int app_icon_round = 2131492865;
        private mipmap() {}
    }
    public static final class id {
        public static int unitySurfaceView = 2131232779;
        private id() {}
    }
}
