/* Stand-in for the "fancydialog" confirm dialog library (not served by any registry): only the members the app calls. */
package fancydialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** A payment confirmation: the operator's icon, the amount, the operator and the number, with a negative and a positive button. */
public class FancyAlertDialog extends Dialog {

    public FancyAlertDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        private Drawable icon;
        private String amount = "", operator = "", number = "", negativeText = "", positiveText = "";
        private int negativeColor, positiveColor;
        private FancyDialogListener negativeListener, positiveListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setIcon(Drawable icon) { this.icon = icon; return this; }
        public Builder setAmount(String amount) { this.amount = amount; return this; }
        public Builder setOperator(String operator) { this.operator = operator; return this; }
        public Builder setNumber(String number) { this.number = number; return this; }
        public Builder setNegativeBtnBackground(int colorRes) { this.negativeColor = colorRes; return this; }
        public Builder setNegativeBtnText(String text) { this.negativeText = text; return this; }
        public Builder onNegativeClicked(FancyDialogListener listener) { this.negativeListener = listener; return this; }
        public Builder setPositiveBtnText(String text) { this.positiveText = text; return this; }
        public Builder setPositiveBtnBackground(int colorRes) { this.positiveColor = colorRes; return this; }
        public Builder onPositiveClicked(FancyDialogListener listener) { this.positiveListener = listener; return this; }

        public FancyAlertDialog build() {
            final FancyAlertDialog dialog = new FancyAlertDialog(activity);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            content.setPadding(32, 32, 32, 32);
            ImageView iconView = new ImageView(activity);
            iconView.setImageDrawable(icon);
            content.addView(iconView, new LinearLayout.LayoutParams(160, 160));
            for (String line : new String[]{amount, operator, number}) {
                TextView text = new TextView(activity);
                text.setText(line);
                text.setGravity(Gravity.CENTER);
                content.addView(text);
            }
            LinearLayout buttons = new LinearLayout(activity);
            buttons.addView(button(dialog, negativeText, negativeColor, negativeListener), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(button(dialog, positiveText, positiveColor, positiveListener), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            content.addView(buttons);
            dialog.setContentView(content);
            return dialog;
        }

        private Button button(final Dialog dialog, String text, int colorRes, final FancyDialogListener listener) {
            Button button = new Button(activity);
            button.setText(text);
            if (colorRes != 0) {
                button.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
            }
            button.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(view, dialog);
                } else {
                    dialog.dismiss();
                }
            });
            return button;
        }
    }
}
