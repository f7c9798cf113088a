/*
 * Holds the state of a digital résumé screen for the selected verified user and keeps it in step
 * with local stores, repository requests and screen results. `readSavedData` fills the user list,
 * current user and authed identities from the local stores. `getPageData` then loads the résumé
 * sections and the full certificate list for one vsid. The edit methods first merge field changes
 * into `vitae`, and `saveVitae` or `linkVitaeMsg` send them to the repository, reporting through
 * `saveVitaeSingleState`. `activityResult` replaces a whole section from JSON returned by an
 * editing screen, and `listen` reloads everything when a certificate refresh event arrives.
 */
package com.galdeza.providence.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.MyIdentityList
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.data.net.bean.AuthIdentityItem
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.SaveCertificateParams
import com.galdeza.data.net.bean.SaveVitaeAwardsParams
import com.galdeza.data.net.bean.SaveVitaeWorkParams
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.data.net.bean.VitaeBean
import com.galdeza.data.net.bean.VitaeInfos
import com.galdeza.providence.model.CurriculumVitaeRecordItem
import com.galdeza.providence.repository.RealNameCertification2VerifyUser
import com.galdeza.providence.repository.RepositoryResult
import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.getCertificateList as requestCertificateList
import com.galdeza.providence.repository.getMyVitae as requestMyVitae
import com.galdeza.providence.repository.linkVitaeMsg as requestLinkVitaeMsg
import com.galdeza.providence.repository.saveVitae as requestSaveVitae
import com.galdeza.providence.repository.updateVitaeIcon as requestUpdateVitaeIcon
import com.galdeza.providence.repository.uploadImage as requestUploadImage
import com.galdeza.providence.ui.workflow.action.KtxEventBusAction.RefreshCertificates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The current user, the user list and the initial résumé live in `SavedStateHandle` under fixed
 * keys, so they survive process recreation. Editable sections live in plain `MutableStateFlow`s
 * that are not written back to the handle.
 */
class DigitalResumeViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    //当前用户（个人）
    var currentUser = savedStateHandle.getStateFlow("currentUser", VerifyUser())

    //所有认证用户信息
    val userList = savedStateHandle.getStateFlow("userList", ListData<VerifyUser>())

    //全部证书列表
    var allCertificates = MutableStateFlow(ListData<SaveCertificateParams>())

    //我的认证身份列表
    var myAuthedIdentityList: List<MyIdentityList.UserAuthedIdentity.AuthedIdentity>? = mutableListOf()

    //简历基本信息
    val vitaeInfosFlow = savedStateHandle.getStateFlow("vitaeInfos", VitaeInfos())

    //选中身份
    var identities = vitaeInfosFlow.value.identities?.toMutableList()
    /**
     * `vitae` and the section flows below take their values from `vitaeInfosFlow` once, at
     * construction. Later writes to the "vitaeInfos" key do not reach them; only this class's own
     * methods update them.
     */
    var vitae = MutableStateFlow(vitaeInfosFlow.value.vitae)
    var works = MutableStateFlow(ListData(list = vitaeInfosFlow.value.works))
    var certificates = MutableStateFlow(ListData(list = vitaeInfosFlow.value.certificates))
    var awards = MutableStateFlow(ListData(list = vitaeInfosFlow.value.awards))

    /**
     * Tracks the résumé load for the page (IDLE, LOADING, ERROR), while `getVitaeSingleState`
     * carries the error message of a failed load.
     */
    var getVitaeState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)
    var getVitaeSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    //提交简历信息
    var saveVitaeSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    /***
     * 读取本地保存的相关数据
     */
    fun readSavedData(context: Context) {

        // The store reads are launched and not awaited, so the getters below run at once against
        // whatever the stores currently hold.
        viewModelScope.launch {
            //刷新本地数据存储
            RealNameCertificationUsersStore.read(context)
            MyIdentityListStore.read(context)
        }

        //读取本地保存的RealNameCertificationUsers
        val users = RealNameCertification2VerifyUser(RealNameCertificationUsersStore.getRealNameCertificationUsers())
        // An empty store leaves the saved "userList" untouched, so a list restored from saved
        // state is not wiped.
        if (users.isNotEmpty()) {
            setUserListData(ListData(list = users))
        }

        //读取本地保存的CurrentUser
        val savedUser = RealNameCertificationUsersStore.getCurrentUser()
        // The user is built with empty strings for missing fields, but it is only stored when the
        // store actually has a current user.
        val user = VerifyUser(savedUser?.vsid ?: "", savedUser?.name ?: "", savedUser?.idNo ?: "")
        if (savedUser != null) {
            setCurrentUserData(user)
        }

        //读取本地保存的AuthedIdentity
        val myAuthInfo = MyIdentityListStore.getMyIdentityList().firstOrNull {
            // This must run after `setCurrentUserData`, because it matches on `currentUser.value`.
            // When no entry has that vsid, `myAuthedIdentityList` becomes null.
            it.vsid == currentUser.value?.vsid
        }
        myAuthedIdentityList =
            myAuthInfo?.authedIdentityList?.toMutableList()

    }

    fun setCurrentUserData(data: VerifyUser?) {
        // Writing through the handle makes the `currentUser` flow emit the new value; a null here
        // stores null under the key.
        savedStateHandle["currentUser"] = data
    }

    fun setUserListData(data: ListData<VerifyUser>) {
        savedStateHandle["userList"] = data
    }

    fun updateCurrentUser(vsid: String) {
        // The current user is switched only inside the success block of `getMyVitae`, so a failed
        // load keeps the previous user.
        getPageData(vsid = vsid, changeCurrentUser = true)
    }

    /**
     * With no argument, the vsid defaults to the current user's, or "" when there is none.
     */
    fun getPageData(
        vsid: String = currentUser.value?.vsid ?: "",
        changeCurrentUser: Boolean = false
    ) {
        // The two requests are started independently, and neither waits for the other.
        getMyVitae(vsid, changeCurrentUser)
        getCertificateList(vsid)
    }

    /***
     * 更新简历信息
     */
    fun updateVitaeBean(
        id: String? = null,
        city: String? = null,
        icon: String? = null,
        phone: String? = null,
        profession: String? = null,
        professionId: String? = null,
        selfIntroduction: String? = null,
        workTime: String? = null,
        showAwards: Boolean? = null,
        showAddress: Boolean? = null,
        showAge: Boolean? = null,
        showPhone: Boolean? = null
    ) {

        // Merges new values into the local `vitae` without any request. An empty or null string
        // keeps the old value, so a text field cannot be cleared this way. A null Boolean keeps
        // the old flag. For example, `updateVitaeBean(city = "")` keeps the old city and changes
        // only `updateTime`. `updateTime` is always set to the current epoch milliseconds, as a
        // string.
        vitae.value = VitaeBean(
            id = if (!id.isNullOrEmpty()) id else vitae.value?.id,
            profession = if (!profession.isNullOrEmpty()) profession else vitae.value?.profession,
            professionId = if (!professionId.isNullOrEmpty()) professionId else vitae.value?.professionId,
            icon = if (!icon.isNullOrEmpty()) icon else vitae.value?.icon,
            phone = if (!phone.isNullOrEmpty()) phone else vitae.value?.phone,
            selfIntroduction = if (!selfIntroduction.isNullOrEmpty()) selfIntroduction else vitae.value?.selfIntroduction,
            city = if (!city.isNullOrEmpty()) city else vitae.value?.city,
            workTime = if (!workTime.isNullOrEmpty()) workTime else vitae.value?.workTime,
            showAddress = showAddress ?: vitae.value?.showAddress,
            showAge = showAge ?: vitae.value?.showAge,
            showAwards = showAwards ?: vitae.value?.showAwards,
            showPhone = showPhone ?: vitae.value?.showPhone,
            updateTime = System.currentTimeMillis().toString()
        )

    }

    /**
     * `identities` is a plain list and not a flow, so observers are not notified of this change.
     */
    fun updateIdentities(newIdentityList: List<AuthIdentityItem>) {
        identities = newIdentityList.toMutableList()
    }

    /**
     * This changes only the local section; nothing is sent to the repository.
     */
    fun updateCertificates(newCertificateList: List<SaveCertificateParams>) {
        certificates.value = ListData(list = newCertificateList)
    }

    //获取我的简历信息
    fun getMyVitae(vsid: String, changeCurrentUser: Boolean) {
        // `onStart` clears `vitae` to null first, so observers see an empty résumé until the
        // success block refills it.
        viewModelScope.doRequest(
            onStart = {
                vitae.value = null
                getVitaeState.setState(UiState.LOADING())
            },
            request = {
                requestMyVitae(vsid)
            },
            success = { data ->
                if (changeCurrentUser) {
                    // If the vsid is not found in `userList`, the current user becomes null.
                    setCurrentUserData(userList.value.list?.firstOrNull { it.vsid == vsid })
                }
                vitae.value = data?.vitae
                identities = data?.identities?.toMutableList()
                works.value = ListData(list = data?.works)
                certificates.value = ListData(list = data?.certificates)
                awards.value = ListData(list = data?.awards)
                getVitaeState.setState(UiState.IDLE)
            },
            error = { msg, _ ->
                getVitaeState.setState(UiState.ERROR)
                getVitaeSingleState.setState(ApiRequestState.ERROR(msg.ifEmpty { "获取简历信息失败" }))
            }
        )
    }

    /***
     * 保存简历信息
     */
    fun saveVitae(
        city: String? = null,
        icon: String? = null,
        id: String? = vitae.value?.id,
        phone: String? = null,
        profession: String? = null,
        professionId: String? = null,
        workTime: String? = null,
        showAddress: Boolean? = null,
        showAge: Boolean? = null,
        showAwards: Boolean? = null,
        showPhone: Boolean? = null,
        selfIntroduction: String? = null,
        updateTime: String? = null,
        onFinished: (Boolean) -> Unit = {}
    ) {

        // Builds the request body with the same merge rule as `updateVitaeBean`, but takes `vsid`
        // from the current user. Unlike `updateVitaeBean`, it keeps the old `updateTime` when none
        // is given, instead of stamping the current time. The `id` default is read from `vitae`
        // when the call is made.
        val saveVitaeObj = VitaeBean(
            id = if (!id.isNullOrEmpty()) id else vitae.value?.id,
            vsid = currentUser.value?.vsid ?: "",
            profession = if (!profession.isNullOrEmpty()) profession else vitae.value?.profession,
            professionId = if (!professionId.isNullOrEmpty()) professionId else vitae.value?.professionId,
            icon = if (!icon.isNullOrEmpty()) icon else vitae.value?.icon,
            phone = if (!phone.isNullOrEmpty()) phone else vitae.value?.phone,
            selfIntroduction = if (!selfIntroduction.isNullOrEmpty()) selfIntroduction else vitae.value?.selfIntroduction,
            city = if (!city.isNullOrEmpty()) city else vitae.value?.city,
            workTime = if (!workTime.isNullOrEmpty()) workTime else vitae.value?.workTime,
            showAddress = showAddress ?: vitae.value?.showAddress,
            showAge = showAge ?: vitae.value?.showAge,
            showAwards = showAwards ?: vitae.value?.showAwards,
            showPhone = showPhone ?: vitae.value?.showPhone,
            updateTime = updateTime ?: vitae.value?.updateTime
        )

        // On success, the merged values are copied back into `vitae` through `updateVitaeBean`,
        // which also refreshes `updateTime` locally. `onFinished` is called after the state has
        // been set, with true or false.
        viewModelScope.doRequest(
            onStart = {},
            request = {
                requestSaveVitae(saveVitaeObj)
            },
            success = {
                saveVitaeSingleState.setState(ApiRequestState.SUCCESS("简历已保存"))
                this@DigitalResumeViewModel.updateVitaeBean(
                    id = id,
                    city = saveVitaeObj.city,
                    icon = saveVitaeObj.icon,
                    phone = saveVitaeObj.phone,
                    profession = saveVitaeObj.profession,
                    professionId = saveVitaeObj.professionId,
                    workTime = saveVitaeObj.workTime,
                    showAddress = saveVitaeObj.showAddress,
                    showAge = saveVitaeObj.showAge,
                    showAwards = saveVitaeObj.showAwards,
                    showPhone = saveVitaeObj.showPhone,
                    selfIntroduction = saveVitaeObj.selfIntroduction
                )
                onFinished(true)
            },
            error = { msg, _ ->
                saveVitaeSingleState.setState(ApiRequestState.ERROR(msg))
                onFinished(false)
            }
        )

    }

    /***
     * 上传图片后更新简历信息
     */
    fun uploadAvatar(
        simg: String,
        prepareUpdateImage: suspend (String) -> String = {
            requestUploadImage(currentUser.value?.vsid ?: "", it)
        },
        successCallback: () -> Unit = {
            updateVitaeBean()
        },
        failCallback: suspend (/* isCommitError */ Boolean, /* msg */ String, Exception) -> Unit = { _, _, _ -> },
        request: suspend () -> RepositoryResult<Boolean> = {
            requestUpdateVitaeIcon(
                currentUser.value?.vsid ?: "",
                vitae.value?.id,
                prepareUpdateImage(simg)
            )
        }
    ) {
        // By default, `request` first uploads `simg` through `prepareUpdateImage` and then sends
        // the returned string as the new icon. The `vitae` id is read inside the coroutine, at the
        // moment the request runs.
        viewModelScope.launch {
            val result = request()
            val state = result.state
            // Only SUCCESS and FAILURE are handled; any other state leaves both callbacks
            // uncalled. The default `successCallback` passes no fields, so it only refreshes
            // `updateTime`.
            if (state is RepositoryState.SUCCESS) {
                successCallback()
            } else if (state is RepositoryState.FAILURE) {
                // The first argument is always true here. When the failure carries no exception, a
                // new Exception is built from its message.
                failCallback(true, state.message, state.exception ?: Exception(state.message))
            }
        }

    }


    /**
     * Sends the ids to link against the current user's résumé for the given `type`. Both outcomes
     * report through the same single state that `saveVitae` uses.
     */
    fun linkVitaeMsg(type: String, ids: String, finish: (Boolean) -> Unit) {
        viewModelScope.doRequest(
            onStart = {},
            request = {
                requestLinkVitaeMsg(
                    currentUser.value?.vsid ?: "",
                    type,
                    ids
                )
            },
            success = {
                saveVitaeSingleState.setState(ApiRequestState.SUCCESS("简历已保存"))
                finish(true)
            },
            error = { msg, _ ->
                val message = if (msg.isEmpty()) {
                    // A fallback message is chosen by type only when the repository gives an empty
                    // one: "2" gives the identity message, "3" the certificate message, and any
                    // other type the general one.
                    if (type == "2") {
                        "关联认证失败"
                    } else if (type == "3") {
                        "关联证书失败"
                    } else {
                        "关联简历信息失败"
                    }
                } else {
                    // A non-empty repository message always wins over the fallback.
                    msg
                }
                saveVitaeSingleState.setState(ApiRequestState.ERROR(message))
                finish(false)
            }
        )
    }
    /**
     * Errors are ignored, so `allCertificates` keeps its previous list when the request fails.
     */
    fun getCertificateList(vsid: String) {
        // The success block replaces the whole list; a null response gives a `ListData` with a
        // null list.
        viewModelScope.doRequest(
            onStart = {},
            request = { requestCertificateList(vsid) },
            success = {
                allCertificates.value = ListData(list = it?.list)
            },
            error = { _, _ -> }
        )
    }

    /**
     * Each call launches another collector in `viewModelScope`, and each collector runs until the
     * view model is cleared.
     */
    fun listen(context: Context) {

        viewModelScope.launch {
            // Every `RefreshCertificates` event reloads both the résumé and the certificate list
            // for the current user, without changing users.
            collectNewEvent<RefreshCertificates>(context) { _ ->
                getPageData(changeCurrentUser = false)
            }

        }

    }

    /**
     * `data` is a JSON array of `CurriculumVitaeRecordItem`, and `resultCode` picks which section
     * it replaces.
     */
    fun activityResult(
        resultCode: Int,
        data: String
    ) {
        // An empty string means no result, and every section is left unchanged.
        if (data.isEmpty()) return

        // `Json.decodeFromString` throws a `SerializationException` on malformed or mismatched
        // JSON. Decoding happens before the code is checked, so it also runs for codes that match
        // no branch.
        val list = Json.decodeFromString(
            ListSerializer(CurriculumVitaeRecordItem.serializer()),
            data
        )

        // Only 101, 102 and 103 are handled; any other code decodes the data and then discards it.
        when (resultCode) {
            //证书
            101 -> {
                allCertificates.value = ListData(
                    list = list.map {
                        // The item's `subTitle2` maps to `subTitle1` and its `subTitle1` maps to
                        // `subTitle2`. Media URLs are joined with commas, so `["a","b"]` becomes
                        // "a,b".
                        SaveCertificateParams(
                            title = it.title,
                            subTitle1 = it.subTitle2,
                            subTitle2 = it.subTitle1,
                            content = it.content,
                            imgs = it.medias.joinToString(","),
                            id = it.id, // the linking list matches and sends certificates by id
                            certificateId = it.id
                        )
                    }
                )
            }

            //工作经历，subTitle1 格式为 "公司|开始-结束"
            102 -> {
                works.value = ListData(
                    list = list.map {
                        // `subTitle1` must contain a "|" and a "-" in its date part. For example,
                        // "CompanyA|2019.01-2021.06" gives company "CompanyA", start "2019.01" and
                        // end "2021.06". Without these separators the index 1 lookup fails.
                        val company = it.subTitle1.split("|")[0]
                        val date = it.subTitle1.split("|")[1]
                        val startDate = date.split("-")[0]
                        val endDate = date.split("-")[1]
                        SaveVitaeWorkParams(
                            city = it.local,
                            companyName = company,
                            jobDuties = it.content,
                            id = it.id,
                            position = it.title,
                            startWorkingDate = startDate,
                            endWorkingDate = endDate,
                            imgs = it.medias.joinToString(","),
                        )
                    }
                )
            }


            //获奖经历
            103 -> {
                awards.value = ListData(
                    list = list.map {
                        // The award's issuer comes from `subTitle1` and its certificate id from
                        // `subTitle2`, while `title` becomes the award name.
                        SaveVitaeAwardsParams(
                            certificateId = it.subTitle2,
                            company = it.subTitle1,
                            content = it.content,
                            id = it.id,
                            name = it.title,
                            imgs = it.medias.joinToString(","),
                        )
                    }
                )
            }

        }
    }

}
