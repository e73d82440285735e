package pl.droidsonroids.gif;

public final class R {
    private R() {}
    
    public static final class attr {
        private attr() {}
        
        public static final int freezesAnimation = 2130968825;
        public static final int gifSource = 2130968827;
        public static final int isOpaque = 2130968858;
    }
    
    public static final class styleable {
        
        public static final int[] GifTextureView;
        
        
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        
        public static final int[] GifView;
        
        
        public static final int GifView_freezesAnimation = 0;
        
        static {
            GifTextureView = new int[] {
                    0x7f0400fb, 0x7f04011a
            };
            GifView = new int[] {
                    0x7f0400f9
            };
        }
        
        private styleable() {}
    }
}
