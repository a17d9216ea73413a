package com.vellevio.paycardapilibrary;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.function.Consumer;

// The app's side for the tests and the example: a PayCardCallbacks that hands on each call as "name [args]".
class PayCardRecorder {

    static PayCardCallbacks recorder(Consumer<String> out) {
        return (PayCardCallbacks) Proxy.newProxyInstance(PayCardCallbacks.class.getClassLoader(),
                new Class<?>[] {PayCardCallbacks.class}, (proxy, method, args) -> {
                    // Calls with no arguments give null args and are recorded as the bare name,
                    // for example "didReceiveBTScanTimeOut".
                    out.accept(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                    return null;
                });
    }
}
