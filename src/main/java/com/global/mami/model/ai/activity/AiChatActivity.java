package com.global.mami.model.ai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.constant.AppConstant;
import com.global.comodule.http.HttpTool;
import com.global.comodule.permission.AfterPermissionGranted;
import com.global.comodule.permission.PermissionUtils;
import com.global.comodule.utils.BitmapUtils;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.ai.adapter.AiChatAdapter;
import com.global.mami.model.ai.model.AiGoodsModel;
import com.global.mami.model.ai.model.AiWelcome;
import com.global.mami.model.ai.model.ChatItem;
import com.global.mami.model.ai.model.DrawerHistoryItem;
import com.global.mami.model.ai.model.MindModel;
import com.global.mami.model.ai.model.VIPS;
import com.global.mami.model.ai.presenter.SearchBookPresenter;
import com.global.mami.model.ai.ui.AiDrawerPopup;
import com.global.mami.model.ai.ui.WaveCapsuleLoadingView;
import com.global.mami.model.ai.view.AIChatView;
import com.global.mami.model.ai.view.SearchBookView;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.picker.PermissionHintPopup;
import com.global.mami.ui.RoundTransformation10;
import com.global.mami.ui.ypximagepicker.CustomImgPickerPresenter;
import com.global.mami.ui.ypximagepicker.GetMimeTypes;
import com.global.mami.utils.GlideEngine;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.orhanobut.hawk.Hawk;
import com.garrinex.app.R;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Serves as its own AIChatView (autoScrollToBottom), as the click handler for the toolbar and
 * input buttons, and as the permission callback target passed to PermissionUtils.
 */
public class AiChatActivity extends Activity implements AIChatView, View.OnClickListener, PermissionUtils.PermissionCallbacks {

