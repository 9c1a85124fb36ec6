/*
 * Shows the consent screen that must be accepted before the app goes on. init builds three
 * SpannableStrings (two from string resources, one fixed sentence), turns each found occurrence of
 * the user-agreement and privacy terms into a tappable link that opens AgreementActivity with the
 * matching AgreementType, and joins them in tvContent with blank lines between.
 * PrivacyPolicyActivity_ViewBinding routes the cancel and confirm buttons to onViewClicked, which
 * either closes every activity through ActivityUtil.finishAll or records consent and opens the
 * login or main screen.
 */
package com.dorrerio.drive.study.uis.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.application.App;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.uis.activities.password.LoginActivity;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.ActivityUtil;

public class PrivacyPolicyActivity extends BaseActivity {

    /**
     * Assigned by PrivacyPolicyActivity_ViewBinding; init writes to it, so it must already be
     * bound.
     */
    TextView tvContent;

    @Override
    public int getContentViewId() {
        return R.layout.activity_policy;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        Log.d("initactivity", "PrivacyPolicyActivity");
        String tip = getString(R.string.agreement_tip);
        String agreementTip = getString(R.string.user_agreement);
        SpannableString spannableString = new SpannableString(tip);
        // indexOf finds only the first occurrence and returns -1 when the term is absent; the > 0
        // test skips both absence and a match at position 0, which keeps the start index
        // agreementIndex - 1 from going negative.
        int agreementIndex = tip.indexOf(agreementTip);
        if (agreementIndex > 0) {
            ClickableSpan service = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // A pressed ClickableSpan is normally drawn with the TextView's highlight
                    // colour; clearing it here keeps the tapped link from showing a tinted
                    // background.
                    if (view instanceof TextView) {
                        ((TextView) view).setHighlightColor(Color.TRANSPARENT);
                    }
                    AgreementActivity.start(PrivacyPolicyActivity.this, "用户协议",
                            Constants.AgreementType.AGREEMENT.getValue());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link text in colorAccent with no underline, instead of the default
                    // link colour and underline.
                    ds.setColor(ContextCompat.getColor(PrivacyPolicyActivity.this, R.color.colorAccent));
                    ds.setUnderlineText(false);
                }
            };
            // The range reaches one character past each end of the term: a term of length 4 at
            // index 5 gives start 4 and end 10, covering characters 4 through 9. The text must
            // have at least one character after the term, or end would pass the string's length.
            spannableString.setSpan(service, agreementIndex - 1, agreementIndex + agreementTip.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A second span over the same range also sets a blue foreground, so both spans apply
            // to the link text.
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.BLUE);
            spannableString.setSpan(highlightSpan, agreementIndex - 1, agreementIndex + agreementTip.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String privacyTip = getString(R.string.user_privacy);
        // The privacy term is searched in the same tip, so one SpannableString can carry two
        // independent links.
        int privacyIndex = tip.indexOf(privacyTip);
        if (privacyIndex > 0) {
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (view instanceof TextView) {
                        ((TextView) view).setHighlightColor(Color.TRANSPARENT);
                    }
                    AgreementActivity.start(PrivacyPolicyActivity.this, "隐私协议",
                            Constants.AgreementType.PRIVACY.getValue());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(PrivacyPolicyActivity.this, R.color.colorAccent));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(privacySpan, privacyIndex - 1, privacyIndex + privacyTip.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.BLUE);
            spannableString.setSpan(highlightSpan, privacyIndex - 1, privacyIndex + privacyTip.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Fixed literal rather than a resource, so it does not change with the app's language;
        // only the privacy term is linked in it.
        String unShareTip = "未经您的授权同意，我们不会主动向任何第三方共享您的个人信息。您可以通过《隐私政策》了解本软件接入的第三方SDK服务商的具体信息以及其他我们与第三方共享信息的情况。";
        SpannableString unShareSpannable = new SpannableString(unShareTip);
        // Searched with the resource value privacyTip, so the link appears only when that resource
        // text occurs in this literal.
        int unSharePrivacyIndex = unShareTip.indexOf(privacyTip);
        if (unSharePrivacyIndex > 0) {
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (view instanceof TextView) {
                        ((TextView) view).setHighlightColor(Color.TRANSPARENT);
                    }
                    AgreementActivity.start(PrivacyPolicyActivity.this, "隐私协议",
                            Constants.AgreementType.PRIVACY.getValue());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(PrivacyPolicyActivity.this, R.color.colorAccent));
                    ds.setUnderlineText(false);
                }
            };
            unShareSpannable.setSpan(privacySpan, unSharePrivacyIndex - 1, unSharePrivacyIndex + privacyTip.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.BLUE);
            unShareSpannable.setSpan(highlightSpan, unSharePrivacyIndex - 1, unSharePrivacyIndex + privacyTip.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Reads agreement_tips, a different resource from agreement_tip above; both terms are
        // linked again in this third block.
        String lastTip = getString(R.string.agreement_tips);
        SpannableString lastSpannable = new SpannableString(lastTip);
        int lastAgreementIndex = lastTip.indexOf(agreementTip);
        if (lastAgreementIndex > 0) {
            ClickableSpan service = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (view instanceof TextView) {
                        ((TextView) view).setHighlightColor(Color.TRANSPARENT);
                    }
                    AgreementActivity.start(PrivacyPolicyActivity.this, "用户协议",
                            Constants.AgreementType.AGREEMENT.getValue());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(PrivacyPolicyActivity.this, R.color.colorAccent));
                    ds.setUnderlineText(false);
                }
            };
            lastSpannable.setSpan(service, lastAgreementIndex - 1, lastAgreementIndex + agreementTip.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.BLUE);
            lastSpannable.setSpan(highlightSpan, lastAgreementIndex - 1, lastAgreementIndex + agreementTip.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int lastPrivacyIndex = lastTip.indexOf(privacyTip);
        if (lastPrivacyIndex > 0) {
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (view instanceof TextView) {
                        ((TextView) view).setHighlightColor(Color.TRANSPARENT);
                    }
                    AgreementActivity.start(PrivacyPolicyActivity.this, "隐私协议",
                            Constants.AgreementType.PRIVACY.getValue());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(PrivacyPolicyActivity.this, R.color.colorAccent));
                    ds.setUnderlineText(false);
                }
            };
            lastSpannable.setSpan(privacySpan, lastPrivacyIndex - 1, lastPrivacyIndex + privacyTip.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.BLUE);
            lastSpannable.setSpan(highlightSpan, lastPrivacyIndex - 1, lastPrivacyIndex + privacyTip.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Final order: agreement tip, blank line, sharing sentence, blank line, last tip; each
        // part keeps its spans after append.
        tvContent.setText(spannableString);
        tvContent.append("\n");
        tvContent.append("\n");
        tvContent.append(unShareSpannable);
        tvContent.append("\n");
        tvContent.append("\n");
        tvContent.append(lastSpannable);
        // Without LinkMovementMethod the ClickableSpans never receive taps and the links do
        // nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * Handles both buttons, told apart by view id.
     */
    public void onViewClicked(View view) {
        // Returns at once when beFastClick reports true, ignoring repeat taps.
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Closes the activities tracked by ActivityUtil, then this one, leaving the app
                // without consent.
                ActivityUtil.finishAll();
                finish();
                break;
            case R.id.tv_ensure:
                // Stores the current version code under "first_lauch_versioncode" next to the
                // consent flag.
                DataSharedPreferences.saveInt("first_lauch_versioncode", AFUtil.getVersionCode(this));

                // The consent flag is saved before App.manInit runs.
                DataSharedPreferences.saveBoolean(DataSharedPreferences.AGREE_RULE, true);
                App.getInstance().manInit();
                // TextUtils.isEmpty is true for both a null and an empty token; either case sends
                // the user to LoginActivity.
                if (TextUtils.isEmpty(DataSharedPreferences.getToken())) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(MainActivity.class);
                }
                // Removes the consent screen, so back does not return to it.
                finish();
                break;
            default:
                break;
        }
    }
}
