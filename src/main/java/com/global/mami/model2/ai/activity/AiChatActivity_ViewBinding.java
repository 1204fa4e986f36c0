/*
 * Binds AiChatActivity's annotated view fields to views looked up by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Every lookup is required,
 * so a missing id or a wrong view type fails at bind time, and the error names the quoted field.
 */
package com.global.mami.model2.ai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrinex.app.R;

public class AiChatActivity_ViewBinding implements Unbinder {
  private AiChatActivity target;

  public AiChatActivity_ViewBinding(AiChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AiChatActivity_ViewBinding(AiChatActivity target, View source) {
    this.target = target;

    target.rl_rootView = Utils.findRequiredView(source, R.id.rl_rootView, "field 'rl_rootView'");
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.menu = Utils.findRequiredView(source, R.id.menu, "field 'menu'");
    target.rlBottom = Utils.findRequiredView(source, R.id.rlBottom, "field 'rlBottom'");
    target.rv_chat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rv_chat'", RecyclerView.class);
    target.edit_chat = Utils.findRequiredViewAsType(source, R.id.edit_chat, "field 'edit_chat'", EditText.class);
    target.iv_send = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'iv_send'", ImageView.class);
  }

  @Override
  public void unbind() {
    AiChatActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.rl_rootView = null;
    target.back = null;
    target.menu = null;
    target.rlBottom = null;
    target.rv_chat = null;
    target.edit_chat = null;
    target.iv_send = null;
  }
}
