/*
 * Drives the overlay of a live video stream page: the streamer info, the viewer count and the chat
 * room area. Arguments from newInstance are read into public fields in onCreate, and after the
 * view exists initView starts a rate limiter and registers the fragment with five singleton
 * observables. update then dispatches by source. Typed input becomes a JSON chat message sent by
 * the presenter. Streaming status joins or quits the chat room and toggles views. Chat list
 * position moves the chat block. Group assistant updates are queued through the limiter. onDestroy
 * unregisters and disposes everything initView set up.
 */
package com.galdeza.providence.stream.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.galdeza.media.mosby3.mvp.MvpFragment;
import com.galdeza.media.utils.DensityUtils;
import com.galdeza.media.utils.StatusBarUtil2;
import com.galdeza.providence.R;
import com.galdeza.providence.databinding.FragmentVideoStreamInfoBinding;
import com.galdeza.providence.stream.frame.presenter.VideoStreamInfoPresenter;
import com.galdeza.providence.stream.frame.view.VideoStreamInfoView;
import com.galdeza.providence.stream.im.data.StreamChatRoomMessageData;
import com.galdeza.providence.stream.observable.ChatRoomGroupAssistantObservable;
import com.galdeza.providence.stream.observable.ChatRoomNewMsgObservable;
import com.galdeza.providence.stream.observable.StreamChatListPositionObservable;
import com.galdeza.providence.stream.observable.StreamingStatusObservable;
import com.galdeza.providence.stream.ui.input.StreamInputData;
import com.galdeza.providence.stream.ui.input.StreamInputObservable;
import com.google.gson.Gson;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

/**
 * Acts both as an Observer of the stream observables and as the source of its own throttled
 * Flowable, capturing the emitter in subscribe so update can push events into it.
 */
public class VideoStreamInfoFragment extends MvpFragment<VideoStreamInfoView, VideoStreamInfoPresenter> implements Observer, FlowableOnSubscribe<VideoStreamInfoFragment.ActionData> {

    /**
     * Bundle keys shared by newInstance and onCreate; each value is stored and read under the same
     * key.
     */
    public static final String SP_ID = "spId";
    public static final String SP_NAME = "spName";
    public static final String SP_ICON = "spIcon";
    public static final String SP_FANS = "spFans";
    public static final String ACTIVITY_ID = "activityId";
    public static final String ROOM_ID = "roomId";
    public static final String ROOM_NOTICE = "roomNotice";
    public static final String SP_NOTICE = "spNotice";
    public static final String CHAT_ROOM_NUM = "chatRoomNum";

    public static final int MAX_MEMBER_AVATAR_NUM = 20;

    public static final int MAX_CHAT_ROOM_MESSAGE_NUM = 100;

    /**
     * The argument fields below are set in onCreate and stay null when the fragment has no
     * arguments.
     */
    public String spId;

    public String spName;

    public String spIcon;

    public String spFans;

    public String activityId;

    public String roomId;

    public String roomNotice;

    public String spNotice;

    public String chatRoomNum;

    /**
     * Created lazily by getMvpView and reused afterwards.
     */
    private VideoStreamInfoView mvpView;

    public FragmentVideoStreamInfoBinding binding;

    /**
     * Set from TYPE_START_STREAMING status updates.
     */
    public boolean isStreaming = false;

    /**
     * Set from TYPE_STREAMING_ERROR updates; while true the streamer info is hidden.
     */
    public boolean hasError = false;

    /**
     * Captured when the limiter is subscribed; the interval timer requests more items through it.
     */
    private Subscription subscription;
    private Disposable main;
    private Disposable timer;
    /**
     * Stays null until the Flowable's subscribe runs on the io scheduler; update checks for that
     * before emitting.
     */
    private FlowableEmitter<ActionData> emitter;
    /**
     * The limiter grants action_count more items every action_time milliseconds, here 3 every 300
     * ms.
     */
    private int action_count = 3;
    private int action_time = 300;

