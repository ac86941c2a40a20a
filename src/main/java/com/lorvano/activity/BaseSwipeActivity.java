package com.lorvano.activity;

/**
 * Base for the secondary screens.
 */
public class BaseSwipeActivity extends BaseActivity {
}
