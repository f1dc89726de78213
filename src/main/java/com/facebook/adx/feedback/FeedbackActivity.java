/*
 * Feedback screen built entirely in code: a title, a multi-line text field and a send button. Send
 * validates the text, puts it into the device-details map, encrypts the map with AesQueryCipher
 * and fires the request on a new thread. The screen closes at once without waiting for the answer.
 * The reply is ignored and any error only logged.
 */
package com.facebook.adx.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.adx.net.PushSender;
import com.facebook.adx.util.AesQueryCipher;
import com.facebook.adx.util.DeviceInfo;
import com.facebook.adx.util.IgnoreStringCallback;
import com.facebook.adx.util.ThrowableLogger;

import framework.app.base.ads.helper.AdHelper;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Where the user writes feedback and sends it to the SDK's server.
 */
public class FeedbackActivity extends Activity {
    public EditText feedbackText;
    public Button sendButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels for this screen, used on all four sides.
        int padding = AdHelper.dpToPx(this, 16);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Feedback");
        title.setTextSize(20);
        layout.addView(title);

        feedbackText = new EditText(this);
        feedbackText.setHint("Tell us what you think");
        // Top gravity keeps typed text at the top of the five-line box instead of centred
        // vertically.
        feedbackText.setGravity(Gravity.TOP);
        feedbackText.setMinLines(5);
        layout.addView(feedbackText);

        sendButton = new Button(this);
        sendButton.setText("Send");
        sendButton.setOnClickListener(v -> send());
        layout.addView(sendButton);
        setContentView(layout);
    }

    /** Sends the text with the device's details; an empty text is refused on the field. */
    public void send() {
        // Trimmed first, so a text of only spaces counts as empty.
        String text = feedbackText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            feedbackText.setError("Please write your feedback");
            return;
        }
        // The action and content keys are added to the device map, replacing any entries of the
        // same name.
        Map<String, String> params = DeviceInfo.getInstance(this).toMap();
        params.put("action", "feedback");
        params.put("content", text);
        PushSender.fetch(AesQueryCipher.encodeParams(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IgnoreStringCallback(), new ThrowableLogger());
        // The thanks and the finish happen before the request completes, so the user sees success
        // even when the send later fails.
        Toast.makeText(this, "Thank you for your feedback!", Toast.LENGTH_SHORT).show();
        finish();
    }
}
