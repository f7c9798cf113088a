package com.galdeza.data.local.datastore.proto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.MultiProcessDataStoreFactory
import androidx.datastore.core.Serializer
import com.galdeza.data.local.datastore.LazyDataStore
import com.galdeza.data.local.datastore.LazyFlow
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

object MyIdentityListStore : Serializer<MyIdentityList> {
  /**
   * 我的身份信息
   * 读取存储数据 或者 更新存储数据 后同步
   */
  internal var myIdentityInfo = defaultValue

  val IdentityStatusFlow =
    MutableStateFlow<List<MyIdentityList.UserAuthedIdentity.AuthedIdentity>?>(null)

  private val Context.MyIdentityListStoreFlow by LazyFlow { context ->
    context.myIdentityListStore.data.map {
      // Every emission refreshes the in-memory copy, so getMyIdentityList reflects the file only
      // after read or listen has collected.
      myIdentityInfo = it
      it
    }
  }

  /**
   * Multi-process factory, so several processes share one file and updateData serializes their
   * writes.
   */
  private val Context.myIdentityListStore by LazyDataStore { context ->
    MultiProcessDataStoreFactory.create(
      serializer = MyIdentityListStore,
      produceFile = { File("${context.filesDir.path}/proto_myIdentityList.preferences_pb") })
  }

  override val defaultValue: MyIdentityList
    get() = MyIdentityList.getDefaultInstance()

  override suspend fun readFrom(input: InputStream): MyIdentityList {
    return MyIdentityList.parseFrom(input)
  }

  override suspend fun writeTo(t: MyIdentityList, output: OutputStream) = t.writeTo(output)

  /**
   * 读取存储的身份信息
   */
  suspend fun read(context: Context) {
    // Taking the first value is enough to fill myIdentityInfo.
    context.MyIdentityListStoreFlow.first()
  }

  /**
   * 获取 用户信息
   */
  fun getMyIdentityList() = myIdentityInfo.userAuthedIdentityList

  /**
   * 添加 认议会员类型
   * @param vsid 内部id
   * @param authedIdentity 会员类型信息
   */
  suspend fun addIdentity(context: Context, vsid: String, authedIdentity: MyIdentityList.UserAuthedIdentity.AuthedIdentity) {
    context.myIdentityListStore.updateData { myIdentityInfo ->
      this.myIdentityInfo = myIdentityInfo
      val builder = myIdentityInfo.toBuilder()
      // The cache is first set to the stored value, so the entry and index found in it match
      // builder; an unknown vsid writes the stored value back unchanged.
      val identity = getMyIdentityList().firstOrNull { it.vsid == vsid } ?: return@updateData this.myIdentityInfo
      val index = getMyIdentityList().indexOf(identity)
      val newIdentity = identity.toBuilder().addAuthedIdentity(authedIdentity).build()
      builder.setUserAuthedIdentity(index, newIdentity)
      this.myIdentityInfo = builder.build()
      this.myIdentityInfo
    }
  }

  /**
   * 将存储的认证会员信息替换为 [list]
   * 然后比较替换前后的区别，把 [MyIdentityList.UserAuthedIdentity.AuthedIdentity] 的列表结果发布到 [IdentityStatusFlow]
   * 结果列表为空，说明更新前后没有变化，不为空则有所改变
   * - 新加入某个的会员类型的结果为 [MyIdentityList.UserAuthedIdentity.AuthedIdentity] 中的 [MyIdentityList.UserAuthedIdentity.AuthedIdentity.userStatus] == "1"
   * - 某一项会员类型失效时 结果返回的是这项旧的会员类型的 [MyIdentityList.UserAuthedIdentity.AuthedIdentity] 且其中的 [MyIdentityList.UserAuthedIdentity.AuthedIdentity.userStatus] == "-1"
   * - 某一项会员类型更新时 返回的将是新的会员类型的 [MyIdentityList.UserAuthedIdentity.AuthedIdentity]
   *
   * @param list 当前会员列表
   */
  suspend fun replaceMyIdentityList(context: Context, currentVsid: String, list: List<MyIdentityList.UserAuthedIdentity>?) {
    context.myIdentityListStore.updateData {
      // Runs inside the update transaction, so the diff compares the value actually stored against
      // the incoming list before it is replaced.
      checkUpdate(currentVsid, it, list)
      val builder = it.toBuilder()
      builder.clearUserAuthedIdentity()
      // A null or empty list leaves the store with no identities at all.
      if(list?.isNotEmpty() == true) {
        builder.addAllUserAuthedIdentity(list)
      }
      this.myIdentityInfo = builder.build()
      this.myIdentityInfo
    }
  }

  private fun checkUpdate(
    currentVsid: String, myIdentityInfo: MyIdentityList, myIdentityList: List<MyIdentityList.UserAuthedIdentity>?
  ) {
    val oldIdentityList = myIdentityInfo.userAuthedIdentityList.firstOrNull { it.vsid == currentVsid }?.authedIdentityList
    val newIdentityList =
      myIdentityList?.firstOrNull { it.vsid == currentVsid }?.authedIdentityList
    val authedIdentityList = mutableListOf<MyIdentityList.UserAuthedIdentity.AuthedIdentity>()
    // An identity counts as newly added only when no old entry has its identityId and its
    // userStatus is "1"; other new entries are dropped.
    newIdentityList?.filter { identity ->
      oldIdentityList?.any { it.identityId == identity.identityId } != true
    }?.forEach {
      if (it.userStatus == "1") {
        authedIdentityList.add(it)
      }
    }
    // An identity whose identityId is missing from the new list is published as its old copy with
    // userStatus forced to "-1".
    oldIdentityList?.filter { identity -> newIdentityList?.any { it.identityId == identity.identityId } != true }?.forEach {
      authedIdentityList.add(
        it.toBuilder().also { authedIdentityBuilder ->
          authedIdentityBuilder.userStatus = "-1"
        }.build()
      )
    }
    // Pairs are matched by identityId, as in the added and removed rules above, so a changed entry
    // is published only here, as its new copy.
    oldIdentityList?.forEach { identity ->
      newIdentityList?.firstOrNull { it.identityId == identity.identityId }?.let {
        if (!it.userStatus.isNullOrBlank() && it.userStatus != identity.userStatus) {
          authedIdentityList.add(it)
        }
      }
    }
    // The list is published even when empty, so collectors see an empty list for "no change",
    // distinct from the initial null.
    IdentityStatusFlow.update {
      authedIdentityList
    }
  }

  /**
   * 清除会员信息
   */
  suspend fun clearIdentity(context: Context): MyIdentityList {
    return context.myIdentityListStore.updateData {
      myIdentityInfo = it.toBuilder().clearUserAuthedIdentity().build()
      this.myIdentityInfo
    }
  }

  /**
   * 监听 我的身份信息的变化
   * @param collector 每一次信息发生变化，都会调用
   */
  suspend fun listen(context: Context, collector: FlowCollector<MyIdentityList>) {
    context.MyIdentityListStoreFlow.collect(collector)
  }
}
