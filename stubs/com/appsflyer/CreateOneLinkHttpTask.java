/*
 * Stand-in for AppsFlyer's CreateOneLinkHttpTask (attribution SDK, not served here): only its
 * ResponseListener, which LinkGenerator calls back with the built link or an error.
 */
package com.appsflyer;

public class CreateOneLinkHttpTask {

    public interface ResponseListener {

        void onResponse(String link);

        void onResponseError(String error);
    }
}
