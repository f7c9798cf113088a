/*
 * Shows a numeric verification-code entry as a row of cards drawn over one BasicTextField that
 * holds the typed text. BaseVerificationCodeTextField keeps the typed string and accepts only
 * all-digit values up to codeLength. It calls codeBox once per position with the current text.
 * VerificationCodeTextField supplies a four-card codeBox that styles each card by whether its
 * position is filled, next to fill, or still empty. CodeCardContent draws a digit or mask in
 * filled cards and a cursor bar in the current one, which blinkCursor toggles. When the last digit
 * is typed, onComplete fires and focus is dropped.
 */
package unnamed

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * Hosts a four-digit field between two 200 dp spacers and logs the finished code at error level
 * under the DemoTest tag.
 */
@Composable
fun PasswordInput(modifier: Modifier = Modifier) {
    Column {
        Spacer(modifier = Modifier.height(200.dp))
        VerificationCodeTextField(
            onComplete = { Log.e("DemoTest", "PasswordInput: $it") })
        Spacer(modifier = Modifier.height(200.dp))
    }
}

@Composable
fun VerificationCodeTextField(
    reset: Boolean = false,
    hidePassword: Boolean = false,
    onComplete: (String) -> Unit = {},
) {
    // Sizes derive from codeLength: text is 144 / codeLength sp and each card is 276 / codeLength
    // dp, so 36 sp and 69 dp for four cards.
    BaseVerificationCodeTextField(
        codeLength = 4,
        reset = reset,
        onComplete = onComplete,
    ) { codeLength, i, code ->

        val textSize = (36 * 4).div(codeLength)

        // The state comes from comparing the card index with the text length. With code "12",
        // cards 0 and 1 are ENTERED, card 2 is INPUTTING and card 3 is PENDING. Once all four
        // digits are in, no card is INPUTTING.
        val cardCodeState = when {
            i < code.length -> CodeState.ENTERED
            i == code.length -> CodeState.INPUTTING
            else -> CodeState.PENDING
        }

        val cardBackgroundColor = when (cardCodeState) {
            CodeState.ENTERED -> Color(0xFF466EFF)
            CodeState.INPUTTING -> Color.White
            CodeState.PENDING -> Color(0xFFF5F5F5)
        }

        val cardElevation = when (cardCodeState) {
            CodeState.ENTERED -> 3.dp
            CodeState.INPUTTING -> 6.dp
            CodeState.PENDING -> 0.dp
        }

        val cardTextColor = when (cardCodeState) {
            CodeState.ENTERED -> Color.White
            CodeState.INPUTTING -> Color.Gray
            CodeState.PENDING -> Color.Gray
        }

        // Each card keeps its own cursor flag and blink loop. The effect key is a constant, so the
        // loop starts once per card and stops only when that card leaves composition.
        val enableCursor = remember { mutableStateOf(true) }
        LaunchedEffect(key1 = 1000L, block = {
            blinkCursor(
                interval = 1000L,
                state = enableCursor,
            )
        })

        apply {
            // Keying on elevation gives the Card a new identity whenever a state change alters its
            // elevation, so the subtree is rebuilt rather than updated.
            key(cardElevation) {
                Card(
                    modifier = Modifier.size((276 / codeLength).dp),
                    colors = CardDefaults.cardColors(
                        containerColor = cardBackgroundColor
                    ),
                    elevation = CardDefaults.cardElevation(
                        defaultElevation = cardElevation
                    )
                ) {
                    CodeCardContent(cardCodeState,hidePassword,code,i,cardTextColor, textSize.sp,enableCursor)
                }
            }
        }

    }
}

@Composable
fun BaseVerificationCodeTextField(
    modifier: Modifier = Modifier,
    codeLength: Int = 6,
    reset: Boolean = false,
    onComplete: (String) -> Unit = {},
    codeBox: @Composable (RowScope.(codeLength: Int, index: Int, code: String) -> Unit)
) {
    // The single source of the typed code. Every card reads it through the codeBox argument.
    val textState = remember { mutableStateOf(String()) }
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs on first composition and again whenever reset changes value. It clears the text,
    // requests focus and raises the keyboard. Passing the same reset value twice does nothing.
    LaunchedEffect(key1 = reset) {
        textState.value = ""
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    BasicTextField(
        value = textState.value,
        onValueChange = {
            if (it.length <= codeLength && it.all { it.isDigit() }) { // 过滤非数字，限制位数
                // Rejected edits, such as a letter or a fifth digit, leave the state unchanged, so
                // the field keeps its previous value. An empty string passes both checks, so
                // clearing every digit is accepted.
                textState.value = it
                // Fires on every edit that reaches exactly codeLength digits, so deleting and
                // retyping the last digit calls onComplete again.
                if (it.length == codeLength) {
                    onComplete(it)
                    focusManager.clearFocus() // 失去焦点
                }
            }
        },
        modifier = modifier
            .padding(horizontal = 26.dp)
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged {
                // Focus gained later, for example by tapping the row after completion, shows the
                // keyboard again.
                if (it.isFocused) {
                    keyboardController?.show()
                }
            }
            .wrapContentHeight()
        ,
        readOnly = false,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
        ),
        singleLine = true,
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each position gets the whole current string and decides its own look from its
                // index alone.
                repeat(codeLength) { index ->
                    this.codeBox(codeLength, index, textState.value)
                }
            }
        })
}

/** Flips [state] every [interval] ms, for as long as the calling effect runs. */
suspend fun blinkCursor(interval: Long, state: MutableState<Boolean>) {
    // Loops until the calling coroutine is cancelled, which can happen at the delay. With 1000 ms,
    // the cursor is shown for one second and hidden for the next.
    while (true) {
        delay(interval)
        state.value = !state.value
    }
}

@Composable
internal fun CodeCardContent(
    codeState: CodeState,
    hidePassword: Boolean,
    code: String,
    index: Int,
    textColor: Color,
    textSize: TextUnit,
    enableCursor: MutableState<Boolean>,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        when (codeState) {
            // ENTERED means index < code.length, so code[index] is in range. In hidden mode each
            // entered digit shows as the same bullet.
            CodeState.ENTERED -> Text(
                text = if (hidePassword) "●" else code[index].toString(),
                color = textColor,
                fontSize = textSize,
            )
            // The bar is 2 dp wide, and its height in dp equals the font size's number, so 36 sp
            // gives a 36 dp bar.
            CodeState.INPUTTING -> if (enableCursor.value) {
                Box(modifier = Modifier.width(2.dp).height(textSize.value.dp).background(textColor))
            }
            // Pending cards show only their background colour.
            CodeState.PENDING -> {}
        }
    }
}
