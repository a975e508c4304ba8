/*
 * Inflates the compay_oil_card_error layout once, in the constructor, and returns that same view
 * from getView. Tapping its card_nobalance view records the "no_balance_button" analytics event
 * and opens OilCardInvalidActivity from the activity passed in, between the click
 * instrumentation's enter and exit calls.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.solrato.laolv.ui.oilCard.activity.OilCardInvalidActivity;
import com.solrato.oiladd.laolv.R;

public class ErrorCardView {
    private View rootView;

    public ErrorCardView(final Activity activity) {
        rootView = View.inflate(activity, R.layout.compay_oil_card_error, null);
        rootView.findViewById(R.id.card_nobalance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                AnalyticsManager.trackEvent("no_balance_button");
                ActivityNavigator.start(activity, OilCardInvalidActivity.class);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public View getView() {
        return rootView;
    }
}
