package com.example.narjiss.alarmrepet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Info screen: what the app does and the advised interval; MainActivity's button2 opens it.
 */
public class info extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
