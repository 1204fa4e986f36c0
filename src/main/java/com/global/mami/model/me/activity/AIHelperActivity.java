/*
 * Runs a chat-style helper screen backed by a ChatAdapter. getData seeds chat_list with an intro
 * message and a card of suggested questions. User messages of type 1 are appended either when a
 * suggestion is tapped or when a logged-in user sends text from the comment dialog. Clearing keeps
 * only the first sub_index messages.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.dialog.YuerNewsDetailCommitDialog;
import com.global.mami.model.me.adapter.ChatAdapter;
import com.global.mami.model.me.model.ChatModel;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.AiHelperActivityBinding;

import java.util.ArrayList;
import java.util.List;

public class AIHelperActivity extends BaseActivity implements View.OnClickListener {
    private AiHelperActivityBinding binding;
    private List<ChatModel> chat_list;
    private ChatAdapter adapter;
    /**
     * Number of leading seeded messages that survive a clear; getData sets it to 1.
     */
    private Integer sub_index=0;

    public static void start(Context context) {
        Intent intent = new Intent(context, AIHelperActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AiHelperActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        binding.back.setOnClickListener(v -> {
            finish();
        });
        binding.tvClear.setOnClickListener(v -> {
            //清空时保留开头的引导消息
            List<ChatModel> old_list=new ArrayList<>();
            // With sub_index 1, a list of intro, suggestions and two questions is cut down to just
            // the intro. The entries are copied out of the subList view before chat_list is
            // replaced.
            old_list.addAll(chat_list.subList(0,sub_index));

            chat_list=new ArrayList<>();
            chat_list.addAll(old_list);
            adapter.setList(chat_list);

        });
        // Created before getData runs, since getData hands it the list and the listener.
        adapter = new ChatAdapter();
        binding.tvEdit.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.setAdapter(adapter);
        getData();

    }

    public void getData() {
        chat_list = new ArrayList<>();
        ChatModel chatModel = new ChatModel();
        chatModel.content = "一草亭读书APP,隶属于示例传媒旗下品牌, 为海外华人创办。\n如果您有什么书籍方面相关的问题请问我吧";
        // This class uses type 100 for the intro, 101 for the suggestion card and 1 for user
        // messages.
        chatModel.type = 100;
        chat_list.add(chatModel);
        ChatModel chatModel2 = new ChatModel();
        chatModel2.title = "您可以这样问我";
        chatModel2.type = 101;
        List<String> chat_sub = new ArrayList<>();
        chat_sub.add("这本书的主要观点或核心思想是什么？");
        chat_sub.add("书中的重要人物、事件或概念有哪些？");
        chat_sub.add("这本书的章节是如何组织的？");
        chat_sub.add("学完这本书对我有什么启示或应用价值？");
        chatModel2.list = chat_sub;
        chat_list.add(chatModel2);
        sub_index=1;//清空用标志
        adapter.setList(chat_list);
        // Tapping a suggestion posts its text as the user's own message.
        adapter.setListener(new ChatAdapter.getTextListener() {
            @Override
            public void getSelectText(String content) {
                ChatModel chatModel2 = new ChatModel();
                chatModel2.type = 1;
                chatModel2.content = content;
                adapter.addData(chatModel2);
                // The index comes from chat_list, the list last handed to the adapter.
                binding.recycler.smoothScrollToPosition(chat_list.size() - 1);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A second tap that comes too fast is ignored.
        if (!Utils.isFastDoubleClick()) {
            // Without the is_login flag, the user goes to LoginActivity instead of the dialog.
            if (PreferenceUtils.getBoolean(this, "is_login")) {
                YuerNewsDetailCommitDialog dialog = new YuerNewsDetailCommitDialog(this, R.style.bottomDialogStyle);
                dialog.setHint("说点什么");
                // Only the content is used; referid and pid are ignored.
                dialog.setSendView((referid, pid, content) -> {
                    ChatModel chatModel2 = new ChatModel();
                    chatModel2.type = 1;
                    chatModel2.content = content;
                    adapter.addData(chatModel2);
                    binding.recycler.smoothScrollToPosition(chat_list.size() - 1);
                });
                dialog.show();
                Handler handler = new Handler();
                // Runs on the main thread 200 ms after show() returns and sets the dialog's input
                // type to TYPE_NULL.
                handler.postDelayed(() -> dialog.setInputType(InputType.TYPE_NULL), 200);
            } else
                LoginActivity.start(this);

        }

    }
}
