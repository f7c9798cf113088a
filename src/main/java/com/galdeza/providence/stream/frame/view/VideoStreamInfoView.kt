/*
 * Drives the overlay of a live stream fragment: the streamer header, the viewer count, a row of
 * member avatars, the chat message list, the room notices and a slide-in banner that announces
 * each joining user. initView must run first, because it creates the join queue and the adapters
 * and layout managers that later calls force-unwrap. Join events first update the avatar row, then
 * append a chat line, then queue the banner. The avatar row is capped at 20 entries and the banner
 * queue at 100. A banner animation's end listener plays the next queued entry. Online count and
 * video state changes are also posted to StreamChatRoomObservable.
 */
package com.galdeza.providence.stream.frame.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galdeza.data.local.datastore.proto.UserInfoStore
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.galdeza.media.utils.AlertUtil
import com.galdeza.media.utils.DensityUtils
import com.galdeza.media.utils.DoublePressed
import com.galdeza.providence.R
import com.galdeza.providence.stream.data.LiveMemberInfo
import com.galdeza.providence.stream.data.StreamChatMessageItem
import com.galdeza.providence.stream.im.data.StreamChatRoomMessageData
import com.galdeza.providence.stream.observable.StreamChatRoomObservable
import com.galdeza.providence.stream.ui.adapter.LiveMemberAvatarAdapter
import com.galdeza.providence.stream.ui.adapter.StreamChatRoomAdapter
import com.galdeza.providence.stream.ui.fragment.VideoStreamInfoFragment
import com.galdeza.providence.stream.ui.input.StreamInputFragment
import com.galdeza.providence.stream.util.StreamStringUtil
import com.galdeza.providence.stream.util.StreamUserUtil
import java.util.Collections
import java.util.Random

/**
 * 直播间信息
 */
