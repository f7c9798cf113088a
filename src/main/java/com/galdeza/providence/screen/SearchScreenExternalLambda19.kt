/*
 * Wraps a search-screen callback as a no-argument function object that forwards its captured
 * values to runSearchLambda19.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.MutableState
import com.galdeza.providence.viewmodel.SearchViewModel
import kotlin.jvm.internal.Ref

internal class SearchScreenExternalLambda19(
    val ref: Ref.ObjectRef<*>,
    val function: () -> Any?,
    val state: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val fourthState: MutableState<*>,
    val model: SearchViewModel
) : () -> Any? {
    /**
     * Passes the mutable holders themselves, so each call sees whatever they contain when it runs.
     */
    override fun invoke(): Any? = runSearchLambda19(
        ref,
        function,
        state,
        secondState,
        thirdState,
        fourthState,
        model
    )
}
