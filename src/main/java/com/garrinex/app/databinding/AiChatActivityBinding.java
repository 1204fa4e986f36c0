/*
 * Binds the ai_chat_activity layout, whose RelativeLayout root holds a title bar, a chat list, a
 * text entry bottom bar, a template area and voice input views, to eighteen typed fields. inflate
 * builds the tree and passes its root to bind; bind looks up seventeen children by id and takes
 * rlRootView straight from the root. The first child that cannot be found stops the lookup and
 * raises an exception that names it, so a binding that is returned has every field set.
 */
package com.garrinex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.global.mami.model.ai.ui.WaveCapsuleLoadingView;
import com.garrinex.app.R;

public final class AiChatActivityBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same object that rlRootView also holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText editChat;

  @NonNull
  public final ImageView ivDelTemp;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivScrollBottom;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivTemp;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final RelativeLayout rlBottom;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it always equals getRoot()
   * and can never be the missing view.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final RelativeLayout rlTemp;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final LinearLayout rlVoice;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final TextView tvVoice2;

  @NonNull
  public final TextView tvVoiceTip;

  /**
   * Typed as the custom WaveCapsuleLoadingView, so the view with id voiceLoading in the layout
   * must be that class or a subclass of it.
   */
  @NonNull
  public final WaveCapsuleLoadingView voiceLoading;

  /**
   * Private; bind is the only caller, and it passes each child only after a non-null lookup.
   */
  private AiChatActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull EditText editChat, @NonNull ImageView ivDelTemp, @NonNull ImageView ivPic,
      @NonNull ImageView ivScrollBottom, @NonNull ImageView ivSend, @NonNull ImageView ivTemp,
      @NonNull ImageView menu, @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlRootView,
      @NonNull RelativeLayout rlTemp, @NonNull RelativeLayout rlTitle,
      @NonNull LinearLayout rlVoice, @NonNull RecyclerView rvChat, @NonNull TextView tvVoice,
      @NonNull TextView tvVoice2, @NonNull TextView tvVoiceTip,
      @NonNull WaveCapsuleLoadingView voiceLoading) {
    this.rootView = rootView;
    this.back = back;
    this.editChat = editChat;
    this.ivDelTemp = ivDelTemp;
    this.ivPic = ivPic;
    this.ivScrollBottom = ivScrollBottom;
    this.ivSend = ivSend;
    this.ivTemp = ivTemp;
    this.menu = menu;
    this.rlBottom = rlBottom;
    this.rlRootView = rlRootView;
    this.rlTemp = rlTemp;
    this.rlTitle = rlTitle;
    this.rlVoice = rlVoice;
    this.rvChat = rvChat;
    this.tvVoice = tvVoice;
    this.tvVoice2 = tvVoice2;
    this.tvVoiceTip = tvVoiceTip;
    this.voiceLoading = voiceLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this layout's root; if it were attached by
    // inflate, the parent would be returned and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.ai_chat_activity, parent, false);
    // When the flag is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow field order; id is reassigned before each one, so on a break it holds exactly
    // the id that failed and earlier successes are ignored.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit_chat;
      // The assignment casts to EditText; if the edit_chat id belongs to another view type this
      // throws ClassCastException instead of taking the missing-view path.
      EditText editChat = ViewBindings.findChildViewById(rootView, id);
      if (editChat == null) {
        break missingId;
      }

      id = R.id.iv_del_temp;
      ImageView ivDelTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivDelTemp == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivScrollBottom;
      ImageView ivScrollBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollBottom == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.iv_temp;
      ImageView ivTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivTemp == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot fail; id still holds R.id.rlBottom
      // here, but no break follows before id is set again.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.rl_temp;
      RelativeLayout rlTemp = ViewBindings.findChildViewById(rootView, id);
      if (rlTemp == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rl_voice;
      // Declared as LinearLayout despite its rl prefix; the layout's rl_voice view must be a
      // LinearLayout for this cast to succeed.
      LinearLayout rlVoice = ViewBindings.findChildViewById(rootView, id);
      if (rlVoice == null) {
        break missingId;
      }

      id = R.id.rv_chat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.tv_voice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.tv_voice2;
      TextView tvVoice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice2 == null) {
        break missingId;
      }

      id = R.id.tv_voice_tip;
      TextView tvVoiceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTip == null) {
        break missingId;
      }

      id = R.id.voiceLoading;
      // Same lookup as the others, with the cast target being the custom loading view class.
      WaveCapsuleLoadingView voiceLoading = ViewBindings.findChildViewById(rootView, id);
      if (voiceLoading == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root is cast to RelativeLayout and
      // also passed a second time as rlRootView.
      return new AiChatActivityBinding((RelativeLayout) rootView, back, editChat, ivDelTemp, ivPic,
          ivScrollBottom, ivSend, ivTemp, menu, rlBottom, rlRootView, rlTemp, rlTitle, rlVoice,
          rvChat, tvVoice, tvVoice2, tvVoiceTip, voiceLoading);
    }
    // Maps the failing id to its resource name for the message; the exception is thrown from bind,
    // so inflate propagates it as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
