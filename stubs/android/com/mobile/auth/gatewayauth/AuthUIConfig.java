/*
 * Stand-in for the carrier one-tap login SDK's login page style (com.mobile.auth AuthUIConfig, not
 * served): the builder keeps each value the app sets, by name.
 */
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    /**
     * Nothing reads these values back, because this stub has no getters; the SDK's config exposes
     * each setting for its login page.
     */
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }


    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder setScreenOrientation(int v0) {
            values.put("ScreenOrientation", v0);
            return this;
        }

        public Builder setStatusBarColor(int v0) {
            values.put("StatusBarColor", v0);
            return this;
        }

        public Builder setNavColor(int v0) {
            values.put("NavColor", v0);
            return this;
        }

        public Builder setWebNavColor(int v0) {
            values.put("WebNavColor", v0);
            return this;
        }

        public Builder setLogoOffsetY(int v0) {
            values.put("LogoOffsetY", v0);
            return this;
        }

        public Builder setLogoWidth(int v0) {
            values.put("LogoWidth", v0);
            return this;
        }

        public Builder setLogoHeight(int v0) {
            values.put("LogoHeight", v0);
            return this;
        }

        public Builder setLogoScaleType(ImageView.ScaleType v0) {
            values.put("LogoScaleType", v0);
            return this;
        }

        public Builder setLogoImgDrawable(Drawable v0) {
            values.put("LogoImgDrawable", v0);
            return this;
        }

        public Builder setSloganHidden(boolean v0) {
            values.put("SloganHidden", v0);
            return this;
        }

        public Builder setLogBtnWidth(int v0) {
            values.put("LogBtnWidth", v0);
            return this;
        }

        public Builder setLogBtnHeight(int v0) {
            values.put("LogBtnHeight", v0);
            return this;
        }

        public Builder setAppPrivacyOne(String v0, String v1) {
            values.put("AppPrivacyOne", new Object[]{v0, v1});
            return this;
        }

        public Builder setAppPrivacyTwo(String v0, String v1) {
            values.put("AppPrivacyTwo", new Object[]{v0, v1});
            return this;
        }

        public Builder setVendorPrivacyPrefix(String v0) {
            values.put("VendorPrivacyPrefix", v0);
            return this;
        }

        public Builder setVendorPrivacySuffix(String v0) {
            values.put("VendorPrivacySuffix", v0);
            return this;
        }

        public Builder setPrivacyEnd(String v0) {
            values.put("PrivacyEnd", v0);
            return this;
        }

        public Builder setPrivacyState(boolean v0) {
            values.put("PrivacyState", v0);
            return this;
        }

        public Builder setAppPrivacyColor(int v0, int v1) {
            values.put("AppPrivacyColor", new Object[]{v0, v1});
            return this;
        }

        public Builder setPrivacyAlertIsNeedShow(boolean v0) {
            values.put("PrivacyAlertIsNeedShow", v0);
            return this;
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean v0) {
            values.put("PrivacyAlertIsNeedAutoLogin", v0);
            return this;
        }

        public Builder setPrivacyAlertAlignment(int v0) {
            values.put("PrivacyAlertAlignment", v0);
            return this;
        }

        public Builder setPrivacyAlertBackgroundColor(int v0) {
            values.put("PrivacyAlertBackgroundColor", v0);
            return this;
        }

        public Builder setPrivacyAlertMaskAlpha(float v0) {
            values.put("PrivacyAlertMaskAlpha", v0);
            return this;
        }

        public Builder setPrivacyAlertWidth(int v0) {
            values.put("PrivacyAlertWidth", v0);
            return this;
        }

        public Builder setPrivacyAlertHeight(int v0) {
            values.put("PrivacyAlertHeight", v0);
            return this;
        }

        public Builder setPrivacyAlertTitleTextSize(int v0) {
            values.put("PrivacyAlertTitleTextSize", v0);
            return this;
        }

        public Builder setPrivacyAlertTitleColor(int v0) {
            values.put("PrivacyAlertTitleColor", v0);
            return this;
        }

        public Builder setPrivacyAlertContentTextSize(int v0) {
            values.put("PrivacyAlertContentTextSize", v0);
            return this;
        }

        public Builder setPrivacyAlertContentColor(int v0) {
            values.put("PrivacyAlertContentColor", v0);
            return this;
        }

        public Builder setPrivacyAlertContentBaseColor(int v0) {
            values.put("PrivacyAlertContentBaseColor", v0);
            return this;
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int v0) {
            values.put("PrivacyAlertContentHorizontalMargin", v0);
            return this;
        }

        public Builder setPrivacyAlertContentAlignment(int v0) {
            values.put("PrivacyAlertContentAlignment", v0);
            return this;
        }

        public Builder setPrivacyAlertBtnTextColor(int v0) {
            values.put("PrivacyAlertBtnTextColor", v0);
            return this;
        }

        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable v0) {
            values.put("PrivacyAlertBtnBackgroundImgDrawable", v0);
            return this;
        }

        public Builder setPrivacyAlertBtnHeigth(int v0) {
            values.put("PrivacyAlertBtnHeigth", v0);
            return this;
        }

        public Builder setPrivacyAlertCloseBtnShow(boolean v0) {
            values.put("PrivacyAlertCloseBtnShow", v0);
            return this;
        }

        public Builder setPrivacyAlertTitleContent(String v0) {
            values.put("PrivacyAlertTitleContent", v0);
            return this;
        }

        public Builder setPrivacyAlertBtnContent(String v0) {
            values.put("PrivacyAlertBtnContent", v0);
            return this;
        }

        public Builder setPrivacyAlertPageBackgroundPath(String v0) {
            values.put("PrivacyAlertPageBackgroundPath", v0);
            return this;
        }

        public Builder setPrivacyAlertBtnHorizontalMargin(int v0) {
            values.put("PrivacyAlertBtnHorizontalMargin", v0);
            return this;
        }

        public Builder setPrivacyAlertBtnVerticalMargin(int v0) {
            values.put("PrivacyAlertBtnVerticalMargin", v0);
            return this;
        }

        public Builder setTapPrivacyAlertMaskCloseAlert(boolean v0) {
            values.put("TapPrivacyAlertMaskCloseAlert", v0);
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable v0) {
            values.put("LogBtnBackgroundDrawable", v0);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }
    }
}
