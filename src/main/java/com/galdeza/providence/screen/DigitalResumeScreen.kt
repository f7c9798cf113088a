/*
 * Shows the digital résumé: the card with avatar and basic information, one card each for work,
 * certificates and awards, and the display switches. It also swaps in an edit form or the
 * certificate-linking list in place of the cards. Data comes from DigitalResumeViewModel's state
 * flows, and every change goes back through saveVitae, linkVitaeMsg or updateCertificates. The
 * record lists are separate activities launched through a shared launcher, and their results go to
 * viewModel.activityResult. Two effects turn the one-shot save and load results into snackbars
 * shown by ToastContent.
 */
package com.galdeza.providence.screen

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.galdeza.data.net.bean.SaveCertificateParams
import com.galdeza.data.net.bean.SaveVitaeAwardsParams
import com.galdeza.data.net.bean.SaveVitaeWorkParams
import com.galdeza.media.ImagePicker
import com.galdeza.providence.R
import com.galdeza.providence.activity.AwardRecordAct
import com.galdeza.providence.activity.CertificateRecordAct
import com.galdeza.providence.activity.WorkRecordAct
import com.galdeza.providence.viewmodel.ApiRequestState
import com.galdeza.providence.viewmodel.DigitalResumeViewModel
import com.galdeza.providence.viewmodel.LocalListViewModel
import com.galdeza.providence.viewmodel.SelectIndustryViewModel
import com.galdeza.ui.components.ToastContent
import com.galdeza.ui.components.TopBarContentView

/** Result code the picker returns for an avatar, which DigitalResumeAct uploads. */
internal const val AVATAR_RESULT_CODE = 19901026

