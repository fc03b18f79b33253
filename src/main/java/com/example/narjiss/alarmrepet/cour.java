package com.example.narjiss.alarmrepet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Course screen: short advice on moving during the break; MainActivity's button3 opens it.
 */
public class cour extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cour);
    }
}
