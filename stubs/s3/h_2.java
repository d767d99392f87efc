package s3;

/** Stand-in: the permissions helper facade under its obfuscated name (w: hasPermissions, C: requestPermissions). */
public final class h_2 extends helper.PermissionHelper {
}
