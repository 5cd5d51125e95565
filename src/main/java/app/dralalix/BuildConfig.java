package app.dralalix;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
