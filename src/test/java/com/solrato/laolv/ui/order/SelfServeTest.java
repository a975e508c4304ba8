/*
 * Drives the self-serve flow against the test backend. A push message delivered to PushService
 * must start the prompt screen. The prompt's service button must dial the number, and its
 * questions button must open the FAQ list filled from the server's data. Each step reads the
 * intent the app started and then opens that screen explicitly, so every later check runs on a
 * screen the test itself built.
 */
package com.solrato.laolv.ui.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solrato.laolv.sdk.PushService;
import com.solrato.laolv.ui.oilCard.activity.SelfServeCommonQuestionsActivity;
import com.solrato.laolv.ui.oilCard.activity.SelfServeOilPromptActivity;
import com.solrato.oiladd.laolv.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Self-serve oiling: the device push (601, bound on channel 2) opens the prompt; service
 * number (customerServiceTel) dialled from it; the common questions (selfServiceFAQ).
 */
public class SelfServeTest extends OrderTestSupport {

    @Test
    public void pushOpensSelfServePromptWithQuestionsAndService() {
        logIn();
        // The service is built with the message-received action and the push JSON in the extra,
        // and startCommand hands that intent to the service.
        Robolectric.buildService(PushService.class, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", "{\"noticeType\":\"601\",\"err\":\"10\",\"channel\":\"2\"}"))
                .create().startCommand(0, 1);
        Intent intent = nextScreen();
        assertEquals(SelfServeOilPromptActivity.class.getName(), intent.getComponent().getClassName());

        SelfServeOilPromptActivity prompt = open(SelfServeOilPromptActivity.class, intent);
        // The button is tapped only after customerServiceTel was requested. The dial URI carries
        // the number without dashes: 400-600-8899 becomes tel:4006008899.
        awaitRequest("driver/user/customerServiceTel");
        prompt.findViewById(R.id.connect_service).performClick();
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006008899", dial.getDataString());

        prompt.findViewById(R.id.commom_questions).performClick();
        Intent questionsIntent = nextScreen();
        assertEquals(SelfServeCommonQuestionsActivity.class.getName(), questionsIntent.getComponent().getClassName());
        SelfServeCommonQuestionsActivity questions = open(SelfServeCommonQuestionsActivity.class, questionsIntent);
        awaitRequest("driver/card/selfServiceFAQ");
        RecyclerView list = questions.findViewById(R.id.commom_questions_recycler_view);
        // Waits until the adapter holds exactly as many rows as the server's FAQ list and at least
        // one row is laid out, so findText below can reach the first question.
        idleUntil("questions", () -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == server.state().data.selfServiceFaq.size() && list.getChildCount() > 0);
        assertNotNull(findText(list, server.state().data.selfServiceFaq.get(0).question));
        // The questions screen also shows the service number, in its dashed form.
        assertNotNull(findText(questions, "400-600-8899"));
    }
}
