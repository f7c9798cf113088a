/*
 * Declares opaque Compose colors as top-level vals: three providence sets (Light, Dark, Gray) that
 * name the same roles, plus numbered colors. Nothing here picks between them; callers read each
 * val by name.
 */
package com.galdeza.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Compose reads each Long literal as 0xAARRGGBB, so the leading FF makes every color in this file
 * fully opaque. Written without it, for example as the Int 0x0066FE, the alpha would be 0 and the
 * color would be transparent.
 */
val providenceLightPrimary = Color(0xFF0066FE)
val providenceLightOnPrimary = Color(0xFFFFFFFF)
val providenceLightPrimaryContainer = Color(0xFF67C5FF)
val providenceLightOnPrimaryContainer = Color(0xFFFFFFFF)
val providenceLightSecondary = Color(0xFF333333)
val providenceLightOnSecondary = Color(0xFFFFFFFF)
val providenceLightSecondaryContainer = Color(0xFFF7F8FA)
val providenceLightOnSecondaryContainer = Color(0xFF999999)
val providenceLightTertiary = Color(0xFFF5A623)
val providenceLightOnTertiary = Color(0xFFFFFFFF)
val providenceLightTertiaryContainer = Color(0xFFFFE4C4)
val providenceLightOnTertiaryContainer = Color(0xFFFFFFFF)
/**
 * Error and ErrorContainer hold the same literal as Background (0xFFFFFFFF). OnError and
 * OnErrorContainer share 0xFF666666, which color6 also holds.
 */
val providenceLightError = Color(0xFFFFFFFF)
val providenceLightErrorContainer = Color(0xFFFFFFFF)
val providenceLightOnError = Color(0xFF666666)
val providenceLightOnErrorContainer = Color(0xFF666666)
val providenceLightBackground = Color(0xFFFFFFFF)
val providenceLightOnBackground = Color(0xFF1F1B16)
val providenceLightSurface = Color(0xFFFCFCFC)
val providenceLightOnSurface = Color(0xFF1F1B16)
val providenceLightSurfaceVariant = Color(0xFFF0E0CF)
val providenceLightOnSurfaceVariant = Color(0xFF4F4539)
val providenceLightOutline = Color(0xFF817567)
val providenceLightInverseOnSurface = Color(0xFFF9EFE6)
val providenceLightInverseSurface = Color(0xFF34302A)
val providenceLightPrimaryInverse = Color(0xFFFFB945)
/**
 * The Dark set repeats the Light values one for one; for example, providenceDarkBackground and
 * providenceLightBackground are both 0xFFFFFFFF. They are separate vals, so editing one set leaves
 * the other unchanged.
 */
val providenceDarkPrimary = Color(0xFF0066FE)
val providenceDarkOnPrimary = Color(0xFFFFFFFF)
val providenceDarkPrimaryContainer = Color(0xFF67C5FF)
val providenceDarkOnPrimaryContainer = Color(0xFFFFFFFF)
val providenceDarkSecondary = Color(0xFF333333)
val providenceDarkOnSecondary = Color(0xFFFFFFFF)
val providenceDarkSecondaryContainer = Color(0xFFF7F8FA)
val providenceDarkOnSecondaryContainer = Color(0xFF999999)
val providenceDarkTertiary = Color(0xFFF5A623)
val providenceDarkOnTertiary = Color(0xFFFFFFFF)
val providenceDarkTertiaryContainer = Color(0xFFFFE4C4)
val providenceDarkOnTertiaryContainer = Color(0xFFFFFFFF)
val providenceDarkError = Color(0xFFFFFFFF)
val providenceDarkErrorContainer = Color(0xFFFFFFFF)
val providenceDarkOnError = Color(0xFF666666)
val providenceDarkOnErrorContainer = Color(0xFF666666)
val providenceDarkBackground = Color(0xFFFFFFFF)
val providenceDarkOnBackground = Color(0xFF1F1B16)
val providenceDarkSurface = Color(0xFFFCFCFC)
val providenceDarkOnSurface = Color(0xFF1F1B16)
val providenceDarkSurfaceVariant = Color(0xFFF0E0CF)
val providenceDarkOnSurfaceVariant = Color(0xFF4F4539)
val providenceDarkOutline = Color(0xFF817567)
val providenceDarkInverseOnSurface = Color(0xFFF9EFE6)
val providenceDarkInverseSurface = Color(0xFF34302A)
val providenceDarkPrimaryInverse = Color(0xFFFFB945)
/**
 * The Gray set also matches Light value for value. To change all three variants together, edit
 * each of the three lines.
 */
