/*
 * Plays a sequence of full-screen splash images, each fading in and out, and then gates the game
 * start behind an optional privacy dialog and runtime permission requests. Control runs from
 * onCreate to either extension function 1 or startSplash. Each finished animation calls
 * startAnimation with the next index, until stopSplash picks showPrivacy or requestPermission.
 * Both paths end in startGame, which hands over to the subclass through onStopSlash. The splash
 * image list, the busy flag and the layout are instance state shared between startSplash,
 * startAnimation and its animation callbacks.
 */
package com.dorvitro.lightsdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvitro.lightsdk.config.AppConfig;
import com.dorvitro.lightsdk.constant.SDKConstants;
import com.dorvitro.lightsdk.helper.PowerFactoryHelper;
import com.dorvitro.lightsdk.helper.SDKAliveHelper;
import com.dorvitro.lightsdk.helper.SDKEventUploadHelper;
import com.dorvitro.lightsdk.helper.SDKUrlHelper;
import com.dorvitro.lightsdk.util.LogUtils;
import com.dorvitro.lightsdk.util.ResourceUtils;
import com.dorvitro.lightsdk.util.Utils;
import com.dorvitro.lightsdk.util.privacy.PrivacyDialog;
import com.dorvitro.lightsdk.util.sdk.DeviceTool;
import com.dorvitro.lightsdk.util.ui.activity.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the splash background colour and onStopSlash, which is the last step of
 * startGame and decides what follows the splash.
 */
public abstract class LightSDKSplashActivity extends Activity {

    /**
     * Created only when at least one splash drawable exists; the animation callbacks use it, so it
     * must not be replaced while a sequence is playing.
     */
    public RelativeLayout mRelativeLayout;
    public String mSplashNamePrefix;
    private ImageView mSplashImageView;
    /**
     * Filled by startSplash with drawable IDs in suffix order 0, 1, 2, and so on; startAnimation
     * indexes into it.
     */
    private List<Integer> mSplashIDList = new ArrayList<>();
    /**
     * Makes startAnimation ignore a call while an image is still playing; onAnimationEnd clears it
     * before advancing to the next index.
     */
    public boolean mInAnimation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("LightSDKSplashActivity#onCreate");

