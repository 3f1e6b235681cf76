/*
 * Shows a text box with back and confirm actions. Confirm trims the input and refuses an empty
 * result with a toast. Otherwise it logs the digital id, posts the text as event 5 on the shared
 * EventBus and closes, so GenerateActivity receives it through onEventMessage and adds it as its
 * first row.
 */
package com.soltevik.bkgc.ui.diytxt;

import android.os.Bundle;
import android.widget.EditText;

import com.cangyu.elevenlabs.R;
import com.soltevik.bkgc.ui.generate.GenerateActivity;

import java.util.Collections;

import analytics.Tracker;
import app.util.ToastUtil;
import base.BaseActivity;
import billing.BillingEvent;
import events.EventBus;

/**
 * Writing a text of one's own for a figure (p_digital_id); confirm hands it back to the generate
 * screen as event 5 and closes.
 */
public class CustomTxtActivity extends BaseActivity {
    /**
     * Used only as the categoryId value of the analytics event; it reads 0 when the intent lacks
     * the extra.
     */
    public long digitalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_txt);
        digitalId = getIntent().getLongExtra("p_digital_id", 0L);
        EditText editText = findViewById(R.id.et_text);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Trimming first means input made only of spaces counts as empty and is rejected.
            String text = editText.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtil.showToast(this, getString(R.string.custom_text_empty));
                return;
            }
            Tracker.Holder.INSTANCE.logEvent("custom_text_confirm", Collections.singletonMap("categoryId", digitalId));
            // Event type 5 carries a String, which GenerateActivity.onEventMessage casts and
            // passes to putCustomText. Finishing right after posting returns the user to that
            // screen.
            EventBus.getInstance().post(new BillingEvent(GenerateActivity.EVENT_CUSTOM_TEXT, text));
            finish();
        });
    }
}
