package net.grandcentrix.tray;

public final class R {
    private R() {}
    
    public static final class string {
        private string() {}
        
        public static final int tray__authority = 2131624310;
    }
}
