/*
 * Every builder method ignores its argument, so the built style carries no settings, unlike
 * Google's templates.
 */
package com.google.android.ads.nativetemplates;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/** Stand-in for Google's native ad templates (ad services are not rebuilt): a template's look. */
public class NativeTemplateStyle {

    public static class Builder {
        public Builder withMainBackgroundColor(ColorDrawable color) {
            return this;
        }

        public Builder withCallToActionTextTypeface(Typeface typeface) {
            return this;
        }

        public Builder withCallToActionTextSize(float size) {
            return this;
        }

        public Builder withPrimaryTextTypeface(Typeface typeface) {
            return this;
        }

        public Builder withSecondaryTextTypeface(Typeface typeface) {
            return this;
        }

        public Builder withTertiaryTextTypeface(Typeface typeface) {
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
