/*
 * Lists three capture modes; no behavior is attached to them here.
 */
package app.camera;

public enum CaptureMode {
	PREVIEW,
	PICTURE_SNAPSHOT,
	VIDEO_SNAPSHOT
}
