/*
 * Keeps one lazily built ExoPlayer that all callers share, and remembers a playback position for
 * each page index, so several pages can take turns with the same player. getPlayer builds the
 * player on first use. playVideo then swaps in a fresh listener, prepares the player, can seek to
 * the saved position, plays, and attaches the player to the given PlayerView. pauseVideo stores
 * the position under the index before pausing, and startPlay or a later playVideo reads it back,
 * using 0 when nothing is stored.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.net.Uri

import androidx.compose.runtime.mutableLongStateOf
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView

object ExoPlayerManager {
    
    // 用于保存当前的播放器实例
    private var player: ExoPlayer? = null

    // 使用单一实例来管理播放状态
    private val currentPosition = mutableLongStateOf(0L)

    // 保存每个页面的播放位置
    private val playbackPositions = mutableMapOf<Int,Long>() // 使用当前页面的索引作为key

    // 当前注册在播放器上的监听器
    private var playerListener: Player.Listener? = null

    // 初始化播放器
    fun getPlayer(context: Context): ExoPlayer {
        // Builds only when no instance exists, so every later call returns the same player until
        // releasePlayer clears it.
        if (player == null) {
            // The HTTP factory is wrapped by DefaultDataSource so that network URLs and local
            // asset URIs go through one factory.
            val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true) // 允许跨协议重定向
            // 创建 DefaultDataSource 以支持 asset 文件
            val dataSourceFactory =
                DefaultDataSource.Factory(context, httpDataSourceFactory)

            // 创建 MediaSource.Factory，设置 DataSource.Factory
            val mediaSourceFactory = DefaultMediaSourceFactory(context)
                .setDataSourceFactory(dataSourceFactory)

            // 创建 ExoPlayer
            player = ExoPlayer.Builder(context)
                .setMediaSourceFactory(mediaSourceFactory) // 设置 MediaSourceFactory
                .build()
            player!!.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        }
        return player!!
    }

    fun seekTo(progress:Long) {
        player?.seekTo(progress)
    }

    fun releasePlayer() {
        player?.release()
        // Clearing the reference makes the next getPlayer build a new player, while the saved
        // positions are kept. Until then, seekTo and setMediaItem do nothing, and getDuration and
        // getCurrentPosition return 0.
        player = null
    }

    fun setMediaItem(url:String) {
        // Has effect only once a player exists; playVideo prepares whatever item was set here
        // last.
        player?.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
    }

    fun playVideo(playerView: PlayerView,index:Int,mute:Boolean = false,needSeek:Boolean = true,onPlaybackStateChanged: (Int) -> Unit,onPlayError: (PlaybackException) -> Unit) {
        val context = playerView.context
        val player = getPlayer(context)

        // Only one listener stays registered, so callbacks passed by an earlier playVideo call
        // stop firing.
        playerListener?.let { player.removeListener(it) }
        player.addListener(object :Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
                // 通知播放状态变化
                onPlaybackStateChanged(playbackState)
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                super.onPositionDiscontinuity(oldPosition,newPosition, reason)
                // Updated only on position jumps such as seeks, not during normal playback.
                currentPosition.longValue = newPosition.positionMs
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                onPlayError(error)
            }
        }.also { playerListener = it })

        val audioManager = playerView.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // 设置播放器的音量，ExoPlayer的音量范围是0到1之间的浮动数值
        if(mute) {
            player.setVolume(0f)
        }else {
            player.volume = currentVolume.toFloat()
        }

        player.prepare()
        // 从保存的播放位置恢复播放
        if(needSeek) {
            // Example: if pauseVideo(2) saved 15000 ms, playVideo with index 2 seeks to 15000; an
            // index that was never paused starts at 0.
            val savedPosition = playbackPositions[index] ?: 0L
            player.seekTo(savedPosition)
        }
        player.play()
        playerView.player = player
    }

    fun getDuration(): Long {
        return player?.duration ?: 0L
    }

    fun getCurrentPosition(): Long {
        return player?.currentPosition ?: 0L
    }

    // 暂停视频并保存播放位置
    fun pauseVideo(index: Int) {
        player?.let {
            val currentPosition = it.currentPosition
            // Saved under the page index, so each page resumes at its own position.
            playbackPositions[index] = currentPosition
            it.pause()
        }
    }
    // 恢复播放时从保存的位置继续
    fun startPlay(index: Int){
        val savedPosition = playbackPositions[index] ?: 0L
        player?.prepare()
        player?.seekTo(savedPosition)
        player?.play()
    }


}
