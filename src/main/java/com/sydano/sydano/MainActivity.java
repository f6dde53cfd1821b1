package com.sydano.sydano;

import io.flutter.embedding.android.FlutterActivity;

// 앱 진입 액티비티
public final class MainActivity extends FlutterActivity {}
