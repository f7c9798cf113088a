/*
 * Hosts an input dialog as an activity and renders text with inline emoji images. A caller opens
 * it through the showInput extension on an activity result launcher, which packs the text, type,
 * target ids and orientation into Intent extras. sendText later returns the typed text, together
 * with the target fields held by viewModel, as a RESULT_OK result and then finishes the activity.
 * emojiMap ties each bracketed tag to a drawable, and both emojiInlineContentMap and emojiPattern
 * are built from its keys. Because of that, emojiAnnotatedString can turn tags into placeholder
 * ids that EmojiText resolves through the same map.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.songLE
import com.galdeza.providence.R

class InputDialogActivity : BaseActivity() {

    /**
     * Created lazily on first access and scoped to this activity, so the same instance supplies
     * the to* fields to sendText for the activity's lifetime, including across configuration
     * changes.
     */
    val viewModel: InputDialogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With this set to false the window no longer pads its content for the system bars or the
        // keyboard, so InputDialogContent has to handle those insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)


        setContent { InputDialogContent(this) }
    }

    /**
     * Hands the text back to the caller with action 1 (send), with the ids and names it answers.
     */
    fun sendText(type: Int, text: String) {
        // Reply keys carry an input_ prefix, unlike the request extras in showInput. input_type
        // goes back as a String even though it arrives here as an Int, so 2 becomes "2".
        setResult(RESULT_OK, Intent().apply {
            putExtra("input_action", 1)
            putExtra("input_type", type.toString())
            putExtra("input_text", text)
            putExtra("input_to_first_id", viewModel.toFirstId)
            putExtra("input_to_second_id", viewModel.toSecondId)
            putExtra("input_to_level", viewModel.toLevel)
            putExtra("input_to_uid", viewModel.toUId)
            putExtra("input_to_uname", viewModel.toUName)
        })
        // finish has to come after setResult, because the result is delivered to the launcher's
        // callback when the activity closes.
        finish()
    }

    companion object {

        /**
         * Declared on the caller's launcher, so the reply built by sendText reaches that
         * launcher's callback. Every argument is optional: type defaults to "1", orientation to 0,
         * and each id and name to an empty string.
         */
        fun ManagedActivityResultLauncher<Intent, ActivityResult>.showInput(
            context: Context,
            text: String = "",
            type: String = "1",
            toFirstId: String = "",
            toSecondId: String = "",
            toLevel: String = "",
            toUId: String = "",
            toUName: String = "",
            orientation: Int = 0
        ) {

            val intent = Intent(context, InputDialogActivity::class.java).apply {
                putExtra("type", type)
                putExtra("text", text)
                putExtra("to_first_id", toFirstId)
                putExtra("to_second_id", toSecondId)
                putExtra("to_level", toLevel)
                putExtra("to_uid", toUId)
                putExtra("to_uname", toUName)
                putExtra("orientation", orientation)
            }

            // Only starts the activity and returns nothing; the result arrives later in the
            // launcher's callback.
            launch(intent)

        }

    }

}

/**
 * Maps each bracketed tag to a smiley drawable, smiley_0 through smiley_126. Every key starts with
 * [ and ends with ], which emojiPattern relies on when it strips the brackets and escapes them
 * again. The same key string also serves as the inline-content id.
 */
