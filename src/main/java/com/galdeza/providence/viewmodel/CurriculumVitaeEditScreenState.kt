/*
 * Immutable screen state for editing a curriculum vitae; its properties are all val, so updates go
 * through copy.
 */
package com.galdeza.providence.viewmodel

import android.os.Parcelable
import com.galdeza.providence.activity.MediaItem
import com.galdeza.ui.components.ErrorContentState
import com.galdeza.ui.components.ErrorType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both annotations require every property type, nested items included, to be serializable and
 * parcelable; updateState starts at ErrorType.NONE, contentState at ErrorContentState's defaults.
 */
@Serializable
@Parcelize
data class CurriculumVitaeEditScreenState(
    val initFinish: Boolean = false,
    val contentState: ErrorContentState = ErrorContentState(),
    val updateState: ErrorContentState = ErrorContentState(ErrorType.NONE),
    val title: String = "",
    val infoList: List<CurriculumVitaeEditInfoItem> = listOf(),
    val infoBottomList: List<CurriculumVitaeEditInfoItem> = listOf(),
    val content: String = "",
    val medias: List<MediaItem> = listOf(),
    val showBottomCancel: Boolean = false
) : Parcelable
