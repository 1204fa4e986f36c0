// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the base popup. show() lays the popup over the
// whole activity window (a child of its decor view, dimmed behind the content), dismiss() takes it off again.
// A direct subclass shows its getInnerLayoutId() layout full-window; the core subclasses build a container in code
// and inflate getImplLayoutId() into it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    private enum Status { Dismiss, Showing, Show, Dismissing }

    /** Set by XPopup.Builder.asCustom/asLoading; defaults when the popup is shown without a builder. */
    public PopupInfo popupInfo = new PopupInfo();
    /** The window handle of the library: dismissing it dismisses the popup. */
    public final FullScreenDialog dialog = new FullScreenDialog(this);

    private Status status = Status.Dismiss;
    private boolean created;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnBackPressedCallback backCallback;
    private float downX, downY;
    private boolean downOutside;
    private int keyboardHeight;
    private final Runnable doDismiss = this::finishDismiss;

    public BasePopupView(@NonNull Context context) {
        super(context);
        // The shade is set at once and stays fixed, while XPopup fades its shadow background in on
        // show and out on dismiss.
        setBackgroundColor(0x7F000000);
        setFocusableInTouchMode(true);
        // The decor view spans the system bars: keep the content off the navigation bar, and above the
        // keyboard when moveUpToKeyboard.
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            int ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Only when the popup reaches the window's bottom edge (not a part-shadow popup above its view).
            if (getLayoutParams() == null || getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                setPadding(0, 0, 0, popupInfo.moveUpToKeyboard ? Math.max(ime, bars.bottom) : bars.bottom);
            }
            if (ime != keyboardHeight) {
                keyboardHeight = ime;
                if (popupInfo.xPopupCallback != null && isShow()) {
                    popupInfo.xPopupCallback.onKeyBoardStateChanged(this, ime);
                }
            }
            return insets;
        });
    }

    /** The layout of a direct subclass, shown full-window. */
    protected abstract int getInnerLayoutId();

    /** The layout that Bottom/Center/Drawer/PartShadow popups put in their container. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Caps the content's height when > 0. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Runs once per creation, after the layout is inflated: subclasses look up their views here. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Builds the popup's views; the first child is the content. */
    protected void initPopupContent() {
        if (getInnerLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getInnerLayoutId(), this, true);
        }
    }

    /** How the popup lies on the decor view. */
    protected FrameLayout.LayoutParams getWindowLayoutParams(ViewGroup decor) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The content's show animation when the builder names none. */
    protected Animation createShowAnimation() {
        return new AlphaAnimation(0f, 1f);
    }

    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public BasePopupView show() {
        if (status == Status.Dismissing) {
            handler.removeCallbacks(doDismiss);
            finishDismiss();
        }
        if (status != Status.Dismiss) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        boolean first = !created;
        if (first) {
            initPopupContent();
            created = true;
        }
        // XPopup hosts the popup in its own full-screen dialog window; this stub adds it as a
        // child of the activity's decor view, so it shares the activity's window, focus and touch
        // stream.
        decor.addView(this, getWindowLayoutParams(decor));
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (first) {
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        status = Status.Showing;
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBack();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (callback != null) {
            callback.beforeShow(this);
        }
        requestFocus();
        if (popupInfo.autoFocusEditText) {
            EditText edit = firstEditText(this);
            if (edit != null && edit.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
        View content = getPopupContentView();
        if (content != null) {
            Animation animation = popupInfo.popupAnimation != null ? animationFor(popupInfo.popupAnimation) : createShowAnimation();
            if (animation != null) {
                if (animation.getDuration() == 0) {
                    animation.setDuration(popupInfo.animationDuration);
                }
                content.startAnimation(animation);
            }
        }
        // XPopup runs onShow only after the show animation has had its duration; here it runs on
        // the next main-loop turn, while the content animation may still be playing.
        handler.post(() -> {
            if (status == Status.Showing) {
                status = Status.Show;
                onShow();
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onShow(this);
                }
            }
        });
        return this;
    }

    public void dismiss() {
        if (status != Status.Showing && status != Status.Show) {
            return;
        }
        status = Status.Dismissing;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        // XPopup plays a dismiss animation and removes the popup once animationDuration has
        // passed; this stub plays none and takes the popup off on the next main-loop turn.
        handler.post(doDismiss);
    }

    public boolean isShow() {
        return status == Status.Showing || status == Status.Show;
    }

    private void finishDismiss() {
        if (status != Status.Dismissing) {
            return;
        }
        View content = getPopupContentView();
        if (content != null) {
            content.clearAnimation();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        status = Status.Dismiss;
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            // The next show() inflates the layout and runs onCreate() again.
            removeAllViews();
            created = false;
        }
    }

    private void onBack() {
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null && callback.onBackPressed(this)) {
            return;
        }
        if (popupInfo.dismissOnBackPressed) {
            dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                onBack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Touches the content leaves alone land here: a tap outside the content dismisses the popup. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getPopupContentView();
        boolean outside = true;
        if (content != null) {
            Rect rect = new Rect();
            content.getHitRect(rect);
            outside = !rect.contains((int) event.getX(), (int) event.getY());
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downOutside = outside;
        }
        if (popupInfo.isClickThrough && downOutside) {
            passThrough(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && downOutside && outside
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onClickOutside(this);
            }
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }

    /** isClickThrough: the touch also reaches the activity's own views under the shade. */
    private void passThrough(MotionEvent event) {
        Activity activity = findActivity(getContext());
        View target = activity == null ? null : activity.findViewById(android.R.id.content);
        if (target == null) {
            return;
        }
        int[] mine = new int[2];
        int[] theirs = new int[2];
        getLocationInWindow(mine);
        target.getLocationInWindow(theirs);
        MotionEvent copy = MotionEvent.obtain(event);
        copy.offsetLocation(mine[0] - theirs[0], mine[1] - theirs[1]);
        target.dispatchTouchEvent(copy);
        copy.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getPopupContentView();
        int max = content == null ? 0 : getMaxHeight();
        if (max > 0 && content.getMeasuredHeight() > max) {
            content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY));
        }
    }

    private static Animation animationFor(PopupAnimation kind) {
        switch (kind) {
            case TranslateFromBottom:
                return slide(0f, 1f);
            case TranslateAlphaFromBottom:
                return withAlpha(slide(0f, 1f));
            case ScrollAlphaFromBottom:
                return withAlpha(new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f));
            default: // ScrollAlphaFromTop
                return withAlpha(new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f));
        }
    }

    /** Moves the content in from (fromX, fromY) times its own size. */
    protected static Animation slide(float fromX, float fromY) {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f);
    }

    protected static Animation withAlpha(Animation animation) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(animation);
        return set;
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