val emojiMap = mapOf(
    "[微笑]" to R.mipmap.smiley_0,
    "[撇嘴]" to R.mipmap.smiley_1,
    "[色]" to R.mipmap.smiley_2,
    "[发呆]" to R.mipmap.smiley_3,
    "[得意]" to R.mipmap.smiley_4,
    "[流泪]" to R.mipmap.smiley_5,
    "[害羞]" to R.mipmap.smiley_6,
    "[闭嘴]" to R.mipmap.smiley_7,
    "[睡]" to R.mipmap.smiley_8,
    "[大哭]" to R.mipmap.smiley_9,
    "[尴尬]" to R.mipmap.smiley_10,
    "[发怒]" to R.mipmap.smiley_11,
    "[调皮]" to R.mipmap.smiley_12,
    "[呲牙]" to R.mipmap.smiley_13,
    "[惊讶]" to R.mipmap.smiley_14,
    "[难过]" to R.mipmap.smiley_15,
    "[酷]" to R.mipmap.smiley_16,
    "[冷汗]" to R.mipmap.smiley_17,
    "[抓狂]" to R.mipmap.smiley_18,
    "[吐]" to R.mipmap.smiley_19,
    "[偷笑]" to R.mipmap.smiley_20,
    "[可爱]" to R.mipmap.smiley_21,
    "[白眼]" to R.mipmap.smiley_22,
    "[傲慢]" to R.mipmap.smiley_23,
    "[饥饿]" to R.mipmap.smiley_24,
    "[困]" to R.mipmap.smiley_25,
    "[惊恐]" to R.mipmap.smiley_26,
    "[流汗]" to R.mipmap.smiley_27,
    "[憨笑]" to R.mipmap.smiley_28,
    "[大兵]" to R.mipmap.smiley_29,
    "[奋斗]" to R.mipmap.smiley_30,
    "[咒骂]" to R.mipmap.smiley_31,
    "[疑问]" to R.mipmap.smiley_32,
    "[嘘]" to R.mipmap.smiley_33,
    "[晕]" to R.mipmap.smiley_34,
    "[折磨]" to R.mipmap.smiley_35,
    "[衰]" to R.mipmap.smiley_36,
    "[骷髅]" to R.mipmap.smiley_37,
    "[敲打]" to R.mipmap.smiley_38,
    "[再见]" to R.mipmap.smiley_39,
    "[擦汗]" to R.mipmap.smiley_40,
    "[抠鼻]" to R.mipmap.smiley_41,
    "[鼓掌]" to R.mipmap.smiley_42,
    "[糗大了]" to R.mipmap.smiley_43,
    "[坏笑]" to R.mipmap.smiley_44,
    "[左哼哼]" to R.mipmap.smiley_45,
    "[右哼哼]" to R.mipmap.smiley_46,
    "[哈欠]" to R.mipmap.smiley_47,
    "[鄙视]" to R.mipmap.smiley_48,
    "[委屈]" to R.mipmap.smiley_49,
    "[快哭了]" to R.mipmap.smiley_50,
    "[阴险]" to R.mipmap.smiley_51,
    "[亲亲]" to R.mipmap.smiley_52,
    "[吓]" to R.mipmap.smiley_53,
    "[可怜]" to R.mipmap.smiley_54,
    "[菜刀]" to R.mipmap.smiley_55,
    "[西瓜]" to R.mipmap.smiley_56,
    "[啤酒]" to R.mipmap.smiley_57,
    "[篮球]" to R.mipmap.smiley_58,
    "[乒乓]" to R.mipmap.smiley_59,
    "[咖啡]" to R.mipmap.smiley_60,
    "[饭]" to R.mipmap.smiley_61,
    "[猪头]" to R.mipmap.smiley_62,
    "[玫瑰]" to R.mipmap.smiley_63,
    "[凋谢]" to R.mipmap.smiley_64,
    "[示爱]" to R.mipmap.smiley_65,
    "[爱心]" to R.mipmap.smiley_66,
    "[心碎]" to R.mipmap.smiley_67,
    "[蛋糕]" to R.mipmap.smiley_68,
    "[闪电]" to R.mipmap.smiley_69,
    "[炸弹]" to R.mipmap.smiley_70,
    "[刀]" to R.mipmap.smiley_71,
    "[足球]" to R.mipmap.smiley_72,
    "[瓢虫]" to R.mipmap.smiley_73,
    "[便便]" to R.mipmap.smiley_74,
    "[月亮]" to R.mipmap.smiley_75,
    "[太阳]" to R.mipmap.smiley_76,
    "[礼物]" to R.mipmap.smiley_77,
    "[拥抱]" to R.mipmap.smiley_78,
    "[强]" to R.mipmap.smiley_79,
    "[弱]" to R.mipmap.smiley_80,
    "[握手]" to R.mipmap.smiley_81,
    "[胜利]" to R.mipmap.smiley_82,
    "[抱拳]" to R.mipmap.smiley_83,
    "[勾引]" to R.mipmap.smiley_84,
    "[拳头]" to R.mipmap.smiley_85,
    "[差劲]" to R.mipmap.smiley_86,
    "[爱你]" to R.mipmap.smiley_87,
    "[NO]" to R.mipmap.smiley_88,
    "[OK]" to R.mipmap.smiley_89,
    "[爱情]" to R.mipmap.smiley_90,
    "[飞吻]" to R.mipmap.smiley_91,
    "[跳跳]" to R.mipmap.smiley_92,
    "[发抖]" to R.mipmap.smiley_93,
    "[怄火]" to R.mipmap.smiley_94,
    "[转圈]" to R.mipmap.smiley_95,
    "[磕头]" to R.mipmap.smiley_96,
    "[回头]" to R.mipmap.smiley_97,
    "[跳绳]" to R.mipmap.smiley_98,
    "[挥手]" to R.mipmap.smiley_99,
    "[激动]" to R.mipmap.smiley_100,
    "[街舞]" to R.mipmap.smiley_101,
    "[献吻]" to R.mipmap.smiley_102,
    "[左太极]" to R.mipmap.smiley_103,
    "[右太极]" to R.mipmap.smiley_104,
    "[嘿哈]" to R.mipmap.smiley_105,
    "[捂脸]" to R.mipmap.smiley_106,
    "[奸笑]" to R.mipmap.smiley_107,
    "[机智]" to R.mipmap.smiley_108,
    "[皱眉]" to R.mipmap.smiley_109,
    "[耶]" to R.mipmap.smiley_110,
    "[红包]" to R.mipmap.smiley_111,
    "[鸡]" to R.mipmap.smiley_112,
    "[生病]" to R.mipmap.smiley_113,
    "[震惊]" to R.mipmap.smiley_114,
    "[金钱]" to R.mipmap.smiley_115,
    "[懵圈]" to R.mipmap.smiley_116,
    "[大眼]" to R.mipmap.smiley_117,
    "[保密]" to R.mipmap.smiley_118,
    "[宝宝]" to R.mipmap.smiley_119,
    "[装死]" to R.mipmap.smiley_120,
    "[666]" to R.mipmap.smiley_121,
    "[笑哭]" to R.mipmap.smiley_122,
    "[热]" to R.mipmap.smiley_123,
    "[比心]" to R.mipmap.smiley_124,
    "[送口红]" to R.mipmap.smiley_125,
    "[矿泉水]" to R.mipmap.smiley_126,
)