class VideoStreamInfoView(private val fragment: VideoStreamInfoFragment?) :
    MvpView {

    /**
     * Resolves to the fragment's activity, or null when there is none; most methods return early
     * on null, so they do nothing while the fragment has no activity.
     */
    private val context get() = if (fragment?.activity != null) fragment.activity else null

    /**
     * These four stay null until the matching init method runs, yet several later methods
     * dereference them with !!.
     */
    private var chatRoomAdapter: StreamChatRoomAdapter? = null
    private var chatRoomLinearLayoutManager: LinearLayoutManager? = null
    private var memberAvatarAdapter: LiveMemberAvatarAdapter? = null
    private var memberLayoutManager: LinearLayoutManager? = null

    /**
     * Queue of join messages for the banner; index 0 is the entry currently animating, and it
     * leaves the queue only when its animation ends.
     */
    private var joinChatRoomList: MutableList<StreamChatMessageItem>? = null
    private var showJoinAnimation: ObjectAnimator? = null
    /**
     * 300dp converted to pixels; the banner is parked at this negative x, off the left edge,
     * whenever it is not animating.
     */
    private var chatJoinLayoutMaxWidth = 0

    fun initView() {
        context ?: return
        joinChatRoomList = mutableListOf()
        chatJoinLayoutMaxWidth = DensityUtils.dp2px(context, 300f)
        // Parks the banner off-screen before any join event can animate it.
        fragment!!.binding.joinChatLayout.x = -chatJoinLayoutMaxWidth.toFloat()
        initChatMemberLayout()
        initSpInfoLayout()
        initChatRoomLayout()
        initRoomNotice()
        // One handler serves both clickable views. DoublePressed filters rapid repeat taps, so a
        // double tap opens one input fragment or sends one rejoin request.
        fragment.binding.setOnClick {
            when (it.id) {
                R.id.input_icon -> if (!DoublePressed.onDoublePressed()) {
                    addInputFragment() // 评论
                }
                R.id.chat_room_retry -> if (!DoublePressed.onDoublePressed()) {
                    // Loading is shown before the presenter call, so the retry button is hidden
                    // while the join is pending; joinChatRoomSuccess and joinChatRoomFailed undo
                    // this through hideLoading.
                    showChatRoomLoading()
                    if (fragment != null && fragment.presenter != null) {
                        fragment.presenter.joinChatRoom(fragment.roomId)
                    }
                }
            }
        }
    }

    fun showChatRoomLoading() {
        fragment!!.binding.chatRoomRetry.visibility = View.GONE
        fragment.binding.chatRoomLoading.visibility = View.VISIBLE
    }

    /**
     * Inverse of showChatRoomLoading: the spinner goes away and the retry button comes back.
     */
    fun hideLoading() {
        fragment!!.binding.chatRoomRetry.visibility = View.VISIBLE
        fragment.binding.chatRoomLoading.visibility = View.GONE
    }

    /**
     * 初始化直播间头部信息
     */
    fun initSpInfoLayout() {
        context ?: return
        val options = RequestOptions()
        // The circular default avatar is used both while loading and when the load fails.
        options.error(R.drawable.touxiang_circle)
        options.placeholder(R.drawable.touxiang_circle)
        Glide.with(context!!).load(StreamStringUtil.getEffectiveStr(fragment!!.spIcon))
            .apply(options).into(fragment.binding.spIcon)
        fragment.binding.spName.text = StreamStringUtil.getEffectiveStr(fragment.spName)
        fragment.binding.fansCount.text =
            "粉丝数" + if ((TextUtils.isEmpty(fragment.spFans))) "0" else fragment.spFans
        // Starts at zero until updateOnlineCount supplies a real figure.
        setViewCount("0")
        // 高亮 "直播间ID：" 前缀
        val spannableBuilder = SpannableStringBuilder("直播间ID：${StreamUserUtil.getUid(context)}")
        val redSpan = ForegroundColorSpan(Color.parseColor("#ff48a7f9"))
        // Indices 0 to 5 cover the five characters of "直播间ID", leaving the full-width colon and
        // the uid in the default colour.
        spannableBuilder.setSpan(redSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        fragment.binding.liveRoomId.text = spannableBuilder
    }

    /**
     * 设置观看人数
     */
    fun setViewCount(viewCount: String) {
        context ?: return
        // The string is parsed with 0 as the fallback value, and the resulting number is formatted
        // by getNumDiff.
        fragment!!.binding.viewerCount.text =
            StreamStringUtil.getNumDiff(context, StreamStringUtil.parseInt(viewCount, 0), "")
    }

    /**
     * 初始化顶部用户信息
     */
    fun initChatMemberLayout() {
        context ?: return
        memberAvatarAdapter = LiveMemberAvatarAdapter(context!!)
        fragment!!.binding.memberAvatarRecyclerView.itemAnimator = null
        // With reverseLayout on a horizontal list, adapter position 0 is drawn at the right end
        // and later items extend leftward. Scrolling to itemCount - 1 therefore brings the newest
        // avatar into view.
        memberLayoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL, true
        )
        fragment.binding.memberAvatarRecyclerView.layoutManager = memberLayoutManager
        fragment.binding.memberAvatarRecyclerView.adapter = memberAvatarAdapter
        fragment.binding.memberAvatarRecyclerView.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // Every avatar except position 0 gets a negative right offset of 10dp, so
                // neighbouring avatars overlap by that much.
                if (position != 0) {
                    outRect.right = DensityUtils.dp2px(
                        context,
                        -10f
                    )
                } else {
                    outRect.right = 0
                }
            }
        })
    }

    /**
     * 初始化通知
     */
    fun initRoomNotice() {
        context ?: return
        // The container is hidden only when both notices are empty. Each line is hidden on its
        // own, and both texts are set even when hidden.
        fragment!!.binding.noticeLayout.visibility =
            if ((TextUtils.isEmpty(fragment.roomNotice) && TextUtils.isEmpty(fragment.spNotice))) View.GONE else View.VISIBLE
        fragment.binding.roomNotice.visibility =
            if (TextUtils.isEmpty(fragment.roomNotice)) View.GONE else View.VISIBLE
        fragment.binding.roomNotice.text = "房间公告：${fragment.roomNotice}"
        fragment.binding.managerNotice.visibility =
            if (TextUtils.isEmpty(fragment.spNotice)) View.GONE else View.VISIBLE
        fragment.binding.managerNotice.text = "管理公告：${fragment.spNotice}"

    }

    /**
     * 初始化聊天室列表
     */
    fun initChatRoomLayout() {
        context ?: return
        chatRoomAdapter = StreamChatRoomAdapter(context!!)
        fragment!!.binding.chatRecyclerView.adapter = chatRoomAdapter
        // Disabling the item animator means appended messages appear without change animations.
        fragment.binding.chatRecyclerView.itemAnimator = null
        chatRoomLinearLayoutManager = LinearLayoutManager(context)
        fragment.binding.chatRecyclerView.layoutManager = chatRoomLinearLayoutManager
        fragment.binding.chatRecyclerView.adapter = chatRoomAdapter
    }

    /**
     * 评论
     */
    fun addInputFragment() {
        context ?: return
        // The input fragment is added on top of the R.id.minor container and pushed on the back
        // stack, so Back removes it. Using commitAllowingStateLoss lets the commit go through
        // after the state has been saved.
        val imputFragment = StreamInputFragment.newInstance(
            "",
            "",
            "",
            "VideoStreamInfoFragment"
        )
        fragment!!.requireFragmentManager()
            .beginTransaction()
            .add(R.id.minor, imputFragment)
            .addToBackStack(imputFragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    /**
     * 聊天室绑定失败
     */
    fun joinChatRoomFailed() {
        context ?: return
        // A failure is shown only while streaming; otherwise the call has no visible effect.
        if (!fragment!!.isStreaming) return
        hideLoading()
        fragment.binding.chatRoomError.visibility = View.VISIBLE
        // Notices and chat list are hidden so the error view stands alone; joinChatRoomSuccess
        // restores both, through initRoomNotice for the notices.
        fragment.binding.noticeLayout.visibility = View.GONE
        fragment.binding.chatRecyclerView.visibility = View.GONE
    }

    /**
     * 聊天室绑定成功
     */
    fun joinChatRoomSuccess() {
        context ?: return
        hideLoading()
        fragment!!.binding.chatRoomError.visibility = View.GONE
        initRoomNotice()
        fragment.binding.chatRecyclerView.visibility = View.VISIBLE
    }

    /**
     * 显示隐藏房间信息
     */
    fun topLayoutVisible(isShow: Boolean) {
        // spInfo becomes INVISIBLE and keeps its space, while the other two become GONE. spInfo
        // also stays hidden whenever the fragment reports an error.
        fragment!!.binding.spInfo.visibility = if (!fragment.hasError && isShow) View.VISIBLE else View.INVISIBLE
        fragment.binding.liveRoomId.visibility = if (isShow) View.VISIBLE else View.GONE
        fragment.binding.memberAvatarRecyclerView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 视频状态改变
     */
    fun updateVideoStatus(isFull: String) {
        // Observers receive isFull under event code 4098; updateOnlineCount uses 4097 for the
        // viewer count.
        StreamChatRoomObservable.getInstance().update(4098, isFull)
    }

    /**
     * 添加禁言提示消息
     */
    fun updateSilenceContent(content: String) {
        val chatRoomMessageItem = StreamChatMessageItem()
        chatRoomMessageItem.messageContent = content
        // The silence type lets the chat adapter render this notice apart from ordinary messages.
        chatRoomMessageItem.setMessageType(StreamChatRoomMessageData.TYPE_SILENCE)
        adapterAddItem(chatRoomMessageItem)
    }

    /**
     * 更新在线人数
     */
    fun updateOnlineCount(onlineCount: String) {
        // An empty count is ignored, so neither the label nor the observers are reset to zero.
        if (!TextUtils.isEmpty(onlineCount)) {
            setViewCount(onlineCount)
            StreamChatRoomObservable.getInstance().update(4097, onlineCount)
        }
    }


    /**
     * 有人加入聊天室
     */
    private fun showJoin(user: StreamChatMessageItem) {
        // Order: avatar row, chat line, then banner queue.
        joinChatMembers(user)
        adapterAddItem(user)
        showJoinChatRoomAnimator(user)
    }

    /**
     * toast 提示
     */
    fun showDefaultToast(toast: String) {
        context ?: return
        AlertUtil.showDeftToast(context, toast)
    }

    /**
     * 展示顶部头像
     */
    private fun showDefaultChatMembers(memberList: MutableList<LiveMemberInfo>) {
        context ?: return
        // Returns quietly until initChatMemberLayout has created the adapter.
        memberAvatarAdapter ?: return
        val currentLoginMember = LiveMemberInfo(
            UserInfoStore.shop_im_id,
            UserInfoStore.face,
            UserInfoStore.name
        )
        // The merge path runs when the row already has avatars. Members already present are
        // skipped. The current user is prepended when missing, and the list is reversed before
        // insertion at position 0.
        if (memberAvatarAdapter!!.itemCount > 0) {
            val newAddMemberList: MutableList<LiveMemberInfo> = java.util.ArrayList<LiveMemberInfo>()
            var currentLoginUserExist = false
            for (member in memberList) {
                if (memberAvatarAdapter!!.list.contains(member)) continue
                if (member.id == UserInfoStore.shop_im_id) {
                    currentLoginUserExist = true
                }
                if (currentLoginUserExist && memberAvatarAdapter!!.list.contains(
                        currentLoginMember
                    )
                ) {
                    continue
                }
                newAddMemberList.add(member)
            }
            if (!currentLoginUserExist) {
                currentLoginUserExist = memberAvatarAdapter!!.list.contains(currentLoginMember)
            }
            if (!currentLoginUserExist) {
                newAddMemberList.add(0, currentLoginMember)
            }
            // Example: after the loop, [me, A, B] becomes [B, A, me], and that is inserted at the
            // start of the row.
            Collections.reverse(newAddMemberList)
            // Keeps the row at 20 avatars. Example: with 18 shown and 4 new, 22 > 20, so only the
            // first 2 of the reversed list are inserted.
            if (newAddMemberList.size + memberAvatarAdapter!!.itemCount > 20) {
                memberAvatarAdapter!!.addItems(
                    0, newAddMemberList.subList(
                        0, 20 - memberAvatarAdapter!!.itemCount
                    )
                )
            } else {
                memberAvatarAdapter!!.addItems(0, newAddMemberList)
            }
            memberLayoutManager!!.scrollToPositionWithOffset(
                memberAvatarAdapter!!.itemCount - 1,
                0
            )
            return
        }
        // The fresh-row path: the current user is appended if absent, then only the first 20
        // entries are kept. With 25 incoming members, the appended user is the 26th and falls
        // outside that cut.
        if (memberList == null || !memberList.contains(currentLoginMember)) {
            memberList.add(currentLoginMember)
        }
        val updateMemberList =
            if (memberList.size > 20) memberList.subList(0, 20) else memberList
        updateChatMemberAdapter(updateMemberList)
    }

    /**
     * 更新聊天室成员信息
     */
    private fun updateChatMemberAdapter(data: List<LiveMemberInfo>) {
        memberAvatarAdapter!!.updateItems(data)
        // Every change to the avatar row ends with this scroll to the last index, so the newest
        // avatar stays visible.
        memberLayoutManager!!.scrollToPositionWithOffset(
            memberAvatarAdapter!!.itemCount - 1,
            0
        )
    }

    /**
     * 有成员加入聊天室
     */
    private fun joinChatMembers(user: StreamChatMessageItem) {
        addChatRoomMemberData(user)
    }

    /**
     * 更新聊天室成员用户信息
     */
    private fun addChatRoomMemberData(user: StreamChatMessageItem) {
        context ?: return
        // The lookup compares userId with each member's id. A new user is appended, first dropping
        // index 0 when the row holds 20, so it stays at 20. A known user not already last is moved
        // to the end. A user already last needs no change.
        if (memberAvatarAdapter!!.itemCount > 0) {
            val members: MutableList<LiveMemberInfo?> = memberAvatarAdapter!!.list
            val listSize = members.size
            var idx = -1
            for (i in 0 until listSize) {
                if (user.userId == members[i]!!.id) {
                    idx = i
                    break
                }
            }
            if (idx < 0) {
                if (memberAvatarAdapter!!.itemCount == 20) {
                    memberAvatarAdapter!!.removeItemNotRange(0)
                }
                memberAvatarAdapter!!.addItem(
                    LiveMemberInfo(
                        user.userId,
                        user.avatar,
                        user.nickName
                    )
                )
                memberLayoutManager!!.scrollToPositionWithOffset(
                    memberAvatarAdapter!!.itemCount - 1,
                    0
                )
            } else if (idx < memberAvatarAdapter!!.itemCount - 1) {
                memberAvatarAdapter!!.moveItem(
                    memberAvatarAdapter!!.list[idx],
                    idx,
                    memberAvatarAdapter!!.itemCount - 1
                )
                memberLayoutManager!!.scrollToPositionWithOffset(
                    memberAvatarAdapter!!.itemCount - 1,
                    0
                )
            }
            return
        }
        // An empty row takes the user directly, with no lookup.
        memberAvatarAdapter!!.addItem(
            LiveMemberInfo(
                user.userId,
                user.avatar,
                user.nickName
            )
        )
        memberLayoutManager!!.scrollToPositionWithOffset(
            memberAvatarAdapter!!.itemCount - 1,
            0
        )
    }

    /**
     * 往聊天室列表添加消息
     */
    private fun adapterAddItem(user: StreamChatMessageItem) {
        chatRoomAdapter ?: return
        // Each append is followed by a scroll to the last position, so the newest message stays at
        // the bottom of the view.
        chatRoomAdapter!!.addItem(user)
        chatRoomLinearLayoutManager!!.scrollToPositionWithOffset(
            chatRoomAdapter!!.itemCount - 1,
            0
        )
    }

    private fun showJoinChatRoomAnimator(user: StreamChatMessageItem) {
        // When the queue is empty, the user is shown at once. Otherwise the user is only queued,
        // and the animation end listener plays it later.
        if (joinChatRoomList!!.size <= 0) {
            joinChatRoomList!!.add(user)
            startJoinChatRoomAnimator(user)
        } else {
            if (joinChatRoomList!!.size >= joinChatRoomListMax) {
                // At 100 queued entries, nextInt(90) + 10 removes a random entry between 10 and
                // 99. The first ten, including the one animating at index 0, are never dropped.
                val red = Random().nextInt(joinChatRoomListMax - joinChatRoomListRemoveStart)
                joinChatRoomList!!.removeAt(red + joinChatRoomListRemoveStart)
            }
            joinChatRoomList!!.add(user)
        }
    }

    /**
     * 2秒的消失动画
     */
    private fun startJoinChatRoomAnimator(user: StreamChatMessageItem) {
        if ((context != null) && (joinChatRoomList != null)) {
            if ((joinChatRoomList != null) && (joinChatRoomList!!.size > 0)) {
                // The text is set first and the animation is built in post(), so the layout width
                // read there reflects the new text.
                fragment!!.binding.joinChatText.text =
                    String.format("%1\$s加入直播间", user.nickName)
                fragment.binding.joinChatText.post {
                    val animatorSetWidth =
                        fragment.binding.joinChatLayout.width.toFloat()
                    // The four evenly spaced keyframes over 2000 ms slide the banner in from its
                    // own width, hold it at 0, then slide it back out.
                    val objectAnimator1 = ObjectAnimator.ofFloat(
                        fragment.binding.joinChatLayout, "translationX",
                        -animatorSetWidth, 0f, 0f, -animatorSetWidth
                    )
                    showJoinAnimation = objectAnimator1
                    showJoinAnimation!!.duration = 2000
                    showJoinAnimation!!.addListener(JoinChatAnimatorListener(user))
                    showJoinAnimation!!.start()
                }
            }
        }
    }

    // 加入进入动画的结束监听
    private inner class JoinChatAnimatorListener(private val item: StreamChatMessageItem) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        /**
         * Removes the entry just shown from the head of the queue and starts the new head if one
         * exists. The reset to the parked x runs immediately, while the next animation starts only
         * inside its post() callback.
         */
        override fun onAnimationEnd(animation: Animator) {
            joinChatRoomList!!.remove(item)
            if (joinChatRoomList != null && joinChatRoomList!!.size > 0) {
                startJoinChatRoomAnimator(joinChatRoomList!![0])
            }
            fragment!!.binding.joinChatLayout.x = -chatJoinLayoutMaxWidth.toFloat()
        }

        override fun onAnimationCancel(animation: Animator) {
            // Cancelling parks the banner too; Android also calls onAnimationEnd after a cancel,
            // so the queue still advances.
            fragment!!.binding.joinChatLayout.x = -chatJoinLayoutMaxWidth.toFloat()
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

    companion object {
        /**
         * The queue limit, and the number of leading entries that random removal never touches.
         */
        private const val joinChatRoomListMax = 100
        private const val joinChatRoomListRemoveStart = 10
    }

}
