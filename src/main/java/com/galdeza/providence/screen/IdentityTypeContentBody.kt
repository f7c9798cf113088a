/*
 * Builds a scrolling Compose column of identity cards from an optional InformationFromData. A
 * personal card appears when authInfos has entries, and a shared business/agency card appears when
 * either enterpriseAuthInfos or agencyAuthInfos has entries. The class is itself a composable
 * lambda, so an instance can be passed wherever @Composable () -> Unit content is expected, and
 * Compose calls invoke. Every item's click runs the same gate: identityId "9" calls shopClick;
 * otherwise, any entry in that card's own list with inputType "17" shows a toast instead of the
 * matching callback. Nothing is cached; the lists are read again on each recomposition.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.providence.R
import com.galdeza.ui.widget.ToastUtil

internal class IdentityTypeContentBody(
    private val informationFromData: InformationFromData?,
    private val shopClick: () -> Unit,
    private val context: Context,
    private val personalClick: () -> Unit,
    private val businessClick: () -> Unit,
    private val agencyClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // When informationFromData is null, all three lists are null, so every isNullOrEmpty check
        // below fails and only an empty scrolling column is drawn.
        val personalAuthList = informationFromData?.authInfos
        val businessAuthList = informationFromData?.enterpriseAuthInfos
        val agencyAuthList = informationFromData?.agencyAuthInfos

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(15.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {

            if (!personalAuthList.isNullOrEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .paint(
                            painter = painterResource(R.mipmap.img_personal_identity),
                            contentScale = ContentScale.FillWidth
                        )
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // The identityId test comes before the inputType scan, so "9" reaches the shop
                    // even when a blocked entry exists. For example, identityId "3" with one
                    // inputType "17" entry shows the toast, while identityId "9" with the same
                    // entry calls shopClick.
                    IdentityTypeItem(1, {
                        if (informationFromData?.identityId != "9") {
                            // The list cannot be empty here because the card only renders
                            // otherwise, but the type stays nullable, so the result is compared
                            // with true.
                            if (personalAuthList?.any { it.inputType == "17" } == true) {
                                ToastUtil.showToast(context, "此权限对您暂未开放，请先到首页学习成长")
                            } else {
                                personalClick()
                            }
                        } else {
                            // identity "9" always goes to the shop
                            shopClick()
                        }
                    })
                }
            }

            // A single box holds both kinds of item and renders when at least one of the two lists
            // has entries.
            if (!businessAuthList.isNullOrEmpty() || !agencyAuthList.isNullOrEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .paint(
                            painter = painterResource(
                                if (!businessAuthList.isNullOrEmpty() && !agencyAuthList.isNullOrEmpty()) {
                                    R.mipmap.img_business_identity
                                } else {
                                    R.mipmap.img_business_identity_l
                                }
                            ),
                            contentScale = ContentScale.FillWidth
                        )
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // This item and the agency item use the personal item's gate, but each
                        // scans only its own list. A "17" entry in the business list therefore
                        // blocks only the business item.
                        if (!businessAuthList.isNullOrEmpty()) {
                            IdentityTypeItem(2, {
                                if (informationFromData?.identityId != "9") {
                                    if (businessAuthList?.any { it.inputType == "17" } == true) {
                                        ToastUtil.showToast(context, "此权限对您暂未开放，请先到首页学习成长")
                                    } else {
                                        businessClick()
                                    }
                                } else {
                                    shopClick()
                                }
                            })
                        }
                        // Each item renders on its own, so when only the agency list has entries,
                        // the box holds just this item.
                        if (!agencyAuthList.isNullOrEmpty()) {
                            IdentityTypeItem(3, {
                                if (informationFromData?.identityId != "9") {
                                    if (agencyAuthList?.any { it.inputType == "17" } == true) {
                                        ToastUtil.showToast(context, "此权限对您暂未开放，请先到首页学习成长")
                                    } else {
                                        agencyClick()
                                    }
                                } else {
                                    shopClick()
                                }
                            })
                        }
                    }
                }
            }
        }
    }
}