    /**
     * Packs every value into the argument Bundle, so the values survive the fragment being
     * recreated and are read back in onCreate.
     */
    public static VideoStreamInfoFragment newInstance(String spId, String spName, String spIcon, String spFans, String activityId, String roomId, String roomNotice, String spNotice, String chatRoomNum){
        VideoStreamInfoFragment fragment = new VideoStreamInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SP_ID, spId);
        bundle.putString(SP_NAME, spName);
        bundle.putString(SP_ICON, spIcon);
        bundle.putString(SP_FANS, spFans);
        bundle.putString(ACTIVITY_ID, activityId);
        bundle.putString(ROOM_ID, roomId);
        bundle.putString(ROOM_NOTICE, roomNotice);
        bundle.putString(SP_NOTICE, spNotice);
        bundle.putString(CHAT_ROOM_NUM, chatRoomNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public VideoStreamInfoPresenter createPresenter() {
        return new VideoStreamInfoPresenter();
    }

    @Override
    public VideoStreamInfoView getMvpView() {
        if (mvpView == null){
            mvpView = new VideoStreamInfoView(this);
        }
        return mvpView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, so the root's layout params from XML
        // are not resolved against the container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.fragment_video_stream_info, null, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Top padding equals the status bar height, so the overlay clears it; it is skipped when
        // no activity is attached.
        if (getActivity() != null){
            binding.setPaddingTop(StatusBarUtil2.getStatusBarHeight(getActivity()));
        }
        // Runs after binding exists, because the view helper and observers touch the binding.
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            spId = getArguments().getString(SP_ID);
            spName = getArguments().getString(SP_NAME);
            spIcon = getArguments().getString(SP_ICON);
            spFans = getArguments().getString(SP_FANS);
            activityId = getArguments().getString(ACTIVITY_ID);
            roomId = getArguments().getString(ROOM_ID);
            roomNotice = getArguments().getString(ROOM_NOTICE);
            spNotice = getArguments().getString(SP_NOTICE);
            chatRoomNum = getArguments().getString(CHAT_ROOM_NUM);
        }
    }

