/*
 * Collects free-text feedback. When the menu's send item is tapped, it reports the text as an
 * analytics event under the key content and closes the screen.
 */
package com.lanralia.qrmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.analyse.EventUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈: the text is sent as the analytics event "feedback_content".
 */
public class FeedbackActivity extends BaseActivity {

    private EditText contentEt;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void findViews() {
        contentEt = findViewById(R.id.feedback_et);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feedback_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.action_send) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Blank text stays on the screen with a hint; otherwise the text is logged and the screen
     * closes.
     */
    private void send() {
        String content = contentEt.getText().toString();
        // Whitespace-only input counts as empty, but non-blank text is sent exactly as typed,
        // including its surrounding spaces.
        if (content.trim().isEmpty()) {
            toast("请输入反馈内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // The map's content entry carries the text as an event attribute.
        EventUtil.onEvent(this, "feedback_content", map);
        toast("感谢您的反馈");
        finish();
    }
}
