/*
 * Hosts the identity-editing form: onCreate picks one of two Compose screens from the view model's
 * state, and both screens hand back an id and name. Those are forwarded with authType to
 * AuditIdentityAct before this activity closes. onActivityResult feeds a picked image path back
 * into the same view model. The companion starts the activity with an InformationFromData extra.
 * startShopIdentityEdit builds that data from three embedded JSON form definitions, fills the
 * category options from applyGroupList, and for a shopAuthIdentity in state 3 prefills fields by
 * position before launching.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.goBack
import com.galdeza.core.activity.start
import com.galdeza.core.util.DateTimeUtils
import com.galdeza.data.net.bean.ApplyGroupInfo
import com.galdeza.data.net.bean.InformationFromData
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.data.net.bean.ShopAuthIdentity
import com.galdeza.media.media.entity.Media
import com.galdeza.providence.screen.EditIdentityScreen
import com.galdeza.providence.screen.EditShopIdentityScreen
import com.galdeza.providence.viewmodel.EditIdentityViewModel
import com.galdeza.ui.components.LightStatusBars
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class EditIdentityAct : BaseActivity() {
    /**
     * Scoped to this activity by viewModels(), so the screens, the submit callbacks and
     * onActivityResult all read and write the same instance.
     */
    private val viewModel: EditIdentityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so the screens are responsible for their own
        // insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LightStatusBars(true)
            // Recomposes whenever dataStateFlow emits; while the state is still null the
            // comparison below is false, so EditIdentityScreen is shown first.
            val stateListData by viewModel.dataStateFlow.collectAsState()
            // "9" is the same first argument startShopIdentityEdit passes to InformationFromData,
            // which selects the shop layout.
            if (stateListData?.identityId == "9") {
                // The first callback is the back action, which closes the activity directly; the
                // second receives the submitted id and name.
                EditShopIdentityScreen(viewModel, {
                    finish()
                }, { id, name ->
                    lifecycleScope.launch {
                        // authType is read from the view model at submit time, not from this
                        // activity's intent, and finish runs only after start returns inside the
                        // coroutine.
                        start(AuditIdentityAct::class) {
                            it.putExtra("id", id)
                            it.putExtra("name", name)
                            it.putExtra("authType",viewModel.authType)
                        }
                        finish()
                    }
                })
            } else {
                // Unlike the shop screen, back here goes through goBack rather than finish.
                EditIdentityScreen(viewModel, {
                    goBack()
                }, { id, name ->
                    lifecycleScope.launch {
                        start(AuditIdentityAct::class) {
                            it.putExtra("id", id)
                            it.putExtra("name", name)
                            it.putExtra("authType",viewModel.authType)
                        }
                        finish()
                    }
                })
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is handled and a null intent is ignored. resultCode is not
        // compared with a success value; it is forwarded as text to setSelectImage.
        if (requestCode == 100 && data != null) {
            // The non-null assertion throws if the returned intent has no "select_result" list.
            val result = data.getParcelableArrayListExtra<Media>("select_result")!!
            if (result.isEmpty()) return
            // Only the first selected media's local file is used; a null or blank path leaves the
            // view model untouched.
            val path = result.mediasLocalFile(this).getOrNull(0)
            if (!path.isNullOrBlank()) {
                viewModel.setSelectImage(resultCode.toString(), path)
            }
        }
    }

    companion object {
        /**
         * Declared as a Context extension inside the companion, so callers need it in scope;
         * authType defaults to 1 when omitted.
         */
        fun Context.startIdentityEdit(authType: Int = 1, data: InformationFromData) {
            start(EditIdentityAct::class) {
                it.putExtra("authType", authType)
                it.putExtra("data", data)
            }
        }

        fun startShopIdentityEdit(
            context: Context,
            applyGroupList: List<ApplyGroupInfo>,
            shopAuthIdentity: ShopAuthIdentity?
        ) {
            // Business-information group: five fields whose value slots are later filled by index
            // 0 to 4, with the fourth holding three child date fields.
            val shop =
                Json.decodeFromString<ArrayList<InformationItem>?>("[{\"name\":\"商户名称\",\"subTitle\":\"若营业执照上的名称为空或为“无字号”，请填写“个体户+经营者姓名，如:个体户张三\",\"inputType\":\"1\",\"nonEmpty\":true,\"length\":30,\"children\":null,\"input\":true},{\"name\":\"统一社会信用代码\",\"subTitle\":null,\"inputType\":\"1\",\"nonEmpty\":true,\"length\":30,\"children\":null,\"input\":true},{\"name\":\"注册地址\",\"subTitle\":null,\"inputType\":\"1\",\"nonEmpty\":true,\"length\":50,\"children\":null,\"input\":true},{\"name\":\"经营期限\",\"subTitle\":null,\"inputType\":\"10\",\"nonEmpty\":true,\"length\":null,\"children\":[{\"name\":\"开始时间\",\"subTitle\":null,\"inputType\":\"12\",\"nonEmpty\":true,\"length\":null,\"children\":null,\"input\":false},{\"name\":\"结束时间\",\"subTitle\":null,\"inputType\":\"12\",\"nonEmpty\":false,\"length\":null,\"children\":null,\"input\":false},{\"name\":\"结束时间_长期\",\"subTitle\":null,\"inputType\":\"11\",\"nonEmpty\":false,\"length\":null,\"children\":null,\"input\":false}],\"input\":true},{\"name\":\"营业执照\",\"subTitle\":\"请上传营业执照图片，格式为JPG、PNG (图片大小不超过5M)\",\"authInfoId\": \"1\",\"inputType\":\"7\",\"nonEmpty\":true,\"length\":null,\"children\":null,\"input\":true}]")
            // Owner-identity group: six fields, the last holding two child date fields.
            val shopMan =
                Json.decodeFromString<ArrayList<InformationItem>?>("[{\"name\":\"证件类型\",\"subTitle\":null,\"inputType\":\"9\",\"nonEmpty\":true,\"length\":20,\"children\":[{\"name\":\"身份证\",\"subTitle\":null,\"inputType\":\"11\",\"nonEmpty\":true,\"length\":20,\"children\":null,\"input\":true}],\"input\":true},{\"authInfoId\": \"2\",\"name\":\"身份证正面\",\"subTitle\":\"请拍摄本人身份证正面注意避免证件反光)\",\"inputType\":\"14\",\"nonEmpty\":true,\"length\":null,\"children\":null,\"input\":true},{\"name\":\"身份证反面\",\"authInfoId\": \"3\",\"subTitle\":\"请拍摄本人身份证反面注意避免证件反光)\",\"inputType\":\"15\",\"nonEmpty\":true,\"length\":null,\"children\":null,\"input\":true},{\"name\":\"证件号码\",\"subTitle\":null,\"inputType\":\"1\",\"nonEmpty\":true,\"length\":20,\"children\":null,\"input\":true},{\"name\":\"证件持有人姓名\",\"subTitle\":null,\"inputType\":\"1\",\"nonEmpty\":true,\"length\":10,\"children\":null,\"input\":true},{\"name\":\"证件有效期\",\"subTitle\":null,\"inputType\":\"10\",\"nonEmpty\":true,\"length\":null,\"children\":[{\"name\":\"开始时间\",\"subTitle\":null,\"inputType\":\"12\",\"nonEmpty\":true,\"length\":1,\"children\":null,\"input\":true},{\"name\":\"结束时间\",\"subTitle\":null,\"inputType\":\"12\",\"nonEmpty\":true,\"length\":1,\"children\":null,\"input\":true}],\"input\":true}]")
            // Store group, turned into a MutableList so its third entry can be replaced below.
            val market =
                Json.decodeFromString<ArrayList<InformationItem>?>("[{\"name\":\"店铺名称\",\"subTitle\":null,\"inputType\":\"1\",\"nonEmpty\":true,\"length\":10,\"children\":null,\"input\":true},{\"name\":\"客服电话\",\"subTitle\":null,\"inputType\":\"1\",\"nonEmpty\":true,\"length\":15,\"children\":null,\"input\":true},{\"name\":\"经营类目\",\"subTitle\":null,\"inputType\":\"3\",\"nonEmpty\":true,\"length\":20,\"input\":true},{\"name\":\"店铺logo\",\"authInfoId\": \"4\",\"subTitle\":\"请上传LOGO图片 (尺寸100*100，图片大小5M以内)\",\"inputType\":\"6\",\"nonEmpty\":true,\"length\":null,\"children\":null,\"input\":true},{\"name\":\"特殊资质\",\"authInfoId\": \"5\",\"subTitle\":null,\"inputType\":\"7\",\"nonEmpty\":false,\"length\":null,\"children\":null,\"input\":true}]")
                    ?.toMutableList()
            // Index 2 is the category field; copy yields a new item whose children are one
            // InformationItem per applyGroupList entry built from id and title. An empty
            // applyGroupList gives an empty option list.
            val c = market?.get(2)?.copy(
                children = applyGroupList.map { InformationItem(it.id, it.title) }.toMutableList()
            )
            // The replacement is skipped when decoding produced null or the copy failed, leaving
            // the original entry without options.
            if (market != null && c != null) {
                market[2] = c
            }
            // Prefill happens only for state 3; a null shopAuthIdentity or any other state leaves
            // every field empty. All lookups are by fixed position, so reordering the JSON above
            // changes which field receives which value.
            if (shopAuthIdentity?.state == 3) {
                shop?.getOrNull(0)?.value = shopAuthIdentity.commercial_name
                shop?.getOrNull(1)?.value = shopAuthIdentity.credit_code
                shop?.getOrNull(2)?.value = shopAuthIdentity.registered_address
                shop?.getOrNull(3)?.let {
                    it.children?.getOrNull(0)?.let { item ->
                        val start = shopAuthIdentity.management_start_time?.toLongOrNull() ?: 0
                        item.value =
                            DateTimeUtils.longToString(start * 1000, hasTime = false).replace("-", ".")
                    }
                    // A stop time of "-1" clears the end date and sets the third child to "true";
                    // any other value formats the end date and sets that child to "false".
                    if (shopAuthIdentity.management_stop_time == "-1") {
                        it.children?.getOrNull(1)?.value = ""
                        it.children?.getOrNull(2)?.value = "true"
                    } else {
                        it.children?.getOrNull(1)?.let { item ->
                            val end = shopAuthIdentity.management_stop_time?.toLongOrNull() ?: 0
                            item.value =
                                DateTimeUtils.longToString(end * 1000, hasTime = false)
                                    .replace("-", ".").replace("-", ".")
                        }
                        it.children?.getOrNull(2)?.value = "false"
                    }
                    // selectTimes is rebuilt from the children, substituting an empty
                    // InformationItem for any missing child so the list always has three entries.
                    it.selectTimes = mutableListOf(
                        it.children?.getOrNull(0) ?: InformationItem(),
                        it.children?.getOrNull(1) ?: InformationItem(),
                        it.children?.getOrNull(2) ?: InformationItem()
                    )
                }
                // The remaining fields copy image paths and text straight from shopAuthIdentity
                // into value by position.
                shop?.getOrNull(4)?.value = shopAuthIdentity.business_licence_img
                shopMan?.getOrNull(1)?.value = shopAuthIdentity.identification_card1_img
                shopMan?.getOrNull(2)?.value = shopAuthIdentity.identification_card2_img
                shopMan?.getOrNull(3)?.value = shopAuthIdentity.certificates_code
                shopMan?.getOrNull(4)?.value = shopAuthIdentity.certificates_name
                shopMan?.getOrNull(5)?.let {
                    it.children?.getOrNull(0)?.let { item ->
                        val start = shopAuthIdentity.identity_start_time?.toLongOrNull() ?: 0
                        item.value =
                            DateTimeUtils.longToString(start * 1000, hasTime = false).replace("-", ".")
                    }
                    // Unlike the business term, the identity end time has no "-1" branch and is
                    // always formatted as a date.
                    it.children?.getOrNull(1)?.let { item ->
                        val end = shopAuthIdentity.identity_stop_time?.toLongOrNull() ?: 0
                        item.value =
                            DateTimeUtils.longToString(end * 1000, hasTime = false).replace("-", ".")
                                .replace("-", ".")
                    }
                    // Same rebuild as above but with two entries, matching the two date children
                    // of the validity field.
                    it.selectTimes = mutableListOf(
                        it.children?.getOrNull(0) ?: InformationItem(),
                        it.children?.getOrNull(1) ?: InformationItem()
                    )
                }
                market?.getOrNull(0)?.value = shopAuthIdentity.store_name
                market?.getOrNull(1)?.value = shopAuthIdentity.service_phone
                // Selects the category option whose authInfoId equals shopAuthIdentity.category;
                // if several match the last one wins, and if none match select and selectValue
                // stay unchanged.
                market?.getOrNull(2)?.let { item ->
                    item.children?.forEachIndexed { index, item2 ->
                        if (item2.authInfoId == shopAuthIdentity.category) {
                            item.select = index
                            item.selectValue = item2
                        }
                    }
                }
                market?.getOrNull(3)?.value = shopAuthIdentity.store_logo
                market?.getOrNull(4)?.value = shopAuthIdentity.aptitude_images
            }
            // The three groups become the children of three wrapper items in the order business,
            // owner, store, and the null and empty constructor arguments are passed as shown.
            context.startIdentityEdit(
                data = InformationFromData(
                    "9", "", null, null, null, null, listOf(
                        InformationItem(children = shop),
                        InformationItem(children = shopMan),
                        InformationItem(children = market)
                    )
                )
            )
        }
    }
}