    View back, menu, ivScrollBottom, iv_pic, iv_del_temp, rl_temp;
    private AiDrawerPopup drawerPopup;
    View rlBottom;
    EditText edit_chat;
    ImageView iv_send, iv_temp;
    RecyclerView rv_chat;
    WaveCapsuleLoadingView waveLoadingView;
    /**
     * Every saved conversation, newest first; loadData fills it once, it is handed to
     * AiDrawerPopup, and each change writes the whole list back to Hawk under "AI_Chat_2".
     */
    List<DrawerHistoryItem> list_chat;
    private LinearLayoutManager layoutManager;
    private AiChatAdapter chatAdapter;
    /**
     * True while the last item is visible; autoScrollToBottom follows new content only while it
     * holds, and the scroll listener recomputes it.
     */
    private boolean isBottom = true;
    private static final int REQUEST_READ_MEDIA_IMAGES = 3;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 2;
    private static final int PERMANENTLY_DENIED_REQUEST_CODE = 5;
    /**
     * Posted 500 ms after a finger goes down on tv_voice; if ACTION_UP has not removed it by then,
     * the press becomes hold-to-talk. It does nothing while a reply streams (tag 2), and without
     * the microphone permission it shows the hint popup and asks for it instead of recording.
     */
    private Runnable longRunnable = new Runnable() {
        @Override
        public void run() {
            Log.w("AiChat", "---------------longRunnable--------------");
            if (iv_btn_tag != 2) {
                if (PermissionUtils.hasPermissions(AiChatActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    startRecord();
                } else {
                    setPermissionHintPopup(new PermissionHintPopup(mContext, "允许青柠书屋使用麦克风吗？发送语音需要使用麦克风哦"));
                    PermissionUtils.executePermissionsRequest(AiChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                }
            }
        }
    };
    private Vibrator vibrator;
    /**
     * Time of the last ACTION_DOWN on tv_voice, used on release to tell a tap from a hold.
     */
    private long downS;
    /**
     * Input mode to return to once a reply ends: 0 for the text/voice-button mode, 3 for
     * hold-to-talk. Only mode switches set it, while iv_btn_tag also passes through 1 and 2.
     */
    private int last_btn_tag;
    /**
     * Set on ACTION_UP and cleared on ACTION_DOWN; onResult reads it to choose between sending the
     * recognized text at once and only placing it in the input box.
     */
    private boolean is_action_up;
    /**
     * Latches on the first recognition result of a recording so later results of the same session
     * are ignored; startRecord clears it.
     */
    private boolean isRecordResult = false;
    /**
     * Whether the finger is inside buttonRect; onResult acts and onError toasts only while it is
     * true, so sliding out turns a release into a cancel.
     */
    private boolean isTouchVoiceArea = true;
    private boolean isKeyboardShowing;
    TextView tv_voice, tv_voice_tip;
    private Context mContext;
    /**
     * Number of text lines the bottom bar is sized for, 1 to 4, kept by setLine.
     */
    private int editLine = 1;
    /**
     * Raw text of the latest recognition result; cleared before each recording and after every
     * send attempt.
     */
    private String iFlyText;
    private SpeechRecognizer mIat;
    private RecognizerListener recognizerListener;
    /**
     * Pending picture for the next request, with imagePath holding its file; set by compressPic or
     * the refresh callback, cleared by iv_del_temp and by requestAI once the response stream
     * opens.
     */
    MultipartBody.Part multiPart;
    private SearchBookPresenter searchBookPresenter;
    View rl_voice, rl_rootView;
    /**
     * State of iv_send and the input row: 0 voice icon over an empty box, 1 send icon when text is
     * present, 2 stop icon while a reply streams, 3 keyboard icon in hold-to-talk mode. onClick
     * dispatches on it, and many paths test for 2 to block input during streaming.
     */
    private int iv_btn_tag;
    private static final int REQUEST_RECORD_AUDIO = 1;
    private MyHandler myHandler;
    /**
     * Per-request stream state, reset by requestAI and updated by the scheduler task: think holds
     * reasoning lines, text the answer so far, isThink whether lines fall inside a think block,
     * lineText2 the last answer line, scheduleRun whether the polling task is scheduled.
     */
    String think = "";
    String text = "";
    boolean isThink = false;
    String lineText2 = "";
    boolean scheduleRun = false;
    private int requestIndex;
    /**
     * Release area for hold-to-talk in tv_voice's own touch coordinates: full screen width and 500
     * px down from the view's top edge, so sliding above the view (negative y) leaves it.
     */
    private Rect buttonRect;
    /**
     * False from sendToAI until chatEnd or stopAI; gates the adapter's welcome-button and resend
     * callbacks.
     */
    private boolean isAllowSend;
    /**
     * more collects the "@" and "<" lines of the current reply, which reach the adapter apart from
     * the answer text.
     */
    String more, imagePath;
    /**
     * True while the conversation on screen is not yet stored in list_chat; saveData then inserts
     * it at index 0 instead of extending the entry at chatPositionInListChat.
     */
    private boolean isNewChat = true;
    /**
     * Index in list_chat of the conversation on screen, or -1 until a new one is first saved;
     * mind-map storage and AiMindActivity use it.
     */
    private int chatPositionInListChat = -1;
    private String user_id;
    /**
     * Session id sent with every request, built as the stored user id, an underscore and the
     * millisecond clock; replaced by a history entry's id when that entry is reopened.
     */
    private String xsessionid;
    /**
     * Membership flag from getVIP for the current request, "1" or "0".
     */
    String is_member;
    /**
     * Call of the latest request; stopAI, chatEnd and onDestroy cancel it.
     */
    private Call call;
    /**
     * Replaced with a fresh single-thread pool by each requestAI and shut down when the reply ends
     * or is stopped.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Daily send counter, read from Hawk key "vips" in onCreate and updated by getVIP.
     */
    VIPS vp;
    private InputMethodManager inputMethodManager;
    /**
     * Kept so onRequestPermissionsResult can dismiss the hint once the system dialog answers.
     */
    private PermissionHintPopup permissionHintPopup;

    public static void start(Context context) {
        Intent starter = new Intent(context, AiChatActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mContext must be set before initView, which measures the screen and reads preferences
        // through it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_chat_activity);
        bindView();
        mContext = this;
        // 沉浸式状态栏
        setStatusBar();
        initView();
        initIFly();
        vp = Hawk.get("vips");
    }

    /**
     * 绑定控件id
     */
    private void bindView() {
        rl_rootView = findViewById(R.id.rl_rootView);
        back = findViewById(R.id.back);
        menu = findViewById(R.id.menu);
        tv_voice = findViewById(R.id.tv_voice);
        rl_voice = findViewById(R.id.rl_voice);
        tv_voice_tip = findViewById(R.id.tv_voice_tip);
        rlBottom = findViewById(R.id.rlBottom);
        rv_chat = findViewById(R.id.rv_chat);
        edit_chat = findViewById(R.id.edit_chat);
        iv_send = findViewById(R.id.iv_send);
        ivScrollBottom = findViewById(R.id.ivScrollBottom);
        waveLoadingView = findViewById(R.id.voiceLoading);
        iv_pic = findViewById(R.id.iv_pic);
        iv_del_temp = findViewById(R.id.iv_del_temp);
        rl_temp = findViewById(R.id.rl_temp);
        iv_temp = findViewById(R.id.iv_temp);
    }

    /**
     * Restores history, creates the session id, handler and adapter, attaches the input, scroll,
     * keyboard and touch listeners and the presenter callbacks, then requests the welcome content.
     */
    private void initView() {
        // 初始化
        loadData();
        // 初始化buttonRect区域
        buttonRect = new Rect();
        buttonRect.top = 0;
        buttonRect.left = 0;
        buttonRect.right = Utils.getScreenWidth(mContext);
        buttonRect.bottom = 500;
        isAllowSend = true;
        // Fresh session id for the conversation that opens with the screen; openNewChat builds one
        // the same way.
        xsessionid = PreferenceUtils.getString(this, "kf_user_id") + "_" + System.currentTimeMillis();
        // 初始化消息收发
        myHandler = new MyHandler(this);
        // 初始会话列表
        user_id = PreferenceUtils.getString(mContext, "kf_user_id");
        // Row callbacks; sending from the welcome buttons or resending is ignored while a reply
        // streams.
        chatAdapter = new AiChatAdapter(this, this, new AiChatAdapter.AiChatAdapterListener() {
            @Override
            public void clickWelcomeBtn(String text) {
                if (isAllowSend) {
                    sendToAI(text);
                }
            }

            @Override
            public void refresh(int position) {
                if (isAllowSend) {
                    // Resends an earlier question: a stored image path is rebuilt into multiPart
                    // so requestAI uploads it again as multipart, then sendToAI appends a new
                    // question/reply pair.
                    ChatItem chatItem = chatAdapter.getRefreshItem(position);
                    if (chatItem != null) {
                        String text = chatItem.text;
                        if (!TextUtils.isEmpty(chatItem.imgPath)) {
                            File imageFile = new File(chatItem.imgPath);
                            imagePath = imageFile.getAbsolutePath();
                            multiPart = MultipartBody.Part.createFormData("image", imageFile.getName(), HttpTool.toRequestBody(imageFile));
                        }
                        sendToAI(text);
                    }
                }
            }

            @Override
            public void copy(int position) {
                chatAdapter.copy(position);
            }

            @Override
            public void mindMapping(int position) {
                Log.w("AiChat", "AiChatActivity------------searchBookPresenter.getMindMapping----------");
                // Requests a mind map for the reply text; the position travels with the request
                // and returns in getMindSuccess.
                ChatItem chatItem = chatAdapter.getLeftItem(position);
                if (chatItem != null) {
                    String text = chatItem.text;
                    Log.w("AiChat", "------------searchBookPresenter.getMindMapping----------");
                    searchBookPresenter.getMindMapping(text, position);
                }
            }

            @Override
            public void openMindMapping(int position) {
                // Even positions move down by one, e.g. 4 becomes 3 and 3 stays 3, the same
                // mapping getMindSuccess applies when storing, so AiMindActivity gets the index
                // the map was saved under.
                if (position % 2 == 0) {
                    position = position - 1;
                }
                AiMindActivity.start(mContext, chatPositionInListChat, position);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        rv_chat.setLayoutManager(layoutManager);
        rv_chat.setAdapter(chatAdapter);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 监听事件
        back.setOnClickListener(this);
        menu.setOnClickListener(this);
        iv_pic.setOnClickListener(this);
        iv_del_temp.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        ivScrollBottom.setOnClickListener(this);
        // 监听输入框内容，控制发送按钮的显示
        edit_chat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change that inserts more than 40 characters at once, such as a paste, jumps
                // straight to the four-line height before afterTextChanged measures the real line
                // count.
                if (count > 40) {
                    setLine(4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // checkSend flips between voice and send icon; the bar is then resized only when
                // the line count changed, and setLine ignores counts above 4, so long text stays
                // at four lines.
                checkSend();
                int line = edit_chat.getLineCount();
                if (line != editLine) {
                    setLine(line);
                }
            }
        });
        // 监听滑动
        rv_chat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 12 items, item 11 visible counts as bottom and hides the jump
                // button; any earlier last-visible item shows it.
                isBottom = layoutManager.findLastVisibleItemPosition() >= chatAdapter.getItemCount() - 1;
                ivScrollBottom.setVisibility(isBottom ? View.GONE : View.VISIBLE);
            }
        });
        // 监听键盘弹出事件
        rl_rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is the root height minus the visible window frame, and more than
                // a quarter of the root counts as shown, e.g. a 2400 px root with 1400 px visible
                // gives 1000 > 600.
                Rect r = new Rect();
                rl_rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rl_rootView.getRootView().getHeight();
                int keypadHeight = screenHeight - (r.bottom - r.top);
                if (keypadHeight > screenHeight / 4) {
                    // Only the change to shown scrolls to the end and hides the voice prompt, so
                    // repeated layout passes with the keyboard open do nothing.
                    if (!isKeyboardShowing) {
                        rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
                        isBottom = true;
                        ivScrollBottom.setVisibility(View.GONE);
                        tv_voice.setVisibility(View.GONE);
                    }
                    isKeyboardShowing = true;
                } else {
                    // On the change to hidden, outside streaming, an empty box collapses back to
                    // the "send a message or hold to talk" prompt in mode 0 at one line; typed
                    // text keeps the box open.
                    if (isKeyboardShowing && iv_btn_tag != 2) {
                        if (TextUtils.isEmpty(edit_chat.getText().toString())) {
                            iv_btn_tag = 0;
                            last_btn_tag = 0;
                            tv_voice.setVisibility(View.VISIBLE);
                            edit_chat.setVisibility(View.GONE);
                            iv_send.setImageResource(R.mipmap.ai_voice);
                            tv_voice.setText("发消息或按住说话");
                            setLine(1);
                        }
                    }
                    isKeyboardShowing = false;
                }
            }
        });
        // 按住说话
        tv_voice.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "UseCompatLoadingForDrawables"})
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true for every event keeps the whole gesture on tv_voice.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        //移除长按事件
                        is_action_up = true;
                        Log.w("AiChat", "------------------------ACTION_UP--");
                        Log.w("AiChat", "MotionEvent iFlyText " + iFlyText);
                        // A release before the recording overlay appears and under 600 ms is a
                        // tap; a 550 ms press has already run longRunnable, so the overlay is up
                        // and it counts as a hold. For a hold, stopping the recognizer makes
                        // onResult deliver the text.
                        if (System.currentTimeMillis() - downS < 600 && rl_voice.getVisibility() != View.VISIBLE) {//小于600毫秒且未开始录音，判定为单击事件
                            Log.w("AiChat", "------------------------单击事件--");
                            myHandler.removeCallbacks(longRunnable);
                            Log.w("AiChat", "------------------------removeCallbacks(longRunnable)--");
                            showEditText();
                        } else {//否则判定为长按事件
                            if (mIat != null) {
                                rl_voice.setVisibility(View.GONE);
                                mIat.stopListening();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        is_action_up = false;
                        Log.w("AiChat", "------------------------ACTION_DOWN--");
                        downS = System.currentTimeMillis();
                        // The 500 ms delay is the hold threshold that longRunnable waits out.
                        myHandler.postDelayed(longRunnable, 500);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves after release are ignored.
                        if (is_action_up) return true;
                        // Vibration and the wave color change fire only when the finger crosses
                        // the rect edge, tracked by isTouchVoiceArea, while the tip text is
                        // refreshed on every move.
                        if (buttonRect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                            if (!isTouchVoiceArea) {
                                Log.w("AiChat", "-----------------------ACTION_MOVE----在区域内");
                                vibrate();
                                waveLoadingView.setColor(0xfff0dec1);
                                Log.w("AiChat", "---------------vibrate---2-----------");
                            }
                            tv_voice_tip.setText("松开发送 上滑取消");
                            isTouchVoiceArea = true;
                        } else {
                            if (isTouchVoiceArea) {
                                Log.w("AiChat", "-----------------------ACTION_MOVE----不在发送按钮区域内");
                                vibrate();
                                waveLoadingView.setColor(0xff999999);
                                Log.w("AiChat", "---------------vibrate---3-----------");
                            }
                            tv_voice_tip.setText("松开取消");
                            isTouchVoiceArea = false;
                        }
                        break;
                }
                return true;
            }
        });
        // 图书推荐、思维导图和欢迎信息的回调
        searchBookPresenter = new SearchBookPresenter(this, new SearchBookView() {
            @Override
            public void getGoodsSuccess(AiGoodsModel model) {
                Log.w("AiChat", "---------getGoodsSuccess-------------------");
                Log.w("AiChat", "book.size = " + (model.data == null ? 0 : model.data.size()));
                // Only a non-empty book list is attached, and only when the last list item is a
                // reply; itemInScreen tells the adapter whether that reply is on screen, and the
                // whole history is stored again.
                if (model.data != null && !model.data.isEmpty()) {
                    // 新对话在回答结束前还没存进 list_chat，以列表里的最后一条为准
                    if (chatAdapter.getLeftItem(chatAdapter.getDataCount() - 1) != null) {
                        chatAdapter.setGoods(model.data, itemInScreen());
                        Hawk.put("AI_Chat_2", list_chat);
                    }
                }
            }

            @Override
            public void getWelcomeSuccess(AiWelcome data) {
                // On an empty list the welcome data is set without a redraw and the type-3 tip row
                // is added with a notify, so one update draws both; otherwise the existing welcome
                // is replaced.
                if (chatAdapter.getDataCount() == 0) {
                    chatAdapter.setWelcomeNoNotify(data);
                    chatAdapter.addChatItem(new ChatItem(null, 3), true);
                } else {
                    chatAdapter.setWelcome(data);
                }
            }

            @Override
            public void getMindSuccess(MindModel mindModel, String text, int position1) {
                // Same even-to-odd mapping as openMindMapping, e.g. 6 becomes 5. The map is kept
                // only if both indexes are in range and the stored item text still equals the text
                // the map was built from, so a result for a switched conversation is dropped.
                if (position1 % 2 == 0) {
                    position1 = position1 - 1;
                }
                if (chatPositionInListChat >= 0 && chatPositionInListChat < list_chat.size()) {
                    if (position1 < list_chat.get(chatPositionInListChat).items.size()) {
                        if (TextUtils.equals(text, list_chat.get(chatPositionInListChat).items.get(position1).text)) {
                            list_chat.get(chatPositionInListChat).items.get(position1).mindModel = mindModel;
                            chatAdapter.setMindMapping(mindModel, position1);
                            Hawk.put("AI_Chat_2", list_chat);
                        }
                    }
                }
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {

            }
        });
        // 获取首页欢迎信息和书籍
        searchBookPresenter.getWelcomeAi(PreferenceUtils.getString(mContext, "TOKEN"));
    }

    /**
     * Counts sends per month and day in vp, publishes the count to PLMediaUtils.indexAI and stores
     * vp in Hawk. The first five sends of a day return "1"; a sixth send on the same day gives
     * index 6 and "0" for a non-VIP user, and the first send on a different day resets the index
     * to 1.
     */
    private String getVIP() {
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String date = formatter.format((now));
        String[] array = date.split("-");
        int month = Integer.valueOf(array[1]);
        int day = Integer.valueOf(array[2]);
        if (vp == null) {
            vp = new VIPS();
            vp.index = 1;
            vp.month = month;
            vp.day = day;
        } else {
            if (vp.month == month && vp.day == day) {
                vp.index = vp.index + 1;
            } else {
                vp.index = 1;
                vp.month = month;
                vp.day = day;
            }
        }

        PLMediaUtils.indexAI = vp.index;
        Hawk.put("vips", vp);

        if (vp.index > 5 && !PLMediaUtils.isVip) return "0";
        return "1";
    }

    /**
     * 初始化语音识别
     */
    private void initIFly() {
        String appId = "YOUR_IFLYTEK_APP_ID";
        // SpeechUtility has to exist before startRecognizer calls
        // SpeechRecognizer.createRecognizer; onCreate runs this once.
        SpeechUtility.createUtility(this, "appid=" + appId);
    }

    /**
     * Creates the recognizer and its listener on first use and reuses both; each call starts one
     * listening session, which ends on stopListening from ACTION_UP, on the silence endpoints set
     * below, or on an error.
     */
    private void startRecognizer() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(this, new InitListener() {
                @Override
                public void onInit(int i) {
                }
            });
            // 设置参数
            mIat.setParameter("cloud_grammar", null);
            // 主题，call(呼叫)、search(查找)、shopping(购物)
            mIat.setParameter("subject", null);
            // 听写结果的显示格式
            mIat.setParameter("result_type", "plain");
            // 设置识别引擎
            mIat.setParameter("engine_type", "cloud");  //在线识别
            // 设置解析语言
            mIat.setParameter("language", "zh_cn");
            //设置语言区域
            mIat.setParameter("accent", "mandarin");
            // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
            mIat.setParameter("vad_bos", "10000");
            // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
            mIat.setParameter("vad_eos", "10000");
            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            mIat.setParameter("asr_ptt", "1");
        }
        if (recognizerListener == null) {
            recognizerListener = new RecognizerListener() {
                @Override
                public void onVolumeChanged(int volume, byte[] bytes) {
                    // Volume levels drive the recording wave animation.
                    waveLoadingView.setVolumeLevel(volume);
                }

                @Override
                public void onBeginOfSpeech() {
                }

                @Override
                public void onEndOfSpeech() {

                }

                @Override
                public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                    Log.w("AiChat", "讯飞--------------------------------------------- onResult");
                    // Only the first result of a recording counts, and none while a reply streams.
                    // With the finger in the release area, a finger already lifted sends the text
                    // at once, while a result arriving during the press is placed in the box for
                    // editing; empty text only shows a toast.
                    if (iv_btn_tag != 2 && !isRecordResult) {
                        isRecordResult = true;
                        iFlyText = recognizerResult.getResultString();
                        Log.w("AiChat", "iFlyText " + iFlyText);
                        Log.w("AiChat", "讯飞-------------------------");
                        if (isTouchVoiceArea) {
                            Log.w("AiChat", "讯飞---------------isTouchVoiceArea----------");
                            if (is_action_up) {
                                Log.w("AiChat", "讯飞---------------is_action_up----------true");
                                if (TextUtils.isEmpty(iFlyText)) {
                                    ToastUtils2.show(AiChatActivity.this, "未识别到文字");
                                } else {
                                    Log.w("AiChat", "讯飞-----------sendToAI--------------");
                                    sendToAI(iFlyText);
                                }
                            } else {
                                Log.w("AiChat", "讯飞---------------is_action_up----------false");
                                if (TextUtils.isEmpty(iFlyText)) {
                                    ToastUtils2.show(AiChatActivity.this, "未识别到文字");
                                } else {
                                    Log.w("AiChat", "讯飞----------- edit_chat.getText--------------" + edit_chat.getText().toString());
                                    rl_voice.setVisibility(View.GONE);
                                    tv_voice.setVisibility(View.GONE);
                                    edit_chat.setVisibility(View.VISIBLE);
                                    edit_chat.setText(iFlyText);
                                    checkSend();
                                    Log.w("AiChat", "讯飞----------- edit_chat.setText--------------" + iFlyText);
                                    iFlyText = "";
                                }
                            }
                            // Clearing the flag also keeps onError from toasting for this
                            // recording.
                            isTouchVoiceArea = false;
                        }
                    }
                }

                @Override
                public void onError(SpeechError speechError) {
                    // Hides the overlay and stops listening; the error text appears only while the
                    // finger is in the release area, so a cancelled hold stays quiet.
                    rl_voice.setVisibility(View.GONE);
                    if (mIat != null) mIat.stopListening();
                    Log.w("AiChat", "讯飞--------------------------------------------- onError");
                    if (isTouchVoiceArea) {
                        ToastUtils2.show(AiChatActivity.this, speechError.getErrorDescription());
                    }
                    Log.w("AiChat", "iFlyText " + "onError" + " getErrorCode " + speechError.getErrorCode());
                    Log.w("AiChat", "iFlyText " + "onError" + " getMessage " + speechError.getMessage());
                    Log.w("AiChat", "iFlyText " + "onError" + " getErrorDescription " + speechError.getErrorDescription());
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {
                }
            };
        }
        mIat.startListening(recognizerListener);
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        Log.w("AiChat", "---------------startRecord--------------");
        isTouchVoiceArea = true;
        isRecordResult = false;
        vibrate();
        Log.w("AiChat", "---------------vibrate---1-----------");
        iFlyText = "";
        rl_voice.setVisibility(View.VISIBLE);
        startRecognizer();
        Log.w("AiChat", "-------------- mIat.startListening--------------");
    }

    /**
     * Fetches the vibrator once and plays a 100 ms one-shot at default amplitude; used when
     * recording starts and when the finger crosses the release-area edge.
     */
    private void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        }
        // 震动指定时间
        VibrationEffect vibrationEffect;
        // 此处设置震动时长为100ms
        vibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE);
        // 震动
        vibrator.vibrate(vibrationEffect);
    }

    /**
     * 显示输入框
     */
    private void showEditText() {
        edit_chat.setVisibility(View.VISIBLE);
        Log.w("AiChat", "2------------edit_chat.setVisibility(View.VISIBLE)");
        edit_chat.setFocusable(true);
        edit_chat.setFocusableInTouchMode(true);
        edit_chat.requestFocus();
        // 显示键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(edit_chat, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 发送消息
     */
    private void sendToAI(String text) {
        // Rejects with a toast while a reply streams, for null text and for text of only spaces
        // and newlines; iFlyText is cleared on every path.
        if (iv_btn_tag == 2 || text == null || Utils.isOnlySpacesAndNewlines(text)) {
            ToastUtils2.show(mContext, "不能发送空白消息");
            iFlyText = "";
            return;
        }
        Log.w("AiChat", "-----------sendToAI---------------- " + text);
        AiChatAdapter.stv = null;
        AiChatAdapter.sAdapter = null;
        // From here the stop icon shows and input stays locked until chatEnd or stopAI restore
        // iv_btn_tag from last_btn_tag.
        iv_btn_tag = 2;
        iv_send.setImageResource(R.mipmap.ai_stop);
        isAllowSend = false;
        // getVIP must run before the reply row is added, since it sets PLMediaUtils.indexAI, which
        // the limit check below reads.
        is_member = getVIP();
        Log.i("AiChat", "is_member-------------------" + is_member);
        // Type 0 is the question row; with a pending picture it also carries imagePath for display
        // and later resend.
        if (multiPart == null) {
            chatAdapter.addChatItem(new ChatItem(text.trim(), 0), false);
        } else {
            chatAdapter.addChatItem(new ChatItem(text.trim(), 0, imagePath), false);
        }
        // The empty type-1 row receives the streamed reply; on exactly the sixth send of the day
        // for a non-VIP user it is flagged to show the limit notice, while later sends only carry
        // is_member "0".
        if (PLMediaUtils.indexAI == 6 && !PLMediaUtils.isVip) {
            ChatItem chatItem = new ChatItem("", 1);
            chatItem.isShowLimit = true;
            chatAdapter.addChatItem(chatItem, true);
        } else {
            chatAdapter.addChatItem(new ChatItem("", 1), true);
        }
        // The trimmed text is sent, e.g. "  hi \n" goes out as "hi", before the box is cleared and
        // the list scrolled.
        requestAI(text.trim());
        edit_chat.setText("");
        rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
        ivScrollBottom.setVisibility(View.GONE);
        isBottom = true;
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        iFlyText = "";
    }

    /**
     * Accepts 1 to 4 lines and sets the bottom bar to 61 dp plus 19 dp per line, e.g. 3 lines
     * gives 118 dp; other counts leave editLine and the height unchanged.
     */
    private void setLine(int line) {
        if (line < 5 && line > 0) {
            editLine = line;
            ViewGroup.LayoutParams lp = rlBottom.getLayoutParams();
            lp.height = Utils.dip2px(this, 61) + Utils.dip2px(this, 19) * editLine;
            rlBottom.setLayoutParams(lp);
        }
    }

    /**
     * White status bar drawn by the app with dark icons; the system bar background flag must be
     * set and the translucent flag cleared for setStatusBarColor to take effect.
     */
    private void setStatusBar() {
        final Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * The dialog is labelled after the first denied permission only, e.g. the microphone for
     * RECORD_AUDIO, and other permissions leave the label empty; it appears only when a permission
     * is permanently denied.
     */
    @Override
    public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
        String per = perms.get(0);
        String tip = "";
        switch (per) {
            case Manifest.permission.RECORD_AUDIO:
                tip = "麦克风";
                break;
            case Manifest.permission.CAMERA:
                tip = "相机";
                break;
            case Manifest.permission.READ_MEDIA_IMAGES:
                tip = "照片";
                break;
        }
        if (PermissionUtils.somePermissionsPermanentlyDenied(this, perms)) {
            PermissionUtils.onPermissionsPermanentlyDenied(this, "请手动在权限管理页面授予" + tip + "权限", "未授予" + tip + "权限", getString(android.R.string.ok), getString(android.R.string.cancel), PERMANENTLY_DENIED_REQUEST_CODE);
        }
    }

    /**
     * Created in onCreate on the main thread, so messages posted from the stream thread and the
     * scheduler run on the UI thread; the weak reference lets a finished activity be collected,
     * and its messages are then dropped.
     */
    static class MyHandler extends Handler {
        private final WeakReference<AiChatActivity> mActivity;

        public MyHandler(AiChatActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AiChatActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 30:// 刷新思考和回答内容
                        // Think updates carry only the think key, so text, line and more arrive as
                        // null; answer updates carry those three and no think.
                        activity.chatAdapter.setItemThinkAndText(msg.getData().getString("think"), msg.getData().getString("text"), msg.getData().getString("line"), activity.itemInScreen(), msg.getData().getString("more"));
                        break;
                    case 31:// 聊天结束
                        activity.chatEnd();
                        break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops the recognizer, the network call and the polling task, then removes pending handler
     * messages so no late 30 or 31 reaches destroyed views; shutdownNow also interrupts a running
     * poll.
     */
    @Override
    protected void onDestroy() {
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if (call != null) {
            call.cancel();
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The reading thread pushes each response line into a queue and, on the first line, schedules
     * a task that takes one line every 500 ms, so the reply appears at a steady pace however fast
     * it arrives; that task parses lines, accumulates the strings and posts updates to MyHandler.
     */
    private void requestAI(String content) {
        Log.i("AiChat", "content-------------------" + content);
        Log.i("AiChat", "session_id-------------------" + xsessionid);
        Log.i("AiChat", "user_id-------------------" + user_id);
        Log.i("AiChat", "index-------------------" + PLMediaUtils.indexAI);

        // A picked picture goes with the question as the "image" part of a multipart form.
        RequestBody formbody = multiPart == null ? new FormBody.Builder().add("content", content).add("session_id", xsessionid).add("is_member", is_member).add("user_id", user_id).build()
                : new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("content", content).addFormDataPart("session_id", xsessionid).addFormDataPart("is_member", is_member).addFormDataPart("user_id", user_id).addPart(multiPart).build();
        // Accept text/event-stream asks for a streamed reply, and each line is read as soon as it
        // arrives.
        Request request = new Request.Builder().url(AppConstant.getBaseUrl() + "chat.php").post(formbody).header("Accept", "text/event-stream").build();
        // A new client per request with 60 s connect, read and write limits, so a stream silent
        // for 60 s fails the read.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS).build();
        call = client.newCall(request);
        // The thread works on this local copy so a later request replacing call does not change
        // which call it checks for cancellation.
        final Call currentCall = call;
        scheduler = Executors.newScheduledThreadPool(1);
        // Accumulators start empty for every request, so text from the previous reply never leaks
        // into this one.
        think = "";
        text = "";
        isThink = false;
        scheduleRun = false;
        lineText2 = "";
        more = "";
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("AiChat", "streamChat Start ");
                try {
                    // execute blocks this background thread; a failure or cancellation lands in
                    // the outer catch, which ends the chat only when the call was not cancelled.
                    ResponseBody body = currentCall.execute().body();
                    if (body != null) {
                        try (InputStream is = body.byteStream(); InputStreamReader isReader = new InputStreamReader(is, "utf-8"); BufferedReader bufferedReader = new BufferedReader(isReader)) {
                            // Once the body is readable the picture has been uploaded, so it is
                            // not sent again with the next question.
                            multiPart = null;
                            BlockingQueue<String> queue = new LinkedBlockingQueue<>();
                            while (true) {
                                String line = bufferedReader.readLine();
                                if (line == null) {
                                    break;
                                }
                                queue.put(line);
                                // Only the first line schedules the task; scheduleRun stays true
                                // for the rest of this request.
                                if (!scheduleRun) {
                                    scheduleRun = true;
                                    // 使用ScheduledExecutorService每500ms从队列中取出一次数据
                                    scheduler.scheduleWithFixedDelay(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 从队列中取出数据
                                            String line = queue.poll();
                                            // 进行处理
                                            if (line != null) {
                                                Log.w("AiChat", "scheduler----------queue.poll()-------line----" + line);
                                                // Before any answer text exists, a line containing
                                                // 错误, exactly 请稍后重试, or starting an HTML page ends
                                                // the chat; later in an answer such lines are
                                                // handled as ordinary lines.
                                                if ((line.contains("错误") || line.equals("请稍后重试") || line.startsWith("<!DOCTYPE")) && text.length() == 0) {
                                                    Log.w("AiChat", "-----错误--------myHandler.sendEmptyMessage(31)---------------------------");
                                                    myHandler.sendEmptyMessage(31);
                                                } else {
                                                    line = line.trim();
                                                    // The think tags themselves are never shown; they
                                                    // only switch isThink for the lines that follow.
                                                    if (TextUtils.equals("<think>", line.trim())) {// 深度思考
                                                        isThink = true;
                                                        return;
                                                    } else if (TextUtils.equals("</think>", line.trim())) {
                                                        isThink = false;
                                                        return;
                                                    }
                                                    // Reasoning lines keep a line break each and go out
                                                    // as a think update.
                                                    if (isThink) {
                                                        line = line + "\n";
                                                        think += line;
                                                        sendMessage(true);
                                                        return;
                                                    }
                                                    // Closing line: "@"/"<" content goes to more,
                                                    // otherwise every "~" is stripped, e.g. "Enjoy!~~~"
                                                    // adds "Enjoy!". After this last update, message 31
                                                    // ends and saves the chat.
                                                    if (line.endsWith("~~~")) {// 以~~~结尾的是最后一句
                                                        Log.w("AiChat", "----------- ~~~ 已判断为最后一句 ----------------------");
                                                        searchBook(line);// 检查是否需要搜索推荐图书
                                                        if (line.startsWith("@") || line.startsWith("<")) {// 图书搜索位、链接位不计入正文
                                                            more += line;
                                                            lineText2 = "";
                                                        } else {// 去掉~符号
                                                            lineText2 = line.replaceAll("~", "");
                                                            text += lineText2;
                                                        }
                                                        sendMessage(false);// 将最后的文字和类型发给UI处理
                                                        myHandler.sendEmptyMessage(31); // 通知UI聊天结束，解锁按钮状态
                                                        return;
                                                    }
                                                    if (line.startsWith("@") || line.startsWith("<")) {// 图书搜索位、链接位不计入正文
                                                        // 检查是否需要搜索图书
                                                        searchBook(line);
                                                        lineText2 = "";
                                                        more += line;
                                                        sendMessage(false);
                                                    } else if (line.startsWith("#")) {
                                                        int index = line.indexOf("# ");
                                                        if (index == 0 || index == 1) {
                                                            line = "##" + line;
                                                        } else if (index == 2) {
                                                            line = "#" + line;
                                                        }
                                                        lineText2 = line;
                                                        text += lineText2;
                                                        sendMessage(false);
                                                    } else if (!line.equals("---")) {
                                                        if (!Utils.isOnlySpacesAndNewlines(line)) {
                                                            // 将文字发给UI处理
                                                            lineText2 = line;
                                                            text += lineText2;
                                                            sendMessage(false);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }, 0, 500, TimeUnit.MILLISECONDS); // 初始延迟0ms，每500ms执行一次
                                }
                            }
                        } catch (IOException e) {
                            // A read error after cancellation by stopAI or onDestroy is ignored;
                            // otherwise it ends the chat.
                            if (!currentCall.isCanceled()) myHandler.sendEmptyMessage(31);
                            Log.i("AiChat", "catch-----IOException-------scheduler.shutdown()--------streamChat End----------------------------");
                        }
                    } else {
                        // A response without a body ends the chat at once.
                        myHandler.sendEmptyMessage(31);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!currentCall.isCanceled()) myHandler.sendEmptyMessage(31);
                }
            }
        }).start();
        requestIndex++;
    }

    /**
     * Packs a snapshot of the accumulated strings into message 30, so the handler works from the
     * bundle rather than the fields the scheduler keeps changing.
     */
    private void sendMessage(boolean isThink) {
        Message message = new Message();
        message.what = 30;
        Bundle bundle = new Bundle();
        if (isThink) {
            bundle.putString("think", think.trim());
        } else {
            bundle.putString("text", text.trim());
            bundle.putString("line", lineText2.trim());
            bundle.putString("more", more);
        }
        message.setData(bundle);
        myHandler.sendMessage(message);
    }

    /**
     * A book search starts only when getBookName finds a name; results come back in
     * getGoodsSuccess.
     */
    private void searchBook(String text) {
        Log.w("AiChat", "-----------searchBook----------------------");
        String ticks = getBookName(text);
        Log.w("AiChat", "-----------searchBook------getBookName------" + ticks);
        if (!ticks.isEmpty()) {
            searchBookPresenter.aiSearchGoods(ticks);
        }
    }

    /**
     * 从返回的文字提取出需要搜索的图书名字
     */
    private String getBookName(String text) {
        if (text.contains("@")) {
            int finalIndex = text.indexOf("@");
            int finalIndex1 = finalIndex + 1;
            finalIndex = text.indexOf("@", finalIndex1);
            if (finalIndex < 0) {
                return "";
            }
            String book = text.substring(finalIndex1, finalIndex);
            if (TextUtils.equals(book, "是") || TextUtils.equals(book, "否")) {
                int finalIndex2 = text.indexOf("@", finalIndex + 1);
                if (finalIndex2 > finalIndex) {
                    int finalIndex3 = finalIndex2 + 1;
                    if (text.indexOf("@", finalIndex3) < 0) {
                        return "";
                    }
                    book = text.substring(finalIndex3, text.indexOf("@", finalIndex3));
                    if (TextUtils.equals(book, "是") || TextUtils.equals(book, "否")) {
                        return "";
                    }
                    return book;
                } else {
                    return "";
                }
            }
            return book;
        }
        return "";
    }

    @Override
    public void autoScrollToBottom() {
        if (isBottom) {
            rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
            ivScrollBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the mode saved before streaming: mode 0 re-runs checkSend, so leftover text shows
     * the send icon (1); otherwise hold-to-talk (3) with the keyboard icon.
     */
    private void resetSendBtn() {
        iv_btn_tag = last_btn_tag;
        if (iv_btn_tag == 0) {
            checkSend();
        } else {
            iv_btn_tag = 3;
            iv_send.setImageResource(R.mipmap.ai_keybord);
        }
    }

    /**
     * Does nothing while streaming, so typing during a reply cannot replace the stop button.
     */
    private void checkSend() {
        if (iv_btn_tag != 2) {
            if (Utils.isOnlySpacesAndNewlines(edit_chat.getText().toString())) {
                // 语音按钮
                iv_btn_tag = 0;
                iv_send.setImageResource(R.mipmap.ai_voice);
            } else {
                // 输入发送按钮
                iv_btn_tag = 1;
                iv_send.setImageResource(R.mipmap.ai_send);
            }
        }
    }

    /**
     * No-op unless a reply streams; cancels the request, stops the poller from taking more lines,
     * lets the adapter end the partial reply and saves the conversation.
     */
    private void stopAI() {
        if (iv_btn_tag != 2) return;
        if (call != null) call.cancel();
        scheduler.shutdown();
        chatAdapter.stopLoad();
        resetSendBtn();
        isAllowSend = true;
        rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
        ivScrollBottom.setVisibility(View.GONE);
        isBottom = true;
        saveData();
    }

    /**
     * Built anew on each menu tap from the current list_chat.
     */
    private void initAiDrawerPopup() {
        drawerPopup = new AiDrawerPopup(mContext, list_chat, new AiDrawerPopup.AiDrawerListener() {
            @Override
            public void clear() {
                TipsDialog dialog = new TipsDialog(AiChatActivity.this, "确定清空全部记录吗？", null, "取消", "确定", new TipsDialogClick() {
                    @Override
                    public void clickConfirm(TipsDialog tipsDialog) {
                        drawerPopup.clear();
                        // 清空后的历史要保存，下一次对话作为新对话记入
                        isNewChat = true;
                        Hawk.put("AI_Chat_2", list_chat);
                        // 列表只剩提示
                        chatAdapter.clearData();
                        chatAdapter.addChatItem(new ChatItem(null, 3), true);
                        drawerPopup.dismiss();
                    }

                    @Override
                    public void clickCancel(TipsDialog tipsDialog) {
                        tipsDialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void openHistory(List<ChatItem> items, String id, int position) {
                // Stopping first makes any save land in the old conversation; then the chosen
                // entry's index and session id are adopted, so further questions continue that
                // session and saveData extends that entry.
                stopAI();
                isNewChat = false;
                chatPositionInListChat = position;
                xsessionid = id;
                drawerPopup.dismiss();
                Log.w("", "openHistory------------items.size() = " + items.size());
                chatAdapter.setData(items);
                ivScrollBottom.setVisibility(View.GONE);
            }

            @Override
            public void listenerNewChat() {
                openNewChat();
                searchBookPresenter.getWelcomeAi(PreferenceUtils.getString(mContext, "TOKEN"));
            }
        });
    }

    /**
     * Stops and saves any streaming reply, then starts a new session id. The list is reset to the
     * new-chat state only when it has more than two items; with two or fewer it is left as it is.
     */
    private void openNewChat() {
        stopAI();
        isNewChat = true;
        chatPositionInListChat = -1;
        xsessionid = PreferenceUtils.getString(mContext, "kf_user_id") + "_" + System.currentTimeMillis();
        if (drawerPopup != null) {
            drawerPopup.dismiss();
        }
        if (chatAdapter.getItemCount() > 2) {
            chatAdapter.addNewChatData();
            chatAdapter.addChatItem(new ChatItem(null, 3), true);
        }
    }

    /**
     * Checks whether the item at count minus two lies in the visible range, e.g. with 10 items it
     * tests position 8 against the first and last visible positions.
     */
    private boolean itemInScreen() {
        int lastItem = chatAdapter.getItemCount() - 2;
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        return firstVisibleItemPosition <= lastItem && lastVisibleItemPosition >= lastItem;
    }

    /**
     * Handles message 31 on the main thread after a normal end or an error; call is set by then
     * because requestAI assigns it before starting the thread. The icon follows last_btn_tag:
     * voice for mode 0, keyboard otherwise.
     */
    private void chatEnd() {
        call.cancel();
        scheduler.shutdown();
        chatAdapter.loadEnd();
        iv_btn_tag = last_btn_tag;
        if (iv_btn_tag == 0) {
            iv_send.setImageResource(R.mipmap.ai_voice);
        } else {
            iv_send.setImageResource(R.mipmap.ai_keybord);
        }
        isAllowSend = true;
        rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
        ivScrollBottom.setVisibility(View.GONE);
        isBottom = true;
        saveData();
    }

    // 读取缓存
    private void loadData() {
        // Nothing stored yet yields an empty list, so later index and add calls work from the
        // first run.
        list_chat = Hawk.get("AI_Chat_2");
        if (list_chat == null) {
            list_chat = new ArrayList<>();
        }
    }

    // 存储进缓存
    private void saveData() {
        // A new conversation becomes entry 0 with the adapter's new-chat items, its session id and
        // a timestamp, and later saves extend it. An existing entry gets the new items appended
        // only when it holds fewer items than the adapter.
        if (isNewChat) {
            DrawerHistoryItem item = new DrawerHistoryItem();
            item.items = new ArrayList<>();
            item.timeMillis = System.currentTimeMillis();
            if (xsessionid == null) {
                xsessionid = PreferenceUtils.getString(mContext, "kf_user_id") + "_" + System.currentTimeMillis();
            }
            item.xsessionid = xsessionid;
            item.items.addAll(chatAdapter.getNewChat());
            list_chat.add(0, item);
            isNewChat = false;
            // Older entries shift down by one; this conversation is now index 0.
            chatPositionInListChat = 0;
        } else {
            if (list_chat.get(chatPositionInListChat).items.size() < chatAdapter.getDataCount()) {
                list_chat.get(chatPositionInListChat).items.addAll(chatAdapter.getNewChat());
            }
        }
        Hawk.put("AI_Chat_2", list_chat);
    }

    /**
     * Keeps the hint so onRequestPermissionsResult can close it, and shows it from the top while
     * the system dialog asks.
     */
    public void setPermissionHintPopup(PermissionHintPopup permissionHintPopup) {
        this.permissionHintPopup = permissionHintPopup;
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .asCustom(permissionHintPopup)
                .show();
    }

    /**
     * Passes this as the callback target for onPermissionGranted and onPermissionDenied, then
     * removes the hint shown when the request was made.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (permissionHintPopup != null) permissionHintPopup.dismiss();
    }

    /**
     * Android 13+ path: one image from PictureSelector, previewed with rounded corners in iv_temp,
     * then compressed into the pending attachment; tagged with the code pic() uses when asking for
     * READ_MEDIA_IMAGES.
     */
    @AfterPermissionGranted(REQUEST_READ_MEDIA_IMAGES)
    private void getPic() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result.size() > 0) {
                            RequestOptions options = new RequestOptions().centerCrop().transform(new RoundTransformation10());
                            Glide.with(iv_temp).load(Uri.parse(result.get(0).getPath())).apply(options).into(iv_temp);
                            selectedPic();
                            compressPic(Uri.parse(result.get(0).getPath()));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @AfterPermissionGranted(REQUEST_READ_EXTERNAL_STORAGE)
    private void pickPic() {
        ImagePicker.withMulti(new CustomImgPickerPresenter())//指定presenter
                .setMaxCount(3)
                .setColumnCount(4)//展示列数
                .setOriginal(false)
                .mimeTypes(GetMimeTypes.getPICTypes())//展示类型
                .setSelectMode(1)
                .setDefaultOriginal(false)//默认不选中原图
                .setPreviewVideo(false)//首页点击视频的行为：播放或预览
                .showCamera(true)//首页是否显示拍摄视图
                .setPreview(false)
                .setVideoSinglePick(true)//视频是否单选
                .setSinglePickWithAutoComplete(true)//是否图片视频无法多选时自动完成
                .setSinglePickImageOrVideoType(true)//图片和视频是否只能单选一个
                .pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        if (items.size() > 0) {
                            RequestOptions options = new RequestOptions().centerCrop().transform(new RoundTransformation10());
                            Glide.with(iv_temp).load(items.get(0).getUri()).apply(options).into(iv_temp);
                            selectedPic();
                            compressPic(items.get(0).getUri());
                        }
                    }

                    @Override
                    public void onPickFailed(PickerError error) {
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Taps in quick succession are dropped before any button logic runs.
        if (Utils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.menu:
                initAiDrawerPopup();
                XPopup.Builder popup = new XPopup.Builder(mContext).isLightStatusBar(true)// 开启状态栏字体变色
                        .autoFocusEditText(false)// 关闭输入框自动获取焦点
                        .popupPosition(PopupPosition.Right);
                popup.asCustom(drawerPopup).show();
                break;
            case R.id.iv_pic:
                pic();
                break;
            case R.id.iv_send:
                switch (iv_btn_tag) {
                    // Switches to hold-to-talk only when the microphone is already granted;
                    // otherwise the permission is requested and the mode stays as it was.
                    case 0:// 语音按钮
                        if (PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                            iv_send.setImageResource(R.mipmap.ai_keybord);
                            tv_voice.setVisibility(View.VISIBLE);
                            tv_voice.setText("按住说话");
                            edit_chat.setVisibility(View.GONE);
                            Log.w("AiChat", "3------------edit_chat.setVisibility(View.GONE)");
                            iv_btn_tag = 3;
                            last_btn_tag = 3;
                        } else {
                            setPermissionHintPopup(new PermissionHintPopup(this, "允许萌宝乐园使用麦克风"));
                            PermissionUtils.executePermissionsRequest(this, new String[]{Manifest.permission.RECORD_AUDIO},
                                    REQUEST_RECORD_AUDIO);
                        }
                        break;
                    case 1:// 输入发送按钮
                        // Only the preview is hidden here; multiPart stays set so requestAI
                        // uploads the picture.
                        rl_temp.setVisibility(View.GONE);
                        iv_pic.setVisibility(View.VISIBLE);
                        sendToAI(edit_chat.getText().toString());
                        break;
                    case 2:// 停止按钮
                        stopAI();
                        break;
                    case 3:// 键盘按钮
                        iv_send.setImageResource(R.mipmap.ai_voice);
                        tv_voice.setVisibility(View.GONE);
                        edit_chat.setVisibility(View.VISIBLE);
                        Log.w("AiChat", "4------------edit_chat.setVisibility(View.VISIBLE)");
                        iv_btn_tag = 0;
                        last_btn_tag = 0;
                        break;
                }
                break;
            case R.id.ivScrollBottom:
                rv_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
                isBottom = true;
                ivScrollBottom.setVisibility(View.GONE);
                break;
            // Drops the attachment and its preview and brings the picture button back.
            case R.id.iv_del_temp:
                rl_temp.setVisibility(View.GONE);
                iv_pic.setVisibility(View.VISIBLE);
                multiPart = null;
                iv_temp.setImageResource(0);
                break;
        }
    }

    /**
     * If the top row is the welcome item the screen closes; otherwise back ends the current
     * conversation and shows a new one.
     */
    private void back() {
        if (chatAdapter.topIsWelcome()) {
            finish();
        } else {
            openNewChat();
        }
    }

    /**
     * Decodes the picked image (through BitmapUtils on Android 10+, otherwise from a content
     * stream), scales it with zoomBitmap and writes a PNG named "ai" plus the millisecond clock to
     * the app's external pictures folder. Only a successful save sets imagePath and multiPart; a
     * read error hides the preview.
     */
    private void compressPic(Uri beforeUri) {
        Bitmap uriBitmap = null;
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                uriBitmap = BitmapUtils.readUriToBitmap4Q(this, beforeUri);
                uriBitmap = BitmapUtils.zoomBitmap(uriBitmap);
            } else {
                try (InputStream in = getContentResolver().openInputStream(beforeUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    uriBitmap = BitmapUtils.zoomBitmap(bitmap);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            rl_temp.setVisibility(View.GONE);
            iv_pic.setVisibility(View.VISIBLE);
            return;
        }
        File imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ai" + System.currentTimeMillis() + ".png");
        boolean isSave = BitmapUtils.saveBitmap2file(uriBitmap, imageFile.getAbsolutePath());
        if (isSave) {
            imagePath = imageFile.getAbsolutePath();
            multiPart = MultipartBody.Part.createFormData("image", imageFile.getName(), HttpTool.toRequestBody(imageFile));
        }
    }

    private void selectedPic() {
        iv_pic.setVisibility(View.GONE);
        rl_temp.setVisibility(View.VISIBLE);
    }

    /**
     * Android 13+ uses READ_MEDIA_IMAGES and PictureSelector, older versions READ_EXTERNAL_STORAGE
     * and ImagePicker; without the permission a hint popup shows while the system asks.
     */
    private void pic() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                getPic();
            } else {
                setPermissionHintPopup(new PermissionHintPopup(this, getString(R.string.rationale_store)));
                PermissionUtils.executePermissionsRequest(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        REQUEST_READ_MEDIA_IMAGES);
            }
        } else {
            if (PermissionUtils.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                pickPic();
            } else {
                setPermissionHintPopup(new PermissionHintPopup(this, getString(R.string.rationale_store)));
                PermissionUtils.executePermissionsRequest(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_READ_EXTERNAL_STORAGE);
            }
        }
    }
}