/**
 * 数字简历: shows the loaded vitae (avatar, basic information, work experience, certificates,
 * awards, display settings) and edits the basic information, saved through
 * DigitalResumeViewModel.saveVitae. Tapping the avatar opens the picker (request 100); 查看全部
 * opens a section's record list, 关联你的证书 the certificate linking.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun DigitalResumeScreen(
    viewModel: DigitalResumeViewModel,
    selectIndustryVm: SelectIndustryViewModel,
    localVm: LocalListViewModel,
    onBack: () -> Unit,
) {
    // All five flows are collected here, so any update recomposes the whole screen and rebuilds
    // the section cards from the latest lists.
    val context = LocalContext.current
    val vitae by viewModel.vitae.collectAsState()
    val works by viewModel.works.collectAsState()
    val certificates by viewModel.certificates.collectAsState()
    val awards by viewModel.awards.collectAsState()
    val currentUser by viewModel.currentUser.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // editing and linking live only in this composition. They are plain remember, so they reset to
    // false if the activity is recreated.
    var editing by remember { mutableStateOf(false) }
    val allCertificates by viewModel.allCertificates.collectAsState()
    var linking by remember { mutableStateOf(false) } // 关联证书 in place of the résumé

    // The record lists hand their records back as JSON under "record" (101, 102, 103)
    val recordLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Every result is forwarded, including a cancelled one, together with its result code. A
        // missing intent or missing "record" extra becomes "", so activityResult never receives
        // null.
        viewModel.activityResult(it.resultCode, it.data?.getStringExtra("record") ?: "")
    }
    // Each record page is given the current user's vsid and the vitae id. Before the user or vitae
    // has loaded, both are sent as "".
    val openRecords = { page: Class<*> ->
        recordLauncher.launch(
            Intent(context, page).putExtra("vsid", currentUser?.vsid ?: "").putExtra("vitaeId", vitae?.id ?: "")
        )
    }

    // Save results are one-shot: an error is shown as a snackbar, a success with its message.
    LaunchedEffect(viewModel) {
        viewModel.saveVitaeSingleState.flow.collect {
            val state = it.state
            // The when has no else branch, so ERROR and SUCCESS are all the states it can meet. A
            // successful save shows its data's text and falls back to the message when the data is
            // null.
            val text = when (state) {
                is ApiRequestState.ERROR -> state.message
                is ApiRequestState.SUCCESS<*> -> state.data?.toString() ?: state.message
            }
            // An empty text, such as a success with no data and an empty message, shows no
            // snackbar. showSnackbar suspends, so later results wait until the current snackbar is
            // gone.
            if (text.isNotEmpty()) snackbarHostState.showSnackbar(text)
        }
    }
    LaunchedEffect(viewModel) {
        viewModel.getVitaeSingleState.flow.collect {
            val state = it.state
            // Only failed loads are reported. A successful load is seen through the vitae flows
            // rather than as a message.
            if (state is ApiRequestState.ERROR) snackbarHostState.showSnackbar(state.message)
        }
    }

    TopBarContentView(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF6F7FB)),
        title = "数字简历",
        back = onBack,
    ) {
        // While linking, the certificate list replaces the whole scrolling column. Its add button
        // opens the same certificate record list through recordLauncher, so that result also
        // reaches activityResult. The trailing lambda is its onDone, which returns to the résumé.
        if (linking) LinkCertificateContent(
            viewModel, allCertificates.list, certificates.list,
            addCertificateClick = { openRecords(CertificateRecordAct::class.java) }
        ) { linking = false } else Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // 名片: avatar, name and the basic information
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .clip(CircleShape)
                            .background(Color(0xFFE8ECF5))
                            .testTag("vitae_avatar")
                            .clickable {
                                (context as? Activity)?.let {
                                    // The picker opens only when the context is an Activity.
                                    // Otherwise the tap does nothing. It is single-pick with at
                                    // most one image, and it is started with request 100 and
                                    // AVATAR_RESULT_CODE.
                                    ImagePicker.Builder()
                                        .isSinglePick(true)
                                        .maxNum(1)
                                        .builder()
                                        .start(it, 100, AVATAR_RESULT_CODE)
                                }
                            }
                    ) {
                        // A null or empty icon draws no image, which leaves the grey circle as the
                        // placeholder.
                        if (!vitae?.icon.isNullOrEmpty()) {
                            GlideImage(
                                model = vitae?.icon,
                                contentDescription = "头像",
                                modifier = Modifier.fillMaxSize()
                            )
                        }
                    }
                    Column(modifier = Modifier.padding(start = 12.dp)) {
                        // The name is taken from the current user, not from the vitae. The
                        // profession comes from the vitae, and either one shows blank while it is
                        // null.
                        Text(
                            text = currentUser?.name ?: "",
                            color = Color(0xFF333333),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(text = vitae?.profession ?: "", color = Color(0xFF666666), fontSize = 14.sp)
                    }
                }
                // The edit form replaces the read-only lines in the same card. Its onDone runs
                // only after a successful save, so a failed save keeps the form and the typed text
                // open.
                if (editing) {
                    VitaeEditContent(viewModel) { editing = false }
                } else {
                    VitaeInfoLine("电话", vitae?.phone)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        LocationIcon()
                        Text(text = vitae?.city ?: "", color = Color(0xFF666666), fontSize = 14.sp)
                    }
                    // workTime gets the unit appended, for example "5" is shown as "5年". A null
                    // workTime shows a blank value rather than "null年".
                    VitaeInfoLine("从业时间", vitae?.workTime?.let { "${it}年" })
                    VitaeInfoLine("更多介绍", vitae?.selfIntroduction)
                    TextButton(onClick = { editing = true }) {
                        Text(text = "编辑简历", color = Color(0xFF1961FE), fontSize = 14.sp)
                    }
                }
            }

            // type ties each card to its record page below: 1 is work, 2 is certificates and 3 is
            // awards. Only type 2 gets a hint button. The list is rebuilt on every recomposition
            // from the latest works, certificates and awards.
            val records = listOf(
                DigitalResumeItem(
                    type = 1, name = "工作经历", hintText = "添加你的工作经历",
                    items = works.list, cardName = "工作经历", cardButtonText = "查看全部",
                    cardEmptyRes = R.mipmap.icon_mine_item_more, cardEmptyText = "暂无工作经历"
                ),
                DigitalResumeItem(
                    type = 2, name = "证书", hintText = "关联你的证书",
                    items = certificates.list, cardName = "个人证书", cardButtonText = "查看全部",
                    cardEmptyRes = R.mipmap.icon_mine_item_more, cardEmptyText = "暂无证书"
                ),
                DigitalResumeItem(
                    type = 3, name = "获奖情况", hintText = "添加你的获奖记录",
                    items = awards.list, cardName = "获奖情况", cardButtonText = "查看全部",
                    cardEmptyRes = R.mipmap.icon_mine_item_more, cardEmptyText = "暂无获奖记录"
                ),
            )
            records.forEach {
                // Only the certificate card gets a hint action, which switches to the linking
                // view. The other cards pass null, so they draw no hint button. The card button
                // always opens the section's record list.
                DigitalResumeRecordCard(it, onHintClick = if (it.type == 2) ({ linking = true }) else null) {
                    openRecords(
                        when (it.type) {
                            1 -> WorkRecordAct::class.java
                            2 -> CertificateRecordAct::class.java
                            else -> AwardRecordAct::class.java
                        }
                    )
                }
            }

            // 设置: which fields the public résumé shows; each switch is saved at once
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(15.dp)
            ) {
                Row { DigitalResumeScreenLambda22() }
                // The number passed to VitaeSettingItem picks which saveVitae argument its switch
                // sets. A null flag in the vitae counts as off.
                listOf(
                    VitaeSettingItem(1, "显示电话", check = vitae?.showPhone),
                    VitaeSettingItem(2, "显示地址", check = vitae?.showAddress),
                    VitaeSettingItem(3, "显示年龄", check = vitae?.showAge),
                    VitaeSettingItem(4, "显示荣誉", check = vitae?.showAwards),
                ).forEach { item ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(text = item.title, color = Color(0xFF333333), fontSize = 15.sp)
                        // The switch has no local state, so it flips only when a new vitae arrives
                        // from the view model. If the save fails, the switch stays where the
                        // loaded value puts it.
                        Switch(checked = item.check == true, onCheckedChange = { checked ->
                            when (item.type) {
                                // Each toggle saves just one flag, for example turning 显示电话 on
                                // calls saveVitae(showPhone = true) and leaves the other fields to
                                // saveVitae's defaults.
                                1 -> viewModel.saveVitae(showPhone = checked)
                                2 -> viewModel.saveVitae(showAddress = checked)
                                3 -> viewModel.saveVitae(showAge = checked)
                                else -> viewModel.saveVitae(showAwards = checked)
                            }
                        })
                    }
                }
            }
        }
    }
    // This hosts the snackbars that the two effects above show for save and load errors.
    ToastContent(modifier = Modifier.fillMaxSize(), snackbarHostState = snackbarHostState)
}

/**
 * Draws a label and its value on one row. A null value leaves only the label visible.
 */