    protected void initView(){
        initTimerLimiter();
        StreamInputObservable.getInstance().addObserver(this);
        ChatRoomGroupAssistantObservable.getInstance().addObserver(this);
        ChatRoomNewMsgObservable.getInstance().addObserver(this);
        StreamingStatusObservable.getInstance().addObserver(this);
        StreamChatListPositionObservable.getInstance().addObserver(this);
        // getMvpView creates the view helper on first use, so this check never finds null.
        if (getMvpView() != null){
            getMvpView().initView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each observer added in initView is removed here, so the singletons stop calling into a
        // destroyed fragment.
        StreamInputObservable.getInstance().deleteObserver(this);
        ChatRoomGroupAssistantObservable.getInstance().deleteObserver(this);
        ChatRoomNewMsgObservable.getInstance().deleteObserver(this);
        StreamingStatusObservable.getInstance().deleteObserver(this);
        StreamChatListPositionObservable.getInstance().deleteObserver(this);
        // Disposes both the limiter stream and its timer; either may be null if initView never
        // ran.
        if (main != null){
            main.dispose();
        }
        if (timer != null){
            timer.dispose();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Branches by source observable and argument type; any other pair matches no branch and is
        // ignored.
        if (o instanceof StreamInputObservable && arg instanceof StreamInputData){
            StreamInputData data = (StreamInputData) arg;
            String currentPage = data.getCurrentPage();
            int type = data.getType();
            if (TextUtils.isEmpty(currentPage)){
                return;
            }
            // Only input addressed to this page is handled, and only type 1 sends; other types
            // stop here.
            if ("VideoStreamInfoFragment".equals(currentPage)){
                if (type == 1){
                    if (getPresenter() == null || data == null || TextUtils.isEmpty(data.getContent())){
                        return;
                    }
                    // Wraps the text as a TYPE_MESSAGE chat payload and serializes it with Gson
                    // before the presenter sends it.
                    StreamChatRoomMessageData messageData = new StreamChatRoomMessageData();
                    messageData.setMsgBody(data.getContent());
                    messageData.setType(StreamChatRoomMessageData.TYPE_MESSAGE);
                    String jsonData = new Gson().toJson(messageData);
                    getPresenter().sendMessage(jsonData);
                }
                return;
            }
            return;
        }
        if (o instanceof ChatRoomNewMsgObservable){
            // new chat room messages are not handled here
            return;
        }
        // These updates are not applied here but queued through the limiter to updateEvent; they
        // are dropped while emitter is still null.
        if (o instanceof ChatRoomGroupAssistantObservable && arg instanceof ChatRoomGroupAssistantObservable.UpdateStatus){
            if (emitter != null) {
                emitter.onNext(new ActionData(o, arg));
            }
        }else if (o instanceof StreamingStatusObservable && arg instanceof StreamingStatusObservable.StreamingStatus){
            StreamingStatusObservable.StreamingStatus status = (StreamingStatusObservable.StreamingStatus) arg;
            if (status.getType() == StreamingStatusObservable.TYPE_START_STREAMING){
                // The status payload must be a Boolean; the cast unboxes it.
                isStreaming = (boolean) status.getO();
                if (isStreaming){
                    // Joining needs a room id; an empty id is reported to the view as a failed
                    // join.
                    if (!TextUtils.isEmpty(roomId)){
                        if (getPresenter() != null) {
                            getPresenter().joinChatRoom(roomId);
                        }
                    }else {
                        if (getMvpView() != null){
                            getMvpView().joinChatRoomFailed();
                        }
                    }
                }
                // Runs for both start and stop, so the bound flag follows the latest status, and
                // the viewer count shows chatRoomNum from the arguments.
                if (binding != null) {
                    binding.setStartStreaming(isStreaming);
                    if (getMvpView() != null){
                        getMvpView().setViewCount(chatRoomNum);
                    }
                }
            }else if (status.getType() == StreamingStatusObservable.TYPE_STOP_ACTIVITY){
                if (getPresenter() != null){
                    getPresenter().quitChatRoom();
                }
            }else if (status.getType() == StreamingStatusObservable.TYPE_STREAMING_ERROR){
                hasError = (boolean) status.getO();
                // java.util.Observable notifies on the caller's thread, so the visibility change
                // is posted to the main looper; binding is read when the runnable runs.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.spInfo.setVisibility(hasError ? View.INVISIBLE : View.VISIBLE);
                    }
                });
            }
        }else if (o instanceof StreamChatListPositionObservable && arg instanceof Integer){
            if (getActivity() == null){
                return;
            }
            // bottom is compared in pixels with the default input height. Suppose that height is
            // 150 px. A value of 800 hides the top layout and pins the chat block 800 px from the
            // bottom. A value of 100 restores the 70 dp bottom and 300 dp top margins.
            int bottom = (int) arg;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.chatRoomInfo.getLayoutParams();
            if (bottom > (int) getResources().getDimension(R.dimen.stream_input_default_height)) {
                if (getMvpView() != null){
                    getMvpView().topLayoutVisible(false);
                }
                params.bottomMargin = bottom;
                params.topMargin = 0;
                binding.chatRoomInfo.setLayoutParams(params);
            } else {
                if (getMvpView() != null){
                    getMvpView().topLayoutVisible(true);
                }
                params.bottomMargin = DensityUtils.dp2px(getActivity(), 70);
                params.topMargin = DensityUtils.dp2px(getActivity(), 300);
                binding.chatRoomInfo.setLayoutParams(params);
            }
        }
    }

    // Lets at most action_count queued events through every action_time milliseconds.
    private void initTimerLimiter(){
        // subscribeOn(io) runs subscribe, and so sets the emitter, on a background thread, and
        // observeOn delivers events on the main thread. The last callback grants the first
        // action_count items.
        main = Flowable.create(this, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> updateEvent(data.observable, data.arg), t -> {
                    //error
                }, () -> {
                    //complete
                }, subscription -> {
                    this.subscription = subscription;
                    subscription.request(action_count);
                });

        // The subscription is already set here, because onSubscribe runs during the subscribe call
        // above, before this interval starts. Unused grants add up: after about one idle second, 3
        // + 3 × 3 = 12 items may pass at once.
        timer = io.reactivex.Observable.interval(action_time, TimeUnit.MILLISECONDS).subscribe(event -> {
            subscription.request(action_count);
        });
    }

    private void updateEvent(Observable observable, Object arg){
    }

    /**
     * Lets the host set the bound streaming flag directly; it does nothing before onCreateView.
     */
    public void startStreaming(boolean isStreaming){
        if (binding != null) {
            binding.setStartStreaming(isStreaming);
        }
    }

    @Override
    public void subscribe(@NonNull FlowableEmitter<ActionData> emitter) throws Exception {
        this.emitter = emitter;
    }

    /**
     * Carries the source observable and its argument through the Flowable, so updateEvent receives
     * them as update did.
     */
    static class ActionData {
        private Observable observable;
        private Object arg;

        public ActionData(Observable observable, Object arg){
            this.observable = observable;
            this.arg = arg;
        }
    }
}
