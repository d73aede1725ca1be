/*
 * Base activity that closes itself when the ActivityConfig.BROADCAST_ACTION_FINISH broadcast
 * arrives. It registers its receiver in onCreate and unregisters it in onDestroy, so only pages
 * that are still alive react to that broadcast.
 */
package com.solmenix.plan.module.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solmenix.plan.config.ActivityConfig;

/**
 * 所有页面的父类：页面存在时收到退出广播（账号注销后发出）即关闭
 */
public class BaseActivity extends AppCompatActivity {

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(finishReceiver, new IntentFilter(ActivityConfig.BROADCAST_ACTION_FINISH));
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate. If a subclass skipped super.onCreate, this
        // call would throw IllegalArgumentException for a receiver that was never registered.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
