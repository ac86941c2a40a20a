package com.lorvano.activity;

/** 无成员的空类 */
class EmptyPlaceholder {}