@Composable
private fun VitaeInfoLine(label: String, value: String?) {
    Row {
        Text(text = label, color = Color(0xFF999999), fontSize = 14.sp, modifier = Modifier.padding(end = 10.dp))
        Text(text = value ?: "", color = Color(0xFF333333), fontSize = 14.sp)
    }
}

/** The basic information as text fields; 提交 saves them and leaves edit mode on success. */
@Composable
private fun VitaeEditContent(viewModel: DigitalResumeViewModel, onDone: () -> Unit) {
    // The vitae is read once, not collected, so the fields are seeded from whatever was loaded
    // when edit mode opened. The remember calls have no keys, so later vitae updates do not
    // overwrite what the user has typed.
    val vitae = viewModel.vitae.value
    var profession by remember { mutableStateOf(vitae?.profession ?: "") }
    var phone by remember { mutableStateOf(vitae?.phone ?: "") }
    var city by remember { mutableStateOf(vitae?.city ?: "") }
    var workTime by remember { mutableStateOf(vitae?.workTime ?: "") }
    var selfIntroduction by remember { mutableStateOf(vitae?.selfIntroduction ?: "") }
    OutlinedTextField(value = profession, onValueChange = { profession = it }, label = { Text("职称") })
    OutlinedTextField(value = phone, onValueChange = { phone = it }, label = { Text("电话") })
    OutlinedTextField(value = city, onValueChange = { city = it }, label = { Text("城市") })
    // workTime is edited as free text and sent as typed, without any check that it is a number.
    OutlinedTextField(value = workTime, onValueChange = { workTime = it }, label = { Text("从业时间") })
    OutlinedTextField(value = selfIntroduction, onValueChange = { selfIntroduction = it }, label = { Text("更多介绍") })
    // All five fields are sent together, including ones the user did not touch. onDone runs only
    // when the callback reports success.
    Button(
        onClick = {
            viewModel.saveVitae(
                profession = profession,
                phone = phone,
                city = city,
                workTime = workTime,
                selfIntroduction = selfIntroduction
            ) { ok -> if (ok) onDone() }
        },
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1961FE)),
        modifier = Modifier.fillMaxWidth()
    ) { DigitalResumeScreenLambda5() }
}

/**
 * One record section: its entries' titles, or the empty text when it has none; the card button
 * opens the section's list, the hint (where given) links entries.
 */
@Composable
private fun DigitalResumeRecordCard(item: DigitalResumeItem, onHintClick: (() -> Unit)? = null, onButtonClick: () -> Unit) {
    // Draws one section card: a title and a button on top, then one line per entry or the empty
    // text, then the optional hint button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(15.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = item.cardName, color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Text(
                text = item.cardButtonText,
                color = Color(0xFF1961FE),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.clickable(onClick = onButtonClick)
            )
        }
        // A null list and an empty list both show cardEmptyText.
        if (item.items.isNullOrEmpty()) {
            Text(text = item.cardEmptyText, color = Color(0xFF999999), fontSize = 14.sp)
        } else {
            item.items.forEach {
                // Each entry type builds its own line, skipping null parts. For example, a work
                // entry with companyName "甲" and position "乙" shows "甲 · 乙", and with a null
                // position it shows "甲". A certificate uses its title, then its name, then "". Any
                // other type falls back to toString.
                val line = when (it) {
                    is SaveVitaeWorkParams -> listOfNotNull(it.companyName, it.position).joinToString(" · ")
                    is SaveCertificateParams -> it.title ?: it.name ?: ""
                    is SaveVitaeAwardsParams -> listOfNotNull(it.name, it.company).joinToString(" · ")
                    else -> it.toString()
                }
                Text(text = line, color = Color(0xFF666666), fontSize = 14.sp)
            }
        }
        // The hint button appears only when a handler is given, which in this screen means only
        // the certificate card.
        if (onHintClick != null) {
            TextButton(onClick = onHintClick) {
                Text(text = item.hintText, color = Color(0xFF1961FE), fontSize = 14.sp)
            }
        }
    }
}

