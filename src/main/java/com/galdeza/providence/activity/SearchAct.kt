/*
 * Opens the search screen after asking the activity-scoped SearchViewModel for the hot list,
 * reading saved history and calling listen with this activity. The companion extension starts it
 * with an optional hot-string extra.
 */
package com.galdeza.providence.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.providence.screen.SearchScreen
import com.galdeza.providence.viewmodel.SearchViewModel
import com.galdeza.ui.components.LightStatusBars

class SearchAct : BaseActivity() {

    private val viewModel by viewModels<SearchViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These calls run on every onCreate, including recreation, while the view model itself
        // survives.
        viewModel.getHotList_2()
        //read history
        viewModel.readYszgSearchHistory(this)
        viewModel.listen(this)

        setContent {
            LightStatusBars(true)
            SearchScreen(viewModel, {
                goBack()
            })
        }
    }


    companion object {

        fun Activity.launchSearch(context: Context, hotString: String? = null) {

            val launchIntent = Intent(context, SearchAct::class.java)
            // A null hotString still stores the key, with a null value.
            launchIntent.putExtra("hotString", hotString)
            startActivity(launchIntent)
        }
    }
}
