package com.example.charginganimationapplication;

import base.BaseActivity;

/**
 * Adds nothing to BaseActivity; it exists only as a distinct activity type.
 */
public class NavigationDrawerActivity extends BaseActivity
{
}