val providenceGrayPrimary = Color(0xFF0066FE)
val providenceGrayOnPrimary = Color(0xFFFFFFFF)
val providenceGrayPrimaryContainer = Color(0xFF67C5FF)
val providenceGrayOnPrimaryContainer = Color(0xFFFFFFFF)
val providenceGraySecondary = Color(0xFF333333)
val providenceGrayOnSecondary = Color(0xFFFFFFFF)
val providenceGraySecondaryContainer = Color(0xFFF7F8FA)
val providenceGrayOnSecondaryContainer = Color(0xFF999999)
val providenceGrayTertiary = Color(0xFFF5A623)
val providenceGrayOnTertiary = Color(0xFFFFFFFF)
val providenceGrayTertiaryContainer = Color(0xFFFFE4C4)
val providenceGrayOnTertiaryContainer = Color(0xFFFFFFFF)
val providenceGrayError = Color(0xFFFFFFFF)
val providenceGrayErrorContainer = Color(0xFFFFFFFF)
val providenceGrayOnError = Color(0xFF666666)
val providenceGrayOnErrorContainer = Color(0xFF666666)
val providenceGrayBackground = Color(0xFFFFFFFF)
val providenceGrayOnBackground = Color(0xFF1F1B16)
val providenceGraySurface = Color(0xFFFCFCFC)
val providenceGrayOnSurface = Color(0xFF1F1B16)
val providenceGraySurfaceVariant = Color(0xFFF0E0CF)
val providenceGrayOnSurfaceVariant = Color(0xFF4F4539)
val providenceGrayOutline = Color(0xFF817567)
val providenceGrayInverseOnSurface = Color(0xFFF9EFE6)
val providenceGrayInverseSurface = Color(0xFF34302A)
val providenceGrayPrimaryInverse = Color(0xFFFFB945)

/**
 * Numbered colors stand alone, and the number in a name follows no order of value. For example,
 * color2 is 0xFFFFFFFF while color1 is 0xFF333333, so look up the literal rather than relying on
 * the number.
 */
val color2 = Color(0xFFFFFFFF)

val color19 = Color(0xFFF0F5FD)

val color11 = Color(0xFFC1C1C1)

val color25 = Color(0xFFC8C8C8)

val color17 = Color(0xFFB9B9B9)

val color23 = Color(0xFFA2A7B8)

val color3 = Color(0xFF999999)

val color24 = Color(0xFF9F9F9F)

val color10 = Color(0xFF979797)

val color6 = Color(0xFF666666)

val color13 = Color(0xFF464646)

val color16 = Color(0xFF3C3C3C)

val color9 = Color(0xFF303030)

/**
 * color1 shares its literal with providenceLightSecondary. Changing the theme entry does not move
 * this val, because the two values are declared independently.
 */
val color1 = Color(0xFF333333)

val color4 = Color(0xFF322D2C)

val color22 = Color(0xFF111422)

val color14 = Color(0xFF67C5FF)

/**
 * color15 and color21 differ only in the green channel (0x9A vs 0x9B). Code that compares colors
 * for equality treats them as different.
 */
val color15 = Color(0xFF609AFF)

val color21 = Color(0xFF609BFF)

val color5 = Color(0xFF0076FF)

val color20 = Color(0xFF2076FF)

val color26 = Color(0xFF3677FE)

val color27 = Color(0xFF0668E7)

/**
 * color12 matches providenceLightPrimary and color14 matches providenceLightPrimaryContainer, but
 * only by value.
 */
val color12 = Color(0xFF0066FE)

val color18 = Color(0xFF004FE0)

/**
 * color34, color29, color30, color32 and color33 match no value in the three providence sets.
 * color28 and color31 match TertiaryContainer and Tertiary.
 */
val color34 = Color(0xFFFFF8EE)

val color28 = Color(0xFFFFE4C4)

val color29 = Color(0xFFFFD20B)

val color30 = Color(0xFFFFA81A)

val color31 = Color(0xFFF5A623)

val color32 = Color(0xFF00C657)

/**
 * color33 is the final entry; any new color added here needs its own name, since a val name cannot
 * be reused in one package.
 */
val color33 = Color(0xFFE02020)
