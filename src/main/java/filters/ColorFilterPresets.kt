package filters

/**
 * Colour matrices (4x5, as android.graphics.ColorMatrix takes them) that the camera screens apply
 * to a captured image before measuring it. A null matrix leaves the image as it is.
 */
class ColorFilterPreset(val name: String, val matrix: FloatArray?)

object ColorFilterPresets {
    /** 0 unchanged, 1 inverted, 2 grey by luminance (R = G = B = 0.299 R + 0.587 G + 0.114 B). */
    @JvmField
    val presets: List<ColorFilterPreset> = listOf(
        ColorFilterPreset("none", null),
        ColorFilterPreset(
            "invert",
            floatArrayOf(
                -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f,
            )
        ),
        ColorFilterPreset(
            "grey",
            floatArrayOf(
                0.299f, 0.587f, 0.114f, 0f, 0f,
                0.299f, 0.587f, 0.114f, 0f, 0f,
                0.299f, 0.587f, 0.114f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f,
            )
        ),
    )
}
