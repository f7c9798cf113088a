/*
 * Loads and holds a user's authenticated identities and certificates, both keyed by a vsid.
 * getPageData starts two independent requests through doRequest. Identity results are mirrored
 * into MyIdentityListStore, and that store is the fallback when the request fails. Certificate
 * results go straight into allCertificates. userList and currentUser are filled from
 * RealNameCertificationUsersStore by readSavedData, and listen re-applies both stores whenever
 * they change.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.repository.RepositoryState
import com.galdeza.providence.repository.RepositoryResult
import kotlinx.coroutines.CoroutineScope
import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.galdeza.data.local.datastore.proto.MyIdentityList
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.galdeza.data.net.bean.AuthIdentityItem
import com.galdeza.data.net.bean.ListData
import com.galdeza.data.net.bean.SaveCertificateParams
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.providence.model.CurriculumVitaeRecordItem
import com.galdeza.providence.repository.RealNameCertification2VerifyUser
import com.galdeza.providence.repository.certificates
import com.galdeza.providence.repository.getMyList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class DigitalAuthenticationViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    val identityListState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    /**
     * An empty vsid means the caller chose no user, so readSavedData and listen take the store's
     * current user instead of searching userList.
     */
    val vSid: StateFlow<String> = savedStateHandle.getStateFlow("vsid", "")

    val identityListSingleState = MviSingleStateFlow<ApiRequestState>(viewModelScope)

    /**
     * Reads the same SavedStateHandle key that setIdentityList writes, so every write there is
     * emitted through identityList.
     */
    private var _identityList = savedStateHandle.getStateFlow("UserIdentityList", ListData<AuthIdentityItem>())

    var identityList: StateFlow<ListData<AuthIdentityItem>> = _identityList

    var allCertificates = MutableStateFlow(ListData<SaveCertificateParams>())

    var allCertificatesState = MviStateFlow<UiState>(viewModelScope, UiState.IDLE)

    var currentUser = MutableStateFlow<VerifyUser?>(null)

    var userList = MutableStateFlow(ListData<VerifyUser>())

    /**
     * Appends one AuthIdentityItem(null) placeholder after the given items, so two identities
     * become three entries and a null or empty list becomes just the placeholder.
     */
    fun setIdentityList(list: List<AuthIdentityItem>?) {
        val items = mutableStateListOf<AuthIdentityItem>()
        list?.forEach { items.add(it) }
        // 最后一个是加号, 代表可以添加认证
        items.add(AuthIdentityItem(null))
        savedStateHandle["UserIdentityList"] = ListData(list = items as List<AuthIdentityItem>)
    }

    /**
     * With no current user the vsid defaults to an empty string. changeCurrentUser goes to both
     * requests, but only getCertificateList acts on it.
     */
    fun getPageData(vsid: String = currentUser.value?.vsid ?: "", changeCurrentUser: Boolean = false) {
        getMyIdentity(vsid, changeCurrentUser)
        getCertificateList(vsid, changeCurrentUser)
    }

    fun readSavedData(context: Context) {
        viewModelScope.launch {
            MyIdentityListStore.read(context)
            RealNameCertificationUsersStore.read(context)
        }
        // The store reads above are launched, and these assignments run without waiting for them;
        // listen applies the store contents again when they change.
        userList.value = ListData(
            list = RealNameCertification2VerifyUser(RealNameCertificationUsersStore.getRealNameCertificationUsers())
        )
        val savedUser = RealNameCertificationUsersStore.getCurrentUser()
        // With no vsid, missing fields of the saved user become empty strings. With a vsid,
        // currentUser is null when no entry in userList matches.
        currentUser.value = if (vSid.value.isEmpty()) {
            VerifyUser(savedUser?.vsid ?: "", savedUser?.name ?: "", savedUser?.idNo ?: "")
        } else {
            userList.value.list?.find { it.vsid == vSid.value }
        }
    }

    fun getMyIdentity(vsid: String, changeCurrentUser: Boolean) {
        doRequest(
            viewModelScope,
            { identityListState.setState(UiState.LOADING()) },
            { data ->
                // the server's identities of vsid replace the stored ones, which publishes their
                // review changes (AuditIdentityAct) and serves the fallback below
                MyIdentityListStore.replaceMyIdentityList(getApplication(), vsid, MyIdentityListStore.getMyIdentityList().filter { it.vsid != vsid } +
                    MyIdentityList.UserAuthedIdentity.newBuilder().setVsid(vsid).addAllAuthedIdentity(data?.list.orEmpty().map {
                        // Null fields from the server are stored as empty strings, because the
                        // builder setters are given orEmpty values.
                        MyIdentityList.UserAuthedIdentity.AuthedIdentity.newBuilder().setIdentityId(it.identityId.orEmpty()).setName(it.name.orEmpty())
                            .setIcon(it.icon.orEmpty()).setUserStatus(it.userStatus.orEmpty()).build()
                    }).build())
                // A non-empty list sets IDLE and publishes the items. An empty result sets EMPTY
                // and a SUCCESS with no data, and it leaves identityList untouched.
                if (!data?.list.isNullOrEmpty()) {
                    identityListState.setState(UiState.IDLE)
                    identityListSingleState.setState(ApiRequestState.SUCCESS(data?.list))
                    setIdentityList(data?.list)
                } else {
                    identityListState.setState(UiState.EMPTY)
                    identityListSingleState.setState(ApiRequestState.SUCCESS<List<AuthIdentityItem>?>())
                }
            },
            onError = { msg, _ ->
                // 请求失败时改用本地缓存的已认证身份
                val identity = MyIdentityListStore.getMyIdentityList().find { it.vsid == vsid }
                if (!identity?.authedIdentityList.isNullOrEmpty()) {
                    // The cached identities are rebuilt into the same item type that the success
                    // path publishes.
                    val list = mutableListOf<AuthIdentityItem>()
                    identity?.authedIdentityList?.forEach {
                        list.add(AuthIdentityItem(it.identityId, it.name, it.icon, userStatus = it.userStatus))
                    }
                    identityListState.setState(UiState.IDLE)
                    identityListSingleState.setState(ApiRequestState.SUCCESS(list))
                    setIdentityList(list)
                } else {
                    // ERROR is reached only when the cache has nothing for this vsid. msg is empty
                    // when doRequest caught an exception, so the fixed text covers that case.
                    identityListState.setState(UiState.ERROR)
                    identityListSingleState.setState(
                        ApiRequestState.ERROR(msg.ifEmpty { "已认证身份列表获取失败" })
                    )
                }
            },
            request = { getMyList(UserInfoStore.id, vsid) }
        )
    }

    /**
     * The onStart step is empty, so allCertificatesState is never set to LOADING by this call.
     */
    fun getCertificateList(vsid: String, changeCurrentUser: Boolean) {
        doRequest(
            viewModelScope,
            {},
            { data ->
                allCertificatesState.setState(UiState.IDLE)
                // A null data result gives a ListData whose list is null.
                allCertificates.value = ListData(list = data?.list)
            },
            onError = { _, _ ->
                if (changeCurrentUser) {
                    // The list is cleared only when switching users, so a different user's
                    // certificates are not left on screen. Otherwise the previous list stays.
                    allCertificates.value = ListData()
                }
                allCertificatesState.setState(UiState.ERROR)
            },
            request = { certificates(vsid) }
        )
    }

    fun setCurrentUser(vsid: String) {
        // currentUser becomes null if the vsid is not in userList, but the page still reloads with
        // the given vsid.
        currentUser.value = userList.value.list?.find { it.vsid == vsid }
        getPageData(vsid, true)
    }

    fun listen(context: Context) {
        viewModelScope.launch {
            // The current user's entry is rebuilt on every store emission, including the ones
            // caused by getMyIdentity's replaceMyIdentityList. With no matching entry the list is
            // empty, and only the placeholder is shown.
            MyIdentityListStore.listen(context, FlowCollector { identities ->
                val identity = identities.toBuilder().userAuthedIdentityList
                    .find { it.vsid == currentUser.value?.vsid }
                val list = mutableListOf<AuthIdentityItem>()
                identity?.authedIdentityList?.forEach {
                    list.add(AuthIdentityItem(it.identityId, it.name, it.icon, userStatus = it.userStatus))
                }
                setIdentityList(list)
            })
        }
        viewModelScope.launch {
            // The same rule as in readSavedData applies here: the saved current user when vSid is
            // empty, otherwise the matching entry in userList.
            RealNameCertificationUsersStore.listen(context, FlowCollector { users ->
                userList.value = ListData(
                    list = RealNameCertification2VerifyUser(users.toBuilder().verifyUsersList)
                )
                val savedUser = RealNameCertificationUsersStore.getCurrentUser()
                currentUser.value = if (vSid.value.isEmpty()) {
                    VerifyUser(savedUser?.vsid ?: "", savedUser?.name ?: "", savedUser?.idNo ?: "")
                } else {
                    userList.value.list?.find { it.vsid == vSid.value }
                }
            })
        }
    }

    fun activityResult(
        resultCode: Int,
        data: String
    ) {
        // Empty data means there is nothing to decode, so the method returns before decoding.
        if (data.isEmpty()) return

        // decodeFromString throws on malformed JSON, and nothing here catches it.
        val records: List<CurriculumVitaeRecordItem> = Json.decodeFromString(data)

        // 证书列表页返回
        if (resultCode == 101) {
            // Each record replaces the whole certificate list. Its medias are joined with commas,
            // so ["a","b"] becomes "a,b". Any other resultCode decodes the data but changes
            // nothing.
            allCertificates.value = ListData(list = records.map {
                SaveCertificateParams(
                    titleinfo = it.title, showname = it.subTitle2,
                    relation = it.subTitle1,
                    content = it.content, mediaJson = it.medias.joinToString(","),
                    guid = it.id
                )
            })
        }
    }
}

/** Runs [request] in [scope]: [onStart] first, then [onSuccess] with its data or [onError] with its message. */
private fun <T> doRequest(
    scope: CoroutineScope,
    onStart: () -> Unit,
    onSuccess: suspend (T?) -> Unit,
    onError: suspend (String, Exception?) -> Unit,
    request: suspend () -> RepositoryResult<T>
) {
    // onStart runs synchronously on the caller's thread, before the coroutine is launched.
    onStart()
    scope.launch {
        try {
            val result = request()
            // Result states other than SUCCESS and FAILURE run neither callback.
            when (val state = result.state) {
                is RepositoryState.SUCCESS -> onSuccess(result.data)
                is RepositoryState.FAILURE -> onError(state.message, state.exception)
                else -> {}
            }
        } catch (e: Exception) {
            // Any exception, including one thrown inside onSuccess, reaches onError with an empty
            // message.
            onError("", e)
        }
    }
}

