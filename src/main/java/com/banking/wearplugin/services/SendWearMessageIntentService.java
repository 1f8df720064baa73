package com.banking.wearplugin.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceManager;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;
import com.google.android.gms.wearable.s;

public class SendWearMessageIntentService extends IntentService
        implements l, m {

    j apiClient;

    public SendWearMessageIntentService() {
        super("SendWearMessageIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        apiClient = new k(this)
                .a(s.f)
                .a(this)
                .a();

        apiClient.a();

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (null != intent) {
            if (intent.getIntExtra("message_type", 1001) == 1001) {

                String path = intent.getStringExtra("message_path");

                if (path != null && path.equalsIgnoreCase("/setPermission")) {

                    if (!QuickBalanceManager.getInstance().isWearEnabled()) {
                        sendCodeToPath("/setPermission", 10);
                    } else if (PreferenceStore.hasKey("isWearPermissionEnabled")
                            && PreferenceStore.getBoolean("isWearPermissionEnabled")) {
                        sendCodeToPath("/setPermission", 11);
                    } else {
                        sendCodeToPath("/setPermission", 9);
                    }
                } else {

                    Thread t = new Thread(new SendMessageFromIntentRunnable(this,
                            "", path));
                    if (null != apiClient) {
                        t.start();
                    }
                }

            } else {
                int errorCode =
                        intent.getIntExtra("error_type", 6);

                Thread t = new Thread(new SendErrorRunnable(
                        this, errorCode));
                t.start();
            }
        }
    }

    /**
     * Sends the CODE/integer as data to the Nodes that are connected
     *
     * @param errorCode the error code
     */
    private void sendCodeToPath(String path, int errorCode) {
        if (apiClient != null) {
            Thread t = new Thread(new SendIntDataToNodesRunnable(this,
                    errorCode, path));
            t.start();
        }
    }

    @Override
    public final void a(Bundle connectionHint) {
    }

    @Override
    public final void a(int i) {
    }


    @Override
    public final void a(com.google.android.gms.common.a_2 connectionResult) {
    }

    @Override
    public boolean stopService(Intent name) {

        if (null != apiClient) {
            if (apiClient.c()) {
                apiClient.b();
            }
            if (null != apiClient) {
                apiClient.b((l) this);
            }
        }
        return super.stopService(name);
    }
}
