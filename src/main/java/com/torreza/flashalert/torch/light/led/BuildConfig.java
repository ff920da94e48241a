package com.torreza.flashalert.torch.light.led;

/**
 * Build constants (Gradle would generate this class).
 */
public final class BuildConfig {
    /**
     * Minimum interval between two remote config fetches, in seconds.
     */
    public static final Long Minimum_Fetch = 3600L;
}
