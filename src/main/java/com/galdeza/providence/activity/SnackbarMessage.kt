/*
 * Holds the text of one snackbar message, which is empty by default.
 */
package com.galdeza.providence.activity

class SnackbarMessage(
    val message: String = ""
)
