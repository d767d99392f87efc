package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for AppCompat's alert dialog builder. The dialog's AlertDialogController gets the
 * params; the content is its message view and positive button, whose clicks go to the
 * controller's button handler.
 */
public final class AlertDialogBuilder {
    public final AlertDialogParams params;

    public AlertDialogBuilder(Context context) {
        params = new AlertDialogParams(context);
    }

    public Dialog create() {
        Context context = params.context;
        BaseDialog dialog = new BaseDialog(context);
        AlertDialogController controller = new AlertDialogController(context, dialog, dialog.getWindow());
        params.apply(controller);
        controller.messageView = new TextView(context);
        controller.messageView.setText(controller.message);
        controller.positiveButton = new Button(context);
        controller.positiveButton.setText(controller.positiveText);
        controller.positiveButton.setOnClickListener(controller.buttonHandler);
        // Only the message and the positive button are laid out. AppCompat's alert also shows a
        // title, icon, item list and negative and neutral buttons.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(controller.messageView);
        content.addView(controller.positiveButton);
        dialog.setContentView(content);
        return dialog;
    }
}
