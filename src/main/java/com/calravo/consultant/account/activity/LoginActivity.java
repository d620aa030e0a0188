/*
 * Lets the user sign in with phone and password. A click validates the two fields, sends them to
 * the login API through the shared RetrofitClient on the io scheduler, and handles the reply on
 * the main thread. A good reply writes token, uid and provider to the preference store, where
 * AccountHelper reads them, and closes the screen; any failure is shown as a toast.
 */
package com.calravo.consultant.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.R;
import com.calravo.consultant.account.domain.UserResponse;
import com.calravo.consultant.base.storage.preference.PreferenceStore;
import com.calravo.consultant.business.repository.ApiParams;
import com.calravo.consultant.business.repository.IApiService;
import com.calravo.core.utils.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Phone and password login; success stores the account in preferences and closes the screen. */
public class LoginActivity extends AppCompatActivity {

    /**
     * The base URL passed to createService; RetrofitClient uses the consultant.api.url system
     * property instead when that is set.
     */
    private static final String BASE_URL = "https://gateway.example/";

    private EditText phoneView;
    private EditText passwordView;
    /**
     * The latest login subscription, kept so onDestroy can dispose it and no result reaches a
     * finished activity.
     */
    private Disposable loginRequest;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneView = (EditText) findViewById(R.id.et_phone);
        passwordView = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the phone is trimmed: a phone of just spaces counts as empty, while a password
        // keeps any spaces as typed.
        String phone = phoneView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, getString(R.string.login_phone_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, getString(R.string.login_password_empty));
            return;
        }
        // The same map of plain fields goes both through ApiParams.buildParams and as the second
        // argument of requestLogin.
        Map<String, String> raw = new HashMap<>();
        raw.put("phone", phone);
        raw.put("password", password);
        loginRequest = AppComponentHolder.getInstance().getNetworkClient()
                .createService(BASE_URL, IApiService.class)
                .requestLogin(ApiParams.buildParams(raw), raw)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserResponse>() {
                    @Override
                    public void accept(UserResponse response) {
                        onLoginResult(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors from the request arrive here, and the throwable's message is
                        // shown as is.
                        ToastUtils.show(LoginActivity.this, throwable.getMessage());
                    }
                });
    }

    private void onLoginResult(UserResponse response) {
        UserResponse.UserData data = response.getData();
        // A reply counts only when it reports success and carries data; otherwise the server's
        // message is toasted and nothing is stored.
        if (!response.isSuccess() || data == null) {
            ToastUtils.show(this, response.getMessage());
            return;
        }
        PreferenceStore preferences = AppComponentHolder.getInstance().getPreferences();
        preferences.putString("token", data.getToken());
        preferences.putString("uid", data.getUid());
        preferences.putInt("provider", data.getProvider());
        // Finishes only after the three writes; apply has already updated the in-memory
        // preferences, so readers see the new token at once.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (loginRequest != null) {
            loginRequest.dispose();
        }
        super.onDestroy();
    }
}
