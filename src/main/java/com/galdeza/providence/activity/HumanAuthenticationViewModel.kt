package com.galdeza.providence.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Constructed with a SavedStateHandle, so values kept there survive process recreation.
 */
class HumanAuthenticationViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel()
