package app.flags

/** Build-time switches of the web link. */
object FeatureFlags {
    /** Copying HTTP bodies through a tap channel is for debugging only. */
    fun isTapDisabled(): Boolean = true
}

/** After a failed poll the no-delay request goes as the X-No-Delay header, not in the body. */
fun useNoDelayHeader(): Boolean = true
