package com.sydano.sydano;

import unnamed.up;

// 앱 진입 액티비티
public final class MainActivity extends up {}
