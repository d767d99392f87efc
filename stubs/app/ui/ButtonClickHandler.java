package app.ui;

import android.os.Message;
import android.view.View;

/**
 * Stand-in for AppCompat's alert button click handling, picked by kind. Kind 0: the target is an
 * AlertDialogController; a click on one of its buttons sends that button's message (to its
 * listener), then a dismiss message. The target is only read on a click.
 */
public final class ButtonClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            default:
                AlertDialogController controller = (AlertDialogController) target;
                Message message = view == controller.positiveButton ? controller.positiveMessage
                        : view == controller.negativeButton ? controller.negativeMessage
                        : view == controller.neutralButton ? controller.neutralMessage : null;
                if (message != null) {
                    Message.obtain(message).sendToTarget();
                }
                controller.dialogHandler.obtainMessage(1, controller.dialog).sendToTarget();
                break;
        }
    }
}
