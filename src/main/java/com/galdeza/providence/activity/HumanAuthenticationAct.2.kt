/*
 * Composable pieces for the top of an authentication screen: a banner with one or two centered
 * icons, and a column with a fixed title, two caller-supplied hint lines and a rounded card for
 * caller content. A helper also turns a plain number into an sp size. All text here is white, so
 * it relies on a darker background behind it.
 */
package com.galdeza.providence.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galdeza.providence.R

// Size in sp that cancels out the system font scale
@Composable
fun localSp(int:Int):TextUnit{
    val config= LocalConfiguration.current
    // Dividing by the current font scale lowers the value as the system scale grows; for example,
    // 14 at fontScale 1.4 gives 10.sp.
    return (int.toFloat()/config.fontScale).sp
}
@Composable
fun AuthTopIconView(iconRes: Int?=null){
    // The Box stacks the banner image and the Row at the same 235x45 dp size, so the icons are
    // drawn centered on top of the banner.
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center){
        Image(painterResource(id = R.mipmap.icon_auth_top_tag), contentDescription = "", modifier = Modifier.size(235.dp,45.dp))
        Row(Modifier.size(235.dp,45.dp), verticalAlignment = Alignment.CenterVertically,horizontalArrangement=Arrangement.Center) {
            Image(painterResource(id = R.mipmap.icon_auth_china), contentDescription = "", modifier = Modifier.height(28.dp))
            // When iconRes is null, only the first icon is shown, centered alone; otherwise a thin
            // divider and the second icon follow it.
            if(iconRes!=null){
                // Padding of 10 dp on each side sets the gap around the 1 dp wide divider line.
                Box(Modifier.padding(10.dp,0.dp).size(1.dp,13.5.dp).background(Color(0xFF1A3E8D)))
                Image(painterResource(id = iconRes), contentDescription = "", modifier = Modifier.height(28.dp))
            }
        }
    }
}

@Composable
fun AuthTopTextColumn(modifier:Modifier=Modifier,hintTitle:String,hintDesc:String,horizontalPadding:Dp=0.dp,backgroundColor:Color=Color.White,content:@Composable ColumnScope.()->Unit){
    // The fixed 15 dp padding comes before the caller's modifier, so that modifier acts inside it.
    Column(Modifier.padding(15.dp).then(other = modifier)) {
        Text(text = "\u5143\u7801\u6570\u5b57\u8ba4\u8bc1", Modifier.padding(15.dp,30.dp,0.dp,0.dp), color = Color.White, fontSize =24.sp, fontWeight = FontWeight.Bold)
        Text(text = hintTitle, Modifier.padding(15.dp,10.dp,0.dp,3.dp), color = Color.White, fontSize = 13.sp)
        Text(text = hintDesc, Modifier.padding(15.dp,0.dp,0.dp,30.dp), color = Color.White, fontSize =13.sp )
        // Clip comes before background so the fill gets the rounded corners; the caller's
        // horizontal padding and a 15 dp bottom gap are then applied inside the card.
        Column(Modifier.clip(RoundedCornerShape(12.dp)).background(backgroundColor).fillMaxWidth().padding(horizontalPadding,0.dp).padding(0.dp,0.dp,0.dp,15.dp)) {
            content()
        }
    }
}
