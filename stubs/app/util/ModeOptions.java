// Stand-in for CameraX camera-pipe's graph options handed to the config resolver as they are.
package app.util;

public class ModeOptions {}
