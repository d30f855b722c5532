package led.flashlight.alerts.lampetorchefree;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
