package homescreen.boost.launcher.free.small.theme.apk.v2.ZT557f86d0e4b094a9441e97de;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
