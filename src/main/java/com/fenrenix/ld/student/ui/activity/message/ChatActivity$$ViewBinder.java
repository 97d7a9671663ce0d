/*
 * Binds the chat screen's views into a ChatActivity and clears them again. bind looks up each id
 * in the source and casts the view to the field's type. findRequiredView fails if a view is
 * missing and names the field in its error. unbind sets the same six fields back to null, so the
 * activity must not use them after that.
 */
package com.fenrenix.ld.student.ui.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.call_teacher_layout, "field 'callTeacherLayout'");
    target.callTeacherLayout = finder.castView(view, R.id.call_teacher_layout, "field 'callTeacherLayout'");
    view = finder.findRequiredView(source, R.id.ask_custom_layout, "field 'askCustomLayout'");
    target.askCustomLayout = finder.castView(view, R.id.ask_custom_layout, "field 'askCustomLayout'");
    view = finder.findRequiredView(source, R.id.chat_list, "field 'chatList'");
    target.chatList = finder.castView(view, R.id.chat_list, "field 'chatList'");
    view = finder.findRequiredView(source, R.id.input_et, "field 'inputEt'");
    target.inputEt = finder.castView(view, R.id.input_et, "field 'inputEt'");
    view = finder.findRequiredView(source, R.id.act_chat_layout, "field 'actChatLayout'");
    target.actChatLayout = finder.castView(view, R.id.act_chat_layout, "field 'actChatLayout'");
    view = finder.findRequiredView(source, R.id.chatListMask, "field 'chatListMask'");
    // No castView here, because chatListMask is declared as a plain View.
    target.chatListMask = view;
  }

  @Override public void unbind(T target) {
    target.callTeacherLayout = null;
    target.askCustomLayout = null;
    target.chatList = null;
    target.inputEt = null;
    target.actChatLayout = null;
    target.chatListMask = null;
  }
}
