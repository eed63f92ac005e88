package com.app.activity;

/**
 * 不带应用级扩展的Activity基类
 */
public abstract class SimpleCoreActivity extends CoreActivity {
}
