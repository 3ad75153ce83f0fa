package uk.co.samuelwall.materialtaptargetprompt;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small replacement for the tap-target prompt at the 1.x API that SearchEnginesFragment calls.
 * show() lays the primary and secondary text over the activity in the background colour. The first
 * touch anywhere hides it and calls onHidePrompt, whose tappedTarget tells whether the touch fell on
 * the target view, then onHidePromptComplete.
 */
public class MaterialTapTargetPrompt {

    public interface OnHidePromptListener {
        void onHidePrompt(MotionEvent event, boolean tappedTarget);

        void onHidePromptComplete();
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private String primaryText, secondaryText;
        private int backgroundColour = Color.DKGRAY;
        private OnHidePromptListener onHidePromptListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setPrimaryText(int resId) {
            primaryText = activity.getString(resId);
            return this;
        }

        public Builder setSecondaryText(int resId) {
            secondaryText = activity.getString(resId);
            return this;
        }

        public Builder setBackgroundColour(int backgroundColour) {
            this.backgroundColour = backgroundColour;
            return this;
        }

        public Builder setOnHidePromptListener(OnHidePromptListener onHidePromptListener) {
            this.onHidePromptListener = onHidePromptListener;
            return this;
        }

        /**
         * The library returns null here and shows nothing when no target or text was set, while
         * this always builds the prompt.
         */
        public MaterialTapTargetPrompt show() {
            return new MaterialTapTargetPrompt(this);
        }
    }

    private MaterialTapTargetPrompt(final Builder builder) {
        final ViewGroup decorView = (ViewGroup) builder.activity.getWindow().getDecorView();
        // A full-screen layer takes the touch; the text sits at the bottom, clear of the target.
        final FrameLayout layer = new FrameLayout(builder.activity);
        TextView text = new TextView(builder.activity);
        // A null secondary text shows here as the word null, where the library leaves it out.
        text.setText(builder.primaryText + "\n" + builder.secondaryText);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(builder.backgroundColour);
        text.setPadding(48, 48, 48, 48);
        layer.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        layer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The layer is removed at once, whereas the library animates the prompt out and
                // calls onHidePromptComplete only when that animation ends.
                decorView.removeView(layer);
                if(builder.onHidePromptListener != null) {
                    builder.onHidePromptListener.onHidePrompt(event, isOn(builder.target, event));
                    builder.onHidePromptListener.onHidePromptComplete();
                }
                return true;
            }
        });
        decorView.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private static boolean isOn(View target, MotionEvent event) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        return event.getRawX() >= location[0] && event.getRawX() < location[0] + target.getWidth()
                && event.getRawY() >= location[1] && event.getRawY() < location[1] + target.getHeight();
    }
}
