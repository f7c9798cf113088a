/*
 * Hosts the live-stream chat input overlay: a text field, a send button, an emoji panel toggle and
 * a tap-to-dismiss area, all inside a StreamInputLayout whose height tracks the soft keyboard.
 * onViewCreated reads the arguments, records the window's visible bottom, installs a global layout
 * listener and only then asks for the keyboard. That listener compares later visible frames with
 * the recorded bottom. When the keyboard opens it resizes and reveals the layout, and when it
 * closes it pops this fragment off the back stack unless the emoji panel is showing. Sent messages
 * and saved drafts go out through the StreamInputObservable singleton, and layout moves are
 * reported to StreamChatListPositionObservable.
 */
package com.galdeza.providence.stream.ui.input;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galdeza.media.utils.AlertUtil;
import com.galdeza.providence.R;
import com.galdeza.providence.stream.observable.StreamChatListPositionObservable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 直播中，聊天输入框
 */
public class StreamInputFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener,
        TextWatcher, StreamInputLayout.InputLayoutChangedListener{

    LinearLayout layout_2;
    /**
     * Draft text from the arguments, put into the field in onViewCreated; null becomes an empty
     * field.
     */
    private String defValue;
    EditText chatEditText;
    TextView chatSend;
    private CharSequence temp_edit_str;//用于备份编辑框的内容的中间变量
    private int editMaxCount = 60; //评论框最多可输入中英文字符个数
    /**
     * Written by setSendBtnVisibility; true when the trimmed text is non-empty, and it picks the
     * send button's text color.
     */
    private boolean sendState = false;

    StreamInputLayout anchorInputParentLayout;
    View click_view;
    FrameLayout emojicons;
    /**
     * Recipient id and name passed with every sent message; both stay null when the arguments lack
     * them.
     */
    private String toSid;
    private String toName;
    /**
     * Page key passed with every send and draft-save event.
     */
    private String currentPage;//当前页面路径
    private boolean isPortrait;//是否是竖屏
    ImageView emojiconsButton;
    RelativeLayout inputLayout;//输入控件
    /**
     * Height of the collapsed input bar, from the stream_input_default_height dimension; a
     * measured layout height equal to this is treated as collapsed.
     */
    private int inputHeight;
    /**
     * Bar height plus the area below it. It starts from a portrait or landscape dimension and is
     * replaced by inputHeight plus the measured keyboard height once the keyboard is seen, so the
     * emoji panel opens at the keyboard's height.
     */
    private int inputDefaultHeight;//键盘推上来的高度
    private boolean isFullScreen = false;//判断activity是否是全屏
    /**
     * Visible bottom of the window recorded before the keyboard is requested; the baseline for
     * keyboard detection.
     */
    private int displayScreenHeight;//整个布局的高度

    public StreamInputFragment() {
        // Required empty public constructor
    }

    /**
     * Settings go into the argument bundle so they are still there if the framework recreates the
     * fragment; they are read back in onViewCreated.
     */
    public static StreamInputFragment newInstance(boolean isPortrait, String sid,String name,String defValue,String currentPage) {
        Bundle args = new Bundle();
        args.putBoolean("isPortrait",isPortrait);
        args.putString("defValue",defValue);
        args.putString("sid",sid);
        args.putString("name",name);
        args.putString("currentPage",currentPage);
        StreamInputFragment fragment = new StreamInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other factory but without isPortrait, so onViewCreated falls back to portrait
     * (true).
     */
    public static StreamInputFragment newInstance(String sid,String name,String defValue,String currentPage) {
        Bundle args = new Bundle();
        args.putString("defValue",defValue);
        args.putString("sid",sid);
        args.putString("name",name);
        args.putString("currentPage",currentPage);
        StreamInputFragment fragment = new StreamInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(getActivity() == null){
            return;
        }
        if(chatEditText != null){
            saveText(getActivity());
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            if(imm != null){
                imm.hideSoftInputFromWindow(chatEditText.getWindowToken(),0);
            }
        }
        if(anchorInputParentLayout != null){
            anchorInputParentLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() == null){
            return;
        }
        isFullScreen = (getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stream_input_view, container, false);
        layout_2 = (LinearLayout)view.findViewById(R.id.layout);
        chatEditText = (EditText) view.findViewById(R.id.chatEditText);
        chatSend = (TextView) view.findViewById(R.id.chatSend);
        click_view = view.findViewById(R.id.click_view);
        anchorInputParentLayout = (StreamInputLayout)view.findViewById(R.id.anchorInputParentLayout);
        emojiconsButton = (ImageView)view.findViewById(R.id.emoticons_button);
        emojicons = (FrameLayout)view.findViewById(R.id.emojicons);
        inputLayout = (RelativeLayout)view.findViewById(R.id.input_layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getActivity() == null){
            return;
        }
        if (getArguments() != null) {
            isPortrait = getArguments().getBoolean("isPortrait",true);
            defValue = getArguments().getString("defValue");
            toSid = getArguments().getString("sid");
            toName = getArguments().getString("name");
            currentPage = getArguments().getString("currentPage");
        }
        inputHeight = (int) getActivity().getResources().getDimension(R.dimen.stream_input_default_height);
        if (isPortrait) {
            // For example, with a bar of 50 px and an area dimension of 250 px, inputDefaultHeight
            // starts at 300 until the real keyboard height is measured.
            inputDefaultHeight = (int) getActivity().getResources().getDimension(R.dimen.stream_input_height) + inputHeight;
        } else {
            inputDefaultHeight = (int) getActivity().getResources().getDimension(R.dimen.stream_input_height_landscape) + inputHeight;
        }
        //注册聊天框监听
        chatEditText.addTextChangedListener(this);
        // The watcher is registered before setText, so afterTextChanged runs for the draft and the
        // send button starts in the matching state.
        chatEditText.setText(defValue == null ? "" : defValue);
        // The baseline must be read before the keyboard is requested below; otherwise the
        // keyboard's height would already be part of it and would never be detected.
        initDisplayScreen();
        screenAdapter();
        chatEditText.setOnEditorActionListener(this);//聊天框监听
        //输入框弹出键盘
        chatEditText.requestFocus();
        chatEditText.setOnClickListener(this);
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(chatEditText,0);
        }
        click_view.setOnClickListener(this);
        chatSend.setOnClickListener(this);
        emojiconsButton.setOnClickListener(this);
        // Layout moves of the input container are forwarded to onChanged.
        anchorInputParentLayout.setInputLayoutChangedListener(this);
    }

    //判断界面初始大小
    private void initDisplayScreen() {
        Rect r = new Rect();
        layout_2.getWindowVisibleDisplayFrame(r);//获取当前View可视范围
        displayScreenHeight = r.bottom;
    }

    //屏幕适配
    private void screenAdapter() {
        // Starts at full height but fully transparent, so nothing shows until the listener sees
        // the keyboard.
        anchorInputParentLayout.getLayoutParams().height = inputDefaultHeight;
        anchorInputParentLayout.setLayoutParams(anchorInputParentLayout.getLayoutParams());
        anchorInputParentLayout.setAlpha(0);
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(getContext() == null){
                    return;
                }
                final Rect r = new Rect();
                ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = layout_2.getRootView().getHeight();
                // For example, a baseline of 1920 and a visible bottom of 1200 with the keyboard
                // up give 720, so inputDefaultHeight becomes inputHeight + 720; with the keyboard
                // down the difference is 0 and the old value is kept.
                int heightDifference = displayScreenHeight - r.bottom;
                if (heightDifference > 0) {
                    inputDefaultHeight = inputHeight + heightDifference;
                }
                // Acts only when the difference changes; preHeightDifference starts at 0, so
                // layouts before the keyboard appears do not close the page.
                if (preHeightDifference != heightDifference) {
                    // A difference of 100 px or less counts as keyboard hidden.
                    if (heightDifference > 100) {//键盘弹出
                        //adjust LinearLayout
                        anchorInputParentLayout.getLayoutParams().height = inputDefaultHeight;
                        anchorInputParentLayout.setLayoutParams(anchorInputParentLayout.getLayoutParams());
                        anchorInputParentLayout.setAlpha(1);
                    } else {//键盘隐藏
                        //如果表情面板隐藏了才关闭输入页面
                        if (emojicons.getVisibility() == View.GONE) {
                            //adjust LinearLayout
                            anchorInputParentLayout.getLayoutParams().height = inputDefaultHeight;
                            anchorInputParentLayout.setLayoutParams(anchorInputParentLayout.getLayoutParams());
                            anchorInputParentLayout.setAlpha(1);
                            if (anchorInputParentLayout != null) {
                                anchorInputParentLayout.setAlpha(0);
                            }
                            // Keyboard gone with no emoji panel: the layout is hidden, the chat
                            // list offset is reset to 0 and this fragment is popped. When the
                            // emoji panel is showing instead, the keyboard closing leaves the page
                            // open.
                            StreamChatListPositionObservable.getInstance().update(0);
                            if (getActivity() == null) {
                                return;
                            }
                            try {
                                // Any exception from the pop is swallowed, so it does not escape
                                // the layout pass.
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                            } catch (Exception e) {

                            }
                        }
                    }
                    // Recorded only after handling, so the same difference is not acted on twice.
                    preHeightDifference = heightDifference;
                }
            }
        };
        layout_2.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Wired to the keyboard's send action; returning false leaves the event to default
        // handling as well.
        if (actionId == EditorInfo.IME_ACTION_SEND) {//修改回车键功能
            sendClick();//调用发送方法
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // One listener serves four views, dispatched by id.
        if (v.getId() == R.id.chatSend) {
            sendClick();
        } else if(v.getId() == R.id.click_view){//点击空白处关闭页面
            closeInputPage();
        } else if (v.getId() == R.id.emoticons_button) {//表情切换
            onClickBtn();
        } else if (v.getId() == R.id.chatEditText) {
            onEditClick();
        }
    }

    /**
     * 发送按钮响应
     */
    private void sendClick() {
        // Whitespace-only input trims to empty and is rejected with a toast.
        String sendMessage = chatEditText.getText().toString().trim();
        if (sendMessage.length() > 0) {
            // Published before the field is cleared; closeInputPage then saves the now-empty text
            // as the draft.
            StreamInputObservable.getInstance().sendMessage(toSid,toName,sendMessage,currentPage);
            chatEditText.setText("");//清空文本框中的文字
            if (anchorInputParentLayout != null) {
                anchorInputParentLayout.setAlpha(0);
            }
            closeInputPage();
        } else {//发送为空
            if (getActivity() != null) {
                AlertUtil.showDeftToast(getActivity(), "请输入评论内容");
            }
        }
    }

    /**
     * 点击表情区域区域处理
     */
    protected void onClickBtn() {
        if(getActivity() == null){
            return;
        }
        // With the emoji panel open, the panel is hidden and the keyboard brought back.
        if (emojicons.getVisibility() == View.VISIBLE) {//当处于表情时点击
            changeEmojiconsVisible(false);
            anchorInputParentLayout.getLayoutParams().height = inputDefaultHeight;
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(chatEditText,0);
            }
        } else {//键盘处理
            // The panel is made visible before the keyboard is hidden. When the layout listener
            // then sees the keyboard close, it finds the panel visible and keeps the page open.
            changeEmojiconsVisible(true);
            anchorInputParentLayout.getLayoutParams().height = inputDefaultHeight;
            saveText(getActivity());
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            if(imm != null){
                imm.hideSoftInputFromWindow(chatEditText.getWindowToken(),0);
            }
        }
    }

    /**
     * 点击输入框
     */
    private void onEditClick() {
        if(getActivity() == null){
            return;
        }
        // Tapping the field while the emoji panel is open swaps back to the keyboard.
        if (emojicons.getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(chatEditText,0);
            }
            changeEmojiconsVisible(false);
        } else if (anchorInputParentLayout.getHeight() == inputHeight) {
            anchorInputParentLayout.getLayoutParams().height = inputDefaultHeight;
            anchorInputParentLayout.setLayoutParams(anchorInputParentLayout.getLayoutParams());
            anchorInputParentLayout.setAlpha(0);
        }
    }

    @Override
    public void onPause() {
        if(getActivity() == null){
            return;
        }
        // Saves the draft and hides both the keyboard and the emoji panel. It then sets the height
        // parameter back to the collapsed bar height.
        if(chatEditText != null){
            saveText(getActivity());
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            if(imm != null){
                imm.hideSoftInputFromWindow(chatEditText.getWindowToken(),0);
            }
            changeEmojiconsVisible(false);
            anchorInputParentLayout.getLayoutParams().height = inputHeight;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (globalLayoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        super.onDestroyView();
    }

    /**
     * 关闭输入框页面
     */
    public void closeInputPage(){
        if(getActivity() == null){
            return;
        }
        // Collapses to 0 first and resets the chat list offset; getHeight below still returns the
        // last laid-out height, not 0.
        anchorInputParentLayout.getLayoutParams().height = 0;
        anchorInputParentLayout.setLayoutParams(anchorInputParentLayout.getLayoutParams());
        StreamChatListPositionObservable.getInstance().update(0);
        if(chatEditText != null){
            saveText(getActivity());
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            if(imm != null){
                imm.hideSoftInputFromWindow(chatEditText.getWindowToken(),0);
            }
        }
        // With the emoji panel open the layout listener would not pop the page, so it is popped
        // here. In other cases, hiding the keyboard above lets that listener pop it once the
        // keyboard closes.
        if (emojicons.getVisibility() == View.VISIBLE || anchorInputParentLayout.getHeight() == inputHeight) {
            if(getActivity() == null){
                return;
            }
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            anchorInputParentLayout.setAlpha(0);
        }
    }

    /**
     * 保存文本
     */
    private void saveText(FragmentActivity activity) {
        // Does nothing before the view exists or without an activity; null text is saved as "".
        if (chatEditText != null && activity != null) {
            Editable editable = chatEditText.getText();
            // The trimmed draft is published together with currentPage on every save.
            String comment = editable == null ? "" : editable.toString().trim();
            StreamInputObservable.getInstance().saveCommentMessage(comment,currentPage);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        temp_edit_str = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Tabs and newlines are replaced by spaces. setText re-enters this method, and the second
        // pass finds none of them, so the replacement runs once; isAdded skips it while the
        // fragment is detached.
        if (isAdded() && (s.toString().contains("\t") || s.toString().contains("\n"))) {
            chatEditText.setText(replaceAllBlank(s.toString()));
        }
        //根据是否有输入内容来控制发送按钮的状态
        boolean state = s.toString() != null&&s.toString().length()>0&&!TextUtils.isEmpty(s.toString().trim());
        // For example, "  " gives false and " a" gives true.
        setSendBtnVisibility(state);
    }

    /**
     * 设置发送按钮的状态
     */
    private void setSendBtnVisibility(boolean state) {
        this.sendState = state;
        // Only the background and text color change; the button stays visible and clickable, and
        // sendClick checks the text itself.
        chatSend.setBackgroundResource(state ? R.drawable.stream_btn_send_sel : R.drawable.stream_btn_send_nor);
        chatSend.setTextColor(Color.parseColor(sendState ? "#ffffff" : "#969797"));
    }

    /**
     * Each tab or newline becomes one space, so "a\n\tb" gives "a  b"; null gives "".
     */
    public String replaceAllBlank(String str) {
        Pattern p = null;
        Matcher m = null;
        String strNoBlank = "";
        if (str != null) {
            String regEx = "\t|\n";//定义制表符和换行符
            p = Pattern.compile(regEx);
            m = p.matcher(str);
            strNoBlank = m.replaceAll(" ");//将评论中的制表符、换行全部替换为单个空格
        }
        return strNoBlank;
    }


    /**
     * 计算评论中的字符数
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }


    /**
     * 改变表情的显示状态
     */
    private void changeEmojiconsVisible(boolean visible) {
        // The button shows the keyboard icon while the panel is open and the emoji icon while it
        // is closed.
        emojicons.setVisibility(visible ? View.VISIBLE : View.GONE);
        emojiconsButton.setImageResource(visible ? R.drawable.stream_keyboard : R.drawable.stream_emoji);
    }

    /**
     * Last keyboard height difference handled by the layout listener; starts at 0.
     */
    private int preHeightDifference;
    /**
     * Created in screenAdapter and cleared in onDestroyView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private int selectionStart;
    private int selectionEnd;

    @Override
    public void onChanged(int l, int t, int oldl, int oldt) {
        // StreamInputLayout passes its bottom as oldt and its top as t, so the value published is
        // the layout's current height; for example, top 1000 and bottom 1300 give 300.
        StreamChatListPositionObservable.getInstance().update(oldt - t);
    }
}