/**
 * 关联证书: every certificate of the user, those linked to the résumé checked; 确定 links the
 * checked ones (type "3") and shows them on the résumé.
 */
@Composable
private fun LinkCertificateContent(
    viewModel: DigitalResumeViewModel,
    allCertificateList: List<SaveCertificateParams>?,
    linkedCertificateList: List<SaveCertificateParams>?,
    addCertificateClick: () -> Unit,
    onDone: () -> Unit,
) {
    // The selection is seeded once from the linked certificates and then changed in place by the
    // rows. It is a plain list, not state, so the check icons are driven by each row's isLinked
    // state instead.
    val tempList = remember { linkedCertificateList.orEmpty().toMutableList() }
    // System back leaves the linking view without saving. The changes in tempList are dropped with
    // this composition.
    BackHandler { onDone() }
    Column(modifier = Modifier.fillMaxSize().padding(15.dp)) {
        LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item { with(LinkCertificateItem(allCertificateList, addCertificateClick)) { Content() } }
            // Every certificate gets a row, and each row receives the shared tempList and the
            // original linked list.
            items(allCertificateList.orEmpty()) { LinkCertificateItemRow(it, tempList, linkedCertificateList) }
        }
        // The selected ids are sent as one comma-separated string with type "3". For example, ids
        // "a" and "b" give "a,b", and a certificate with a null id adds an empty segment. On
        // success, a copy of the selection replaces the résumé's certificates and the view closes.
        // On failure, the view stays open.
        Button(
            onClick = {
                viewModel.linkVitaeMsg("3", tempList.joinToString(",") { it.id ?: "" }) { ok ->
                    if (ok) {
                        viewModel.updateCertificates(tempList.toList())
                        onDone()
                    }
                }
            },
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1961FE)),
            modifier = Modifier.fillMaxWidth()
        ) { Text("确定") }
    }
}

/** 关联证书列表项 (LinkCertificateItemContent's code): tapping it checks or unchecks the certificate. */
@Composable
private fun LinkCertificateItemRow(
    item: SaveCertificateParams,
    tempList: MutableList<SaveCertificateParams>,
    linkedCertificateList: List<SaveCertificateParams>?,
) {
    // The linked state is seeded once from linkedCertificateList by matching id, then kept in
    // this item's state.
    val isLinked = remember {
        // A row starts checked when any linked certificate has the same id. A null id matches a
        // linked certificate whose id is also null. The state is remembered per row, so later
        // changes to linkedCertificateList do not reseed it.
        mutableStateOf(linkedCertificateList?.find { it.id == item.id } != null)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = remember(tempList, item) {
                // The click action is built from the shared tempList, this item and isLinked. It
                // is remembered per list and item, so recomposition keeps the same action instead
                // of creating a new one.
                LinkCertificateSelectAction(tempList, item, isLinked)
            }),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = (item.title ?: ""),
                color = Color(0xFF333333),
                fontSize = 15.sp,
                fontWeight = FontWeight.W600
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFF7F7F9), RoundedCornerShape(6.dp))
                    .padding(15.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "证书等级   ${item.level ?: ""}",
                    color = Color(0xFF666666),
                    fontSize = 13.sp
                )
                // The number is masked so only its first and last characters stay visible,
                // e.g. "A123456Z" becomes "A********Z". Null or empty numbers show as blank.
                val certificateNumber =
                    if (item.gzzNo.isNullOrEmpty()) "" else item.gzzNo!!.replaceRange(
                        1,
                        (item.gzzNo!!.length - 1).coerceAtLeast(1),
                        "********"
                    )
                Text(
                    text = "证书编号   ${certificateNumber}",
                    color = Color(0xFF666666),
                    fontSize = 13.sp
                )
                Text(
                    text = "发证机构   ${item.orgName ?: ""}",
                    color = Color(0xFF666666),
                    fontSize = 13.sp
                )
            }
        }
        // The icon follows isLinked only, not tempList, so the two have to be changed together for
        // the display to match what 确定 sends.
        Image(
            painter = painterResource(
                id = if (isLinked.value)
                    R.mipmap.icon_identity_checked
                else
                    R.mipmap.stream_un_selected_icon
            ),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }
}