/**
 * Built from emojiMap with the same keys, so any tag matched by emojiPattern has an entry here.
 * Each placeholder is a fixed 15.sp square centred on the text line, so emoji keep that size
 * whatever fontSize EmojiText is given.
 */
val emojiInlineContentMap = emojiMap.mapValues { (_, resId) ->
    InlineTextContent(
        Placeholder(
            width = 15.sp,
            height = 15.sp,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
        )
    ) {
        // The drawable fills the placeholder's width and scales its height to keep its own aspect
        // ratio.
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * The outer brackets of each key are removed and put back escaped, because a bare [ opens a
 * character class in a regex; the alternatives are then joined with |. For example, "[OK]" becomes
 * \[OK\], so the pattern matches the literal tag only.
 */
val emojiPattern = emojiMap.keys
    .joinToString(separator = "|", transform = { "\\[${it.substring(1, it.length - 1)}\\]" })
    .toRegex()

/**
 * Splits the text into plain parts and emoji tags; each tag is appended as inline content
 * after the text part that precedes it.
 */
fun String.emojiAnnotatedString(): AnnotatedString {
    // textParts[i] holds the text before emojiParts[i]. The two lists stay index-aligned, and
    // textParts may have one extra trailing entry.
    val textParts = mutableListOf<String>()
    val emojiParts = mutableListOf<String>()

    var lastEnd = 0
    emojiPattern.findAll(this).forEach { matchResult ->
        val start = matchResult.range.first
        // range.last is inclusive, so end + 1 below is the first index after the tag.
        val end = matchResult.range.last
        // A tag at the very start, or directly after another tag, has no text before it. An empty
        // string is still added so that the index alignment holds.
        if (start > lastEnd) {
            textParts.add(substring(lastEnd, start))
        } else {
            textParts.add("")
        }
        emojiParts.add(matchResult.value)
        lastEnd = end + 1
    }
    // Any text after the last tag becomes a final textParts entry with no emoji after it. For
    // "a[OK][NO]b", textParts is [a, "", b] and emojiParts is [[OK], [NO]]. An empty string, or
    // text that ends in a tag, adds nothing here.
    if (lastEnd < length) {
        textParts.add(substring(lastEnd))
    }

    songLE("文本部分: $textParts")
    songLE("表情部分: $emojiParts")
    return buildAnnotatedString {
        textParts.forEachIndexed { index, s ->
            append(s)
            // Only the first emojiParts.size text parts are followed by a tag, so the trailing
            // text part is appended alone.
            if (index < emojiParts.size) {
                // The id is the tag itself, which is a key of emojiInlineContentMap. Text receives
                // that map in EmojiText and draws the image in place of the placeholder.
                appendInlineContent("${emojiParts[index]}")
            }
        }
    }
}

@Composable
fun EmojiText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current
) {
    // The raw text is parsed again on every call of this composable. All other parameters pass
    // straight through to Text, and inlineContent is always the shared emoji map.
    val processedText = text.emojiAnnotatedString()
    Text(
        text = processedText,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        inlineContent = emojiInlineContentMap,
        onTextLayout = onTextLayout,
        style = style
    )
}

@Composable
fun NineGridItem(resId: Int, onClick: () -> Unit) {
    // aspectRatio(1f) keeps each cell square. The drawable sits 8.dp inside the button and is
    // scaled to its width.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .aspectRatio(1f)
            .fillMaxSize()
    ) {
        Image(
            painter = painterResource(resId),
            contentDescription = null,
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * 发布按钮
 * @param sendText 需要发布的文本内容
 * @param loading 是否正在加载
 */
@Composable
fun SendButton(
    modifier: Modifier = Modifier,
    sendText: String, loading: Boolean = false, click: () -> Unit
) {
    // The button is enabled only when sendText is not blank and loading is false. Whenever text is
    // present both container colors are Color(0L), which is transparent, so the gradient Box shows
    // through; with blank text both are light grey. For example, with text present while loading,
    // the button is disabled, its container is transparent, and the gradient and spinner are
    // shown.
    FilledIconButton(
        onClick = click,
        modifier = modifier
            .width(80.dp)
            .height(36.dp),
        enabled = sendText.isNotBlank() && !loading,
        shape = RoundedCornerShape(100.dp),
        colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = Color(if (sendText.isNotBlank()) 0L else 0xFFF0F0F0),
            disabledContainerColor = Color(if (sendText.isBlank()) 0xFFF0F0F0 else 0L)
        )
    ) {
        // The gradient depends only on whether text is present, not on loading. It fills the
        // button beneath the label or spinner.
        if (sendText.isNotBlank()) {
            Box(
                modifier = Modifier.background(
                    brush = Brush.linearGradient(
                        listOf(Color(0xFF67C5FF), Color(0xFF609AFF))
                    )
                ).fillMaxSize()
            )
        }
        // While loading, the spinner replaces the label. Otherwise the label is white when text is
        // present and grey 0xFFCCCCCC when it is blank.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color(0xEFFFFFFF),
                strokeWidth = 2.dp,
                trackColor = Color(0x2FFFFFFF)
            )
        } else {
            Text(
                text = "发布",
                color = Color(if (sendText.isNotBlank()) 0xFFFFFFFF else 0xFFCCCCCC),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
