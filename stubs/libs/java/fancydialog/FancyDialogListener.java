/* Stand-in for the "fancydialog" confirm dialog library (not served by any registry): only the members the app calls. */
package fancydialog;

import android.app.Dialog;
import android.view.View;

/** Told when one of the dialog's two buttons is tapped. */
public interface FancyDialogListener {
    void onClick(View view, Dialog dialog);
}
