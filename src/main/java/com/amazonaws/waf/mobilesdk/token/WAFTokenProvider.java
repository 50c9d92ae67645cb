package com.amazonaws.waf.mobilesdk.token;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.amazonaws.waf.mobilesdk.d.SDKError;
import com.amazonaws.waf.mobilesdk.h.TokenHolder;
import com.amazonaws.waf.mobilesdk.h.TokenManager;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Token provider with ability to store token into cookie storage.
 * Supports foreground, background token refetch and callback mechanism.
 */
public class WAFTokenProvider {

    private ExecutorService executorService;
    private WAFConfiguration configuration;

    private TokenManager tokenManager;


    /**
     * Constructor for WAF Token Provider
     *
     * @param context       Application's context
     * @param configuration applying the provided configurations. See {@link WAFConfiguration} for more details.
     */
    public WAFTokenProvider(
            final Context context,
            final WAFConfiguration configuration) {
        // Any Throwable, checked or not, leaves the constructor unchanged through sneakyThrow,
        // without a throws clause.
        try {
            ExecutorService service;
            try {
                // the executor factory method is resolved reflectively and cached by key
                Object factoryMethod = SDKError.methodCache.get(615487425);
                if (factoryMethod == null) {
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    factoryMethod = ((Class) SDKError.getValue((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)
                            + 42, 43 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            (char) (View.combineMeasuredStates(0, 0) + 41360))).getMethod("valueOf", null);
                    SDKError.methodCache.put(615487425, factoryMethod);
                }
                // A static no-argument method, invoked with a null receiver and no arguments.
                service = (ExecutorService) ((Method) factoryMethod).invoke(null, null);
            } catch (Throwable e) {
                // Reflection wraps the target's exception in InvocationTargetException. Rethrowing
                // the cause surfaces the real failure; the wrapper is thrown only when there is no
                // cause.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            this.executorService = service;
            this.configuration = configuration;
            this.tokenManager = new TokenManager(context, configuration);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns the current WAF token
     *
     * @return WAF Token
     */
    public WAFToken getToken() {
        // Without background refresh, the token is obtained on demand through a different path
        // than the background-refresh one.
        if (!configuration.isBackgroundRefreshEnabled()) {
            return ((TokenHolder) TokenManager.dispatch(new Object[]{tokenManager}, 565949708, -565949705,
                    System.identityHashCode(tokenManager))).getToken();
        }
        return tokenManager.getTokenHolder().getToken();
    }

    /**
     * Load existing token into token provider
     *
     * @param token returned token from invocation API or getToken API
     */
    public void loadTokenIntoProvider(String token) {
        tokenManager.loadToken(token);
    }

    /**
     * Stores the given token in the cookie storage
     *
     * @param wafToken token to store
     */
    public void storeTokenInCookieStorage(WAFToken wafToken) {
        tokenManager.storeTokenInCookie(wafToken);
    }

    /**
     * Fetches WAFToken asynchronously and notifies the callback once the token is available.
     *
     * @param callback A {@link WAFTokenResultCallback} notified with the result
     */
    public void onTokenReady(final WAFTokenResultCallback callback) {
        final Runnable callbackRunnable;
        if (!configuration.isBackgroundRefreshEnabled()) {
            callbackRunnable = () -> {
                TokenHolder tokenAccessor = (TokenHolder) TokenManager.dispatch(new Object[]{tokenManager},
                        565949708, -565949705, System.identityHashCode(tokenManager));
                List<WAFTokenResultCallback> callbacks = Arrays.asList(callback);
                TokenManager.dispatch(new Object[]{tokenAccessor, callbacks}, 1392214051, -1392214051,
                        (int) System.currentTimeMillis());
            };
        } else {
            // This may return null, in which case nothing is scheduled.
            callbackRunnable = tokenManager.tokenReadyTask(callback);
        }
        // ExecutorService.execute throws NullPointerException for a null task, so the null case is
        // skipped.
        if (callbackRunnable != null) {
            executorService.execute(callbackRunnable);
        }
    }

    /**
     * Shuts down the token provider's executor and token manager
     */
    public void shutdown() {
        // Queued tasks still run, but new tasks submitted through onTokenReady may be rejected
        // with RejectedExecutionException.
        if (executorService != null) {
            executorService.shutdown();
        }
        TokenManager.dispatch(new Object[]{tokenManager}, 1953949543, -1953949539, System.identityHashCode(tokenManager));
    }

    /**
     * T is erased, so the cast never fails and the throwable is rethrown as-is. The
     * RuntimeException return type only lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
