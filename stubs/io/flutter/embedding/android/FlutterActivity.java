// Stand-in for Flutter's FlutterActivity, the engine that runs the app's main screens. Flutter's
// embedding is not served by Maven Central and is not rebuilt: this plain Activity only lets
// MainActivity start.
package io.flutter.embedding.android;

import android.app.Activity;

/**
 * An empty Activity, unlike Flutter's FlutterActivity, which creates a Flutter engine and view; no
 * Dart screen runs here.
 */
public class FlutterActivity extends Activity {}
