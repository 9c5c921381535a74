package app.healthconnect.read

/**
 * Constructed positionally, so field order is width, class, height.
 */
data class SizeInfo(
    /** Width in device-independent pixels (dp), rounded to the nearest whole number. */
    val widthDp: Int,
    /** Coarse form-factor bucket — `"phone"` or `"tablet"` — based on [widthDp]/[heightDp]. */
    val deviceClass: String,
    /** Height in device-independent pixels (dp), rounded to the nearest whole number. */
    val heightDp: Int,
)
