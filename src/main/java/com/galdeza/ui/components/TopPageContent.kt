/*
 * Compose pieces for a top panel that slides down and back. TopSlideDown draws a vertical strip
 * with a "下滑" label and a down arrow at its bottom edge. Its width and the opacity of the strip
 * and of its contents all come from the caller, so an animation outside this code drives it frame
 * by frame. SlideDownBack shows a tappable white card with an image and a single line of text
 * centred in it, and it reports taps through a callback. None of these composables holds state of
 * its own.
 */
package com.galdeza.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galdeza.ui.R

@Composable
fun TopPageContent(){

}

/**
 * width is taken as dp. With width 100, the strip is 100.dp wide and its bottom corners have a
 * 50.dp radius, which gives it a half-round bottom. colorAlpha only affects the background, and
 * contentAlpha only affects the label and arrow, so each can fade on its own.
 */
@Composable
fun  TopSlideDown(width: Double, colorAlpha:Float, contentAlpha:Float){

    Box (
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        contentAlignment =  Alignment.Center
    ){
        // Bottom arrangement keeps the label and arrow at the lower end however tall the strip is.
        Column(
            modifier = Modifier.fillMaxHeight()
                .width(width.toFloat().dp)
                .background(
                    color = colorResource(R.color.color_004FE0).copy(colorAlpha),
                    shape = RoundedCornerShape(0.dp, 0.dp, (width/2).toFloat().dp,
                        (width/2).toFloat().dp)
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment =Alignment.CenterHorizontally,
        ) {
            Text(
                "下滑",
                color = colorResource(R.color.color_004FE0),
                modifier = Modifier.graphicsLayer {
                    alpha = contentAlpha
                },
                fontSize = 18.sp
            )
            Icon(
                Icons.Default.KeyboardArrowDown,null,
                modifier = Modifier.graphicsLayer {
                    alpha = contentAlpha
                },
                tint = colorResource(R.color.color_004FE0)
            )
        }
    }
}


@Composable
fun SlideDownBack(
    leftResource : Int,
    text:String,
    subtitle:String,
    onBackClick: ()-> Unit
){
    Card(
        Modifier
            .fillMaxSize()
            .clickable {
                onBackClick()
            }
        , RoundedCornerShape(
            topStart = 50.dp, topEnd = 50.dp, bottomStart = 0.dp, bottomEnd = 0.dp
        ),
        colors=CardDefaults.cardColors(
            containerColor = Color.White,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 10.dp,
        ),
        border = null
    ) {
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // leftResource is loaded with painterResource and shown as the left drawable beside
            // the text.
            InlineContentText(text = text,
                style = TextStyle(color = colorResource(R.color.color_2076FF), fontSize = 18.sp),
                maxLines = 1,
                drawableLocation = DrawableLeft,
                drawableLeft = {
                    Image(painter = painterResource(id = leftResource), contentDescription = null)
                    },
                textModifier = Modifier,
                drawablePadding = 10
            )
        }
    }

}
@Preview(showBackground = false, widthDp = 1920, heightDp = 1080)
@Composable
fun TopPageContentPreview(){
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        Text("shanghua")
        Icon(Icons.Default.KeyboardArrowDown, "")
    }
}