        // The title feature must be requested before any content view is set, and startSplash sets
        // the content view, so this has to run before startSplash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 扩展功能1支持时交由扩展处理，否则直接启动闪屏
        if (PowerFactoryHelper.getLightFactory().lightExtendPower().isFunctionSupport(1)) {
            PowerFactoryHelper.getLightFactory().lightExtendPower().callFunction(this, 1);
        } else {
            startSplash();
        }
    }

    public abstract void onStopSlash();

    public abstract int getBackgroundColor();

    /**
     * Reached from requestPermission or onRequestPermissionsResult; it runs extension function 0,
     * OAID loading, the alive helper and the pre-login report before the subclass callback.
     */
    public void startGame() {
        PowerFactoryHelper.getLightFactory().lightExtendPower().callFunction(this, 0);

        // Load OAID
        DeviceTool.loadOAID(getApplication());

        // SDK start
        SDKAliveHelper.start();

        // Event upload
        SDKEventUploadHelper.reportPreLogin("Splash", "启动游戏");

        // Start Game
        onStopSlash();
    }

    /**
     * The dialog appears only when the config enables it and Utils.isSpace accepts the stored
     * "AgreePrivacy" value; once the agree button stores "YES", later launches go straight to
     * requestPermission.
     */
    public void stopSplash() {
        if (AppConfig.getInstance().isShowPrivacyPolicy()) {
            String agreePrivacy = Utils.getSpUtils4Utils().getString("AgreePrivacy");
            if (Utils.isSpace(agreePrivacy)) {
                showPrivacy();
            } else {
                requestPermission();
            }
        } else {
            requestPermission();
        }
    }

    public void startSplash() {
        //0.设定SplashNamePrefix
        if(AppConfig.getInstance().isUseMainBodySplash()){
            // Example: main body "ABC" in landscape gives the prefix
            // "abc_yyyx_lightsdk_splash_landscape_", so the first image is looked up as
            // "abc_yyyx_lightsdk_splash_landscape_0".
            mSplashNamePrefix = AppConfig.getInstance().getMainBody().toLowerCase() + "_yyyx_lightsdk_splash_";
        }else{
            mSplashNamePrefix =  "yyyx_lightsdk_splash_";
        }

        if(AppConfig.getInstance().isLandscape()){
            mSplashNamePrefix = mSplashNamePrefix + "landscape_";
        }else {
            mSplashNamePrefix = mSplashNamePrefix + "portrait_";
        }
        LogUtils.d("mSplashNamePrefix: " + mSplashNamePrefix);
        int firstSplashID = ResourceUtils.getDrawableIdByName(mSplashNamePrefix + 0);
        // An ID of 0 is treated as a missing drawable; without image 0 no view is built and the
        // consent and permission flow starts at once.
        if (firstSplashID == 0) {
            stopSplash();
        } else {
            //1.获取所有Splash
            for (int i = 0; ; i++) {
                int resID = ResourceUtils.getDrawableIdByName(mSplashNamePrefix + i);
                if (resID == 0) {
                    break;
                } else {
                    mSplashIDList.add(resID);
                }
            }

            //2.装载ImageView
            mRelativeLayout = new RelativeLayout(this);
            mRelativeLayout.setBackgroundColor(getBackgroundColor());
            // Starts hidden; startAnimation shows it only after attaching the fade, and each end
            // callback hides it again, so no image sits at full opacity between fades.
            mRelativeLayout.setVisibility(RelativeLayout.INVISIBLE);
            mSplashImageView = new ImageView(this);
            mSplashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mRelativeLayout.addView(mSplashImageView, new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            setContentView(mRelativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            startAnimation(0);
        }
    }

    /**
     * Combined timeline per image: fade in over 0–500 ms while decelerating, hold full opacity,
     * then fade out over 1500–2000 ms while accelerating, about 2 s in all. Passing false to
     * AnimationSet lets each child keep its own interpolator.
     */
    private Animation getAnimation() {
        Animation inAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        inAlphaAnimation.setInterpolator(new DecelerateInterpolator());
        inAlphaAnimation.setDuration(500L);
        Animation outAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        outAlphaAnimation.setInterpolator(new AccelerateInterpolator());
        outAlphaAnimation.setStartOffset(1500L);
        outAlphaAnimation.setDuration(500L);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(inAlphaAnimation);
        animation.addAnimation(outAlphaAnimation);

        return animation;
    }

    public void startAnimation(final int index) {
        LogUtils.d("LightSDKSplashActivity#startAnimation#" + index);
        // An index past the end, for example index 3 with three images, ends the sequence; this
        // happens once, from the last image's end callback.
        if (mSplashIDList.size() <= index) {
            stopSplash();
        } else {
            if (!mInAnimation) {
                mInAnimation = true;
                mSplashImageView.setImageResource(mSplashIDList.get(index));
                Animation animation = getAnimation();
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mRelativeLayout.setVisibility(RelativeLayout.INVISIBLE);
                        mInAnimation = false;
                        // Advancing from the end callback chains the images one after another
                        // instead of looping, so each image starts only after the previous fade
                        // has finished.
                        startAnimation(index + 1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mRelativeLayout.startAnimation(animation);
                mRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
            }
        }
    }

    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(this);
        final TextView contentTextView = dialog.findViewById(ResourceUtils.getIdByName("yyyx_lightsdk_privacy_dialog_content_tv"));
        final TextView refuseTextView = dialog.findViewById(ResourceUtils.getIdByName("yyyx_lightsdk_privacy_dialog_refuse_tv"));
        final TextView agreeTextView = dialog.findViewById(ResourceUtils.getIdByName("yyyx_lightsdk_privacy_dialog_agree_tv"));
        dialog.show();
        String content = getResources().getString(ResourceUtils.getStringIdByName("yyyx_lightsdk_privacy_content"));
        String userAgreement = getResources().getString(ResourceUtils.getStringIdByName("yyyx_lightsdk_privacy_user_agreement"));
        String privacyPolicy = getResources().getString(ResourceUtils.getStringIdByName("yyyx_lightsdk_privacy_privacy_policy"));
        // Both link texts must occur inside the content string, because the spans below use these
        // start offsets and a -1 from indexOf is not a valid span start.
        int userAgreementStartIndex = content.indexOf(userAgreement);
        int privacyPolicyStartIndex = content.indexOf(privacyPolicy);
        SpannableString ss = new SpannableString(content);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#3bc3f3")), userAgreementStartIndex, userAgreementStartIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#3bc3f3")), privacyPolicyStartIndex, privacyPolicyStartIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes 14 a size in dip rather than pixels.
        ss.setSpan(new AbsoluteSizeSpan(14, true), userAgreementStartIndex, userAgreementStartIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(14, true), privacyPolicyStartIndex, privacyPolicyStartIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Tapping the agreement text opens its URL in BrowserActivity; underlining is switched off
        // so only the colour marks the link.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String userAgreementCP = SDKUrlHelper.getInstance().getUserAgreementUrl();
                LogUtils.d("LightSDKSplashActivity#userAgreementCP: " + userAgreementCP);
                BrowserActivity.start(getBaseContext(), userAgreementCP);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, userAgreementStartIndex, userAgreementStartIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String privacyPolicyCP = SDKUrlHelper.getInstance().getPrivacyPolicyUrl();
                LogUtils.d("LightSDKSplashActivity#privacyPolicyCP: " + privacyPolicyCP);
                BrowserActivity.start(getBaseContext(), privacyPolicyCP);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyPolicyStartIndex, privacyPolicyStartIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // hides the selection colour it would otherwise draw on press.
        contentTextView.setHighlightColor(Color.TRANSPARENT);
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setText(ss);

        // 设置dialog的宽度为当前手机屏幕的80%
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        // Width is 80% of the display width, for example 1080 px gives 864 px; it is applied after
        // show() to the dialog's own window.
        wl.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(wl);

        refuseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing exits the app entirely: the activity finishes, the own process is
                // killed, and the JVM exit follows.
                dialog.dismiss();
                LogUtils.d("LightSDKSplashActivity#refuseButton");

                // 关闭activity
                finish();
                // 关闭进程
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });

        agreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LogUtils.d("LightSDKSplashActivity#agreeButton");
                // Any stored value that Utils.isSpace does not flag makes stopSplash skip the
                // dialog next time.
                Utils.getSpUtils4Utils().put("AgreePrivacy", "YES");
                // 获取required权限
                requestPermission();
            }
        });
    }

    public void requestPermission() {
        //如果配置为不申请权限，直接startGame
        if(AppConfig.getInstance().getConfigValue("lightsdk_application_for_permission").equals("false")){
            startGame();
            return;
        }

        // 获取启动所需权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            for (String permission : SDKConstants.START_PERMISSIONS_STORAGE) {
                // Only permissions that are neither granted nor flagged for a rationale are
                // requested; a permission the user already denied once (rationale true) is
                // skipped, and the game starts regardless.
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                        && !shouldShowRequestPermissionRationale(permission)) {
                    permissionList.add(permission);
                }
            }
            if (!permissionList.isEmpty()) {
                String[] permissions = permissionList.toArray(new String[0]);
                // The request code is 0; the answer arrives in onRequestPermissionsResult, which
                // starts the game whatever was granted.
                requestPermissions(permissions, 0);
            } else {
                startGame();
            }
        } else {
            startGame();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result arrays can be empty when the request is interrupted; denied permissions are
        // only logged and never block the start.
        if (grantResults.length > 0) {
            List<String> permissionDenyList = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionDenyList.add(permissions[i]);
                }
            }
            LogUtils.d("LightSDKSplashActivity#onRequestPermissionsResult: " + permissionDenyList.toString());
        }
        startGame();
    }

}
