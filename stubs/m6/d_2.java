package m6;

import h0.j_2;

/**
 * Stand-in for the permissions helper library's request (PermissionRequest): what to ask for, the
 * request code, and the rationale dialog's text, buttons and theme.
 */
public final class d_2 {
    public final j_2 helper;
    public final String[] perms;
    public final int requestCode;
    public final String rationale;
    public final String positiveButtonText;
    public final String negativeButtonText;
    public final int theme;

    public d_2(j_2 helper, String[] perms, int requestCode, String rationale, String positiveButtonText,
            String negativeButtonText, int theme) {
        this.helper = helper;
        this.perms = perms;
        this.requestCode = requestCode;
        this.rationale = rationale;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.theme = theme;
    }
}
