/*
 * Lazily creates one application-wide TextToSpeech with three states: ready, waiting for onInit,
 * and failed. A failure drops the engine so that the next init or speak rebuilds it. Only the
 * latest text is kept while waiting, and it is spoken once initialisation succeeds. Every state
 * change happens under the instance lock.
 */
package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.solrato.laolv.base.App;

import java.util.Locale;

/**
 * 语音播报（系统 TextToSpeech，中文）。
 * 引擎异步初始化：init 返回当时是否已可用；初始化完成前 speak 的内容在完成后播报。
 */
public class SpeechManager {

    private static SpeechManager instance;

    private TextToSpeech tts;
    private boolean ready;
    private String pendingText;
    private boolean engineFailed;

    private SpeechManager() {
    }

    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) instance = new SpeechManager();
            }
        }
        return instance;
    }

    /**
     * 创建语音引擎（已创建则不重复创建）
     *
     * @return 引擎是否已可用；引擎初始化失败后再次调用会重新创建
     */
    public synchronized boolean init(Context context) {
        if (tts == null) {
            engineFailed = false;
            // Uses the application context so the engine does not hold an Activity.
            TextToSpeech engine = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    onEngineInit(status);
                }
            });
            if (engineFailed) {
                engine.shutdown();
            } else {
                tts = engine;
            }
        }
        return ready;
    }

    private synchronized void onEngineInit(int status) {
        if (status == TextToSpeech.SUCCESS && tts != null) {
            int result = tts.setLanguage(Locale.CHINA);
            // Missing voice data or an unsupported language counts as failure, as does any status
            // other than SUCCESS.
            ready = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
        } else {
            ready = false;
        }
        if (!ready) {
            Logger.error("SpeechManager", "语音引擎初始化失败：" + status);
            engineFailed = true;
            if (tts != null) tts.shutdown();
            tts = null;
            pendingText = null;
            return;
        }
        if (pendingText != null) {
            String text = pendingText;
            pendingText = null;
            // Runs with the lock already held; ready is now true, so the text is spoken instead of
            // being queued again.
            speak(text);
        }
    }

    /**
     * 播报文本，打断正在播报的内容
     */
    public synchronized void speak(String text) {
        if (ready && tts != null) {
            // QUEUE_FLUSH drops anything still playing. The utterance id is the text's hash, so
            // text must not be null.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(text.hashCode()));
        } else {
            pendingText = text;
            init(App.instance);
        }
    }

    /**
     * 停止播报
     */
    public synchronized void stop() {
        pendingText = null;
        if (tts != null) {
            tts.stop();
        }
    }
}
