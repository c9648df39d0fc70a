/*
 * Handles page events for the bridge's WebView. It refuses pages with SSL errors and serves
 * resources from the bridge's resource cache when debug mode is off. It sorts navigations by URL
 * scheme, writes each starting page's cookies back to the cookie store, and forwards start and
 * finish to the bridge's page-load listener when one is set. Every callback logs under the same
 * tag.
 */
package com.gardenix.common.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;

class BridgeWebViewClient extends WebViewClient {
    final JavascriptWebViewBridge bridge;

    BridgeWebViewClient(JavascriptWebViewBridge javascriptWebViewBridge) {
        bridge = javascriptWebViewBridge;
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.i("JavascriptWebViewBridge", "onReceivedSslError");
        // Cancelling the handler stops the load that raised the error instead of proceeding past
        // it.
        handler.cancel();
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }


    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response;
        Log.i("JavascriptWebViewBridge", "shouldInterceptRequest1 " + url);
        // In debug mode the cache is bypassed, so every request takes the default WebView path.
        if (Configure.getConfigInfo().boolDebugMode)
            return super.shouldInterceptRequest(view, url);
        else {
            response = bridge.resourceCache.getWebResourceResponse(bridge.context, url);
            // A null from the cache is a miss, and only then does the default handling supply the
            // resource.
            if (response != null)
                PLog.out("cache:" + url);
            else
                response = super.shouldInterceptRequest(view, url);
            return response;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("JavascriptWebViewBridge", "shouldOverrideUrlLoading " + url);
        // A queue signal from the page's script bridge is not a real navigation. The client runs
        // the bridge's queue fetch in the page and consumes the URL.
        if (url.startsWith("wvjbscheme://__WVJB_QUEUE_MESSAGE__")) {
            view.loadUrl("javascript: PocoWebViewJavascriptBridge._fetchQueue();");
        } else if (url.startsWith("yueyue://")) {
            Main.getInstance().openLink(url);
        } else if ((url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp"))) {
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            // Any other scheme, such as mailto: or tel:, is offered to the system as a VIEW
            // intent. If no activity accepts it, the exception is swallowed and the URL is still
            // consumed.
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            try {
                bridge.context.startActivity(it);
            } catch (Exception e) {
            }
        }
        // True tells the WebView this URL was handled here and must not be loaded.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Reads the cookie string stored for this URL, enables cookie acceptance, writes the same
        // string back, then syncs the store.
        CookieSyncManager.createInstance(bridge.context);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
        Log.i("JavascriptWebViewBridge", "onPageStarted " + url);
        // The listener is optional; with none set, only the log line records the event.
        if (bridge.pageLoadListener != null)
            bridge.pageLoadListener.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i("JavascriptWebViewBridge", "onPageFinished " + url);
        if (bridge.pageLoadListener != null)
            bridge.pageLoadListener.onPageFinish(url);
    }
}
