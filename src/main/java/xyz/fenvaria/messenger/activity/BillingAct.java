/*
 * Subscription paywall screen. onCreate picks one of two layouts by a remote-config flag and fills
 * the yearly and monthly price labels from the billing manager. It wires the close,
 * manage-subscriptions and plan buttons, paints optional gradient text, and observes the billing
 * manager's subscription state so a successful purchase closes the screen. Purchases use the
 * product ids sub_year_01 and sub_month_01, which must match the ids the price labels read.
 */
package xyz.fenvaria.messenger.activity;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import billing.BillingManager;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.EdgeToEdgeHelper;
import app.core.RemoteConfigHelper;

import analytics.Analytics;

public class BillingAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.apply(this, false);
        // Both layouts must provide the close, price, plan and manage-subscriptions views, because
        // their findViewById results are used without null checks.
        if (RemoteConfigHelper.getBoolean("billing_new_ui")) {
            setContentView((int) LayoutIds.billingNew);
        } else {
            setContentView((int) LayoutIds.billing);
        }
        // Close only finishes the screen; the price labels below are built by string concatenation
        // around getPrice, so a price of "$9.99" yields "$9.99/month".
        findViewById((int) ViewIds.close).setOnClickListener((view) -> finish());

        ((TextView) findViewById((int) ViewIds.yearlyPrice))
                .setText("Free for 3 days, then " + BillingManager.getInstance().getPrice("sub_year_01") + "/year");

        ((TextView) findViewById((int) ViewIds.monthlyPrice))
                .setText(BillingManager.getInstance().getPrice("sub_month_01") + "/month");

        final TextView manageLink = (TextView) findViewById((int) ViewIds.manageSubscriptions);
        // ORing keeps the existing paint flags and adds the underline.
        manageLink.setPaintFlags(manageLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Any exception while opening the store's subscriptions page, such as no app handling the
        // view intent, is printed and swallowed so the screen stays open.
        manageLink.setOnClickListener((view) -> {
            try {
                final Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                );
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Each plan tap starts the purchase first, then logs the click event.
        findViewById((int) ViewIds.yearlyPlan).setOnClickListener((view) -> {
            BillingManager.getInstance().purchase(this, "sub_year_01");
            Analytics.logEvent("Billing_Yearly_Click");
        });

        findViewById((int) ViewIds.monthlyPlan).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                BillingManager.getInstance().purchase(BillingAct.this, "sub_month_01");
                Analytics.logEvent("Billing_Monthly_Click");
            }
        });

        // The gradient views are optional per layout, but the check looks only at the first one,
        // so a layout that has it must also have the second and third.
        if (findViewById((int) ViewIds.gradientText1) != null) {
            final TextView firstGradientText = (TextView) findViewById((int) ViewIds.gradientText1);
            // The gradient runs from the origin to (sin 45°·w, cos 45°·w), where w is the measured
            // text width; for w = 200 px it ends near (141.4, 141.4), a diagonal. CLAMP holds the
            // end colors past those points.
            firstGradientText.getPaint().setShader(new LinearGradient(0.0f, 0.0f,
                    (float) (Math.sin(Math.PI / 4) * ((double) firstGradientText.getPaint().measureText(firstGradientText.getText().toString()))),
                    (float) (Math.cos(Math.PI / 4) * ((double) firstGradientText.getPaint().measureText(firstGradientText.getText().toString()))),
                    new int[]{-4641, -16754},
                    new float[]{0.0f, 1.0f},
                    Shader.TileMode.CLAMP));

            final TextView secondGradientText = (TextView) findViewById((int) ViewIds.gradientText2);
            secondGradientText.getPaint().setShader(new LinearGradient(0.0f, 0.0f,
                    (float) (Math.sin(Math.PI / 4) * ((double) secondGradientText.getPaint().measureText(secondGradientText.getText().toString()))),
                    (float) (Math.cos(Math.PI / 4) * ((double) secondGradientText.getPaint().measureText(secondGradientText.getText().toString()))),
                    new int[]{-4641, -16754},
                    new float[]{0.0f, 1.0f},
                    Shader.TileMode.CLAMP));

            final TextView thirdGradientText = (TextView) findViewById((int) ViewIds.gradientText3);
            thirdGradientText.getPaint().setShader(new LinearGradient(0.0f, 0.0f,
                    (float) (Math.sin(Math.PI / 4) * ((double) thirdGradientText.getPaint().measureText(thirdGradientText.getText().toString()))),
                    (float) (Math.cos(Math.PI / 4) * ((double) thirdGradientText.getPaint().measureText(thirdGradientText.getText().toString()))),
                    new int[]{-4641, -16754},
                    new float[]{0.0f, 1.0f},
                    Shader.TileMode.CLAMP));
        }

        // Only a true value reacts: a long toast (duration 1), then finish, then the success
        // event. False values are ignored.
        BillingManager.getInstance().flow.getValue().observe((isSubscribed) -> {
            if (isSubscribed) {
                Toast.makeText(this, StringIds.subscriptionSuccess, 1).show();
                finish();
                Analytics.logEvent("Billing_Success");
            }
        });
    }
}
