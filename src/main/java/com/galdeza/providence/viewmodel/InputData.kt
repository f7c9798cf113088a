package com.galdeza.providence.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A comment or reply draft: its text and whom it answers.
 */
@Parcelize
data class InputData(
    val text: String = "",
    val toFirstId: String = "",
    val toSecondId: String = "",
    val toLevel: String = "",
    val uid: String = "",
    val uname: String = ""
) : Parcelable
