package com.example.charginganimationapplication;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds nothing to AppCompatActivity; it exists only as a distinct activity type.
 */
public class NavigationDrawerActivity extends AppCompatActivity
{
}
