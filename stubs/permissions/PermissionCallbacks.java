package permissions;

import java.util.List;

/**
 * Stand-in for the permissions helper library's callbacks: permissions denied for good after a
 * request, and the rationale dialog accepted.
 */
public interface PermissionCallbacks {
    void onPermissionsPermanentlyDenied(List permissions);

    void onRationaleAccepted();
}
