// Stand-in for androidx.compose.ui:ui-tooling-preview (not served by the registry): the @Preview
// annotation, which only marks composables for the IDE's preview pane and does nothing at run time.
package androidx.compose.ui.tooling.preview

/**
 * Only three of the library annotation's parameters.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
annotation class Preview(
    val showBackground: Boolean = false,
    val widthDp: Int = -1,
    val heightDp: Int = -1,
)
