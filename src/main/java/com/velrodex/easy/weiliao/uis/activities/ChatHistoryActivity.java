package com.velrodex.easy.weiliao.uis.activities;

/** Chat history screen ("uid", "startMsgId", "isGroup"). */
public class ChatHistoryActivity extends PlainActivity {

    @Override
    protected String getTitleText() {
        return "聊天记录";
    }
}
