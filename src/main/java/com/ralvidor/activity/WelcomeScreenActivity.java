/*
 * Shows the signed-out start screen and sends the user on to sign-in, sign-up or the tab screen,
 * depending on which of three buttons is tapped. Whichever button is used, this activity finishes
 * right after starting the next one.
 */
package com.ralvidor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvidor.R;

/**
 * Shown when nobody is signed in: sign in, sign up, or go on to the tabs without an account.
 */
public class WelcomeScreenActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_welcome_activity);
        // The activity is the single listener for all three buttons, so onClick tells them apart
        // by view id.
        findViewById(R.id.btn_signin).setOnClickListener(this);
        findViewById(R.id.btn_signup).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signin:
                startActivity(new Intent(this, SignInActivity.class));
                break;
            case R.id.btn_signup:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            case R.id.btn_skip:
                startActivity(new Intent(this, TabMainActivity.class));
                break;
        }
        // This runs after every click, so the next screen replaces this one and Back from it does
        // not return here.
        finish();
    }
}
