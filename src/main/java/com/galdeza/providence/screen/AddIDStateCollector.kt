package com.galdeza.providence.screen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galdeza.providence.viewmodel.AddIDViewModel
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.MviSingleState
import com.galdeza.ui.components.SwipeLazyColumnState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * State collector for the add identity screen.
 * 
 * This class handles collecting API state flow from AddIDViewModel and updating:
 * - SwipeLazyColumnState for pagination
 * - Error message state
 * - Error snackbar display
 */
internal class AddIDStateCollector(
    private val launchScope: CoroutineScope,
    private val swipeLazyColumnState: SwipeLazyColumnState,
    private val addIDViewModel: AddIDViewModel,
    private val coroutineScope: CoroutineScope,
    private val hasNextPageState: State<Boolean>,
    private val errorMessageState: MutableState<String>,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<MviSingleState<ApiRequestState>> {
    
    /**
     * Runs once per emitted request state. Pagination is finished first, so the list stops its
     * loading indicator even when the request failed. The snackbar appears only for an error while
     * the list already holds items; an empty list leaves the error to errorMessageState alone.
     */
    override suspend fun emit(value: MviSingleState<ApiRequestState>) {
        // Update pagination and load state
        swipeLazyColumnState.finish(
            hasNextPageState.value,
            value.state is ApiRequestState.SUCCESS<*>
        )
        
        // Update error message
        errorMessageState.value = value.state.message
        // If idList has data and value is error, show snackbar
        if (addIDViewModel.idList != null && addIDViewModel.idList?.size!! > 0 &&
            value.state is ApiRequestState.ERROR
        ) {
            // Launched in coroutineScope because showSnackbar suspends until dismissed, which
            // would otherwise block collection of later states.
            coroutineScope.launch {
                // Dismissing the current snackbar first makes the new error show at once instead
                // of queueing behind it.
                snackbarHostState.currentSnackbarData?.dismiss()
                snackbarHostState.showSnackbar((value.state as ApiRequestState.ERROR).message)
            }
        }
    }
}
