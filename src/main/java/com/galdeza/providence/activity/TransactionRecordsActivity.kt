package com.galdeza.providence.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.start
import com.galdeza.providence.screen.TransactionRecodsScreen
import com.galdeza.providence.viewmodel.TransactionRecordsViewModel
import com.galdeza.ui.components.LightStatusBars
import java.time.LocalDate

class TransactionRecordsActivity : BaseActivity() {

    private val viewModel: TransactionRecordsViewModel by viewModels()

    companion object {
        fun startRecords(context: Context) {
            context.start(TransactionRecordsActivity::class) {

            }
        }
    }

    /**
     * Reassigned on every recomposition of the content below, before the fetch reads it.
     */
    var dayStr: String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            // Day of month padded to two digits
            if(LocalDate.now().dayOfMonth < 10){
                dayStr = "0" +LocalDate.now().dayOfMonth
            }else {
                dayStr = LocalDate.now().dayOfMonth.toString()
            }


            // Keyed on Unit, so the fetch runs once when this content first composes, not on each
            // recomposition.
            LaunchedEffect(Unit) {

                // The date is built as year-month-day with month and day padded, as the screen
                // builds it (month 3 and day 5 give "-03-05"). The 0 is passed through as given.
                viewModel.getShopData(  LocalDate.now().year.toString()+ "-" + "%02d".format(LocalDate.now().month.value)+"-"+dayStr, 0)
            }
            // The lambda closes this activity when the screen asks to leave.
            TransactionRecodsScreen(viewModel,  { this.finish() })

        }
    }

}
