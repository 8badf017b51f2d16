/*
 * Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves.
 * The channel's extra functions. It supports none unless a test's own call adds one with its
 * answer.
 */
package com.quicksdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class Extend {
    private static final Extend instance = new Extend();

    private final Map<Integer, String> answers = new HashMap<>();
    private final Map<Integer, Object[]> params = new HashMap<>();

    public static Extend getInstance() {
        return instance;
    }

    /** For tests only. */
    public void addFunction(int funcType, String answer) {
        answers.put(funcType, answer);
    }

    public Object[] getParams(int funcType) {
        return params.get(funcType);
    }

    public boolean isFunctionSupported(int funcType) {
        return answers.containsKey(funcType);
    }

    public String callFunction(Activity activity, int funcType) {
        return answers.get(funcType);
    }

    public void callFunctionWithParams(Activity activity, int funcType, Object... objects) {
        if (isFunctionSupported(funcType)) {
            params.put(funcType, objects);
        }
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack) {
        if (isFunctionSupported(funcType)) {
            callBack.onSuccess(answers.get(funcType));
        } else {
            callBack.onFailed("function " + funcType + " is not supported");
        }
    }
}
